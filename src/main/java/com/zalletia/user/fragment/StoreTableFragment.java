/*
 * Shows one category of a store's goods in a two-column grid with pull-to-refresh and pull-up
 * paging. A host creates it through newFragment, which stores the category and store ids as
 * arguments that initView reads back. Refresh resets PAGE_NUM to 1, while load-more reuses the
 * current value. Both go through the presenter's storeTableApi, which answers via
 * onloadStoreTableSuccess or onloadStoreTableFail. Tapping an item opens its commodity detail
 * screen.
 */
package com.zalletia.user.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.StoreTableInfo;
import com.zalletia.base.utils.StoreItemDecoration;
import com.zalletia.user.R;
import com.zalletia.user.adapter.StoreTableAdapter;
import com.zalletia.user.mvp.presenter.StoreTablePresenter;
import com.zalletia.user.mvp.view.IStoreTableView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class StoreTableFragment extends BaseFragment implements IStoreTableView {

    /**
     * Argument keys shared by newFragment and initView; both sides must use the same constants for
     * the ids to round-trip.
     */
    public static final String KEY = "kindId";
    public static final String KEY_ID="stroeId";

    private StoreTableAdapter storeTableAdapter;
    private StoreTablePresenter storeTablePresenter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * userId is filled from the KEY_ID argument, so it holds the store id given to newFragment and
     * is sent as the first storeTableApi argument.
     */
    private String kindId,userId;
    private List<StoreTableInfo.ListBean> listBeans=new ArrayList<>();
    /**
     * Next page to request; it rises only after a non-empty page and drops back to 1 on refresh.
     */
    private int PAGE_NUM=1;
    private View emptyView;

    public static StoreTableFragment newFragment(String kindId, String storeId) {
        StoreTableFragment storeTableFragment = new StoreTableFragment();
        Bundle bundle=new Bundle();
        bundle.putString(KEY,kindId);
        bundle.putString(KEY_ID,storeId);
        storeTableFragment.setArguments(bundle);
        return storeTableFragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_store_table;
    }

    @Override
    public void initView() {
        // Reads back the ids that newFragment stored; the fragment expects to be created through
        // that factory.
        kindId=getArguments().getString(KEY);
        userId=getArguments().getString(KEY_ID);
        storeTablePresenter=new StoreTablePresenter(this);
        recyclerView = mRoot.findViewById(R.id.recycler_store_table);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        storeTableAdapter = new StoreTableAdapter(R.layout.recycler_look_commodiy_item, listBeans);
        storeTableAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the commodity detail screen with the tapped item's id.
                StoreTableInfo.ListBean storeTableInfo = (StoreTableInfo.ListBean) adapter.getItem(position);
                ARouter.getInstance().build("/publish/commodity_details")
                        .withString("commodity_id",storeTableInfo.getId())
                        .navigation();
            }
        });
        recyclerView.setAdapter(storeTableAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // Starts a refresh as soon as the view is built, and that refresh loads the first page,
        // since initData does nothing here.
        smartRefreshLayout.autoRefresh();
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view, int positon) {

    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                storeTablePresenter.storeTableApi(userId,PAGE_NUM,kindId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, so its response, flagged as first by the server,
                // replaces the list.
                PAGE_NUM=1;
                storeTablePresenter.storeTableApi(userId,PAGE_NUM,kindId);
            }
        });
    }

    @Override
    public void onloadStoreTableSuccess(StoreTableInfo storeTableInfo) {
        if (storeTableInfo.getList() != null && storeTableInfo.getList().size() > 0) {
            if (storeTableInfo.isIsFirstPage()) {
                // The spacing decoration is added with the first non-empty first page and skipped
                // afterwards, so repeated refreshes do not stack extra spacing.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new StoreItemDecoration(mActivity));
                }
                storeTableAdapter.setNewData(storeTableInfo.getList());
            } else {
                storeTableAdapter.addData(storeTableInfo.getList());
            }
            if (storeTableInfo.isIsLastPage()) {
                // After the server reports the last page, load-more triggers are switched off.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            // Debug log of the list size and last-page flag when page 1 comes back empty.
            Log.d("出现暂无数据了","页面数据==》"+(storeTableInfo.getList() == null ? 0 : storeTableInfo.getList().size())+"是否最后一页"+storeTableInfo.isIsLastPage());
            storeTableAdapter.setNewData(null);
            storeTableAdapter.setEmptyView(emptyView);
        }
        // Both indicators are closed because either a refresh or a load-more may have issued this
        // request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onloadStoreTableFail(String message) {
        // Closes both indicators on failure too; PAGE_NUM stays as it was, so the next pull
        // retries the same page.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        showToast(message);
    }
}
