/*
 * Full-screen share sheet for one ShareWeChatInfo, whose buttons share its URL to WeChat chats or
 * moments through ShareUtils, copy a prefixed link to the clipboard, open a friend picker route,
 * open ReportContentActivity, or show a QR code of the URL. The context passed in must be an
 * AppCompatActivity, because several handlers and the save path cast it. Every button except link
 * copy dismisses the sheet. Saving a QR code writes a PNG file and then, on the activity's UI
 * thread, shows a toast and asks the media scanner to index it. The share and login callback
 * methods only show toasts or do nothing.
 */
package com.zalletia.sign.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.base.utils.LoginClickLisenter;
import com.zalletia.base.utils.ShareClickLisenter;
import com.zalletia.base.utils.ShareUtils;
import com.zalletia.library_res.dialog.NewQRCodeDialog;
import com.zalletia.sign.R;
import com.king.zxing.util.CodeUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class ShareDialog extends Dialog implements ShareClickLisenter, LoginClickLisenter {
    /**
     * Kept for the AppCompatActivity casts in the save path, which post toasts through
     * runOnUiThread.
     */
    private Context mConext;
    /**
     * Overwritten on every link-copy tap, so nothing from an earlier tap carries over.
     */
    private String shareTmepStr="";
    public ShareDialog(Context context, ShareWeChatInfo shareWeChatInfo) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_coustom_share_view);
        Window dialogWindow = getWindow();
        // Stretches the window to fill the screen in both directions.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        mConext = context;
        initView(context,shareWeChatInfo);
    }


    private void  initView(Context context, ShareWeChatInfo shareWeChatInfo){
        TextView tv_wechat_share=(TextView)this.findViewById(R.id.tv_wechat_share);
        TextView tv_cancle=(TextView)this.findViewById(R.id.tv_cancle);
        TextView tv_wechat_friend_share=(TextView)this.findViewById(R.id.tv_wechat_friend_share);
        TextView tv_link_share=(TextView)this.findViewById(R.id.tv_link_share);
        TextView tv_report_share=(TextView)this.findViewById(R.id.tv_report_share);
        TextView tv_friend_share=(TextView)this.findViewById(R.id.tv_friend_share);
        TextView tv_qrcode_share=(TextView)this.findViewById(R.id.tv_qrcode_share);

        // getReportObje must be non-null, as equals is called on it; the QR button is made visible
        // only for "0", otherwise it keeps its layout visibility.
        if(shareWeChatInfo.getReportObje().equals("0")){
            tv_qrcode_share.setVisibility(View.VISIBLE);
        }

        tv_wechat_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing is started before dismiss, and the cast means a non-activity context
                // would throw here.
                ShareUtils.getShareUtils().startShareURL(SHARE_MEDIA.WEIXIN, (AppCompatActivity) context,shareWeChatInfo);
                dismiss();
            }
        });
        tv_wechat_friend_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getShareUtils().startShareURL(SHARE_MEDIA.WEIXIN_CIRCLE, (AppCompatActivity) context,shareWeChatInfo);
                dismiss();
            }
        });

        tv_link_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The prefix depends on the report object: "0", "1", "2" and "4" each have their
                // own text, and any other value gives an empty prefix so only the URL is copied.
                if(shareWeChatInfo.getReportObje().equals("0")){
                    shareTmepStr="【分享了一个红包，点击领取!（分享自@撸羊毛APP）】";
                }else if(shareWeChatInfo.getReportObje().equals("1")) {
                    shareTmepStr = "【分享了一个动态，点击查看!（分享自@撸羊毛APP）】";
                }else if(shareWeChatInfo.getReportObje().equals("2")){
                    shareTmepStr = "【分享了一个商品，点击查看!（分享自@撸羊毛APP）】";
                }else if(shareWeChatInfo.getReportObje().equals("4")){
                    shareTmepStr = "【分享了一个活动，点击查看!（分享自@撸羊毛APP）】";
                }else{
                    shareTmepStr = "";
                }
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", shareTmepStr+shareWeChatInfo.getShareUrl());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // Unlike the other buttons, link copy leaves the sheet open.
                Toast.makeText(context,"已复制",Toast.LENGTH_SHORT).show();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_friend_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info is forwarded under the same "share_info" key the report screen reads.
                dismiss();
                ARouter.getInstance().build("/user/attention_friend")
                        .withSerializable("share_info",shareWeChatInfo).navigation();
            }
        });
        tv_report_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ReportContentActivity.class);
                intent.putExtra("share_info",shareWeChatInfo);
                context.startActivity(intent);
                dismiss();
            }
        });

        tv_qrcode_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 800 is the size argument passed to the ZXing helper that renders the URL as a
                // bitmap.
                Bitmap qrCodeBitmap = CodeUtils.createQRCode(shareWeChatInfo.getShareUrl(),800);
                NewQRCodeDialog newQRCodeDialog=new NewQRCodeDialog(context,qrCodeBitmap);
                newQRCodeDialog.setOnSaveQRClick(new NewQRCodeDialog.OnSaveQRClick() {
                    @Override
                    public void onClick(Bitmap qrBitmap) {
                        // A millisecond timestamp gives each save a distinct file name, e.g.
                        // "<millis>.png".
                        save2Album(qrBitmap,System.currentTimeMillis()+".png");
                    }
                });
                newQRCodeDialog.show();
                // The sheet is dismissed after the QR dialog is shown, but the save callback still
                // calls save2Album on this instance.
                dismiss();
            }
        });
    }


    @Override
    public void OnShareFail(SHARE_MEDIA platform,String msg) {
        // The platform's failure message is shown unchanged.
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnShareCancle(SHARE_MEDIA platform) {

    }

    @Override
    public void OnAuthCancle(SHARE_MEDIA platform) {
        Toast.makeText(getContext(), "登录取消了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnAuthSuccess(SHARE_MEDIA platform, Map<String, String> map) {
        Toast.makeText(getContext(), "登录成功了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnAuthFail(SHARE_MEDIA platform,String msg) {
        Toast.makeText(getContext(), "登录取消了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnShareSuccess(SHARE_MEDIA platform) {

    }

    //保存图片
    private void save2Album(Bitmap bitmap, String fileName) {
        File pathFile = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        if (!pathFile.exists()) {
            // mkdir creates only this last folder level, so the storage root must already exist.
            pathFile.mkdir();
        }
        final File file = new File(pathFile, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // Success is reported only after the stream is flushed and closed.
            onSaveSuccess(file);
        } catch (IOException e) {
            ((AppCompatActivity) mConext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();

        }
    }

    private void onSaveSuccess(final File file) {
        ((AppCompatActivity) mConext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mConext, "保存成功", Toast.LENGTH_SHORT).show();
                // The scan broadcast lets the gallery pick up the new file without waiting for a
                // rescan.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                getContext().sendBroadcast(intent);
            }
        });

    }
}
