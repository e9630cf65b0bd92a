/*
 * Shows a full-screen, non-cancelable prompt with caller-supplied message and confirm texts, and
 * reports which of its two buttons was tapped. The constructor builds the view, then, on API 21
 * and up, makes the status bar transparent with content laid out beneath it, and removes the dim
 * behind the window. Both buttons call the optional listener first and then dismiss, so they are
 * the only way the user can close it.
 */
package com.zalletia.library_res.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalletia.library_res.R;

/**
 * Description 权限选择弹窗
 */

public class PermissionSelectDialog extends Dialog {

    private OnClickSubmitListener onClickSubmitListener;

    public PermissionSelectDialog(@NonNull Context context, String txtMsg, String txtSubmit) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_coustom_permission_select_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With cancel disabled, back presses and outside taps do not close the dialog; only the
        // two buttons do.
        setCancelable(false);
        initView(context, txtMsg, txtSubmit);
        // Status-bar color and these window flags need API 21, so older devices keep the default
        // bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Fullscreen plus stable layout lets the dialog content extend under the status bar
            // without its insets shifting.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Setting the status-bar color only takes effect while the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // A dim amount of zero leaves the content behind the dialog undimmed.
        getWindow().setDimAmount(0);
    }

    private void initView(Context context, String txtMsg, String txtSubmit) {
        TextView tvCancle = findViewById(R.id.tv_cancle);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(txtMsg);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button notifies first and then closes, so the listener runs while the
                // dialog is still showing.
                if (onClickSubmitListener != null) {
                    onClickSubmitListener.onCancle();
                }
                dismiss();
            }
        });
        TextView tvSubmit = findViewById(R.id.tv_subimt);
        tvSubmit.setText(txtSubmit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickSubmitListener != null) {
                    onClickSubmitListener.onSureClick();
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnClickSubmitListener(OnClickSubmitListener onClickSubmitListener) {
        this.onClickSubmitListener = onClickSubmitListener;
    }

    public interface OnClickSubmitListener {
        void onCancle();
        void onSureClick();
    }
}
