/*
 * A ScrollView that passes every change of its scroll offset to one optional ScrollViewListener,
 * together with the old offsets.
 */
package com.zalletia.library_res;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollVIew extends ScrollView {
    /**
     * Stays null until it is set; while it is null, scrolling notifies no one.
     */
    private ScrollViewListener scrollViewListener = null;

    public MyScrollVIew(Context context) {

        super(context);

    }

    public MyScrollVIew(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public MyScrollVIew(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {

        this.scrollViewListener = scrollViewListener;

    }

    @Override

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);

        // Called only after the base class has handled the change, with the new (l, t) and old
        // (oldl, oldt) offsets in pixels.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);

        }

    }
}
