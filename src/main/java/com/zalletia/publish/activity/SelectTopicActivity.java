/*
 * Shows a paged, pull-to-refresh list of topics and returns the one the user taps to the calling
 * screen. The presenter fetches pages and answers through onloadSelectTopicSuccess or
 * onloadSelectTopicFail. On success, a first page replaces the adapter's rows and a later page is
 * appended, and then the shared page counter advances. Refresh resets that counter to 1, load-more
 * requests whatever page it holds, and every response closes both loading indicators.
 */
package com.zalletia.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.SelectTopicInfo;
import com.zalletia.publish.R;
import com.zalletia.publish.adapter.SelectDynamicTopicAdapter;
import com.zalletia.publish.mvp.presenter.SelectTopicDynamicPresenter;
import com.zalletia.publish.mvp.view.ISelectTopicDynamicView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicActivity extends BaseActivity implements ISelectTopicDynamicView {

    private SelectTopicDynamicPresenter selectTopicDynamicPresenter;

    /**
     * Static, so the counter belongs to the class rather than to one screen and keeps its value
     * between openings; each refresh sets it back to 1 before fetching.
     */
    private static int PAGE_NUM = 1;

    private SmartRefreshLayout smartRefreshLayout;
    private SelectDynamicTopicAdapter selectDynamicTopicAdapter;
    private View emptyView;

    private List<SelectTopicInfo.ListBean> listBeans = new ArrayList();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_topic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        selectTopicDynamicPresenter = new SelectTopicDynamicPresenter(this);
        initToolBar(R.id.base_title_select_topic);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        RecyclerView recyclerView = findViewById(R.id.recycler_select_topic);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        selectDynamicTopicAdapter = new SelectDynamicTopicAdapter(R.layout.recycler_select_topic_item, listBeans);
        selectDynamicTopicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SelectTopicInfo.ListBean listBean = (SelectTopicInfo.ListBean)adapter.getItem(position);
                Intent intent = new Intent();
                // Position 0 is the blank placeholder inserted on the first page, so it gets the
                // id "0"; every other row keeps the id that came from the server.
                if (position == 0) {
                    listBean.setId("0");
                }
                intent.putExtra("topic_info", listBean);
                // The caller receives result code 1001 with the chosen bean under "topic_info"
                // before this screen closes.
                setResult(1001, intent);
                finishActivity(mActivity);
            }
        });
        recyclerView.setAdapter(selectDynamicTopicAdapter);
        // Inflated against the list's parent for its layout params but not attached; it appears
        // only when a first page comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
        // Starts the first load through the refresh callback, so page 1 is requested without a
        // manual pull.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No reset here: the success handler has already advanced the counter, so after
                // page 1 succeeds this asks for page 2.
                selectTopicDynamicPresenter.selectTopicApi(PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM = 1;
                selectTopicDynamicPresenter.selectTopicApi(PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view, int viewId) {

    }

    @Override
    public void onloadSelectTopicSuccess(SelectTopicInfo selectTopicInfo) {
        // A null or empty list clears the adapter and shows the empty view on the first page;
        // on a later page it only ends paging.
        if ((selectTopicInfo.getList() != null) && (selectTopicInfo.getList().size() > 0)) {
            // Example: a first page of 10 topics becomes 11 rows with the placeholder on top, and
            // the counter moves from 1 to 2.
            if (selectTopicInfo.isIsFirstPage()) {
                //第一页顶部插入一个空的占位项，点击时其 id 置为 "0"
                selectTopicInfo.getList().add(0, new SelectTopicInfo.ListBean());
                selectDynamicTopicAdapter.setNewData(selectTopicInfo.getList());
            } else {
                selectDynamicTopicAdapter.addData(selectTopicInfo.getList());
            }

            // The counter still advances on the last page; only the footer stops offering further
            // loads.
            if (selectTopicInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM++;
        } else if (PAGE_NUM > 1) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            selectDynamicTopicAdapter.setNewData(null);
            selectDynamicTopicAdapter.setEmptyView(emptyView);
        }
        // Both indicators are closed on every success because this handler cannot tell whether a
        // refresh or a load-more started the request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadSelectTopicFail(String msg) {
        // The counter is left alone, so the next pull or load-more retries the same page.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showToast(msg);
    }
}
