/*
 * A full-screen dialog with two states that share the same title. In the first state, tapping the
 * panel passes redpackId to an optional listener; in the second, the panel shown after changeView,
 * the amount is displayed. The amount gets a " 元" suffix, and its last character is drawn at 12sp.
 * Tapping the first panel does not switch states; the caller has to call changeView. A close icon
 * dismisses the dialog.
 */
package com.zalletia.library_res.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalletia.library_res.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GetRedpackDialog extends Dialog {


    private RelativeLayout showView;
    private RelativeLayout openView;
    private OnOpenRedpackClick onOpenRedpackClick;


    public GetRedpackDialog(Context context, String title, String redpackId, String money) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_supreise_redpack_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView(context, title, redpackId, money);
        // Uses the animation style for the dialog window's show and hide transitions.
        getWindow().setWindowAnimations(R.style.mydialogstyle);
    }


    private void initView(Context context, String title, String redpackId, String money) {
        showView = findViewById(R.id.rly_show_view);
        openView = findViewById(R.id.rly_open_view);
        TextView moneyTitleTV1 = findViewById(R.id.tv_money_title1);
        TextView moneyTitleTV2 = findViewById(R.id.tv_money_title2);
        TextView moneyTV = findViewById(R.id.tv_money);
        ImageView closeImg=findViewById(R.id.img_close);
        moneyTitleTV1.setText(title);
        moneyTitleTV2.setText(title);
        // For example, money "8.88" becomes "8.88 元", which has length 6, so the span covers index
        // 5 to 6, the final character only.
        String moneyS = money + " 元";
        SpannableString spannableString = new SpannableString(moneyS);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(context, 12));
        spannableString.setSpan(absoluteSizeSpan, moneyS.length() - 1, moneyS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyTV.setText(spannableString);
        // The handler keeps the redpackId given to the constructor and does not dismiss the
        // dialog.
        showView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOpenRedpackClick != null) {
                    onOpenRedpackClick.onOpenClick(redpackId);
                }
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Goes one way only: no method in the class switches back to the first panel.
     */
    public void changeView() {
        showView.setVisibility(View.GONE);
        openView.setVisibility(View.VISIBLE);
    }

    public OnOpenRedpackClick getOnOpenRedpackClick() {
        return onOpenRedpackClick;
    }

    public void setOnOpenRedpackClick(OnOpenRedpackClick onOpenRedpackClick) {
        this.onOpenRedpackClick = onOpenRedpackClick;
    }

    public interface OnOpenRedpackClick {
        void onOpenClick(String redpackId);
    }
}
