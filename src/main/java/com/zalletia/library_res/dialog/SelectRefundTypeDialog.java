/*
 * Shows the same full-screen refund-reason layout as a picker with four choices and reports the
 * tapped row as a code from 1 to 4. The constructor inflates the layout before initView wires the
 * rows. Every row tap dismisses the dialog before handing its code to the listener set through
 * setOnSelectADTypeListener, if there is one. Tapping the root area outside the rows only
 * dismisses.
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

public class SelectRefundTypeDialog extends Dialog {

    private OnSelectADTypeListener onSelectADTypeListener;

    public SelectRefundTypeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_select_refund_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        initView(context);
        getWindow().setWindowAnimations(R.style.mydialogstyle);

    }

    /**
     * Only four rows are labelled and wired. tv_onther is never looked up, so its visibility is
     * whatever the layout gives it and this class attaches no click handler to it.
     */
    private void initView(Context context) {
        TextView tv_commodity = findViewById(R.id.tv_commodity);
        tv_commodity.setText("拍错/不想要");
        TextView tv_photo_video = findViewById(R.id.tv_photo_video);
        tv_photo_video.setText("卖家一直不发货");
        TextView tv_url = findViewById(R.id.tv_url);
        tv_url.setText("一直未收到货");
        TextView tv_brand = findViewById(R.id.tv_brand);
        // Here the fourth row, tv_brand, carries the catch-all label, so code 4 is the last choice
        // rather than the fifth row used in SelectRefundAllTypeDialog.
        tv_brand.setText("其他");


        tv_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectADTypeListener != null) {
                    onSelectADTypeListener.onSelectListener(1);
                }
            }
        });

        tv_photo_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectADTypeListener != null) {
                    onSelectADTypeListener.onSelectListener(2);
                }
            }
        });


        tv_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectADTypeListener != null) {
                    onSelectADTypeListener.onSelectListener(3);
                }
            }
        });


        tv_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectADTypeListener != null) {
                    onSelectADTypeListener.onSelectListener(4);
                }
            }
        });


        // rly_root_view fills the MATCH_PARENT window, so a tap on it outside a row closes the
        // dialog without any callback.
        RelativeLayout rly_root_view = findViewById(R.id.rly_root_view);
        rly_root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void setOnSelectADTypeListener(SelectRefundTypeDialog.OnSelectADTypeListener onSelectADTypeListener) {
        this.onSelectADTypeListener = onSelectADTypeListener;
    }

    /**
     * The codes sent are 1, 2, 3 or 4, in row order.
     */
    public interface OnSelectADTypeListener {
        void onSelectListener(int position);
    }

}
