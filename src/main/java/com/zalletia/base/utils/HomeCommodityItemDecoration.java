package com.zalletia.base.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HomeCommodityItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = HomeCommodityItemDecoration.class.getCanonicalName();

    private int space;
    private int columnCount;//列数

    public HomeCommodityItemDecoration(int space, int columnCount) {
        this.space = space;
        this.columnCount = columnCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // super sets all four offsets to 0, so a position of -1 keeps zero side gaps, since
        // -1 % columnCount is -1 in Java.
        super.getItemOffsets(outRect, view, parent, state);

        outRect.top = 0;
        outRect.bottom = space; //每一项下方留space的空白

        int position = parent.getChildLayoutPosition(view); //获取该item在列表中的位置
        // Columns come from position % columnCount; the last column maps to 2, the first to 0 and
        // any other to 1; gaps are raw pixels.
        int column = position % columnCount;
        int integer = column == columnCount - 1 ? 2 : Math.min(column, 1);
        switch (integer) {
            case 0:
                outRect.left = 0; //第一列
                outRect.right = space; //右侧留space的空白
                break;
            case 1:
                outRect.left = 0; //第二列
                outRect.right = space; //右侧留space的空白
                break;
            case 2:
                outRect.left = 0; //第三列
                outRect.right = 0; //最后一列右侧无空白
                break;
        }
    }

}
