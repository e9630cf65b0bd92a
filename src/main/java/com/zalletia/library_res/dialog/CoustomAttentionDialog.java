/*
 * A full-screen, cancelable confirmation dialog with a message, a left cancel button and a right
 * confirm button whose label the caller supplies. Each button first calls its optional listener
 * and then dismisses the dialog. The four-argument constructor also relabels the left button. It
 * stores that label before initView runs, because initView reads the field.
 */
package com.zalletia.library_res.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalletia.library_res.R;

public class CoustomAttentionDialog extends Dialog {


    private OnClickSubmitListener onClickSubmitListener;
    private OnClickCancleListener onClickCancleListener;
    /**
     * Stays empty unless the four-argument constructor sets it; while it is empty, the layout's
     * own cancel label is kept.
     */
    private String leftOperatingStr="";

    public CoustomAttentionDialog(@NonNull Context context, String titleStr, String operatingStr) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_coustom_attention_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        initView(context, titleStr, operatingStr);
    }


    public CoustomAttentionDialog(@NonNull Context context, String titleStr, String rightOPeratingStr, String leftOperatingStr) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_coustom_attention_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        // Has to come before initView, which checks this field to decide whether to relabel the
        // left button.
        this.leftOperatingStr=leftOperatingStr;
        initView(context, titleStr, rightOPeratingStr);
    }

    private void initView(Context context, String titleStr, String operatingStr) {
        TextView title = findViewById(R.id.tv_content);
        title.setText(titleStr);
        TextView cancle = findViewById(R.id.tv_cancle);
        // If the label is null or empty, the label from the layout stays.
        if (!TextUtils.isEmpty(leftOperatingStr)){
            cancle.setText(leftOperatingStr);
        }
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing.
                if (onClickCancleListener != null) {
                    onClickCancleListener.onCancleClick();
                }
                dismiss();
            }
        });
        TextView subimt = findViewById(R.id.tv_subimt);
        subimt.setText(operatingStr);
        subimt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickSubmitListener != null) {
                    onClickSubmitListener.onSureClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Listeners can be set after construction, because the click handlers read these fields only
     * when a button is clicked.
     */
    public void setOnClickSubmitListener(OnClickSubmitListener onClickSubmitListener) {
        this.onClickSubmitListener = onClickSubmitListener;
    }

    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }

    public interface OnClickSubmitListener {
        void onSureClick();
    }

    public interface OnClickCancleListener {
        void onCancleClick();
    }
}
