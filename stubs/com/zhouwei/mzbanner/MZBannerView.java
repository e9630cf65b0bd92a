// Stand-in for MZBannerView (not served by the registry): a ViewPager banner whose pages the holders make and fill, with dot indicators, looping and timed auto-play.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends RelativeLayout {

    /** In loop mode the pages repeat this many times, starting in the middle. */
    private static final int LOOP_ROUNDS = 400;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final float mDensity;
    private List<T> mDatas = new ArrayList<>();
    private MZHolderCreator mCreator;
    private boolean mCanLoop = true;
    private boolean mIndicatorVisible = true;
    private int mDelayedTime = 3000;
    private int mUnselectedRes;
    private int mSelectedRes;
    private boolean mPlaying;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlaying && looping()) {
                showNextPage();
                mHandler.postDelayed(this, mDelayedTime);
            }
        }
    };

    /**
     * The attributes go to RelativeLayout only; unlike the library, which reads its own XML
     * attributes (its Meizu-style page effect among them, on by default there), this stub shows
     * plain full-width pages with no page transform.
     */
    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(mIndicatorContainer, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPageChangeListener != null && !mDatas.isEmpty()) {
                    mPageChangeListener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicators(realPosition(position));
                if (mPageChangeListener != null && !mDatas.isEmpty()) {
                    mPageChangeListener.onPageSelected(realPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Shows one page per item; each page's view comes from a new holder of the creator. */
    public void setPages(List<T> datas, MZHolderCreator creator) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mCreator = creator;
        resetAdapter(0);
    }

    /** Looping lets the pages wrap around (and auto-play run); it needs two or more pages. */
    public void setCanLoop(boolean canLoop) {
        if (mCanLoop != canLoop) {
            int real = realPosition(mViewPager.getCurrentItem());
            mCanLoop = canLoop;
            if (mCreator != null) {
                resetAdapter(real);
            }
        }
    }

    /** Milliseconds between two auto-play steps. */
    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    /** Milliseconds a page change takes to slide (the pager's scroller is given this length). */
    public void setDuration(int duration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(mViewPager, new FixedDurationScroller(getContext(), duration));
        } catch (ReflectiveOperationException e) {
            // The pager keeps its own slide speed.
        }
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorVisible = visible;
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        mUnselectedRes = unSelectRes;
        mSelectedRes = selectRes;
        updateIndicators(realPosition(mViewPager.getCurrentItem()));
    }

    /** The listener gets data positions (0 .. count-1), also in loop mode; it replaces an earlier one. */
    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void start() {
        mPlaying = true;
        mHandler.removeCallbacks(mLoopRunnable);
        if (looping()) {
            mHandler.postDelayed(mLoopRunnable, mDelayedTime);
        }
    }

    public void pause() {
        mPlaying = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    // ---- pages

    private boolean looping() {
        return mCanLoop && mDatas.size() > 1;
    }

    private int pageCount() {
        return looping() ? mDatas.size() * LOOP_ROUNDS : mDatas.size();
    }

    private int realPosition(int position) {
        return mDatas.isEmpty() ? 0 : position % mDatas.size();
    }

    private void resetAdapter(int realPosition) {
        mViewPager.setAdapter(new BannerAdapter());
        int start = looping() ? mDatas.size() * (LOOP_ROUNDS / 2) : 0;
        mViewPager.setCurrentItem(start + realPosition, false);
        buildIndicators();
    }

    private void showNextPage() {
        int next = mViewPager.getCurrentItem() + 1;
        if (next >= pageCount()) {
            resetAdapter(realPosition(next));
        } else {
            mViewPager.setCurrentItem(next, true);
        }
    }

    // ---- indicator dots

    private void buildIndicators() {
        mIndicatorContainer.removeAllViews();
        if (mDatas.size() > 1) {
            for (int i = 0; i < mDatas.size(); i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                mIndicatorContainer.addView(dot, lp);
            }
        }
        updateIndicators(realPosition(mViewPager.getCurrentItem()));
        mIndicatorContainer.setVisibility(mIndicatorVisible ? VISIBLE : GONE);
    }

    private void updateIndicators(int selected) {
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            ((ImageView) mIndicatorContainer.getChildAt(i)).setImageDrawable(dotDrawable(i == selected));
        }
    }

    private Drawable dotDrawable(boolean selected) {
        int res = selected ? mSelectedRes : mUnselectedRes;
        if (res != 0) {
            return ContextCompat.getDrawable(getContext(), res);
        }
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setSize(dp(6), dp(6));
        dot.setColor(selected ? 0xFFFFFFFF : 0x88FFFFFF);
        return dot;
    }

    private int dp(float value) {
        return (int) (value * mDensity + 0.5f);
    }

    // ---- auto-play stops while touched or detached

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mLoopRunnable);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mPlaying) {
            start();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mCreator == null ? 0 : pageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int real = realPosition(position);
            MZViewHolder<T> holder = mCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), real, mDatas.get(real));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private static class FixedDurationScroller extends Scroller {
        private final int mDuration;

        FixedDurationScroller(Context context, int duration) {
            super(context, new DecelerateInterpolator());
            mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }
}
