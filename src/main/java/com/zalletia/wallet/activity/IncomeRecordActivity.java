/*
 * Income-record screen with two tabs. initData requests the income totals once. On success,
 * initViewpager builds an income tab and an expense tab, each titled with its amount string and
 * backed by its own fragment. initMagicIndicator then builds the tab strip from the same list and
 * binds it to the pager. If the data is null or the request fails, no tabs are built.
 */
package com.zalletia.wallet.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.IncomeRecordInfo;
import com.zalletia.base.moduleInfo.TableInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.OrderStatusAdapter;
import com.zalletia.wallet.R;
import com.zalletia.wallet.fragment.IncomeMoneyFragment;
import com.zalletia.wallet.fragment.OutMoneyFragment;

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

@Route(path = "/wallet/income_record")
public class IncomeRecordActivity extends BaseActivity {
    private ViewPager viewPager;
    /**
     * Shared by the pager adapter and the tab-strip adapter. It is null until the totals arrive,
     * and getCount then reports 0.
     */
    private List<TableInfo> tableInfoList;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_wallet_income;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_income);
        viewPager = findViewById(R.id.viewpager);

    }

    @Override
    public void initListener() {
    }


    @Override
    public void initData() {
        NetworkManager.getNetworkManager().incomeTotalApi(new HttpResultObserver<ResponseCustom<IncomeRecordInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<IncomeRecordInfo> result) {
                IncomeRecordInfo incomeRecordInfo = result.getData();
                // A successful response with no data is ignored without a message, leaving the
                // screen without tabs.
                if (incomeRecordInfo != null) {
                    initViewpager(incomeRecordInfo);
                }
            }

            @Override
            protected void onFail(ApiException e) {
                showToast(e.getErrorMsg());
            }
        });
    }

    @Override
    public void onClick(View v, int id) {

    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.tl_table);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the tab titles across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tableInfoList == null ? 0 : tableInfoList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                // This title view blends between the normal and selected colors as the pager
                // scrolls between pages.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_666666));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_FD501B));
                simplePagerTitleView.setText(tableInfoList.get(i).tableName);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // i is this tab's index, so a tap selects the matching page.
                        viewPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below (20dp) instead of
                // matching the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(context.getResources().getColor(R.color.color_FD501B));

                // dp2px turns density-independent sizes into pixels for the current screen.
                linePagerIndicator.setLineHeight(AutoSizeUtils.dp2px(context, 3));
                linePagerIndicator.setLineWidth(AutoSizeUtils.dp2px(context, 20));
                linePagerIndicator.setRoundRadius(AutoSizeUtils.dp2px(context, 2));// 线的圆角半径
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // bind forwards the pager's scroll and selection events to the indicator, so the line
        // follows swipes. It must come after the pager has its adapter.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(0);
    }

    private void initViewpager(IncomeRecordInfo incomeRecordInfo) {
        tableInfoList = new ArrayList<>();
        IncomeMoneyFragment incomeMoneyFragment = new IncomeMoneyFragment();
        // Each title joins a label and a space with the server-formatted amount, for example label
        // + " " + getInPriceStr().
        tableInfoList.add(new TableInfo("收入 " + incomeRecordInfo.getInPriceStr(), incomeMoneyFragment));
        OutMoneyFragment outMoneyFragment = new OutMoneyFragment();
        tableInfoList.add(new TableInfo("支出 " + incomeRecordInfo.getOutPriceStr(), outMoneyFragment));

        OrderStatusAdapter adapter = new OrderStatusAdapter(getSupportFragmentManager(), tableInfoList, mActivity);
        viewPager.setAdapter(adapter);
        // ViewPager raises limits below 1 to 1, so the neighbouring page is still kept alive.
        viewPager.setOffscreenPageLimit(0);
        // Runs after the adapter is set, because the tab strip reads tableInfoList for its count
        // and titles and binds to the filled pager.
        initMagicIndicator();

    }

}
