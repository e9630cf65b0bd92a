/*
 * Drives a TextView through a countdown. While it ticks, the view can't be clicked and shows the
 * remaining milliseconds as formatted by TimeUtils.getPlayVideoTime, in color_666666. On finish
 * the text is cleared, the view becomes clickable again, and it gets the sign_verify_click_shape
 * background with color_FD501B text.
 */
package com.zalletia.base.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zalletia.base.BaseApplication;
import com.zalletia.base.R;

public class CountDownMoneyTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private long countDownInterval;//间隔时间
    private long startTime;

    public CountDownMoneyTimerUtils(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        this.countDownInterval = countDownInterval;
        this.startTime = millisInFuture;
    }

    /**
     * Without a TextView, mTextView stays null and both callbacks return at once, so this timer
     * changes nothing on screen.
     */
    public CountDownMoneyTimerUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }


    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView == null) return;
        // 不可点击
        mTextView.setClickable(false);
        mTextView.setText(TimeUtils.getPlayVideoTime(millisUntilFinished));
        // Unlike onFinish, a tick never touches the background.
        mTextView.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_666666));
    }

    @Override
    public void onFinish() {
        if (mTextView == null) return;
        mTextView.setText("");
        // 可点击
        mTextView.setClickable(true);
        mTextView.setBackground(BaseApplication.getContext().getResources().getDrawable(R.drawable.sign_verify_click_shape));
        mTextView.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_FD501B));
    }
}
