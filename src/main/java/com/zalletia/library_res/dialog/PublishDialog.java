/*
 * Shows a full-screen publish menu with two actions and a close icon, and slides it in and out
 * with a window animation style. Each action tells an optional listener which one was tapped and
 * then closes the dialog, while the close icon and back press close it without a callback.
 */
package com.zalletia.library_res.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalletia.library_res.R;

/**
 * Description 发布弹窗
 */

public class PublishDialog extends Dialog {

    /**
     * Read at tap time, so it can be set after construction; when it is null, the actions only
     * close the dialog.
     */
    private OnPublishListener onPublishListener;

    public PublishDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_publish_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        initView(context);
        //设置动画
        getWindow().setWindowAnimations(R.style.mydialogstyle);
    }

    private void initView(Context context) {
        ImageView imgCancle = findViewById(R.id.img_cancle);
        TextView tvSendDynamic = findViewById(R.id.tv_send_dynamic);
        TextView tvSendRedpack = findViewById(R.id.tv_send_redpack);
        // Closes without notifying the listener.
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both actions call their listener method before dismiss, so a callback that opens another
        // screen starts while this dialog is still visible.
        tvSendRedpack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPublishListener != null) {
                    onPublishListener.onClickSendRedpackListener();
                }
                dismiss();
            }
        });
        tvSendDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPublishListener != null) {
                    onPublishListener.onClickSendDynamicListener();
                }
                dismiss();
            }
        });
    }

    public void setOnPublishListener(OnPublishListener onPublishListener) {
        this.onPublishListener = onPublishListener;
    }

    public interface OnPublishListener {
        void onClickSendRedpackListener();
        void onClickSendDynamicListener();
    }
}
