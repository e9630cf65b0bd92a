/*
 * Shows two tab pages, each backed by its own fragment, in a ViewPager with a MagicIndicator tab
 * strip above it. initView reads the starting page from the "show_page" intent extra, builds the
 * pages and their adapter, and then builds the indicator, binds it to the pager and moves to the
 * starting page. One list of TableInfo entries feeds both the pager adapter and the indicator's
 * adapter, so both show the same count and order of tabs.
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
import com.zalletia.user.fragment.AttentionIndexFragment;
import com.zalletia.user.fragment.FansIndexFragment;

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

public class FansIndexActivity extends BaseActivity {
    /**
     * Index of the page to open first, from the "show_page" extra, or 0 when the extra is absent;
     * for example 1 opens the second tab. The value is not range-checked here.
     */
    private int showPosition;
    private ViewPager viewPager;
    /**
     * Filled by initViewpager; the indicator adapter reads tab titles from it by index, so it must
     * hold the pages before the navigator asks for titles.
     */
    private List<TableInfo> tableInfoList;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_fans_index;
    }

    @Override
    public void onClick(View view, int id) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_base_fans);
        showPosition = getIntent().getIntExtra("show_page", 0);
        viewPager = findViewById(R.id.viewpager);
        // Order matters: the pager adapter and tableInfoList must exist before initMagicIndicator
        // binds the indicator to the pager and calls setCurrentItem.
        initViewpager();
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.tl_table);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode makes the titles share the indicator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against the list not being built yet; the navigator then shows no titles.
                return tableInfoList == null ? 0 : tableInfoList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_666666));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_FD501B));
                simplePagerTitleView.setText(tableInfoList.get(index).tableName);
                // Tapping a title switches the pager to that tab; each listener keeps its own
                // final index.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below rather than at the
                // width of the title text.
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
        // Binding forwards pager scroll and selection events to the indicator, so the line and the
        // title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Done after binding, so the indicator also moves to the starting tab.
        viewPager.setCurrentItem(showPosition);
    }
    private void initViewpager() {
        // The order of entries sets the tab order: index 0 holds AttentionIndexFragment and index
        // 1 holds FansIndexFragment, which is what a "show_page" value selects.
        tableInfoList = new ArrayList<>();
        AttentionIndexFragment attentionIndexFragment = new AttentionIndexFragment();
        tableInfoList.add(new TableInfo("我的关注", attentionIndexFragment));
        FansIndexFragment fansIndexFragment = new FansIndexFragment();
        tableInfoList.add(new TableInfo("我的粉丝", fansIndexFragment));

        OrderStatusAdapter adapter = new OrderStatusAdapter(getSupportFragmentManager(), tableInfoList, mActivity);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
    }
    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
}
