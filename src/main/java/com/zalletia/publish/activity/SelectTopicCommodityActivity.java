/*
 * Shows a paged, pull-to-refresh list of commodities for multi-selection and returns the chosen
 * set when the bottom bar is tapped. The selection lives in newList. It starts as the list passed
 * in under "commodity_info" and is replaced by the adapter's own selection list on each item tap.
 * It is handed back to the adapter before each non-empty page is shown. Paging uses a class-wide
 * counter that refresh resets to 1 and each non-empty response advances, and both loading
 * indicators are closed after every response.
 */
package com.zalletia.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.SelectCommodityTopicInfo;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.publish.R;
import com.zalletia.publish.adapter.SelectTopicCommodityAdapter;
import com.zalletia.publish.mvp.presenter.SelectTopicCommodityPresenter;
import com.zalletia.publish.mvp.view.ISelectTopicCommodityView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SelectTopicCommodityActivity extends BaseActivity implements ISelectTopicCommodityView {

    private BaseToolBar baseToolBar;
    private RelativeLayout bottomView;
    private SmartRefreshLayout smartRefreshLayout;
    private SelectTopicCommodityAdapter selectTopicCommodityAdapter;
    private SelectTopicCommodityPresenter selectTopicCommodityPresenter;
    /**
     * Given to the adapter at construction; the rows of later pages arrive through setNewData and
     * addData.
     */
    private List<SelectCommodityTopicInfo.ListBean> selectCommodityTopicInfoList = new CopyOnWriteArrayList<>();
    private View emptyView;
    /**
     * Static, so its value survives between openings of this screen; only a refresh puts it back
     * to 1.
     */
    private static int PAGE_NUM = 1; // 从首页开始加载数据
    /**
     * Holds the current selection; initData overwrites this empty list with the caller's list,
     * which is null when the intent carries no "commodity_info" extra.
     */
    private List<SelectCommodityTopicInfo.ListBean> newList = new ArrayList<>();
    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_topic_commodity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        selectTopicCommodityPresenter = new SelectTopicCommodityPresenter(this);
        baseToolBar = findViewById(R.id.base_title_select_commodity_topic);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        RecyclerView recyclerView = findViewById(R.id.recycler_select_commodity);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        selectTopicCommodityAdapter = new SelectTopicCommodityAdapter(R.layout.recycler_commodity_list_item, selectCommodityTopicInfoList);
        selectTopicCommodityAdapter.setOnSelectCommodityListener(new SelectTopicCommodityAdapter.OnSelectCommodityListener() {
            @Override
            public void onClick(SelectCommodityTopicInfo.ListBean listBeanS) {
                // Takes the adapter's list object on every tap rather than tracking the tapped
                // item, so after a tap newList refers to the adapter's current selection.
                newList = selectTopicCommodityAdapter.getAddList();
            }
        });
        recyclerView.setAdapter(selectTopicCommodityAdapter);
        bottomView = findViewById(R.id.rly_bottom);
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        baseToolBar.setBaseToolBarListenter(new BaseToolBar.BaseToolBarListenter() {
            @Override
            public void leftIconListenter() {
                finishActivity(mActivity);
            }
        });
        // The activity's own onClick handles the bottom bar, matching it by view id.
        bottomView.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the counter as the last successful page left it.
                selectTopicCommodityPresenter.selectTopicCommodityApi(PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM = 1;
                selectTopicCommodityPresenter.selectTopicCommodityApi(PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {
        newList = (List<SelectCommodityTopicInfo.ListBean>) getIntent().getSerializableExtra("commodity_info");
    }

    @Override
    public void onClick(View view, int viewId) {
        if (viewId == R.id.rly_bottom) {
            Intent intent = new Intent();
            // The cast selects the Serializable overload of putExtra; the caller receives result
            // code 1000 with the selection under the same "commodity_info" key it passed in.
            intent.putExtra("commodity_info", (Serializable) newList);
            setResult(1000, intent);
            finishActivity(mActivity);
        }
    }

    @Override
    public void onloadCommoditySuccess(SelectCommodityTopicInfo selectCommodityTopicInfo) {
        if ((selectCommodityTopicInfo.getList() != null) && (selectCommodityTopicInfo.getList().size() > 0)) {
            // Gives the adapter the current selection, including the one received from the intent
            // before any tap, before the new rows are bound.
            selectTopicCommodityAdapter.setAddList(newList);
            if (selectCommodityTopicInfo.isIsFirstPage()) {
                selectTopicCommodityAdapter.setNewData(selectCommodityTopicInfo.getList());
            } else {
                selectTopicCommodityAdapter.addData(selectCommodityTopicInfo.getList());
            }

            // On the last page the footer stops offering more, but the counter still advances.
            if (selectCommodityTopicInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            // A null or empty list on the first page clears the rows and shows the empty view.
            selectTopicCommodityAdapter.setNewData(null);
            selectTopicCommodityAdapter.setEmptyView(emptyView);
        }
        // Also reached by an empty later page, which only closes the load-more indicator and
        // leaves paging enabled.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadCommodityFail(String msg) {
        // A failure keeps the page counter, so the next attempt asks for the same page.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showToast(msg);
    }
}
