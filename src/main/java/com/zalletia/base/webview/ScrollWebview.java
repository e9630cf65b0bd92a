package com.zalletia.base.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * A SevenWebView for pages inside a scrolling parent (NestedScrollView, a header above): a
 * vertical drag scrolls the page while the page can still scroll that way, and is left to the
 * parent once the page is at its top or bottom.
 */
public class ScrollWebview extends SevenWebView {

    private float lastY;

    public ScrollWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getY() - lastY;
                    lastY = event.getY();
                    // A downward drag scrolls the page up (direction -1), an upward one down (1).
                    boolean pageCanScroll = dy > 0 ? canScrollVertically(-1) : dy < 0 && canScrollVertically(1);
                    parent.requestDisallowInterceptTouchEvent(pageCanScroll);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
