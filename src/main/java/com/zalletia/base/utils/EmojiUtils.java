/*
 * Turns bracketed text tokens into inline images. A lazily created singleton pairs each token in
 * emotions with the drawable at the same index of DEF_DRAWABLE_IDS, and it compiles one regex that
 * matches any token. parse scans text with that regex and puts a VerticalAlignCenterImageSpan over
 * each match at or after a given index. That span sizes the line to the image and centres the
 * image between the line's top and bottom.
 */
package com.zalletia.base.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalletia.base.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * desc:表情管理工具类
 */
public class EmojiUtils {

    /**
     * Set only from get(), which passes the application context, so its lifetime matches the
     * singleton's.
     */
    private final Context mContext;
    private final HashMap<String, Integer> mTextToDrawableIdMap;
    private static EmojiUtils sInstance;
    private final Pattern mPattern;

    /**
     * Only the first call builds the instance; a context passed on later calls is ignored. The
     * inner null check stops two threads that both saw null from building two instances.
     */
    public static EmojiUtils get(Context context) {
        if (sInstance == null) {
            synchronized (EmojiUtils.class) {
                if (sInstance == null) {
                    sInstance = new EmojiUtils(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private EmojiUtils(Context context) {
        mContext = context;
        // The static arrays are already initialised here, since an instance is only built through
        // get(), after class initialisation.
        mTextToDrawableIdMap = buildTextToResIdMap(emotions);
        mPattern = buildPattern(emotions);
    }

    /**
     * Pairs entries by index over DEF_DRAWABLE_IDS.length, so "[img_7]" maps to R.mipmap.img_7.
     * Both arrays hold 105 entries and must keep the same length and order, or a token goes
     * unmapped or the loop runs past emotions.
     */
    private static HashMap<String, Integer> buildTextToResIdMap(String[] emotions) {
        int length = DEF_DRAWABLE_IDS.length;
        HashMap<String, Integer> result = new HashMap<String, Integer>(length);
        for (int i = 0; i < length; i++) {
            result.put(emotions[i], DEF_DRAWABLE_IDS[i]);
        }
        return result;
    }


    /**
     * Builds one alternation such as (\Q[img_1]\E|\Q[img_2]\E|...), with quote escaping the
     * brackets, then replaces the trailing '|' with ')'. Every token ends in ']', so "[img_1]"
     * can't match the start of "[img_10]" and the order of alternatives doesn't matter. An empty
     * array would leave just ")", and compile would throw.
     */
    private static Pattern buildPattern(String[] emotions) {
        StringBuilder patternString = new StringBuilder(emotions.length * 3);
        patternString.append('(');
        for (String s : emotions) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }


    /**
     * 需要存入文字的类型，对表情进行解析
     * @param text
     * @param start  开始替换的index
     * @param imgWidth  解析后表情的宽度，单位像素
     * @param imgHeight  解析后表情的高度，单位像素
     * @return
     */
    public   CharSequence parse(CharSequence text, int start, int imgWidth, int imgHeight) {
        // When nothing matches, the original text is returned as it is, with no copy made.
        Matcher matcher = mPattern.matcher(text);
        Spannable spannable = null;
        if (matcher.find()) {
            // A Spannable input gets its spans in place, so the caller's object changes; any other
            // input is copied into a new SpannableStringBuilder.
            spannable = text instanceof Spannable ? (Spannable) text : new SpannableStringBuilder(text);
            do {
                // Matches that start before start are skipped, and continue jumps to the find()
                // condition. With start 5 in "[img_1][img_2]", the match at 0 stays text and the
                // one at 7 is replaced.
                if (matcher.start() < start) {
                    continue;
                }
                String key = matcher.group();
                int drawableId = mTextToDrawableIdMap.get(key);
                // mutate() gives this drawable its own state, so changes to it don't reach other
                // drawables loaded from the same resource.
                Drawable drawable = mContext.getResources().getDrawable(drawableId).mutate();
                //要让图片替代指定的文字就要用ImageSpan
                drawable.setBounds(0, 0, imgWidth, imgHeight);
                // 用ImageSpan对象替换,
                VerticalAlignCenterImageSpan  span = new   VerticalAlignCenterImageSpan(drawable);
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the token out of the
                // image span.
                spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } while (matcher.find());
        }
        return spannable == null ? text : spannable;
    }


    public Pattern getPattern() {
        return mPattern;
    }



    //图文混排使图片居中
    public static class VerticalAlignCenterImageSpan extends ImageSpan {

        /**
         * Reports the drawable's width and reshapes the line metrics around it, then draws the
         * drawable centred vertically between the line's top and bottom.
         */
        public VerticalAlignCenterImageSpan(Drawable d) {
            super(d);
        }

        @Override
        public int getSize(@NonNull Paint paint,
                           CharSequence text,
                           int start,
                           int end,
                           @Nullable Paint.FontMetricsInt fontMetricsInt) {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            // The metrics object may be null when only the width is wanted; the line metrics are
            // then left alone.
            if (fontMetricsInt != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                /**----------力求文字高度居中 --------**/
                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight /2 + fontHeight / 4;

                // With a 60px image and a 40px font height, top = 30 - 10 = 20 and bottom = 30 +
                // 10 = 40. That gives ascent -40 and descent 20, so the line spans 60px, the image
                // height, with its centre 10px above the baseline, a quarter of the font height.
                fontMetricsInt.ascent = -bottom;
                fontMetricsInt.top = fontMetricsInt.ascent;

                fontMetricsInt.bottom = top;
                fontMetricsInt.descent = fontMetricsInt.bottom;
            }
            // Bounds start at 0, as parse sets them, so right equals the width.
            return rect.right;
        }

        @Override
        public void draw(@NonNull Canvas canvas,
                         CharSequence text,
                         int start,
                         int end,
                         float x,
                         int top,
                         int y,
                         int bottom,
                         @NonNull Paint paint) {

            Drawable drawable = getDrawable();
            // save and restore stop the translate from shifting whatever is drawn next on this
            // canvas.
            canvas.save();

            int transY;
            // The baseline y is ignored. With top 0, bottom 60 and a 40px tall image, transY = (60
            // - 0 - 40) / 2 + 0 = 10, leaving 10px above and below.
            transY = (bottom - top - drawable.getBounds().bottom) / 2  + top;

            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }


    /**
     * Index i holds the image for emotions[i].
     */
    public static final Integer[] DEF_DRAWABLE_IDS = new Integer[]{R.mipmap.img_1, R.mipmap.img_2, R.mipmap.img_3, R.mipmap.img_4, R.mipmap.img_5
            , R.mipmap.img_6, R.mipmap.img_7, R.mipmap.img_8, R.mipmap.img_9, R.mipmap.img_10, R.mipmap.img_11, R.mipmap.img_12, R.mipmap.img_13
            , R.mipmap.img_14, R.mipmap.img_15, R.mipmap.img_16, R.mipmap.img_17, R.mipmap.img_18, R.mipmap.img_19, R.mipmap.img_20
            , R.mipmap.img_21, R.mipmap.img_22, R.mipmap.img_23, R.mipmap.img_24, R.mipmap.img_25, R.mipmap.img_26, R.mipmap.img_27, R.mipmap.img_28
            , R.mipmap.img_29, R.mipmap.img_30, R.mipmap.img_31, R.mipmap.img_32, R.mipmap.img_33, R.mipmap.img_34, R.mipmap.img_35, R.mipmap.img_36
            , R.mipmap.img_37, R.mipmap.img_38, R.mipmap.img_39, R.mipmap.img_40, R.mipmap.img_41, R.mipmap.img_42, R.mipmap.img_43, R.mipmap.img_44
            , R.mipmap.img_45, R.mipmap.img_46, R.mipmap.img_47, R.mipmap.img_48, R.mipmap.img_49, R.mipmap.img_50, R.mipmap.img_51, R.mipmap.img_52
            , R.mipmap.img_53, R.mipmap.img_54, R.mipmap.img_55, R.mipmap.img_56, R.mipmap.img_57, R.mipmap.img_58, R.mipmap.img_59, R.mipmap.img_60
            , R.mipmap.img_61, R.mipmap.img_62, R.mipmap.img_63, R.mipmap.img_64, R.mipmap.img_65, R.mipmap.img_66, R.mipmap.img_67, R.mipmap.img_68
            , R.mipmap.img_69, R.mipmap.img_70, R.mipmap.img_71, R.mipmap.img_72, R.mipmap.img_73, R.mipmap.img_74, R.mipmap.img_75, R.mipmap.img_76
            , R.mipmap.img_77, R.mipmap.img_78, R.mipmap.img_79, R.mipmap.img_80, R.mipmap.img_81, R.mipmap.img_82, R.mipmap.img_83, R.mipmap.img_84
            , R.mipmap.img_85, R.mipmap.img_86, R.mipmap.img_87, R.mipmap.img_88, R.mipmap.img_89, R.mipmap.img_90, R.mipmap.img_91, R.mipmap.img_92
            , R.mipmap.img_93, R.mipmap.img_94, R.mipmap.img_95, R.mipmap.img_96, R.mipmap.img_97, R.mipmap.img_98, R.mipmap.img_99, R.mipmap.img_100
            , R.mipmap.img_101, R.mipmap.img_102, R.mipmap.img_103, R.mipmap.img_104, R.mipmap.img_105};

    /**
     * These are the tokens parse looks for. Each must stay unique and at the same index as its
     * image in DEF_DRAWABLE_IDS.
     */
    public static final String[] emotions = new String[]{
            "[img_1]","[img_2]","[img_3]","[img_4]","[img_5]",
            "[img_6]","[img_7]","[img_8]","[img_9]","[img_10]","[img_11]",
            "[img_12]","[img_13]","[img_14]","[img_15]","[img_16]","[img_17]",
            "[img_18]","[img_19]","[img_20]","[img_21]","[img_22]","[img_23]",
            "[img_24]","[img_25]","[img_26]","[img_27]","[img_28]","[img_29]",
            "[img_30]","[img_31]","[img_32]","[img_33]","[img_34]","[img_35]",
            "[img_36]","[img_37]","[img_38]","[img_39]","[img_40]","[img_41]",
            "[img_42]","[img_43]","[img_44]","[img_45]","[img_46]","[img_47]",
            "[img_48]","[img_49]","[img_50]","[img_51]","[img_52]","[img_53]",
            "[img_54]","[img_55]","[img_56]","[img_57]","[img_58]","[img_59]",
            "[img_60]","[img_61]","[img_62]","[img_63]","[img_64]","[img_65]",
            "[img_66]","[img_67]","[img_68]","[img_69]","[img_70]","[img_71]",
            "[img_72]","[img_73]","[img_74]","[img_75]","[img_76]","[img_77]",
            "[img_78]","[img_79]","[img_80]","[img_81]","[img_82]","[img_83]",
            "[img_84]","[img_85]","[img_86]","[img_87]","[img_88]","[img_89]",
            "[img_90]","[img_91]","[img_92]","[img_93]","[img_94]","[img_95]",
            "[img_96]","[img_97]","[img_98]","[img_99]","[img_100]","[img_101]",
            "[img_102]","[img_103]","[img_104]","[img_105]"
    };
}
