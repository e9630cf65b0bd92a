/*
 * Shows paged topic search results in a vertical list. ActivitiesResultPresenter takes the query
 * text from the hosting ResultActivity and answers in onloadActivitiesResult or onloadFail.
 * Pull-to-refresh resets PAGE_NUM to 1 and load-more requests the current PAGE_NUM, so one counter
 * drives both gestures. initView must run before initListener and initData, because both use the
 * refresh layout that initView looks up.
 */
package com.zalletia.search.fragment.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.TopicResultInfo;
import com.zalletia.search.R;
import com.zalletia.search.activity.ResultActivity;
import com.zalletia.search.adapter.TopicResultAdapter;
import com.zalletia.search.mvp.ActivitiesResultPresenter;
import com.zalletia.search.mvp.IActivitiesResultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesResultFragment extends BaseFragment implements IActivitiesResultView {

    private ActivitiesResultPresenter activitiesResultPresenter;

    /**
     * Next page to request. A refresh sets it to 1 and each non-empty reply raises it by one, so
     * after page 1 returns rows a load-more asks for page 2.
     */
    private int PAGE_NUM = 1;

    private SmartRefreshLayout smartRefreshLayout;

    private TopicResultAdapter topicResultAdapter;

    private List<TopicResultInfo.ListBean> listBeans = new ArrayList<>();

    private View emptyView;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_search_result_commodit;
    }

    @Override
    public void initView() {
        activitiesResultPresenter = new ActivitiesResultPresenter(this);
        RecyclerView recyclerView = mRoot.findViewById(R.id.recycler_commodity_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        topicResultAdapter = new TopicResultAdapter(R.layout.recycler_result_topic_item, listBeans);
        // The item at the clicked position is cast to the topic bean, and its id goes to the
        // details route as the "id" extra.
        topicResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TopicResultInfo.ListBean listBean = (TopicResultInfo.ListBean) adapter.getItem(position);
                ARouter.getInstance().build("/publish/topic_details").withString("id", listBean.getId()).navigation();

            }
        });
        recyclerView.setAdapter(topicResultAdapter);
        // Inflated against the list's parent so it gets that parent's layout params, but it is not
        // attached. It is only handed to the adapter when a first page comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
    }

    @Override
    public void initListener() {

        // Both callbacks cast the host to ResultActivity, so this fragment must live there. Both
        // also read the query at call time, so a changed query is used by the next gesture.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                activitiesResultPresenter.topicResultApi(((ResultActivity) getActivity()).getInputStr(), PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM = 1;
                activitiesResultPresenter.topicResultApi(((ResultActivity) getActivity()).getInputStr(), PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {
        // Runs a refresh through onRefresh, so the first query starts with PAGE_NUM at 1.
        // initListener must already have set the listener.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view, int id) {

    }


    @Override
    public void onloadActivitiesResult(TopicResultInfo info) {
        if (info.getList() != null && info.getList().size() > 0) {
            // The reply's own first-page flag, not PAGE_NUM, decides whether rows are replaced or
            // appended.
            if (info.isFirstPage()) {
                topicResultAdapter.setNewData(info.getList());
            } else {
                topicResultAdapter.addData(info.getList());
            }
            // Puts load-more into its no-more-data state once the server marks this page as the
            // last.
            if (info.isLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            // Only a first page clears the rows and shows the empty view; a later page keeps them.
            topicResultAdapter.setNewData(null);
            topicResultAdapter.setEmptyView(emptyView);
        }
        // The same callback answers both refresh and load-more requests, so both indicators are
        // closed here.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadFail(String msg) {
        // Passing false marks the gesture as failed. PAGE_NUM is left unchanged, so the next
        // load-more asks for the same page again.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
        showToast(msg);
    }
}
