/*
 * Sets item gaps for a RecyclerView grid: only left and right gaps, chosen by adapter position,
 * with top and bottom always zero.
 */
package com.zalletia.publish.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

//管理RecyclerView item 间距
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view); //获取当前view的位置

        //分别设置左右间距
        if (position == 1 || position % 3 == 1) {
            outRect.left = 0;
            outRect.right = 0;
        } else {
            outRect.left = space;
            outRect.right = space;
        }
        outRect.top = 0;
        outRect.bottom = 0;

    }
}
