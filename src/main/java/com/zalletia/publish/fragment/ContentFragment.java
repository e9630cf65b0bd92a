/*
 * Shows three content lists as swipeable tabs. A ViewPager holds the pages and a MagicIndicator
 * strip holds the titles, and the two are kept in step. Selected ids are passed on to the
 * SelectContentActivity host. initView has to run its steps in order: find the pager, fill
 * tableInfoList and set the adapter, then build the title strip that reads that list. setData and
 * delectData cast the host activity, so this fragment only works inside a SelectContentActivity;
 * any other host throws ClassCastException.
 */
package com.zalletia.publish.fragment;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.TableInfo;
import com.zalletia.base.utils.OrderStatusAdapter;
import com.zalletia.publish.R;
import com.zalletia.publish.activity.SelectContentActivity;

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

public class ContentFragment extends BaseFragment {

    private ViewPager viewPager;

    private List<TableInfo> tableInfoList;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_publish_content;
    }

    @Override
    public void initView() {
        // The pager must be found first, because both init methods below use it: one sets its
        // adapter and the other binds the title strip to it.
        viewPager = mRoot.findViewById(R.id.viewpager_super);
        initViewpager();
        initMagicIndicator();
    }

    /**
     * Adds an id to the host's selection; delectData below removes one. Both depend on
     * getActivity() being a SelectContentActivity.
     */
    public void setData(String id) {
        ((SelectContentActivity) getActivity()).setString(id);
    }

    public void delectData(String id) {
        ((SelectContentActivity) getActivity()).delectString(id);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator =  mRoot.findViewById(R.id.tl_table_super);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // With adjust mode off, each title keeps its natural width and the strip can scroll,
        // instead of the titles sharing the screen width equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard lets the navigator be asked for a count before initViewpager has
                // built the list; the count is 0 until then.
                return tableInfoList == null ? 0 : tableInfoList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_999999));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_222222));
                // index runs from 0 to getCount()-1, so this lookup stays inside tableInfoList.
                simplePagerTitleView.setText(tableInfoList.get(index).tableName);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                   // Tapping a title switches the pager to that tab; the bind call below then
                   // moves the title colours along with it.
                   viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the width set below. Both the line height and
                // width are 0 dp, so the selected tab shows up only through its title colour
                // change.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(context.getResources().getColor(R.color.color_FD501B));
                indicator.setLineHeight(AutoSizeUtils.dp2px(context,0));
                indicator.setLineWidth(AutoSizeUtils.dp2px(context,0));
                indicator.setRoundRadius(AutoSizeUtils.dp2px(context,2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The bind sends the pager's scroll and selection events to the indicator, so swiping also
        // moves the highlighted title.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initViewpager() {
        // The order of the adds sets the tab order: indexes 0, 1 and 2 match both the pager pages
        // and the titles.
        tableInfoList = new ArrayList<>();
        RecommendContentFragment recommendContentFragment = new RecommendContentFragment();
        tableInfoList.add(new TableInfo("推荐", recommendContentFragment));
        PageviewsContentFragment pageviewsContentFragment = new PageviewsContentFragment();
        tableInfoList.add(new TableInfo("浏览量", pageviewsContentFragment));
        ZanContentFragment zanContentFragment = new ZanContentFragment();
        tableInfoList.add(new TableInfo("点赞数", zanContentFragment));
        // The adapter is given the activity's support FragmentManager and the same tableInfoList
        // that the title strip reads.
        OrderStatusAdapter orderStatusAdapter = new OrderStatusAdapter(getActivity().getSupportFragmentManager(),
                tableInfoList, mActivity);
        viewPager.setAdapter(orderStatusAdapter);
        // ViewPager raises any offscreen limit below 1 to 1, so the pages next to the current one
        // are still kept alive.
        viewPager.setOffscreenPageLimit(0);
    }

    @Override
    public void onClick(View v, int id) {
    }


}
