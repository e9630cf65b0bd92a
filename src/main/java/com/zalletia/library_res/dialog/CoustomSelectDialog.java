/*
 * A full-screen, cancelable two-button dialog with a message and a confirm button whose label the
 * caller supplies. Cancel only dismisses the dialog. Confirm calls the optional listener and then
 * dismisses. On API 21 and above the window lays its content out behind a transparent status bar.
 * The dim amount is zero, so the screen behind the dialog is not darkened.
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

public class CoustomSelectDialog extends Dialog {


    private OnClickSubmitListener  onClickSubmitListener;

    public CoustomSelectDialog(@NonNull Context context, String titleStr, String operatingStr) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_coustom_select_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        initView(context,titleStr,operatingStr);
        if (Build.VERSION.SDK_INT >= 21) {
            //StatusBar透明开启
            Window window = getWindow();
            // The translucent flags are cleared and the bar-background flag is added, because
            // setStatusBarColor has no effect without them.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These flags let the content extend under the status bar while the layout stays
            // stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // A dim amount of 0 leaves whatever is behind the dialog at full brightness.
        getWindow().setDimAmount(0);




    }

    private void initView(Context context ,String titleStr,String operatingStr){
        TextView title=findViewById(R.id.tv_content);
        title.setText(titleStr);
        TextView cancle=findViewById(R.id.tv_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // No listener is told about a cancel; the dialog simply closes.
                    dismiss();
            }
        });
        TextView subimt=findViewById(R.id.tv_subimt);
        subimt.setText(operatingStr);
        subimt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickSubmitListener!=null){
                    onClickSubmitListener.onSureClick();
                }
                dismiss();
            }
        });

    }


    public void setOnClickSubmitListener(OnClickSubmitListener onClickSubmitListener) {
        this.onClickSubmitListener = onClickSubmitListener;
    }

    public interface OnClickSubmitListener{
        void onSureClick();
    }

}
