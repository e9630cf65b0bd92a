/*
 * Reads the search word and store filters from the launching intent, shows the word in the title
 * bar and builds a four-tab pager of result fragments. The fields are filled at the top of
 * initView, before the pager attaches the fragments, so the getters already hold the extras when a
 * tab asks for them. Tapping the back arrow or the word closes this screen.
 */
package com.zalletia.search.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.TableInfo;
import com.zalletia.base.utils.OrderStatusAdapter;
import com.zalletia.search.R;
import com.zalletia.search.fragment.result.ActivitiesResultFragment;
import com.zalletia.search.fragment.result.CommodityResultFragment;
import com.zalletia.search.fragment.result.DynamicResultFragment;
import com.zalletia.search.fragment.result.UserResultFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of one search in four tabs: commodities, users, posts, topics. Extras: keyword,
 * isStore and shop_id (the tabs read them through the getters).
 */
public class ResultActivity extends BaseActivity {

    /**
     * Comes from the "keyword" extra and is null if the launcher passed none.
     */
    private String inputStr;
    /**
     * False when the "isStore" extra is absent.
     */
    private boolean isStore;
    private String shopId;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        inputStr = getIntent().getStringExtra("keyword");
        isStore = getIntent().getBooleanExtra("isStore", false);
        shopId = getIntent().getStringExtra("shop_id");
        TextView keywordTv = findViewById(R.id.tv_search_text);
        keywordTv.setText(inputStr);

        // List order is tab order, so a fragment's position in this list is its page index.
        List<TableInfo> tableInfoList = new ArrayList<>();
        tableInfoList.add(new TableInfo("商品", new CommodityResultFragment()));
        tableInfoList.add(new TableInfo("用户", new UserResultFragment()));
        tableInfoList.add(new TableInfo("动态", new DynamicResultFragment()));
        tableInfoList.add(new TableInfo("话题", new ActivitiesResultFragment()));
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new OrderStatusAdapter(getSupportFragmentManager(), tableInfoList, mActivity));
        // All four tabs load at once.
        viewPager.setOffscreenPageLimit(tableInfoList.size() - 1);
        TabLayout tabLayout = findViewById(R.id.tl_table);
        // Called after setAdapter so the TabLayout can build one tab for each page the adapter
        // holds.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_search_text).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        // Both go back to the search screen, where the word can be changed.
        if (id == R.id.img_back || id == R.id.tv_search_text) {
            finish();
        }
    }

    /**
     * May return null when the "keyword" extra was missing.
     */
    public String getInputStr() {
        return inputStr;
    }

    public boolean isStore() {
        return isStore;
    }

    /**
     * Null when the "shop_id" extra was missing, for example when a search starts outside a shop.
     */
    public String getShopId() {
        return shopId;
    }
}
