/*
 * Adds spacing between the items of a staggered grid laid out in two spans. The item at adapter
 * position 0 gets no offset. Every other item gets a top gap of twice the space, and its left and
 * right gaps depend on whether its span index is even or odd. It casts each item's layout params,
 * so it only works with a StaggeredGridLayoutManager.
 */
package com.zalletia.base.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final  String TAG="com.zalletia.base.utils.SpaceItemDecoration";

    private int space;
    private int columnCount;

    public SpaceItemDecoration(int space,int columnCount) {
        this.space = space;
        this.columnCount=columnCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The loop body never uses i, so each pass writes the same values into outRect.
        for(int i=0;i<parent.getChildCount();i++){
            if (parent.getChildPosition(view) == 0) {
                outRect.set(0, 0, 0, 0);
            } else {
                //不是第一个的格子都设一个顶部和左右的间距
                outRect.top = space*2;
                //由于每行都只有2个，偶数列只设左边距，右边距设为0
                if(((StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams()).getSpanIndex()%2==0){
                    // Example with space = 8: an even span gets left 8*2+8/2 = 20 and right 0, and
                    // an odd span gets left 8 and right 16. space/2 uses integer division, so for
                    // an odd space the half is rounded down.
                    outRect.left = space*2+space/2;
                    outRect.right = 0;
                }else{
                    outRect.left = space;
                    outRect.right = space*2;
                }
            }
        }
    }

}
