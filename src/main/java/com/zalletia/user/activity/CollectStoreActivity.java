/*
 * Lists the stores the user has collected, with pull-to-refresh and load-more, and opens a store's
 * detail screen on tap. initData calls autoRefresh, which runs onRefresh and loads page 1.
 * onloadCollectStoreInfo replaces or appends rows and advances PAGE_NUM for the next load-more.
 * The presenter gets this activity as its view and reports back through onloadCollectStoreInfo or
 * onloadCollectStoreFail.
 */
package com.zalletia.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.CollectStoreInfo;
import com.zalletia.user.R;
import com.zalletia.user.adapter.ColloectShopAdapter;
import com.zalletia.user.mvp.presenter.CollectStorePresenter;
import com.zalletia.user.mvp.view.ICollectStoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CollectStoreActivity extends BaseActivity implements ICollectStoreView {

    private SmartRefreshLayout smartRefreshLayout;
    private ColloectShopAdapter colloectShopAdapter;
    private List<CollectStoreInfo.ListBean> showPublishInfos = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this class. onRefresh sets it back to 1 before
     * each first-page load.
     */
    private static int PAGE_NUM = 1;

    private CollectStorePresenter collectStorePresenter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_colloect_shop;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_shop);

        collectStorePresenter = new CollectStorePresenter(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_collection);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        colloectShopAdapter = new ColloectShopAdapter(R.layout.recycler_user_colloect_item, showPublishInfos);
        // The store id is passed under the extra key "stroeId", spelled exactly this way, so
        // StoreDetailsActivity must read that same key.
        colloectShopAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            CollectStoreInfo.ListBean listBean = (CollectStoreInfo.ListBean) baseQuickAdapter.getItem(i);
            Intent intent = new Intent(mActivity, StoreDetailsActivity.class);
            intent.putExtra("stroeId", listBean.getId());
            startActivity(intent);
        });
        recyclerView.setAdapter(colloectShopAdapter);

        smartRefreshLayout = findViewById(R.id.smart_refresh);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                collectStorePresenter.loadCollectStoreInfoApi(PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting first means a refresh always asks for page 1. The reply then reports
                // isIsFirstPage, so its rows replace the list instead of being appended to it.
                PAGE_NUM = 1;
                collectStorePresenter.loadCollectStoreInfoApi(PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v, int clickId) {

    }

    @Override
    public void onloadCollectStoreInfo(CollectStoreInfo collectStoreInfo) {
        // An empty or null list leaves the page counter untouched; on a first page it clears the
        // shown data, otherwise the shown data is kept.
        if (collectStoreInfo.getList() != null && collectStoreInfo.getList().size() > 0) {
            // Example: a refresh loads page 1 and PAGE_NUM becomes 2. Load-more then fetches page
            // 2, its rows are appended and PAGE_NUM becomes 3. If page 2 is flagged as last,
            // further load-more is disabled.
            if (collectStoreInfo.isIsFirstPage()) {
                colloectShopAdapter.setNewData(collectStoreInfo.getList());
            } else {
                colloectShopAdapter.addData(collectStoreInfo.getList());
            }
            if (collectStoreInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM++;
        } else if (collectStoreInfo.isIsFirstPage()) {
            colloectShopAdapter.setNewData(new ArrayList<>());
        }
        // Both indicators are stopped whichever gesture started the request, since this callback
        // serves both.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onloadCollectStoreFail(String error) {
        // PAGE_NUM is left as it was, so the next load-more asks for the same page again.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        showToast(error);
    }
}
