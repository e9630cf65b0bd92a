/*
 * A full-screen, cancelable dialog with a title and a single action button. Tapping the button
 * calls the optional submit listener and then dismisses the dialog. A press of the back key is
 * reported to a separate cancel listener.
 */
package com.zalletia.library_res.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalletia.library_res.R;

public class CoustomOnlyNoTitleSelectDialog extends Dialog {


    private OnClickSubmitListener onClickSubmitListener ;
    /**
     * Only the back key handler in onKeyDown calls this listener.
     */
    private OnCancleClickListener onCancleClickListener;

    public CoustomOnlyNoTitleSelectDialog(Context context, String titleStr, String operatingText) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_only_select_not_title_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        initView(context,titleStr,operatingText);

    }

    private void initView(Context context ,String titleStr,String operatingText){
        TextView title=findViewById(R.id.tv_title);
        title.setText(titleStr);
        TextView operatingTxt=findViewById(R.id.tv_operating);
        operatingTxt.setText(operatingText);
        operatingTxt.setOnClickListener(new View.OnClickListener() {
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

    public void setOnCancleClickListener(OnCancleClickListener onCancleClickListener){
        this.onCancleClickListener=onCancleClickListener;
    }

    public interface OnClickSubmitListener{
        void onSureClick();
    }

    public interface OnCancleClickListener{
        void onCancleClick();
    }

    /**
     * Fires when the back key goes down, before the base class handles the key. The event is still
     * passed on, so back still cancels the dialog as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onCancleClickListener!=null){
                onCancleClickListener.onCancleClick();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
