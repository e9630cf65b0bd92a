/*
 * Shows a full-screen, cancelable picker of five fixed reasons on the shared
 * dialog_select_refund_view layout and reports the tapped reason as a code from 1 to 5. The
 * constructor sets the content view before initView runs, because initView finds the rows with
 * findViewById on that layout. Each row dismisses the dialog and then passes its code to the
 * listener, if one was set through setOnSelectADTypeListener. A tap outside the rows only
 * dismisses. The listener field is the only state shared between the setter and the click
 * handlers, so it can be set after construction but must be set before the user taps.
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

public class SelectRefundAllTypeDialog extends Dialog {

    private OnSelectADTypeListener onSelectADTypeListener;

    public SelectRefundAllTypeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_select_refund_view);
        // Stretching the window to MATCH_PARENT makes the root layout cover the screen, so taps
        // around the rows land on rly_root_view and close the dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        initView(context);
        getWindow().setWindowAnimations(R.style.mydialogstyle);

    }

    /**
     * Labels the rows from top to bottom and gives them codes 1 to 4 for tv_commodity through
     * tv_brand and 5 for tv_onther; the context parameter is not read.
     */
    private void initView(Context context) {
        TextView tv_commodity = findViewById(R.id.tv_commodity);
        tv_commodity.setText("实物与商品描述不符合");
        TextView tv_photo_video = findViewById(R.id.tv_photo_video);
        tv_photo_video.setText("收到商品破损/少件");
        TextView tv_url = findViewById(R.id.tv_url);
        tv_url.setText("卖家发错货");
        TextView tv_brand = findViewById(R.id.tv_brand);
        tv_brand.setText("假冒伪劣商品");
        TextView tv_onther = findViewById(R.id.tv_onther);
        // The fifth row is made visible here because the layout is shared with SelectSixDialog,
        // which hides it.
        tv_onther.setVisibility(View.VISIBLE);
        tv_onther.setText("其他");

        tv_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on every row tap whether or not a listener exists, so with a
                // null listener a tap is just a dismissal.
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

        tv_onther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectADTypeListener != null) {
                    onSelectADTypeListener.onSelectListener(5);
                }
            }
        });

        RelativeLayout rly_root_view = findViewById(R.id.rly_root_view);
        rly_root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Replaces any earlier listener; passing null turns row taps into plain dismissals.
     */
    public void setOnSelectADTypeListener(SelectRefundAllTypeDialog.OnSelectADTypeListener onSelectADTypeListener) {
        this.onSelectADTypeListener = onSelectADTypeListener;
    }

    /**
     * Receives the row code starting at 1, not a list index starting at 0, despite the parameter
     * name.
     */
    public interface OnSelectADTypeListener {
        void onSelectListener(int position);
    }

}
