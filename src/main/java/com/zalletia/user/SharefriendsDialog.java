/*
 * Full-screen confirmation dialog that shows one fan's circular avatar and nickname from a
 * MineFansInfo.ListBean. Submit notifies the optional OnClickSubmitListener and then dismisses.
 * Cancel only dismisses, so the caller is told nothing about a cancel.
 */
package com.zalletia.user;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalletia.base.moduleInfo.MineFansInfo;
import com.zalletia.base.utils.GlideUtils;

/**
 * 分享给朋友的dialog
 */
public class SharefriendsDialog extends Dialog {
    private OnClickSubmitListener onClickSubmitListener;

    public SharefriendsDialog(@NonNull Context context, MineFansInfo.ListBean listBean) {
        super(context, com.zalletia.library_res.R.style.DialogStyle);
        setContentView(com.zalletia.library_res.R.layout.dialog_share_friends_view);
        // -1 is the value of MATCH_PARENT, so the window fills the screen in both directions, like
        // the other dialogs.
        getWindow().setLayout(-1, -1);
        setCancelable(true); //默认可以点击返回键消失
        initView(context,listBean);
        this.getWindow().setWindowAnimations(com.zalletia.library_res.R.style.mydialogstyle);
    }

    private void initView(Context context,MineFansInfo.ListBean listBean) {
        ImageView imgCover=findViewById(com.zalletia.library_res.R.id.img_cover);
        TextView tvName=findViewById(com.zalletia.library_res.R.id.tv_name);
        // No listener is called here. The caller is not told about a cancel here, nor about a
        // close with the back key.
        findViewById(com.zalletia.library_res.R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });
        findViewById(com.zalletia.library_res.R.id.tv_subimt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickSubmitListener!=null){
                    onClickSubmitListener.onSureClick();
                }
                dismiss();
            }
        });
        // listBean must be non-null; the avatar and name are set once, after the buttons are
        // wired.
        GlideUtils.loadImageViewCircle(imgCover,listBean.getHeadPic());
        tvName.setText(listBean.getNickname());
    }

    public void setOnClickSubmitListener(OnClickSubmitListener onClickSubmitListener) {
        this.onClickSubmitListener = onClickSubmitListener;
    }

    /**
     * Single callback for the submit button, fired before the dialog dismisses.
     */
    public interface OnClickSubmitListener{
        void onSureClick();
    }
}
