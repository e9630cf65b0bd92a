/*
 * onMeasure sorts the visible children into rows and stores them in rows and rowHeights, and
 * onLayout places the children from those lists, so layout relies on a measure pass having run
 * over the same children. Each row is built left to right, and row heights accumulate downward.
 * The layout-params overrides give every child MarginLayoutParams, which both passes cast to
 * without checking.
 */
package com.zalletia.library_res;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and starts a new row when the next child no longer fits
 * the width. Children keep their own size (plus margins); 10 dp between children and between
 * rows.
 */
public class FlowLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;

    // Children of each row, from the last measure; used by onLayout.
    private final List<List<View>> rows = new ArrayList<>();
    /**
     * Runs parallel to rows: entry i is the height of the tallest child in row i, margins
     * included.
     */
    private final List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. density 2.75 gives 27.5
        // + 0.5 = 28 px.
        horizontalSpacing = (int) (10 * density + 0.5f);
        verticalSpacing = (int) (10 * density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width the limit is Integer.MAX_VALUE, so the wrap test never passes
        // and all children share one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        rows.clear();
        rowHeights.clear();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int rowHeight = 0;
        int widest = 0;
        int totalHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The used width and height are passed as 0, so each child is measured against the
            // whole spec minus padding and its own margins, not against the space left in its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // The row must be non-empty to wrap, so a child wider than the line still starts a row
            // and sits alone in it. Example: limit 300, spacing 28, row 200 wide, child 80 wide
            // gives 308 > 300, so the child wraps.
            if (!row.isEmpty() && rowWidth + horizontalSpacing + childWidth > maxLineWidth) {
                // Wrap: close the current row.
                rows.add(row);
                rowHeights.add(rowHeight);
                widest = Math.max(widest, rowWidth);
                // Spacing is added after each closed row only; the last row adds none.
                totalHeight += rowHeight + verticalSpacing;
                row = new ArrayList<>();
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (row.isEmpty() ? 0 : horizontalSpacing) + childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
            row.add(child);
        }
        if (!row.isEmpty()) {
            rows.add(row);
            rowHeights.add(rowHeight);
            widest = Math.max(widest, rowWidth);
            totalHeight += rowHeight;
        }

        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the content size under AT_MOST unless it is larger than the spec, and
        // uses the spec size under EXACTLY.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        // Uses the rows from the last onMeasure, so GONE children are never laid out.
        for (int i = 0; i < rows.size(); i++) {
            int left = getPaddingLeft();
            for (View child : rows.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                // Advances by the child's margin box plus spacing, which matches how onMeasure
                // adds up rowWidth.
                left += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin + horizontalSpacing;
            }
            // Each child is placed at the row's top plus its top margin, so shorter children align
            // to the top of the row.
            top += rowHeights.get(i) + verticalSpacing;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // MarginLayoutParams keep their margins; any other LayoutParams are copied with zero
        // margins.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other types makes the ViewGroup convert them through
        // generateLayoutParams(LayoutParams), so the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}
