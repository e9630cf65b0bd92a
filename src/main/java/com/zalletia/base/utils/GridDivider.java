/*
 * Item decoration that draws divider lines in a RecyclerView grid. getItemOffsets reserves
 * dividerWidth px to the right of each cell except the last column, and below every cell. onDraw
 * then paints those gaps for the children attached at that moment. Both methods use isLastColumn,
 * so the reserved space and the painted lines agree.
 */
package com.zalletia.base.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines of one colour between the cells of a grid: a line of dividerWidth px right of every cell
 * but the last in its row, and one below every cell.
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    private final int dividerWidth;
    private final Paint paint;

    public GridDivider(Context context, int dividerWidth, @ColorInt int dividerColor) {
        this.dividerWidth = dividerWidth;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(dividerColor);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * A layout manager that is not a GridLayoutManager counts as one column, so every item there
     * is in the last column and gets only a bottom line.
     */
    private static int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    private boolean isLastColumn(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        // Assumes each item takes one span: with spanCount 3, position 5 gives (5+1)%3 == 0, so it
        // is last. An item without an adapter position gets the right gap.
        return position != RecyclerView.NO_POSITION && (position + 1) % spanCount == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, isLastColumn(parent, view) ? 0 : dividerWidth, dividerWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are added so the lines sit outside each child's margins, where the offsets
            // leave the gap.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // below the cell, across the corner of the vertical line
            c.drawRect(left, bottom, right + dividerWidth, bottom + dividerWidth, paint);
            if (!isLastColumn(parent, child)) {
                // The vertical line covers only the cell's height; the bottom line above already
                // fills the corner below it.
                c.drawRect(right, top, right + dividerWidth, bottom, paint);
            }
        }
    }
}
