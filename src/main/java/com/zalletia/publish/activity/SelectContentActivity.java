/*
 * Lets the user pick content items across three tabs and attach them to a red packet. The selected
 * ids live in stringList, and setString, delectString and getStringList are public so that code
 * holding this activity can change and read the selection. Each change also writes the selection
 * size to preferences under "counts". initView builds the pager tabs before the indicator, because
 * the indicator's adapter reads tableInfoList and binds to the pager. The bottom bar sends the
 * selection, joined with commas, to the content API for the red packet id from the intent, and
 * closes the screen on success.
 */
package com.zalletia.publish.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.TableInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.OrderStatusAdapter;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.publish.R;
import com.zalletia.publish.fragment.ContentFragment;
import com.zalletia.publish.fragment.MinePublishFragment;
import com.zalletia.publish.fragment.MineZanFragment;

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

@Route(path = "/publish/select_content")
public class SelectContentActivity extends BaseActivity {
    private BaseToolBar baseToolBar;
    private ViewPager viewPager;
    /**
     * Tab titles paired with their fragments, in tab order. initViewpager fills it and the
     * indicator adapter reads it.
     */
    private List<TableInfo> tableInfoList;
    private RelativeLayout bottomView;
    /**
     * Selected content ids. setString allows duplicates, and delectString removes every matching
     * copy.
     */
    private List<String> stringList = new ArrayList<>();
    private String redpackId;

    //返回集合长度
    public int getStringList() {
        return stringList.size();
    }

    //添加数据
    public void setString(String str) {
        stringList.add(str);
        // Keeps the stored count equal to the list size after each add.
        PreferencesUtils.putInt(mActivity, "counts", stringList.size());
    }

    //移除数据
    public void delectString(String str) {
        if (stringList != null && stringList.size() > 0) {
            for (int i = 0; i < stringList.size(); i++) {
                // Every equal entry is removed, and stepping i back after a removal rechecks the
                // index that the next entry shifted into. Example: deleting a from [a, a, b]
                // removes at i=0, leaving [a, b]; i goes to -1 and then 0, the second a is
                // removed, and [b] is left.
                if (stringList.get(i).equals(str)) {
                    stringList.remove(i);
                    i--;
                }
            }
        }
        // The count is written again even when nothing matched.
        PreferencesUtils.putInt(mActivity, "counts", stringList.size());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_content;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        baseToolBar = findViewById(R.id.base_title_select_content);
        viewPager = findViewById(R.id.viewpager);
        initViewpager();
        initMagicIndicator();
        // Writes the empty selection's count, 0, so any value stored earlier under "counts" is
        // replaced.
        PreferencesUtils.putInt(mActivity, "counts", stringList.size());
        bottomView = findViewById(R.id.rly_bottom);
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator =  findViewById(R.id.tl_table);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the three titles evenly across the indicator's width instead of
        // scrolling them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tableInfoList == null ? 0 : tableInfoList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_666666));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_FD501B));
                simplePagerTitleView.setText(tableInfoList.get(index).tableName);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the matching page, where index is the title's
                        // position in tableInfoList.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the set width of 20dp rather than at the
                // title's width. The line is 3dp high with 2dp rounded corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(context.getResources().getColor(R.color.color_FD501B));
                indicator.setLineHeight(AutoSizeUtils.dp2px(context, 3));
                indicator.setLineWidth(AutoSizeUtils.dp2px(context, 20));
                indicator.setRoundRadius(AutoSizeUtils.dp2px(context, 2));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager scrolls and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initViewpager() {
        tableInfoList = new ArrayList<>();
        ContentFragment contentFragment = new ContentFragment();
        tableInfoList.add(new TableInfo("内容库", contentFragment));

        MinePublishFragment minePublishFragment = new MinePublishFragment();
        tableInfoList.add(new TableInfo("我的发布", minePublishFragment));

        MineZanFragment mineZanFragment = new MineZanFragment();
        tableInfoList.add(new TableInfo("我的点赞", mineZanFragment));

        OrderStatusAdapter orderStatusAdapter = new OrderStatusAdapter(getSupportFragmentManager(), tableInfoList, mActivity);
        viewPager.setAdapter(orderStatusAdapter);
        // ViewPager treats limits below 1 as 1, so one page on each side of the current one is
        // kept.
        viewPager.setOffscreenPageLimit(0);
    }

    @Override
    public void initListener() {
        bottomView.setOnClickListener(this);
        baseToolBar.setBaseToolBarListenter(new BaseToolBar.BaseToolBarListenter() {
            @Override
            public void leftIconListenter() {
                finishActivity(mActivity);
            }
        });
    }

    @Override
    public void initData() {
        // May be absent, and onClick then refuses to submit.
        redpackId = getIntent().getStringExtra("redpack_id");
    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.rly_bottom) {
            // Submitting needs at least one selected id and a non-empty red packet id. Each
            // missing case shows a toast and stops.
            if (stringList.size() <= 0) {
                showToast("尚未选择内容");
                return;
            }
            if (TextUtils.isEmpty(redpackId)) {
                showToast("无效的红包");
                return;
            }
            // The ids are sent as one comma-joined string. On success the screen closes; on
            // failure the server's message is shown and the selection is kept.
            NetworkManager.getNetworkManager().contentApi(redpackId, listToString(stringList, ","), new HttpResultObserver<ResponseCustom<Object>>() {
                @Override
                protected void onSuccess(ResponseCustom<Object> obj) {
                    showToast("投放成功");
                    finishActivity(mActivity);
                }

                @Override
                protected void onFail(ApiException e) {
                    showToast(e.getErrorMsg());
                }
            });
        }
    }

    public static String listToString(List list, String separator) {
        StringBuilder sb = new StringBuilder();
        // Joins the elements with the separator between them and none at the end. For example, [1,
        // 2, 3] with "," gives "1,2,3", and an empty list gives an empty string.
        for (int i = 0; i < list.size(); i++) {
            if (i == (list.size() - 1)) {
                sb.append(list.get(i));
            } else {
                sb.append(list.get(i)).append(separator);
            }
        }
        return sb.toString();
    }
}
