package com.zalletia.library_res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * The blur of GlideBlurTransformer for topic covers, darkened by a 30 % black veil so the white
 * topic title on top stays readable.
 */
public class TopicGlideBlurTransformer extends GlideBlurTransformer {

    private static final int VEIL = Color.argb(77, 0, 0, 0);

    public TopicGlideBlurTransformer(Context context, int radius, int sampling) {
        super(context, radius, sampling);
    }

    @Override
    protected void afterBlur(Bitmap blurred) {
        Canvas canvas = new Canvas(blurred);
        canvas.drawColor(VEIL);
        canvas.setBitmap(null);
    }
}
