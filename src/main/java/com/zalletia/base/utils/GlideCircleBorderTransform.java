package com.zalletia.base.utils;

import android.content.Context;

/**
 * Circle crop with a coloured ring, as GlideCircleWithBorder, with the border width (dp) converted
 * through the given context. The colour is an ARGB value.
 */
public class GlideCircleBorderTransform extends GlideCircleWithBorder {

    public GlideCircleBorderTransform(Context context, int borderWidth, int borderColor) {
        super(context.getResources().getDisplayMetrics().density * borderWidth, borderColor);
    }
}
