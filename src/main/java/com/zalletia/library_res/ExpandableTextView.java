package com.zalletia.library_res;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A TextView for long texts: when the text takes more lines than mMaxLinesOnShrink (3 unless set)
 * it is cut to that many lines, ending in "...展开"; tapping "展开" shows the whole text followed
 * by "收起", which folds it again. A new setText starts folded.
 */
public class ExpandableTextView extends TextView {

    private static final String ELLIPSIS = "...";
    private static final String EXPAND = "展开";
    private static final String SHRINK = "收起";
    private static final int TOGGLE_COLOR = Color.parseColor("#FD501B");

    private int mMaxLinesOnShrink = 3;
    // The text as given by the caller (set from the TextView constructor too, so no initializer).
    private CharSequence mOriginText;
    private BufferType mBufferType = BufferType.NORMAL;
    private boolean mExpanded;
    private boolean mInternalSet;
    // The width the shown text was made for; 0 when it still has to be made.
    private int mAppliedWidth;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lines shown while folded.
     */
    public void setmMaxLinesOnShrink(int maxLinesOnShrink) {
        this.mMaxLinesOnShrink = maxLinesOnShrink;
        mAppliedWidth = 0;
        applyState();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (mInternalSet) {
            super.setText(text, type);
            return;
        }
        mOriginText = text == null ? "" : text;
        mBufferType = type;
        mExpanded = false;
        mAppliedWidth = 0;
        super.setText(mOriginText, type);
        applyState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && mOriginText != null) {
            // The width is known only now (first layout) or has changed: fold again after this
            // layout pass.
            mAppliedWidth = 0;
            post(new Runnable() {
                @Override
                public void run() {
                    applyState();
                }
            });
        }
    }

    private void applyState() {
        if (mOriginText == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || width == mAppliedWidth) {
            return;
        }
        mAppliedWidth = width;
        Layout layout = makeLayout(mOriginText, width);
        if (mMaxLinesOnShrink <= 0 || layout.getLineCount() <= mMaxLinesOnShrink) {
            // Short enough: the text as it is, no toggle.
            setInternal(mOriginText, false);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (mExpanded) {
            builder.append(mOriginText).append(" ");
            appendToggle(builder, SHRINK);
        } else {
            int lastLine = mMaxLinesOnShrink - 1;
            int lineStart = layout.getLineStart(lastLine);
            int end = layout.getLineEnd(lastLine);
            String suffix = ELLIPSIS + EXPAND;
            TextPaint paint = getPaint();
            // Cut the last shown line until it has room for "...展开".
            while (end > lineStart && (mOriginText.charAt(end - 1) == '\n'
                    || paint.measureText(mOriginText, lineStart, end) + paint.measureText(suffix) > width)) {
                end--;
            }
            builder.append(mOriginText.subSequence(0, end)).append(ELLIPSIS);
            appendToggle(builder, EXPAND);
        }
        setInternal(builder, true);
    }

    private void appendToggle(SpannableStringBuilder builder, String label) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mExpanded = !mExpanded;
                mAppliedWidth = 0;
                applyState();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(TOGGLE_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setInternal(CharSequence text, boolean withToggle) {
        // Inside this guard the text setters below do not take the text as a new original.
        mInternalSet = true;
        try {
            if (withToggle && getMovementMethod() == null) {
                // The toggle is a ClickableSpan; it needs the link movement method to get taps.
                setMovementMethod(LinkMovementMethod.getInstance());
                setHighlightColor(Color.TRANSPARENT);
            }
            super.setText(text, mBufferType);
        } finally {
            mInternalSet = false;
        }
    }

    @SuppressWarnings("deprecation")
    private Layout makeLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
