/*
 * Provides a pull-to-refresh header that shows a looping Lottie animation and a status label, and
 * updates both from onStateChanged as SmartRefreshLayout moves through its refresh states. Before
 * it updates its own views, it forwards each new state to an optional OnRefrshHeadListener, so a
 * screen can react to the same transitions. The drag, release and animator callbacks are empty, so
 * the view changes only when the state changes, not with pull distance.
 */
package com.zalletia.library_res.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.zalletia.library_res.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class CoustomRefreshHead extends LinearLayout implements RefreshHeader {

    private LottieAnimationView mLoadingView;
    private TextView textView;
    private boolean flag = true;
    /**
     * Optional observer set through setOnRefrshHeadListener. While it is null, state changes are
     * not forwarded.
     */
    private OnRefrshHeadListener onRefrshHeadListener;

    public CoustomRefreshHead(Context context) {
        super(context);
        initView(context);
    }


    public CoustomRefreshHead(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CoustomRefreshHead(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor calls this, so every header has the same two children: a 40 dp square
     * animation and a wrap-content label, centered and side by side in the default horizontal
     * orientation.
     */
    private void initView(Context mContext) {

        setGravity(Gravity.CENTER);

        mLoadingView = new LottieAnimationView(mContext);
        mLoadingView.setImageAssetsFolder("images_c");
        mLoadingView.setAnimation("Refresh.json");
        mLoadingView.loop(true);

        textView = new TextView(mContext);
        textView.setTextSize(DensityUtil.dp2px(4));
        textView.setTextColor(mContext.getResources().getColor(R.color.color_000000));
        addView(mLoadingView, DensityUtil.dp2px(40), DensityUtil.dp2px(40));
        addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int i, int i1) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * Returning 600 makes the layout wait 600 milliseconds after a finish before closing the
     * header, which keeps the finish text readable.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 600;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

        // The listener is called first, for every state, including states the switch below ignores
        // and that leave this view unchanged.
        if (onRefrshHeadListener != null) {
            onRefrshHeadListener.onRefreshChange(newState);
        }
        switch (newState) {
            case PullDownToRefresh:
                mLoadingView.setVisibility(GONE);
                textView.setText("松开刷新");
                break;
            case Refreshing:
                mLoadingView.setVisibility(VISIBLE);
                textView.setText("刷新中");
                mLoadingView.playAnimation();
                break;
            // The animation is paused but its visibility is not changed here, so it stays shown
            // next to the finish text until the header closes.
            case RefreshFinish:
                flag = true;
                textView.setText("刷新完成");
                mLoadingView.pauseAnimation();
                break;
            // A cancelled pull sets its label but does not change the animation's visibility.
            case PullDownCanceled:
                flag = true;
                textView.setText("取消刷新");
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setOnRefrshHeadListener(OnRefrshHeadListener onRefrshHeadListener) {
        this.onRefrshHeadListener = onRefrshHeadListener;
    }

    public interface OnRefrshHeadListener {
        void onRefreshChange(RefreshState newState);
    }
}
