/*
 * ImageSpan whose draw centers the drawable vertically within the line's top-to-bottom box instead
 * of resting it on the baseline.
 */
package com.zalletia.base.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class HotelListImageSpan extends ImageSpan {

    public HotelListImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw
            (Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int
                    bottom, Paint paint) {

        Drawable b = getDrawable();
//        canvas进行save和restore调用，保证文本文件样式的完整性，避免ImageSpan影响其他部分的样式
        canvas.save();

//计算y方向的位移
        int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
        //绘制图像在指定的位置，没这个就会很靠上，而不是我们想要的 平行居中
        canvas.translate(x, transY);

        // getBounds().bottom is used as the height, so bounds should start at 0; e.g. top 0,
        // bottom 60, height 40 give transY 10.
        b.draw(canvas);

        canvas.restore();
    }
}
