/*
 * Calls onLoadMore when a scroll comes to rest with the last item fully visible and the last
 * scroll step moved content with dx > 0. onScrolled records that direction, and
 * onScrollStateChanged checks it once scrolling is idle.
 */
package com.zalletia.base.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向滑动到最后一项时加载更多的监听
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Overwritten on every onScrolled call, so it reflects only the final step; a final dx of 0 or
     * less clears it and blocks loading.
     */
    private boolean isSlidingToLeft = false;

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The RecyclerView must use a LinearLayoutManager or a subclass; any other manager makes
        // this cast throw.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 当不滚动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //获取最后一个完全显示的ItemPosition
            int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = manager.getItemCount();

            // 判断是否滚动到最后一项，并且上一次滑动的dx>0
            if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLeft) {
                // Example: with 20 items this fires once position 19 is fully shown.
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //dx>0则表示右滑，dx<0表示左滑,dy<0表示上滑，dy>0表示下滑
        isSlidingToLeft = dx > 0;
    }

    //加载更多回调
    public abstract void onLoadMore();
}
