/*
 * Displays a caller-supplied bitmap in a full-screen dialog with a close icon and a save button.
 * The save button passes that same bitmap to an optional listener, and the close icon or back
 * press dismisses the dialog.
 */
package com.zalletia.library_res.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletia.library_res.R;

/**
 * Description 二维码弹窗
 */

public class QRCodeDialog extends Dialog {

    private OnSaveQRClick onSaveQRClick;

    public QRCodeDialog(Context context, Bitmap bitmap) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_qr_code_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        initView(context, bitmap);
        //设置动画
        getWindow().setWindowAnimations(R.style.mydialogstyle);
    }

    private void initView(Context context, Bitmap bitmap) {
        ImageView imgQRCode = findViewById(R.id.img_qrcode);
        ImageView imgCancle = findViewById(R.id.img_cancle);
        TextView tvSaveImg = findViewById(R.id.tv_save_img);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Save does not dismiss, so it can be tapped repeatedly and passes the constructor's
        // bitmap to the listener each time.
        tvSaveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSaveQRClick != null){
                    onSaveQRClick.onClick(bitmap);
                }
            }
        });
        // The image view shows the same bitmap object that the save callback receives.
        imgQRCode.setImageBitmap(bitmap);
    }

    public void setOnSaveQRClick(OnSaveQRClick onSaveQRClick) {
        this.onSaveQRClick = onSaveQRClick;
    }

    public interface OnSaveQRClick{
        void onClick(Bitmap bitmap);
    }
}
