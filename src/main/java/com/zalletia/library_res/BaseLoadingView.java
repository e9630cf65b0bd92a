/*
 * A loading overlay that plays a looping Lottie animation and can show a percentage text. The XML
 * constructors inflate base_loading_view and start the refresh animation at once. loading() later
 * shrinks the animation, sets the root background and swaps in a different animation, stop()
 * pauses it and hides the text, and setProgress shows the text again.
 */
package com.zalletia.library_res;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 页面加载的时候加载视图 base_loading_view
 */
public class BaseLoadingView extends RelativeLayout {

    private LottieAnimationView lottieAnimationView;
    private RelativeLayout rootLoadView;
    private Context mContext;
    private TextView progressTv;

    /**
     * Only stores the context; the layout and child views are set up by the two attribute-taking
     * constructors.
     */
    public BaseLoadingView(Context context) {
        super(context);
        mContext = context;
    }

    public BaseLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);

    }

    public BaseLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context, attrs);

    }

    /**
     * 进入页面的加载
     */
    public void firstLoading() {
        // The image folder is set before the animation, so the animation's image assets are looked
        // up in images_c.
        lottieAnimationView.setImageAssetsFolder("images_c");
        lottieAnimationView.setAnimation("Refresh.json");
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();

    }

    /**
     * 进入页面重新刷新加载
     */
    public void loading() {
        // The cast is to RelativeLayout.LayoutParams, so the animation view's params in
        // base_loading_view must be of that type.
        LayoutParams layoutParams = (LayoutParams) lottieAnimationView.getLayoutParams();
        layoutParams.width = AutoSizeUtils.dp2px(mContext, 36);
        layoutParams.height = AutoSizeUtils.dp2px(mContext, 36);
        lottieAnimationView.setLayoutParams(layoutParams);
        rootLoadView.setBackgroundColor(mContext.getResources().getColor(R.color.transition));
        lottieAnimationView.setImageAssetsFolder("images_L");
        lottieAnimationView.setAnimation("juhua1.json");
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();

    }

    public void stop() {
        lottieAnimationView.pauseAnimation();
        progressTv.setVisibility(View.GONE);
    }

    public void setProgress( long current, long total){
        progressTv.setVisibility(View.VISIBLE);
        // Multiplying before dividing keeps the integer percentage exact enough. For example,
        // current 512 and total 2048 give 51200/2048 = 25%. A total of 0 throws
        // ArithmeticException.
        String value = current*100/total+"%";
        // Integer division here logs 0 until current reaches total.
        Log.d("setProgress",current/total+"");
        Log.d("setProgress",value);
        progressTv.setText(value);
    }

    private void init(Context context, AttributeSet attrs) {

        LayoutInflater.from(context).inflate(R.layout.base_loading_view, this, true);
        rootLoadView = findViewById(R.id.rly_root_view);
        lottieAnimationView = findViewById(R.id.llotie);
        // Starts the refresh animation as soon as the view is built from XML. It only touches the
        // animation view, so it can run before progressTv is looked up.
        firstLoading();
        progressTv = findViewById(R.id.tv_progress);


    }
}
