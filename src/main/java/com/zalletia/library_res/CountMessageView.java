package com.zalletia.library_res;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CountMessageView extends ConstraintLayout {
    //单数字的TextView,或者单数字两位以上的TextView
    private TextView singleTv;
    //多数字TextView
    private TextView doubleTv;
    private boolean isDouble;

    public CountMessageView(Context context) {
        super(context);
    }

    public CountMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }


    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_message_counts, this,
                true);
        singleTv = findViewById(R.id.tv_single);
        doubleTv = findViewById(R.id.tv_double);

    }

    public CountMessageView setSingleTv(int single,boolean ifWhite) {
        if (single > 10) {
            singleTv.setVisibility(GONE);
            doubleTv.setVisibility(VISIBLE);
            if (single >= 99) {
                doubleTv.setText("99+");
            } else {
                doubleTv.setText(single + "");
            }
        } else {
            if (single ==0){
                singleTv.setVisibility(GONE);
            }else {
                singleTv.setVisibility(VISIBLE);
            }
            doubleTv.setVisibility(GONE);
            this.singleTv.setText(single + "");
        }
        changeColor(ifWhite);
        return this;
    }

    public CountMessageView changeColor(boolean ifWhite) {
        if (ifWhite) {
            singleTv.setTextColor(getResources().getColor(R.color.white));
            singleTv.setBackground(getResources().getDrawable(R.drawable.message_counts_shape));

            doubleTv.setTextColor(getResources().getColor(R.color.white));
            doubleTv.setBackground(getResources().getDrawable(R.drawable.message_counts_double_shape));

        } else {
            singleTv.setTextColor(getResources().getColor(R.color.color_FD501B));
            singleTv.setBackground(getResources().getDrawable(R.drawable.coustom_counts_shape));

            doubleTv.setTextColor(getResources().getColor(R.color.color_FD501B));
            doubleTv.setBackground(getResources().getDrawable(R.drawable.coustom_counts_roundes_shape));

        }

        return this;
    }
    public int getCounts(){
        if (isDouble){
            return    Integer.parseInt(doubleTv.getText().toString());
        }else {
            return  Integer.parseInt(singleTv.getText().toString())>0?Integer.parseInt(singleTv.getText().toString()):0;
        }
    }
}
