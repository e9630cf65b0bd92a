/*
 * Lists order items fetched through the presenter's unCommentApi, with a header view above them
 * and pull-to-refresh plus pull-up paging. initView builds the presenter, list, header and empty
 * view and then triggers a refresh. The refresh and load-more handlers call unCommentApi with
 * PAGE_NUM, and the presenter answers through onloadCommentSuccess or onloadCommentFail. The first
 * page also passes its total count to the hosting EvaluationActivity.
 */
package com.zalletia.user.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.UnOrderCommentInfo;
import com.zalletia.user.R;
import com.zalletia.user.activity.EvaluationActivity;
import com.zalletia.user.adapter.UnCommentOrderAdapter;
import com.zalletia.user.mvp.presenter.UnOrderCommentPresenter;
import com.zalletia.user.mvp.view.IOrderUnCommentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class UnCommentOrderFragment extends BaseFragment implements IOrderUnCommentView {

    private UnCommentOrderAdapter unCommentOrderAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Static, so one counter is shared by every instance of this fragment and outlives any single
     * one; onRefresh resets it to 1 before each first-page request.
     */
    private static int PAGE_NUM = 1;
    private List<UnOrderCommentInfo.ListBean> listBeans = new ArrayList<>();
    private UnOrderCommentPresenter unOrderCommentPresenter;
    private View emptyView;
    private View headView;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_uncomment_order;
    }

    @Override
    public void initView() {
        unOrderCommentPresenter = new UnOrderCommentPresenter(this);
        // Inflated without a parent and then installed as the adapter's header below.
        headView = View.inflate(getContext(), R.layout.recycler_order_uncomment_header, null);
        RecyclerView recyclerView = mRoot.findViewById(R.id.recycler_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        unCommentOrderAdapter = new UnCommentOrderAdapter(R.layout.recycler_order_uncomment_item,listBeans);
        recyclerView.setAdapter(unCommentOrderAdapter);
        unCommentOrderAdapter.setHeaderView(headView);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item,(ViewGroup) recyclerView.getParent(), false);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty_tip);
        // Replaces the shared empty layout's default tip text for this list.
        emptyText.setText("还未购买商品，赶快去购买吧");
        // Kicks off the first refresh, which is how page 1 is loaded, since initData is empty.
        smartRefreshLayout.autoRefresh();
    }


    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                unOrderCommentPresenter.unCommentApi(PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM = 1;
                unOrderCommentPresenter.unCommentApi(PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view, int positon) {

    }

    @Override
    public void onloadCommentSuccess(UnOrderCommentInfo unOrderUnCommentInfo) {
        // Non-empty pages replace or append according to the first-page flag and advance PAGE_NUM;
        // for example, a refresh sends 1, and after it succeeds load-more sends 2. An empty page 1
        // clears the list and shows the custom empty view.
        if (unOrderUnCommentInfo.getList() != null && unOrderUnCommentInfo.getList().size() > 0) {
            if (unOrderUnCommentInfo.isIsFirstPage()) {
                // The fragment expects to be hosted by EvaluationActivity; getActivity() returns
                // null once the fragment is detached, and the check skips the title update then.
                EvaluationActivity evaluationActivity = (EvaluationActivity) getActivity();
                if (evaluationActivity != null) {
                    evaluationActivity.setTitle(unOrderUnCommentInfo.getTotal());
                }
                unCommentOrderAdapter.setNewData(unOrderUnCommentInfo.getList());
            } else {
                unCommentOrderAdapter.addData(unOrderUnCommentInfo.getList());
            }
            if (unOrderUnCommentInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            unCommentOrderAdapter.setNewData(null);
            unCommentOrderAdapter.setEmptyView(emptyView);
        }
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadCommentFail(String message) {
        showToast(message);
        // Passing false marks both the load-more and the refresh as failed; PAGE_NUM is not
        // advanced, so a retry requests the same page.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
    }
}
