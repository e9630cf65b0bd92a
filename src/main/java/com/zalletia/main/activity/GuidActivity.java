/*
 * Shows a full-screen guide of three drawable pages in a ViewPager, and offers a button to the
 * routed main screen once the last page is reached. initView fills the image list, builds the
 * pager adapter and looks up the button. initListener then attaches handlers to those views, so it
 * relies on initView having run first.
 */
package com.zalletia.main.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuidActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Drawable resource ids in page order. The adapter receives this same list, and onPageSelected
     * uses its size to find the last page.
     */
    private List<Integer> bitmapList = new ArrayList<>();
    private TextView goMain;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guid;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //全屏显示，隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bitmapList.add(R.drawable.icon_splash_one);
        bitmapList.add(R.drawable.splash_two);
        bitmapList.add(R.drawable.splash_three);

        viewPager = findViewById(R.id.viewpager);
        ViewpagerAdapter viewpagerAdapter = new ViewpagerAdapter(bitmapList, mActivity);
        viewPager.setAdapter(viewpagerAdapter);

        goMain = findViewById(R.id.tv_go_home);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        goMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the main screen by route path; this activity is not finished here.
                ARouter.getInstance().build("/main/Main").navigation();//首页
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images the last index is 2: selecting page 2 shows the button, and
                // swiping back to page 0 or 1 hides it again.
                if (position == (bitmapList.size() - 1)) {
                    goMain.setVisibility(View.VISIBLE);
                } else {
                    goMain.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v, int flag) {

    }

}
