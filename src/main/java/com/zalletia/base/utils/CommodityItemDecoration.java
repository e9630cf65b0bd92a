/*
 * Adds spacing around RecyclerView items. Every item gets a 10dp top gap and no bottom gap, and
 * its left and right margins alternate by whether its layout position is even or odd.
 */
package com.zalletia.base.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CommodityItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;

    public CommodityItemDecoration(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = AutoSizeUtils.dp2px(mContext,10);
        outRect.bottom = 0;
        // Position 4 gives 4 % 2 = 0, so 15dp left and 11dp right; position 3 gives 1, so no left
        // and 15dp right. A position of -1 yields -1 in Java and falls to default, keeping the
        // zero left and right set by super.
        switch (parent.getChildLayoutPosition(view) % 2) {
            case 0:
                outRect.left = AutoSizeUtils.dp2px(mContext,15);
                outRect.right = AutoSizeUtils.dp2px(mContext,11);
                break;
            case 1:
                outRect.left = 0;
                outRect.right = AutoSizeUtils.dp2px(mContext,15);
                break;
            default:
                break;
        }


    }
}
