/*
 * Presents four ad-type choices in a full-screen dialog and reports the chosen one to an optional
 * listener as an integer from 1 to 4. Each choice closes the dialog before notifying, and a tap on
 * the surrounding root layout, or a back press, closes it with no callback.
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
 * Description 选择广告类型弹窗
 */

public class SelectADTypeDialog extends Dialog {

    /**
     * Checked at each tap; if it was never set, a choice only closes the dialog.
     */
    private OnSelectADTypeListener onSelectADTypeListener;

    public SelectADTypeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_select_ad_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        initView(context);
    }

    private void initView(Context context) {
        TextView tvOne = findViewById(R.id.tv_commodity);
        TextView tvTow = findViewById(R.id.tv_photo_video);
        TextView tvThree = findViewById(R.id.tv_url);
        TextView tvFour = findViewById(R.id.tv_brand);

        // The handlers map the four views, in layout order, to codes 1 to 4; each dismisses first,
        // so the listener runs after the dialog has started closing.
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
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectADTypeListener != null) {
                    onSelectADTypeListener.onSelectListener(3);
                }
            }
        });
        tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectADTypeListener != null) {
                    onSelectADTypeListener.onSelectListener(4);
                }
            }
        });
        // Clicks on the option views are consumed by their own handlers, so this fires only for
        // taps elsewhere on the root layout and closes without a choice.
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

    /**
     * Receives only the values 1 to 4 from this dialog.
     */
    public interface OnSelectADTypeListener {
        void onSelectListener(int type);
    }

}
