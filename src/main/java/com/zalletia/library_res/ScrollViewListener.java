/*
 * A callback that receives a MyScrollVIew together with its new and previous scroll offsets.
 */
package com.zalletia.library_res;

public interface ScrollViewListener {

    void onScrollChanged(MyScrollVIew scrollView, int x, int y, int oldx, int oldy);

}
