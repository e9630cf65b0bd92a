/*
 * A full-screen, cancelable dialog that shows a given bitmap. Its close icon dismisses the dialog.
 * Its save button passes that same bitmap to an optional listener and leaves the dialog open.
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

public class NewQRCodeDialog extends Dialog {


    private OnSaveQRClick onSaveQRClick;

    public NewQRCodeDialog(Context context, Bitmap qrBitmap) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_qr_code_new_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        initView(context, qrBitmap);
        // Uses the animation style for the dialog window's show and hide transitions.
        getWindow().setWindowAnimations(R.style.mydialogstyle);
    }

    private void initView(Context context, Bitmap bitmap) {
        ImageView qrImg=findViewById(R.id.img_qrcode);
        ImageView closeImg=findViewById(R.id.img_cancle);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView saveTV=findViewById(R.id.tv_save_img);
        // Does not dismiss, so the dialog stays open after a save until the user closes it.
        saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSaveQRClick!=null){
                    onSaveQRClick.onClick(bitmap);
                }
            }
        });
        qrImg.setImageBitmap(bitmap);
    }


    public void setOnSaveQRClick(OnSaveQRClick onSaveQRClick){
        this.onSaveQRClick=onSaveQRClick;
    }

    /**
     * Receives the same Bitmap object that the dialog displays.
     */
    public interface OnSaveQRClick{
        void onClick(Bitmap bitmap);
    }

}
