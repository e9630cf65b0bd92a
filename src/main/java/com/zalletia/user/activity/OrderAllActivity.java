/*
 * Builds six order-status tabs over a ViewPager and draws the tab bar with a MagicIndicator. Its
 * CommonNavigator creates one colour-changing title for each entry of tableInfoList. The pager
 * adapter and the navigator both read that one list, so they always agree on count and order.
 * ViewPagerHelper.bind keeps the indicator and the pager in step in both directions. The
 * "show_page" extra picks the first page after everything is wired.
 */
package com.zalletia.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.TableInfo;
import com.zalletia.base.utils.OrderStatusAdapter;
import com.zalletia.user.R;
import com.zalletia.user.fragment.order.CloseFragment;
import com.zalletia.user.fragment.order.FinishFragment;
import com.zalletia.user.fragment.order.OrderAllFragment;
import com.zalletia.user.fragment.order.UnPayFragment;
import com.zalletia.user.fragment.order.UnShipFragment;
import com.zalletia.user.fragment.order.UpReceiptFragment;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 我的订单：全部、待付款、待发货、待收货、已完成、已关闭六个页签，"show_page" 选择打开的页签。
 */
public class OrderAllActivity extends BaseActivity {
    private ViewPager viewPager;
    /**
     * The only source of tab titles and fragments. An entry's index is both its page index and its
     * title index.
     */
    private List<TableInfo> tableInfoList;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_order_all;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_order_all);
        viewPager = findViewById(R.id.viewpager);
        tableInfoList = new ArrayList<>();
        tableInfoList.add(new TableInfo("全部", new OrderAllFragment()));
        tableInfoList.add(new TableInfo("待付款", new UnPayFragment()));
        tableInfoList.add(new TableInfo("待发货", new UnShipFragment()));
        tableInfoList.add(new TableInfo("待收货", new UpReceiptFragment()));
        tableInfoList.add(new TableInfo("已完成", new FinishFragment()));
        tableInfoList.add(new TableInfo("已关闭", new CloseFragment()));
        viewPager.setAdapter(new OrderStatusAdapter(getSupportFragmentManager(), tableInfoList, mActivity));
        // ViewPager raises any limit below 1 to 1, so the pages next to the visible one are still
        // created.
        viewPager.setOffscreenPageLimit(0);

        MagicIndicator magicIndicator = findViewById(R.id.tl_table);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the six titles evenly across the width instead of making them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the shared list, so adding an entry there also adds a title.
                return tableInfoList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view blends between the normal and selected colours while the pager
                // is swiped.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(context.getResources().getColor(R.color.color_666666));
                titleView.setSelectedColor(context.getResources().getColor(R.color.color_FD501B));
                titleView.setText(tableInfoList.get(index).tableName);
                // Tapping a title moves the pager, and the indicator then follows through the
                // binding below.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below instead of the width of
                // the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(context.getResources().getColor(R.color.color_FD501B));
                indicator.setLineHeight(AutoSizeUtils.dp2px(context, 3));
                indicator.setLineWidth(AutoSizeUtils.dp2px(context, 20));
                indicator.setRoundRadius(AutoSizeUtils.dp2px(context, 2));
                indicator.setYOffset(AutoSizeUtils.dp2px(context, 10));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Must come after setNavigator. It forwards the pager's scroll and selection events so the
        // line slides with a swipe.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Defaults to 0 (全部); for example, show_page 2 opens 待发货. ViewPager clamps an out-of-range
        // value to the first or last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("show_page", 0));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view, int id) {

    }
}
