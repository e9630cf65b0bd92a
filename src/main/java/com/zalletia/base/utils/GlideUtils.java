/*
 * Static helpers that load images into an ImageView through Glide, mostly bound to the application
 * context from BaseApplication, so those requests follow the application lifecycle rather than an
 * Activity's. The loaders pick a decode type, load a model (URL, path or resource), add
 * placeholder, error, size, cache and shape options, then call into(imageView), which starts the
 * load. Shape transforms come from helper classes in this package. loadOneTimeGif instead uses the
 * caller's context, plays a GIF once and reports completion through GifListener after the summed
 * frame delays.
 */
package com.zalletia.base.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zalletia.base.BaseApplication;
import com.zalletia.base.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GlideUtils {


    /**
     * Keeps the memory cache and stores only the final decoded resource on disk, so a later load
     * of the same model at the same size skips decoding; dontAnimate drops the fade-in.
     */
    public static void loadImageview(ImageView imageView, Object url) {
        Glide.with(BaseApplication.getContext()).applyDefaultRequestOptions(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .load(url).dontAnimate().into(imageView);

    }

    /**
     * Same cache setup as the two-argument overload, with defaultImg used both as placeholder and
     * as error image.
     */
    public static void loadImageview(ImageView imageView, Object url, int defaultImg) {
        RequestOptions options = new RequestOptions();
        Glide.with(BaseApplication.getContext()).applyDefaultRequestOptions(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .load(url).apply(options.placeholder(defaultImg).error(defaultImg))
                .dontAnimate().dontAnimate().into(imageView);

    }

    /**
     * 加载默认图
     *
     * @param imageView
     * @param url
     * @param defaultImg
     */
    public static void loadImageViewLoading(ImageView imageView, Object url, int defaultImg) {
        // No cache options are set here, so Glide's defaults apply; defaultImg covers both loading
        // and failure.
        RequestOptions options = new RequestOptions();
        Glide.with(BaseApplication.getContext()).load(url)
                .apply(options.placeholder(defaultImg).error(defaultImg))
                .dontAnimate().into(imageView);
    }

    /**
     * 加载默认图
     *
     * @param imageView
     * @param url
     * @param defaultImg
     * @param errorImg
     */
    public static void loadImageViewSize(ImageView imageView, String url, int defaultImg, int errorImg, int height, int with) {
        // override takes width then height, so the trailing height and with arguments are passed
        // in swapped order; e.g. height 200 and with 100 request a 100 x 200 px image.
        RequestOptions options = new RequestOptions();
        Glide.with(BaseApplication.getContext()).load(url)
                .apply(options.override(with, height).placeholder(defaultImg).error(errorImg))
                .into(imageView);
    }

    /**
     * Same sizing as loadImageViewSize, but skipMemoryCache(true) keeps the decoded bitmap out of
     * the memory cache, so a repeat load decodes again instead of holding a large bitmap in
     * memory.
     */
    public static void loadImageViewOOM(ImageView imageView, int defaultImg, int errorImg, String url, int height, int with) {
        RequestOptions options = new RequestOptions();
        Glide.with(BaseApplication.getContext()).load(url)
                .apply(options.override(with, height).skipMemoryCache(true).placeholder(defaultImg).error(errorImg)).into(imageView);
    }

    public static void loadImageViewCircle(ImageView imageView, Object resId, int defaultImg) {
        RequestOptions options = new RequestOptions();

        // asBitmap decodes an animated source as a still image; optionalCircleCrop applies the
        // crop only to resource types that support it instead of failing on others.
        Glide.with(BaseApplication.getContext()).asBitmap().load(resId).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(options.optionalCircleCrop().placeholder(defaultImg).error(defaultImg)).into(imageView);
    }

    public static void loadImageViewCircle(ImageView imageView, Object url) {
        RequestOptions options = new RequestOptions();
        // Circle crop only, with no placeholder or error image and Glide's default caching.
        Glide.with(BaseApplication.getContext()).asBitmap().load(url).apply(options.optionalCircleCrop()).into(imageView);
    }

    public static void loadImageViewCircle(ImageView imageView, Object url, int borderWidth, int color) {
        RequestOptions options = new RequestOptions();
        // The border is drawn by GlideCircleWithBorder with borderWidth and color passed straight
        // through, without any resource lookup.
        Glide.with(BaseApplication.getContext()).asBitmap()
                .load(url)
                .apply(options.optionalCircleCrop())
                .transform(new GlideCircleWithBorder(borderWidth, color))
                .into(imageView);

    }

    public static void loadImageViewCircle(ImageView imageView, String url, boolean isHead) {
        //使用自定的过滤器来为图片着色，并裁剪为圆形
        RequestOptions options = new RequestOptions().transform(new ColorFilterUtils(BaseApplication.getContext(), R.color.color_FD501B)).optionalCircleCrop();

        // dontAnimate shows the tinted, circle-cropped bitmap without a fade.
        Glide.with(BaseApplication.getContext()).asBitmap().load(url).apply(options).dontAnimate().into(imageView);
    }

    /**
     * 圆角显示图片
     * 这里采用方式为拉伸居中显示处理图片让图片充满ImageView
     *
     * @param imageView 需要显示的ImageView
     * @param url       图片显示的url（可以是网络可以是本地，网络url为http开头，本地路径必须带有file：//）
     * @param radius    圆角角度
     */
    public static void loadRectImageView(ImageView imageView, String url, int defaultImg, int radius
    ) {
        // High priority moves this request ahead of normal-priority loads waiting in Glide's
        // queue; the placeholder shows until the rounded image is ready.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(defaultImg).priority(Priority.HIGH).transform(new GlideRoundTransform(BaseApplication.getContext(), radius));

        Glide.with(BaseApplication.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * Rounded corners via GlideRoundTransform at high priority, with memory cache kept and the
     * final resource cached on disk; unlike the next overload no placeholder is set.
     */
    public static void loadRectImageViewNo(ImageView imageView, Object url, int radius

    ) {
        RequestOptions options = new RequestOptions().dontTransform().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new GlideRoundTransform(BaseApplication.getContext(), radius)).dontAnimate();

        Glide.with(BaseApplication.getContext()).load(url).apply(options).dontAnimate().into(imageView);
    }

    /**
     * 圆角显示图片
     *
     * @param imageView 需要显示的ImageView
     * @param url       图片显示的url（可以是网络可以是本地，网络url为http开头，本地路径必须带有file：//）
     * @param radius    圆角角度
     */
    public static void loadRectImageViewNo(ImageView imageView, Object url, int radius, int defaultImg
    ) {
        // Same options as the three-argument overload plus defaultImg as placeholder; no error
        // image is set.
        RequestOptions options = new RequestOptions().dontTransform().placeholder(defaultImg).priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new GlideRoundTransform(BaseApplication.getContext(), radius)).dontAnimate();

        Glide.with(BaseApplication.getContext()).load(url).apply(options).dontAnimate().into(imageView);
    }

    public static void loadRectImageview(ImageView imageView, Object url) {

    }

    /**
     * Here color is a color resource id, resolved to a color value before it reaches
     * GlideCircleBorderTransform, unlike loadImageViewCircle, which passes its color through
     * unchanged.
     */
    public static void loadCircle(ImageView imageView, String url, int borderWidth, int color, int defaultImg) {
        Glide.with(BaseApplication.getContext()).load(url).centerCrop().placeholder(defaultImg).transform(new GlideCircleBorderTransform(BaseApplication.getContext(), borderWidth, BaseApplication.getContext().getResources().getColor(color))).into(imageView);
    }

    /**
     * The radius is fixed at 10 dp converted to pixels.
     */
    public static void loadRadius(int placeholderRes, ImageView imageView, String url) {

        // dp2px scales 10 dp to pixels for the current display, e.g. 30 px when the density is 3.
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(BaseApplication.getContext(), AutoSizeUtils.dp2px(BaseApplication.getContext(), 10.0F));
        //glide 4.0加载圆角图片
        roundedCornersTransform.setNeedCorner(true, true, false, false);
        // The placeholder stays until the bitmap is decoded and rounded; memory cache and resource
        // disk caching are set on the builder below.
        RequestOptions options = new RequestOptions().placeholder(placeholderRes).transform(roundedCornersTransform);
        Glide.with(BaseApplication.getContext())
                .asBitmap()
                .load(url)
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(options).dontAnimate()
                .into(imageView);
    }


    /**
     * Same rounded-corner setup as the three-argument overload, but with no placeholder and
     * Glide's default caching.
     */
    public static void loadRadius(ImageView imageView, String url) {

        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(BaseApplication.getContext(), AutoSizeUtils.dp2px(BaseApplication.getContext(), 10.0F));
        //glide 4.0加载圆角图片
        roundedCornersTransform.setNeedCorner(true, true, false, false);
        RequestOptions options = new RequestOptions().transform(roundedCornersTransform);
        Glide.with(BaseApplication.getContext())
                .asBitmap()
                .load(url)
                .apply(options).dontAnimate()
                .into(imageView);
    }


    /**
     * Uses the caller's context rather than the application one, so this request follows that
     * context's lifecycle.
     */
    public static void loadOneTimeGif(Context context, Object resource, final ImageView imageView, GifListener listener) {
        Glide.with(context).asGif().load(resource).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on with its normal failure handling on the target;
                // the listener is never called for a failed load.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    // Per-frame delays are read through reflection: GifDrawable.state, then
                    // GifState.frameLoader, then GifFrameLoader.gifDecoder, then
                    // GifDecoder.getDelay(i). If any name is absent, the exception is caught and
                    // printed, the loop count is left unchanged and the listener is not called.
                    Field state = GifDrawable.class.getDeclaredField("state");
                    state.setAccessible(true);
                    Field frameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                    frameLoader.setAccessible(true);
                    Field gifDecoder = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                    gifDecoder.setAccessible(true);
                    Class GifDecoder = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                    Object object = gifDecoder.get(frameLoader.get(state.get(resource)));
                    Method getDelay = GifDecoder.getDeclaredMethod("getDelay", int.class);
                    getDelay.setAccessible(true);
                    // Limits playback to a single pass so the timed callback lines up with the end
                    // of the animation.
                    resource.setLoopCount(1);
                    int frameCount = resource.getFrameCount();
                    int delay = 0;
                    // Sums the delay of every frame; e.g. three frames of 100, 100 and 200 ms give
                    // a total delay of 400 ms.
                    for (int i = 0; i < frameCount; i++) {
                        int current = (int) getDelay.invoke(object, i);
                        delay += current;
                    }
                    // Posted on the ImageView's message queue, so the callback runs on the main
                    // thread once the total delay has passed after the resource became ready; a
                    // null listener is checked only when the timer fires.
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.gifPlayComplete();
                            }
                        }
                    }, delay); //相应的时间差执行回掉函数

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                // Returning false lets Glide set the GifDrawable on the ImageView and start it.
                return false;
            }
        }).into(imageView);
    }

    /**
     * Callback for loadOneTimeGif, invoked after the computed play time of a successful load.
     */
    public interface GifListener {
        void gifPlayComplete();
    }
}
