/*
 * Shows paged dynamic search results in a two-column grid and forwards zan taps on items.
 * DynamicResultPresenter runs both the search, using the query from the hosting ResultActivity and
 * PAGE_NUM, and globalZanApi. Search replies land in onloadDynamicResult or onloadFail. Refresh
 * resets PAGE_NUM to 1, load-more requests it unchanged, and each non-empty reply advances it.
 * initView must come before initListener and initData.
 */
package com.zalletia.search.fragment.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.DynamicResultInfo;
import com.zalletia.base.utils.DynamicItemDecoration;
import com.zalletia.search.R;
import com.zalletia.search.activity.ResultActivity;
import com.zalletia.search.adapter.DynamicResultAdapter;
import com.zalletia.search.mvp.DynamicResultPresenter;
import com.zalletia.search.mvp.IDynamicResultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicResultFragment extends BaseFragment implements IDynamicResultView {


    private DynamicResultPresenter dynamicResultPresenter;

    /**
     * Next page to request. For example, after a refresh page 1 is fetched, and if it returns rows
     * the next load-more asks for page 2.
     */
    private int PAGE_NUM = 1;

    private SmartRefreshLayout smartRefreshLayout;


    private DynamicResultAdapter dynamicResultAdapter;

    private List<DynamicResultInfo.ListBean> listBeans = new ArrayList<>();

    private View emptyView;

    /**
     * Held as a field so onloadDynamicResult can add the spacing decoration when a first page
     * arrives.
     */
    private RecyclerView recyclerView;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_search_result_commodit;
    }

    @Override
    public void initView() {
        dynamicResultPresenter = new DynamicResultPresenter(this);
        recyclerView = mRoot.findViewById(R.id.recycler_commodity_result);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        dynamicResultAdapter = new DynamicResultAdapter(R.layout.recycler_search_dynamic_item, listBeans);
        // The adapter supplies the item id and its current zan flag. globalZanApi receives 0 when
        // the flag is set and 1 when it is clear.
        dynamicResultAdapter.setOnclickZanListener((id, zan) -> {
            if (zan) {
                dynamicResultPresenter.globalZanApi(id, 0);
            } else {
                dynamicResultPresenter.globalZanApi(id, 1);
            }
        });
        recyclerView.setAdapter(dynamicResultAdapter);
        // Inflated with the list's parent for layout params but not attached. The adapter receives
        // it only when a first page is empty.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);

    }

    @Override
    public void initListener() {

        // Both callbacks cast the host to ResultActivity and read the query at call time, so this
        // fragment must be hosted by that activity.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                dynamicResultPresenter.dynamicResultApi(((ResultActivity) getActivity()).getInputStr(), PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM = 1;
                dynamicResultPresenter.dynamicResultApi(((ResultActivity) getActivity()).getInputStr(), PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {
        // Starts a refresh that reaches onRefresh, so the first page loads with PAGE_NUM at 1.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view, int id) {

    }


    @Override
    public void onloadDynamicResult(DynamicResultInfo info) {
        if (info.getList() != null && info.getList().size() > 0) {
            if (info.isFirstPage()) {
                // Each addItemDecoration call adds another decoration. Checking the count keeps
                // one decoration however many first pages arrive.
                if (recyclerView.getItemDecorationCount() == 0)
                    recyclerView.addItemDecoration(new DynamicItemDecoration(mActivity));
                dynamicResultAdapter.setNewData(info.getList());
            } else {
                dynamicResultAdapter.addData(info.getList());
            }
            if (info.isLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Raised only when rows arrived, so an empty or failed reply leaves the next request
            // on the same page.
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            // A null or empty reply for the first page clears every row and shows the empty view;
            // on a later page the rows already shown are kept.
            dynamicResultAdapter.setNewData(null);
            dynamicResultAdapter.setEmptyView(emptyView);
        }
        // This callback serves both refresh and load-more replies, so both indicators are closed.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadFail(String msg) {
        // Passing false marks the refresh or load-more as failed before the message is shown.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
        showToast(msg);
    }
}
