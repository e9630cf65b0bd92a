/*
 * Gives every item a 10dp top gap and no bottom gap, and sets the side gaps by whether the item's
 * layout position is even or odd: even positions get 6dp on both sides, odd positions get 0 on the
 * left and 6dp on the right. All sizes are converted from dp with AutoSizeUtils.dp2px using the
 * context passed in at construction.
 */
package com.zalletia.base.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class StoreItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    public StoreItemDecoration(Context context) {
        mContext=context;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom=0;
        outRect.top = AutoSizeUtils.dp2px(mContext,10);
        // getChildLayoutPosition can return RecyclerView.NO_POSITION (-1), and -1 % 2 is -1 in
        // Java; then neither case matches and the left and right values set by super stay as they
        // are.
        switch (parent.getChildLayoutPosition(view)%2){
            case 0:
                outRect.left = AutoSizeUtils.dp2px(mContext,6);
                outRect.right = AutoSizeUtils.dp2px(mContext,6);
                break;
            case 1:
                outRect.left = 0;
                outRect.right = AutoSizeUtils.dp2px(mContext,6);
                break;
        }
    }

}
