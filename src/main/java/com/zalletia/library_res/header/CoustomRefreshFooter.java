/*
 * Draws a centered, looping Lottie spinner with a text label beside it and switches both according
 * to the refresh state reported by SmartRefreshLayout. Although it is used as a footer, it
 * implements RefreshHeader, so the layout drives it through the header callbacks. onStateChanged
 * does all the work, while the drag and animator callbacks are left empty. The spinner is hidden
 * while pulling and shown and played while refreshing. When the refresh finishes, it is paused and
 * hidden and a completion text appears.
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

public class CoustomRefreshFooter extends LinearLayout implements RefreshHeader {

    private LottieAnimationView mLoadingView;
    private TextView textView;
    private boolean flag = true;

    public CoustomRefreshFooter(Context context) {
        super(context);
        initView(context);
    }


    public CoustomRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CoustomRefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds the children in code rather than from XML. All three constructors call it, so every
     * instance gets the same spinner and label. The animation file and its image folder are loaded
     * from the app's assets.
     */
    private void initView(Context mContext) {

        setGravity(Gravity.CENTER);

        mLoadingView = new LottieAnimationView(mContext);
        mLoadingView.setImageAssetsFolder("images_L");
        mLoadingView.setAnimation("juhua1.json");
        mLoadingView.loop(true);

        textView = new TextView(mContext);
        textView.setTextSize(DensityUtil.dp2px(4));
        textView.setTextColor(mContext.getResources().getColor(R.color.color_000000));
        // The spinner is fixed at 40 by 40 dp converted to pixels, while the label wraps its text.
        // In LinearLayout's default horizontal orientation, the two sit side by side.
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
     * Returning 600 makes the refresh layout wait 600 ms after finishing before it closes this
     * view, so the completion text stays visible for that time.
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
        // With Translate, the view moves along with the content as it is pulled instead of staying
        // fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed here, such as ReleaseToRefresh, leave the views unchanged.
        switch (newState) {
            case PullDownToRefresh:
                mLoadingView.setVisibility(GONE);
                textView.setText("");
                mLoadingView.setVisibility(GONE);
                break;
            case Refreshing:
                mLoadingView.setVisibility(VISIBLE);
                textView.setText("");
                mLoadingView.playAnimation();
                break;
            // The looping animation is paused before it is hidden. The next Refreshing state
            // starts it again with playAnimation.
            case RefreshFinish:
                flag = true;
                mLoadingView.pauseAnimation();
                mLoadingView.setVisibility(GONE);
                textView.setText("加载完成");
                break;
            case PullDownCanceled:
                flag = true;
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
}
