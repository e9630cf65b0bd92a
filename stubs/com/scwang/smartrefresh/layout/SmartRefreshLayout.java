// Stand-in for SmartRefreshLayout 1.x (not served by the registry): hosts one content view, with the child before it as header (a RefreshHeader) and the child after it as footer; autoRefresh() or a pull down at the top refreshes, a pull up at the bottom or scrolling to the end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private View mHeaderView;
    private View mContentView;
    private View mFooterView;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mNoMoreData;
    private boolean mAutoRefreshPosted;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /** How far header, content and footer are moved: above 0 pulled down, below 0 pulled up. */
    private int mSpinner;
    private int mHeaderInitHeight = -1;
    private int mFooterInitHeight = -1;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private boolean mDraggingDown;
    private int mLastScrollOffset;
    private RecyclerView mWatchedList;
    private final RecyclerView.OnScrollListener mListWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                loadMoreIfAtEnd(recyclerView);
            }
        }
    };
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mResetRunnable = new Runnable() {
        @Override
        public void run() {
            resetToNone();
        }
    };
    private final RefreshKernel mKernel = new RefreshKernel() {
    };
    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The srl XML attributes are not read, so refresh starts on and load-more starts off until
        // changed in code; the library takes these settings from the layout's attributes.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- children: header (a RefreshHeader before the content), content, footer (after the content)

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mHeaderView == null && mContentView == null && child instanceof RefreshHeader) {
            mHeaderView = child;
        } else if (mContentView == null) {
            mContentView = child;
        } else if (mFooterView == null) {
            mFooterView = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mHeaderView) {
            mHeaderView = null;
            mHeaderInitHeight = -1;
        } else if (child == mContentView) {
            mContentView = null;
        } else if (child == mFooterView) {
            mFooterView = null;
            mFooterInitHeight = -1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int contentW = 0;
        int contentH = 0;
        if (mContentView != null) {
            measureChildWithMargins(mContentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            contentW = mContentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentH = mContentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(Math.max(contentW + padH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentH + padV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerW = Math.max(0, width - padH);
        if (mContentView != null) {
            // The content always fills the layout.
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            mContentView.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, innerW - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - padV - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
        }
        for (View edge : new View[]{mHeaderView, mFooterView}) {
            if (edge != null) {
                int lpHeight = edge.getLayoutParams().height;
                edge.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY), lpHeight >= 0
                        ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (mContentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContentView.layout(cl, ct, cl + mContentView.getMeasuredWidth(), ct + mContentView.getMeasuredHeight());
        }
        // Header sits just above the top edge and the footer just below the bottom edge, both
        // out of sight (clipped) until the spinner moves them in.
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, top - h, left + mHeaderView.getMeasuredWidth(), top);
            if (h != mHeaderInitHeight && mHeaderView instanceof RefreshHeader) {
                mHeaderInitHeight = h;
                ((RefreshHeader) mHeaderView).onInitialized(mKernel, h, maxDrag(trigger(mHeaderView)));
            }
        }
        if (mFooterView != null) {
            int h = mFooterView.getMeasuredHeight();
            mFooterView.layout(left, bottom, left + mFooterView.getMeasuredWidth(), bottom + h);
            if (h != mFooterInitHeight && mFooterView instanceof RefreshHeader) {
                mFooterInitHeight = h;
                ((RefreshHeader) mFooterView).onInitialized(mKernel, h, maxDrag(trigger(mFooterView)));
            }
        }
        applySpinner();
        watchList();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get plain margin params, so the library's per-child layout attributes, such as
        // the spinner style and background colour, are not read.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        super.onDetachedFromWindow();
    }

    // ---- the RefreshLayout calls

    /** Starts a refresh as if the user had pulled down; false when refreshing is off or busy. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mAutoRefreshPosted || !isIdle()) {
            return false;
        }
        // Posted, like a real pull: the screen may set its listener after asking for the refresh.
        mAutoRefreshPosted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAutoRefreshPosted = false;
                if (!mEnableRefresh || !isIdle()) {
                    return;
                }
                settleFinished();
                setState(RefreshState.PullDownToRefresh);
                setState(RefreshState.ReleaseToRefresh);
                startRefresh();
            }
        });
        return true;
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public RefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            int delay = mHeaderView instanceof RefreshHeader ? ((RefreshHeader) mHeaderView).onFinish(this, success) : 0;
            mHandler.postDelayed(mResetRunnable, Math.max(0, delay));
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            int delay = mFooterView instanceof RefreshHeader ? ((RefreshHeader) mFooterView).onFinish(this, success) : 0;
            mHandler.postDelayed(mResetRunnable, Math.max(0, delay));
        }
        return this;
    }

    /** Ends loading and stops further load-more until the next refresh. */
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        // No load-more (pull or scroll) until the next refresh starts.
        mNoMoreData = true;
        // The footer is not told that there is no more data, whereas the library calls its
        // setNoMoreData so it can show an end message.
        return finishLoadMore(true);
    }

    /** Allows load-more again after finishLoadMoreWithNoMoreData, without a refresh. */
    public RefreshLayout resetNoMoreData() {
        mNoMoreData = false;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    // ---- state machine

    private boolean isIdle() {
        return mState == RefreshState.None || mState == RefreshState.RefreshFinish || mState == RefreshState.LoadFinish;
    }

    private boolean isLoadMoreOn() {
        return mEnableLoadMore && !mNoMoreData;
    }

    /** A finished refresh or load that is still showing its result is closed at once. */
    private void settleFinished() {
        if (mState == RefreshState.RefreshFinish || mState == RefreshState.LoadFinish) {
            mHandler.removeCallbacks(mResetRunnable);
            resetToNone();
        }
    }

    /**
     * The header sees ReleaseToRefresh followed directly by Refreshing, whereas the library passes
     * through RefreshReleased between them; startLoadMore likewise skips LoadReleased.
     */
    private void startRefresh() {
        int h = trigger(mHeaderView);
        mNoMoreData = false;
        moveSpinner(edgeHeight(mHeaderView), false);
        if (mHeaderView instanceof RefreshHeader) {
            ((RefreshHeader) mHeaderView).onReleased(this, h, maxDrag(h));
            ((RefreshHeader) mHeaderView).onStartAnimator(this, h, maxDrag(h));
        }
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        int h = trigger(mFooterView);
        moveSpinner(-edgeHeight(mFooterView), false);
        if (mFooterView instanceof RefreshHeader) {
            ((RefreshHeader) mFooterView).onReleased(this, h, maxDrag(h));
            ((RefreshHeader) mFooterView).onStartAnimator(this, h, maxDrag(h));
        }
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void resetToNone() {
        moveSpinner(0, false);
        setState(RefreshState.None);
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        boolean footerSide = isFooterState(state) || (state == RefreshState.None && isFooterState(old));
        if (!footerSide && mHeaderView instanceof RefreshHeader) {
            ((RefreshHeader) mHeaderView).onStateChanged(this, old, state);
        } else if (footerSide && mFooterView instanceof RefreshHeader) {
            // The footer slot may hold a RefreshHeader (the app's footer is one): it is told the
            // load states under their pull-down names.
            ((RefreshHeader) mFooterView).onStateChanged(this, asHeaderState(old), asHeaderState(state));
        }
    }

    private static boolean isFooterState(RefreshState s) {
        switch (s) {
            case PullUpToLoad:
            case ReleaseToLoad:
            case PullUpCanceled:
            case Loading:
            case LoadFinish:
                return true;
            default:
                return false;
        }
    }

    private static RefreshState asHeaderState(RefreshState s) {
        switch (s) {
            case PullUpToLoad:
                return RefreshState.PullDownToRefresh;
            case ReleaseToLoad:
                return RefreshState.ReleaseToRefresh;
            case PullUpCanceled:
                return RefreshState.PullDownCanceled;
            case Loading:
                return RefreshState.Refreshing;
            case LoadFinish:
                return RefreshState.RefreshFinish;
            default:
                return s;
        }
    }

    // ---- spinner (offset of header, content and footer)

    private static int edgeHeight(View edge) {
        return edge == null ? 0 : edge.getMeasuredHeight();
    }

    /** Distance a pull must reach to refresh or load: the edge view's height, else 60dp. */
    private static int trigger(View edge) {
        int h = edgeHeight(edge);
        return h > 0 ? h : DensityUtil.dp2px(60);
    }

    private static int maxDrag(int trigger) {
        return trigger * 5 / 2;
    }

    /**
     * The spinner jumps to each offset at once, whereas the library animates header, content and
     * footer to it.
     */
    private void moveSpinner(int offset, boolean dragging) {
        mSpinner = offset;
        applySpinner();
        if (offset >= 0 && mHeaderView instanceof RefreshHeader) {
            int t = trigger(mHeaderView);
            ((RefreshHeader) mHeaderView).onMoving(dragging, offset / (float) t, offset, t, maxDrag(t));
        }
        if (offset <= 0 && mFooterView instanceof RefreshHeader) {
            int t = trigger(mFooterView);
            ((RefreshHeader) mFooterView).onMoving(dragging, -offset / (float) t, -offset, t, maxDrag(t));
        }
    }

    private void applySpinner() {
        // All three children always move together by translation, whatever spinner style an edge
        // has, whereas the library can also keep an edge fixed behind the content or scale it.
        for (View v : new View[]{mHeaderView, mContentView, mFooterView}) {
            if (v != null) {
                v.setTranslationY(mSpinner);
            }
        }
    }

    // ---- touch: a vertical drag that the content can't scroll any further pulls the layout

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pulls are detected only by intercepting touches; unlike the library, this layout is not
        // a nested-scrolling parent, so nested-scroll events from the content do not pull it.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = canStartDrag(ev.getY() - mDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging) {
                    mDragging = canStartDrag(dy);
                }
                if (mDragging) {
                    onDrag(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canStartDrag(float dy) {
        if (mState != RefreshState.None || Math.abs(dy) <= mTouchSlop || mContentView == null) {
            return false;
        }
        View target = scrollTarget();
        mDraggingDown = dy > 0;
        return mDraggingDown ? mEnableRefresh && !target.canScrollVertically(-1)
                : isLoadMoreOn() && !target.canScrollVertically(1);
    }

    private void onDrag(float dy) {
        // The pull follows half the finger's travel in a straight line up to the cap, whereas the
        // library gives more resistance the further the pull goes.
        float pull = (mDraggingDown ? Math.max(0, dy - mTouchSlop) : Math.min(0, dy + mTouchSlop)) * DRAG_RATE;
        int trigger = trigger(mDraggingDown ? mHeaderView : mFooterView);
        int max = maxDrag(trigger);
        int offset = (int) Math.max(-max, Math.min(max, pull));
        moveSpinner(offset, true);
        boolean past = Math.abs(offset) >= trigger;
        if (mDraggingDown) {
            setState(past ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            setState(past ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        switch (mState) {
            case ReleaseToRefresh:
                startRefresh();
                break;
            case ReleaseToLoad:
                startLoadMore();
                break;
            case PullDownToRefresh:
                setState(RefreshState.PullDownCanceled);
                resetToNone();
                break;
            case PullUpToLoad:
                setState(RefreshState.PullUpCanceled);
                resetToNone();
                break;
            default:
                break;
        }
    }

    // ---- scrolling to the end of the content loads more

    /** A RecyclerView content reports its scrolls directly; other scrolling views through the view tree. */
    private void watchList() {
        View target = mContentView == null ? null : scrollTarget();
        RecyclerView list = target instanceof RecyclerView ? (RecyclerView) target : null;
        if (list != mWatchedList) {
            if (mWatchedList != null) {
                mWatchedList.removeOnScrollListener(mListWatcher);
            }
            mWatchedList = list;
            if (list != null) {
                list.addOnScrollListener(mListWatcher);
            }
        }
    }

    private void checkAutoLoadMore() {
        if (mContentView == null) {
            return;
        }
        View target = scrollTarget();
        if (target instanceof RecyclerView) {
            return;
        }
        int offset = target instanceof ScrollingView
                ? ((ScrollingView) target).computeVerticalScrollOffset() : target.getScrollY();
        boolean scrolledDown = offset > mLastScrollOffset;
        mLastScrollOffset = offset;
        if (scrolledDown) {
            loadMoreIfAtEnd(target);
        }
    }

    private void loadMoreIfAtEnd(View target) {
        if (mState == RefreshState.None && !mDragging && isLoadMoreOn() && !target.canScrollVertically(1)) {
            setState(RefreshState.PullUpToLoad);
            setState(RefreshState.ReleaseToLoad);
            startLoadMore();
        }
    }

    /** The view inside the content that scrolls vertically, else the content itself. */
    private View scrollTarget() {
        View found = findScrollable(mContentView);
        return found != null ? found : mContentView;
    }

    private static View findScrollable(View v) {
        if (v == null || v.getVisibility() != VISIBLE) {
            return null;
        }
        if (v instanceof RecyclerView) {
            RecyclerView.LayoutManager lm = ((RecyclerView) v).getLayoutManager();
            if (lm == null || lm.canScrollVertically()) {
                return v;
            }
        } else if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
