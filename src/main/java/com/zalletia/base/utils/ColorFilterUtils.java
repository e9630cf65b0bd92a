/*
 * A Glide bitmap transformation that repaints the image in one colour resolved at construction.
 * Its equals, hashCode and disk cache key all depend on that colour and a fixed class id, so Glide
 * reuses a cached result only for the same colour.
 */
package com.zalletia.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Tints the image with a colour resource: every pixel takes the colour and keeps its own alpha
 * (PorterDuff SRC_ATOP), so the image's shape stays and its colours go.
 */
public class ColorFilterUtils extends BitmapTransformation {
    /**
     * Part of hashCode and the disk cache key; changing it makes earlier cached results
     * unreachable.
     */
    private static final String ID = "com.zalletia.base.utils.ColorFilterUtils";

    private final int color;

    public ColorFilterUtils(Context context, int colorRes) {
        // Resolved once, so a later theme or configuration change does not alter this instance's
        // colour.
        this.color = ContextCompat.getColor(context, colorRes);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Same size as the source; outWidth and outHeight are not used.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorFilterUtils && ((ColorFilterUtils) o).color == color;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + color;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Four bytes of the colour, high byte first: 0xFF336699 adds FF 33 66 99.
        messageDigest.update(ByteBuffer.allocate(4).putInt(color).array());
    }
}
