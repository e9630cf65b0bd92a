/*
 * Crops the image to a square of its shorter side, fills a circle from the source's middle and
 * strokes a ring over that circle's edge. The width is held in pixels: the public constructor
 * converts dp, and the protected one takes pixels ready-made for subclasses. Cache identity covers
 * the runtime class, the width and the colour.
 */
package com.zalletia.base.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Crops the image to a circle (centre of the shorter side) and draws a ring of the given colour
 * round it. The border width is in dp, the colour an ARGB value.
 */
public class GlideCircleWithBorder extends BitmapTransformation {
    private final float borderWidth;
    private final int borderColor;

    public GlideCircleWithBorder(int borderWidth, int borderColor) {
        // Uses the system's display density, not the app context's: 2 dp at density 3.0 becomes 6
        // px.
        this(Resources.getSystem().getDisplayMetrics().density * borderWidth, borderColor);
    }

    protected GlideCircleWithBorder(float borderWidthPx, int borderColor) {
        this.borderWidth = borderWidthPx;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);

        // The middle square of the source, drawn through a circle.
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the source so its middle square lines up with the output: a 300x200 source gives
        // size 200 and a shift of -50 on x and 0 on y.
        matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        // The radius is r minus half the border, so the stroke, centred on the same circle, covers
        // the image's edge. For example, size 200 and border 6 give r 100, a radius of 97, and a
        // ring from 94 to 100.
        canvas.drawCircle(r, r, r - borderWidth / 2f, paint);

        // A zero or negative width draws no ring.
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // The class must match exactly, so a GlideCircleBorderTransform never equals a base
        // instance with the same values.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        GlideCircleWithBorder other = (GlideCircleWithBorder) o;
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (getClass().getName().hashCode() * 31 + Float.floatToIntBits(borderWidth)) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(CHARSET));
        // Eight bytes: the width as a float, then the colour as an int.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array());
    }
}
