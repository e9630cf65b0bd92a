package com.zalletia.main.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the tabs: a tap calls oneClick at once; a second tap within
 * DOUBLE_TAP_TIMEOUT ms of the first calls doubleClick instead. A third tap starts over.
 */
public class OnDoubleClickListener implements View.OnTouchListener {

    private static final long DOUBLE_TAP_TIMEOUT = 300;

    private final DoubleClickListener mCallback;
    private long lastTapTime;
    private boolean waitingSecondTap;

    public interface DoubleClickListener {
        void oneClick();

        void doubleClick();
    }

    public OnDoubleClickListener(DoubleClickListener callback) {
        this.mCallback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long now = event.getEventTime();
            if (waitingSecondTap && now - lastTapTime <= DOUBLE_TAP_TIMEOUT) {
                waitingSecondTap = false;
                if (mCallback != null) {
                    mCallback.doubleClick();
                }
            } else {
                waitingSecondTap = true;
                lastTapTime = now;
                if (mCallback != null) {
                    mCallback.oneClick();
                }
            }
        }
        return true;
    }
}
