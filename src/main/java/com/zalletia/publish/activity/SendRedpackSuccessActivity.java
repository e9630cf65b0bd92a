/*
 * Shows the screen after a redpack is sent: it fetches the share configuration, then polls the
 * payment status every 10 seconds until it is paid, failed or out of tries, and offers share,
 * QR-code and detail actions. loadData starts the chain, and checkAliPayApi and handlerTimer then
 * hand control back and forth through checkHandler, sharing handlerCounts as the try counter.
 * Buttons do nothing until shareRedpackConfigInfo is set by either loadData callback. The QR path
 * loads the user's avatar, scales it, draws it into a QR code shown in a dialog, and can save that
 * image to Pictures. A ShareEvents code of 10000 reports a share to the server.
 */
package com.zalletia.publish.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.events.ShareEvents;
import com.zalletia.base.moduleInfo.CheckAliPayResultInfo;
import com.zalletia.base.moduleInfo.ShareRedpackConfigInfo;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.NetCallback;
import com.zalletia.base.network.NetUtils;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.ShareUtils;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.library_res.dialog.QRCodeDialog;
import com.zalletia.publish.R;
import com.zalletia.publish.activity.video.RedpackDetailsActivity;
import com.king.zxing.util.CodeUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/publish/redpack_success")
public class SendRedpackSuccessActivity extends BaseActivity {

    private BaseToolBar baseToolBar;
    private TextView selectContentClick;
    private TextView lookRedpackClick;
    private TextView lookQRcodeClick;
    private TextView wechatClick;
    private TextView wechatFriendsClick;
    private TextView appFriendsClick;
    /**
     * Read from the "redpack_id" extra and used for every request, share URL and screen started
     * from here.
     */
    private String redpackIdStr;

    /**
     * Number of status checks done or scheduled; loadData sets it to 1 and each scheduled retry
     * adds one.
     */
    private int handlerCounts = 0;

    /**
     * With isStop true, cancels any pending check and calls onPauseloading; with false, counts one
     * more try and posts checkRunnable to run after 10 s. Only checkAliPayApi's callbacks call it.
     */
    private void handlerTimer(boolean isStop) {
        if (isStop) {
            checkHandler.removeCallbacks(checkRunnable);
            onPauseloading();

        } else {
            handlerCounts += 1;
            checkHandler.postDelayed(checkRunnable, 10000);
        }
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity, the main thread, and checkRunnable runs there.
     */
    private Handler checkHandler = new Handler();

    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkAliPayApi();
        }
    };


    @Override
    public int getLayoutRes() {
        return R.layout.activity_send_redpack_success;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so shareEvents only receives events while
        // this screen exists.
        EventBus.getDefault().register(this);
        baseToolBar = findViewById(R.id.base_title_redpcak_success);
        selectContentClick = findViewById(R.id.tv_select_content);
        lookRedpackClick = findViewById(R.id.tv_look_redpack);
        lookQRcodeClick = findViewById(R.id.tv_look_code);
        wechatClick = findViewById(R.id.tv_share_wechat);
        wechatFriendsClick = findViewById(R.id.tv_share_wechat_friends);
        appFriendsClick = findViewById(R.id.tv_share_app_firends);

        initLoading(R.id.base_loadingview);
    }

    @Override
    public void initListener() {
        baseToolBar.setBaseToolBarListenter(new BaseToolBar.BaseToolBarListenter() {
            @Override
            public void leftIconListenter() {
                // The toolbar back icon and the Back key in onKeyDown do the same three steps:
                // finish this screen, call removeAll, and open the /main/Main route.
                finishActivity(mActivity);
                SendRedpackSuccessActivity.this.removeAll();
                ARouter.getInstance().build("/main/Main").navigation();
            }
        });
        selectContentClick.setOnClickListener(this);
        lookRedpackClick.setOnClickListener(this);
        lookQRcodeClick.setOnClickListener(this);
        wechatClick.setOnClickListener(this);
        wechatFriendsClick.setOnClickListener(this);
        appFriendsClick.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra gives null, which is still passed on to both requests.
        redpackIdStr = intent.getStringExtra("redpack_id");
        loadData(redpackIdStr);
    }

    private void loadData(String redpack_id) {
        // Whether the config call succeeds or fails, polling starts with the count reset to 1. On
        // failure a new empty config is stored, so onClick's null check passes from then on.
        NetworkManager.getNetworkManager().shareRedpackApi(redpack_id, new HttpResultObserver<ResponseCustom<ShareRedpackConfigInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ShareRedpackConfigInfo> response) {
                shareRedpackConfigInfo = response.getData();
                handlerCounts = 1;
                checkAliPayApi();
            }

            @Override
            protected void onFail(ApiException e) {
                shareRedpackConfigInfo = new ShareRedpackConfigInfo();
                handlerCounts = 1;
                checkAliPayApi();
            }
        });

    }

    private CheckAliPayResultInfo checkAliPayResultInfo;
    private ShareRedpackConfigInfo shareRedpackConfigInfo;

    private void checkAliPayApi() {
        NetworkManager.getNetworkManager().checkAliPayApi(redpackIdStr, new HttpResultObserver<ResponseCustom<CheckAliPayResultInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<CheckAliPayResultInfo> response) {
                checkAliPayResultInfo = response.getData();
                // Status "0" means not settled yet. Checks run with counts 1 to 7. After the check
                // at count 7, the count is over 6, so polling stops and SendRedpackFailActivity
                // opens, about 60 s after the first check.
                if (checkAliPayResultInfo.getPayStatus().equals("0")) {
                    if (handlerCounts <= 6) {
                        handlerTimer(false);
                    } else {
                        handlerTimer(true);
                        startActivity(new Intent(mActivity, SendRedpackFailActivity.class));
                        finishActivity(mActivity);
                    }
                } else if (checkAliPayResultInfo.getPayStatus().equals("1")) {
                    // Status "1" sets the paid title and stops polling without leaving the screen.
                    baseToolBar.setContentTitle("支付成功");
                    handlerTimer(true);
                    isPaySuccess = true;
                } else {
                    // Any status other than "0" or "1" is treated as a failure at once, with no
                    // retry.
                    handlerTimer(true);
                    startActivity(new Intent(mActivity, SendRedpackFailActivity.class));
                    finishActivity(mActivity);
                }
            }

            @Override
            protected void onFail(ApiException e) {
                // A failed request retries in 10 s and still raises the count, up to the same cap
                // as a "0" answer, after which polling stops.
                if (handlerCounts <= 6) {
                    handlerTimer(false);
                } else {
                    handlerTimer(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v, int id) {

        // These reads run on every click, so every button needs shareRedpackConfigInfo set. It is
        // only assigned in loadData's callbacks; clicks before then are ignored.
        if (shareRedpackConfigInfo == null) {
            return;
        }
        // Read before branching because all three share branches need them.
        String intro = shareRedpackConfigInfo.getRedpackShareStyle().getIntro();
        String title = shareRedpackConfigInfo.getRedpackShareStyle().getTitle();

        if (id == R.id.tv_select_content) {
            Intent selectIntent = new Intent(mActivity, SelectContentActivity.class);
            selectIntent.putExtra("redpack_id", redpackIdStr);
            startActivity(selectIntent);
        } else if (id == R.id.tv_look_redpack) {
            skipRedpackDetails();
        } else if (id == R.id.tv_look_code) {
            String url = "https://wap.redpack.example/#/redpack/detail/" + redpackIdStr + "?share-id=" + NetworkManager.getNetworkManager().getWechatLoginfo(mActivity).getLoginBean().getId();
            String wechatHeadUrl = NetworkManager.getNetworkManager().getWechatLoginfo(mActivity).getLoginBean().getHeadPic();
            // The avatar comes from the login info's head picture. Whether it loads or not, the
            // result reaches loadBitmapSuccess on the UI thread.
            NetUtils.loadImg(wechatHeadUrl, new NetCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Scales the avatar to a 52 dp square whatever its shape. For example, a
                    // 200x100 bitmap with 52 dp = 156 px gives scales of 0.78 and 1.56.
                    int newWidth = AutoSizeUtils.dp2px(mActivity, 52);
                    int newHeight = AutoSizeUtils.dp2px(mActivity, 52);
                    // 计算缩放比例
                    float scaleWidth = ((float) newWidth) / width;
                    float scaleHeight = ((float) newHeight) / height;
                    // 取得想要缩放的matrix参数
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    // 得到新的图片
                    Bitmap bip = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                    runOnUiThread(() -> loadBitmapSuccess(bip));
                }

                @Override
                public void onFail(Exception e) {
                    // Without an avatar, the QR code is drawn with no centre logo.
                    // Both callbacks come on OkHttp's thread: the dialog is made on the UI thread.
                    runOnUiThread(() -> loadBitmapSuccess(null));
                }
            });
        } else if (id == R.id.tv_share_wechat) {
            // The three share branches build the same detail URL, with the user's id as share-id.
            // They differ only in target: a WeChat chat, WeChat moments, or the in-app friend
            // picker.
            String wxurl = "https://wap.redpack.example/#/redpack/detail/" + redpackIdStr + "?share-id=" + NetworkManager.getNetworkManager().getWechatLoginfo(mActivity).getLoginBean().getId();
            ShareWeChatInfo wechatShare = new ShareWeChatInfo();
            wechatShare.setShareDescription(intro);
            wechatShare.setShareTitle(title);
            wechatShare.setTargetId(redpackIdStr);
            wechatShare.setReportObje("0");
            wechatShare.setShareUrl(wxurl);
            // Only the WeChat chat share uses the configured cover picture; the other two use a
            // fixed image URL.
            wechatShare.setShareThumb(shareRedpackConfigInfo.getRedpackShareStyle().getCoverPic());
            ShareUtils.getShareUtils().startShareURL(SHARE_MEDIA.WEIXIN, mActivity, wechatShare);
        } else if (id == R.id.tv_share_wechat_friends) {
            String wxurl_friend = "https://wap.redpack.example/#/redpack/detail/" + redpackIdStr + "?share-id=" + NetworkManager.getNetworkManager().getWechatLoginfo(mActivity).getLoginBean().getId();
            ShareWeChatInfo wechatFrindsInfo = new ShareWeChatInfo();
            wechatFrindsInfo.setShareDescription(intro);
            wechatFrindsInfo.setShareTitle(title);
            wechatFrindsInfo.setTargetId(redpackIdStr);
            wechatFrindsInfo.setReportObje("0");
            wechatFrindsInfo.setShareUrl(wxurl_friend);
            wechatFrindsInfo.setShareThumb("http://pic1.win4000.com/pic/d/17/2ec13a9714.jpg");
            ShareUtils.getShareUtils().startShareURL(SHARE_MEDIA.WEIXIN_CIRCLE, mActivity, wechatFrindsInfo);
        } else if (id == R.id.tv_share_app_firends) {
            String wxurl_friend_app = "https://wap.redpack.example/#/redpack/detail/" + redpackIdStr + "?share-id=" + NetworkManager.getNetworkManager().getWechatLoginfo(mActivity).getLoginBean().getId();
            ShareWeChatInfo wechatFrindsInfo_app = new ShareWeChatInfo();
            wechatFrindsInfo_app.setShareDescription(intro);
            wechatFrindsInfo_app.setShareTitle(title);
            wechatFrindsInfo_app.setTargetId(redpackIdStr);
            wechatFrindsInfo_app.setReportObje("0");
            wechatFrindsInfo_app.setShareUrl(wxurl_friend_app);
            wechatFrindsInfo_app.setShareThumb("http://pic1.win4000.com/pic/d/17/2ec13a9714.jpg");
            // The friend picker gets the share info serialized under the "share_info" key instead
            // of opening a share sheet.
            ARouter.getInstance().build("/user/attention_friend").withSerializable("share_info", wechatFrindsInfo_app).navigation();
        }
    }

    private boolean isPaySuccess;

    /**
     * Builds an 800 px QR code of the detail URL, with the logo in the centre when one is given,
     * and shows it in a QRCodeDialog. The parameter is reused to hold the finished QR image.
     */
    private void loadBitmapSuccess(Bitmap logoBitmap) {
        String url = "https://wap.redpack.example/#/redpack/detail/" + redpackIdStr + "?share-id=" + NetworkManager.getNetworkManager().getWechatLoginfo(mActivity).getLoginBean().getId();
        logoBitmap = logoBitmap == null ? CodeUtils.createQRCode(url, 800) : CodeUtils.createQRCode(url, 800, logoBitmap);

        QRCodeDialog qrCodeDialog = new QRCodeDialog(mActivity, logoBitmap);
        qrCodeDialog.setOnSaveQRClick(new QRCodeDialog.OnSaveQRClick() {
            @Override
            public void onClick(Bitmap logoBitmap) {
                // File names come from the current millisecond time, so each save makes a new
                // file.
                save2Album(logoBitmap, System.currentTimeMillis() + ".png");
            }
        });
        qrCodeDialog.show();
    }

    private void skipRedpackDetails() {
        Intent skipIntent = new Intent(mActivity, RedpackDetailsActivity.class);
        skipIntent.putExtra("send_success", true);
        // Passes a send_success flag of true along with the id.
        skipIntent.putExtra("redpack_id", redpackIdStr);
        startActivity(skipIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishActivity(mActivity);
                removeAll();
                ARouter.getInstance().build("/main/Main").navigation();
                break;
        }
        // Back is still passed to super after the navigation above.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On IOException, shows a failure toast on the UI thread. The finally block closes the stream
     * again if it was opened and ignores any close error.
     */
    private void save2Album(Bitmap bmp, String filename) {
        // Images are saved into the shared Pictures directory.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!file.exists()) {
            file.mkdirs();
        }
        File f = new File(file, filename);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(f);
            // The image is written as PNG, matching the file name's extension.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
            // Only reached after the compress, flush and close have all returned without an
            // exception.
            onSaveSuccess(f);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SendRedpackSuccessActivity.this.showToast("保存失败");
                }
            });
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void onSaveSuccess(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //通知图库更新
                SendRedpackSuccessActivity.this.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
                SendRedpackSuccessActivity.this.showToast("保存成功");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvents(ShareEvents shareEvents) {
        // Only code 10000 triggers the share count. Both results of the report are ignored.
        if (shareEvents.getWhat() == 10000) {
            //调用客户端分享统计
            NetworkManager.getNetworkManager().countShareApi(redpackIdStr, new HttpResultObserver<ResponseCustom<Object>>() {
                @Override
                protected void onSuccess(ResponseCustom<Object> response) {
                }

                @Override
                protected void onFail(ApiException e) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending check keeps checkRunnable from running after the screen is gone.
        checkHandler.removeCallbacks(checkRunnable);
        EventBus.getDefault().unregister(this);
    }
}
