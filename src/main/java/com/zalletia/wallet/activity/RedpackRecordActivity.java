/*
 * Red-packet record screen with three tabs: received, sent and rewards. initData asks the
 * presenter for the record info. When the presenter delivers non-null info, it is stored, the
 * pager is built with a fragment per tab, and then the tab strip is bound to it. The strip opens
 * on the tab index passed in the "position" intent extra. The stored info is exposed through a
 * public getter, which returns null until the load succeeds.
 */
package com.zalletia.wallet.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.RedpackRecordInfo;
import com.zalletia.base.moduleInfo.TableInfo;
import com.zalletia.base.utils.OrderStatusAdapter;
import com.zalletia.wallet.R;
import com.zalletia.wallet.fragment.ReciveMoneyFragment;
import com.zalletia.wallet.fragment.RewardMoneyFragment;
import com.zalletia.wallet.fragment.SendMoneyFragment;
import com.zalletia.wallet.mvp.presenter.RedpackRecordPresenter;
import com.zalletia.wallet.mvp.view.IRedpackRecordView;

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

@Route(path = "/wallet/record_recive")
public class RedpackRecordActivity extends BaseActivity implements IRedpackRecordView {
    /**
     * Tab index from the intent, 0 by default, applied only once the data arrives. ViewPager
     * clamps it into range, so 5 with three tabs selects the last tab (index 2).
     */
    private int showPosition;
    private RedpackRecordInfo redpackRecordInfo;
    private ViewPager viewPager;
    private List<TableInfo> tableInfoList;
    private RedpackRecordPresenter redpackRecordPresenter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_wallet_redpack_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The presenter must exist before initData sends the request.
        redpackRecordPresenter = new RedpackRecordPresenter(this);
        initToolBar(R.id.base_title_redpack_record);
        viewPager = findViewById(R.id.viewpager);
        showPosition = getIntent().getIntExtra("position", 0);

    }

    @Override
    public void initListener() {

    }


    @Override
    public void initData() {
        redpackRecordPresenter.redpackRecordApi();
    }

    @Override
    public void onClick(View v, int id) {

    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.tl_table);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // tableInfoList is null until the data has loaded, so the strip shows no tabs
                // before then.
                return tableInfoList == null ? 0 : tableInfoList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_666666));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_FD501B));
                simplePagerTitleView.setText(tableInfoList.get(i).tableName);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(context.getResources().getColor(R.color.color_FD501B));

                linePagerIndicator.setLineHeight(AutoSizeUtils.dp2px(context, 3));
                linePagerIndicator.setLineWidth(AutoSizeUtils.dp2px(context, 20));
                linePagerIndicator.setRoundRadius(AutoSizeUtils.dp2px(context, 2));// 线的圆角半径
                linePagerIndicator.setYOffset(AutoSizeUtils.dp2px(context, 10));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Runs after bind so the indicator follows the chosen starting tab.
        viewPager.setCurrentItem(showPosition);
    }

    private void initViewpager() {
        tableInfoList = new ArrayList<>();
        ReciveMoneyFragment reciveMoneyFragment = new ReciveMoneyFragment();
        tableInfoList.add(new TableInfo("已领取的", reciveMoneyFragment));
        SendMoneyFragment sendMoneyFragment = new SendMoneyFragment();
        tableInfoList.add(new TableInfo("已发出的", sendMoneyFragment));
        RewardMoneyFragment rewardMoneyFragment = new RewardMoneyFragment();
        tableInfoList.add(new TableInfo("赚取奖励", rewardMoneyFragment));

        OrderStatusAdapter adapter = new OrderStatusAdapter(getSupportFragmentManager(), tableInfoList, mActivity);
        viewPager.setAdapter(adapter);
        // ViewPager raises limits below 1 to 1, so one neighbouring page stays alive.
        viewPager.setOffscreenPageLimit(0);
    }

    /**
     * Returns null until onloadRedpackRecordInfo has received non-null data.
     */
    public RedpackRecordInfo getRedpackRecordInfo() {
        return redpackRecordInfo;
    }

    @Override
    public void onloadRedpackRecordInfo(RedpackRecordInfo info) {
        // Null info is ignored, so no tabs are built and nothing is shown to the user.
        if (info != null) {
            redpackRecordInfo = info;
            // The pager and its adapter must exist before initMagicIndicator reads the list and
            // binds to the pager.
            initViewpager();
            initMagicIndicator();
        }
    }

    /**
     * Failure shows its message and leaves the pager without tabs.
     */
    @Override
    public void onloadRedpackRecordFail(String msg) {
        showToast(msg);
    }
}
