/*
 * Runs a resend countdown on a TextView. Each tick disables clicks and shows the whole seconds
 * left, with color_666666 text on user_loginout_black_shape. On finish the label is restored, the
 * view is clickable again, and it gets sign_verify_click_shape with color_FD501B text.
 */
package com.zalletia.base.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zalletia.base.BaseApplication;
import com.zalletia.base.R;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private long countDownInterval;//间隔时间
    private long startTime;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        this.countDownInterval = countDownInterval;
        this.startTime = millisInFuture;
    }

    /**
     * This constructor leaves mTextView null, so both callbacks return early and nothing on screen
     * changes.
     */
    public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }


    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView == null) {
            return;
        }
        // 不可点击
        mTextView.setClickable(false);
        // Integer division truncates: 59999 ms left shows "59秒后重发", and 60000 shows "60秒后重发".
        mTextView.setText(millisUntilFinished / 1000 + "秒后重发");
        mTextView.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_666666));
        // The background is set again on every tick, so it replaces any background the view had
        // before the timer started.
        mTextView.setBackground(BaseApplication.getContext().getResources().getDrawable(R.drawable.user_loginout_black_shape));
    }

    @Override
    public void onFinish() {
        if (mTextView == null) {
            return;
        }
        mTextView.setText("获取验证码");
        // 可点击
        mTextView.setClickable(true);
        mTextView.setBackground(BaseApplication.getContext().getResources().getDrawable(R.drawable.sign_verify_click_shape));
        mTextView.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_FD501B));
    }
}
