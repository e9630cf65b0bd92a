/*
 * Reuses the refund-reason layout as a picker with two choices, hiding rows three to five so only
 * the first two stay visible. A tap on the first row sends code 1 and a tap on the second sends
 * code 2. Each tap dismisses the dialog first, and the code is sent only when a listener has been
 * set. A tap on the background root view just dismisses.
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

public class SelectSixDialog extends Dialog {

    private OnSelectADTypeListener onSelectADTypeListener;

    public SelectSixDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_select_refund_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        initView(context);
        getWindow().setWindowAnimations(R.style.mydialogstyle);

    }

    private void initView(Context context) {
        TextView tv_commodity = findViewById(R.id.tv_commodity);
        tv_commodity.setText("男");
        TextView tv_photo_video = findViewById(R.id.tv_photo_video);
        tv_photo_video.setText("女");
        TextView tv_url = findViewById(R.id.tv_url);
        // GONE, rather than INVISIBLE, removes the unused rows from layout entirely, so they take
        // up no space under the two remaining rows.
        tv_url.setVisibility(View.GONE);
        TextView tv_brand = findViewById(R.id.tv_brand);
        tv_brand.setVisibility(View.GONE);
        TextView tv_onther = findViewById(R.id.tv_onther);
        tv_onther.setVisibility(View.GONE);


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


        RelativeLayout rly_root_view = findViewById(R.id.rly_root_view);
        rly_root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * A null listener is allowed; taps then only close the dialog.
     */
    public void setOnSelectADTypeListener(SelectSixDialog.OnSelectADTypeListener onSelectADTypeListener) {
        this.onSelectADTypeListener = onSelectADTypeListener;
    }

    /**
     * This dialog only ever sends code 1 or code 2.
     */
    public interface OnSelectADTypeListener {
        void onSelectListener(int position);
    }

}
