/*
 * Reuses an option-list dialog layout to ask whether goods were received, relabeling the first two
 * option views and hiding the other three. Tapping either option closes the dialog and then
 * reports 1 or 2 to an optional listener, and a tap on the root layout or a back press closes it
 * without a result. The dialog opens and closes with a window animation.
 */
package com.zalletia.library_res.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalletia.library_res.R;

/**
 * Description 选择收货状态弹窗
 */

public class SelectReciptTypeDialog extends Dialog {

    /**
     * Read at tap time; when it is null, a choice only closes the dialog.
     */
    private OnSelectADTypeListener onSelectADTypeListener;

    public SelectReciptTypeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_select_refund_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        initView(context);
        getWindow().setWindowAnimations(R.style.mydialogstyle);
    }

    /**
     * Only the first two views stay visible, so this dialog can report only 1 or 2.
     */
    private void initView(Context context) {
        TextView tvOne = findViewById(R.id.tv_commodity);
        tvOne.setText("已收到货");
        TextView tvTow = findViewById(R.id.tv_photo_video);
        tvTow.setText("未收到货");
        TextView tvThree = findViewById(R.id.tv_url);
        tvThree.setVisibility(View.GONE);
        TextView tvFour = findViewById(R.id.tv_brand);
        tvFour.setVisibility(View.GONE);
        TextView tvOnther = findViewById(R.id.tv_onther);
        tvOnther.setVisibility(View.GONE);
        // Dismisses before notifying, so the listener runs after the dialog has started closing.
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectADTypeListener != null) {
                    onSelectADTypeListener.onSelectListener(1);
                }
            }
        });
        tvTow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectADTypeListener != null) {
                    onSelectADTypeListener.onSelectListener(2);
                }
            }
        });
        // Option taps are handled by their own views, so this closes the dialog only for taps
        // elsewhere on the root and reports nothing.
        RelativeLayout rlyRootView = findViewById(R.id.rly_root_view);
        rlyRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnSelectADTypeListener(OnSelectADTypeListener onSelectADTypeListener) {
        this.onSelectADTypeListener = onSelectADTypeListener;
    }

    public interface OnSelectADTypeListener {
        void onSelectListener(int type);
    }

}
