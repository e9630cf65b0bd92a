/*
 * Shows paged user search results in a vertical list and forwards attention taps on rows.
 * UserResultPresenter takes the query from the hosting ResultActivity plus PAGE_NUM and answers in
 * onloadUserResult or onloadFail; attention taps go to the same presenter. Refresh restarts at
 * page 1, load-more requests the current page, and each non-empty reply moves PAGE_NUM forward.
 * initView must run before initListener and initData.
 */
package com.zalletia.search.fragment.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.UserResultInfo;
import com.zalletia.search.R;
import com.zalletia.search.activity.ResultActivity;
import com.zalletia.search.adapter.UserResultAdapter;
import com.zalletia.search.mvp.IUserResultView;
import com.zalletia.search.mvp.UserResultPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class UserResultFragment extends BaseFragment implements IUserResultView {

    private UserResultPresenter userResultPresenter;
    
    /**
     * Next page to request. Refresh sets it to 1 and each non-empty reply adds one; a failure
     * leaves it as is.
     */
    private int PAGE_NUM=1;

    private SmartRefreshLayout smartRefreshLayout;

    private UserResultAdapter userResultAdapter;

    private List<UserResultInfo.ListBean> listBeans=new ArrayList<>();

    private View emptyView;




    @Override
    public int getLayoutRes() {
        return R.layout.fragment_search_result_commodit;
    }

    @Override
    public void initView() {
        userResultPresenter=new UserResultPresenter(this);
        RecyclerView recyclerView=mRoot.findViewById(R.id.recycler_commodity_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        userResultAdapter=new UserResultAdapter(R.layout.recycler_search_user_resultinfo_item,listBeans);
        // The adapter reports the user id and row position, and both are passed to attentionApi so
        // the request carries the row it came from.
        userResultAdapter.setOnFullScreenListener(new UserResultAdapter.OnFullScreenListener() {
            @Override
            public void OnAttentionClickListener(String id, int pos) {
                userResultPresenter.attentionApi(id,pos);
            }
        });

        recyclerView.setAdapter(userResultAdapter);
        // Inflated with the list's parent for layout params but not attached. The adapter receives
        // it only when a first page is empty.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(),false);
        smartRefreshLayout=mRoot.findViewById(R.id.smart_refresh);
    }

    @Override
    public void initListener() {

        // Both callbacks cast the host to ResultActivity, so the fragment must be hosted there.
        // The query is read at call time.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                userResultPresenter.userResultApi(((ResultActivity)getActivity()).getInputStr(),PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM=1;
                userResultPresenter.userResultApi(((ResultActivity)getActivity()).getInputStr(),PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {
        // Triggers onRefresh through the listener set in initListener, loading page 1 first.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view, int id) {

    }


    @Override
    public void onloadUserResult(UserResultInfo info) {
        if (info.getList() != null && info.getList().size() > 0) {
            // The reply's own first-page flag decides replace versus append, independent of
            // PAGE_NUM.
            if (info.isFirstPage()) {
                userResultAdapter.setNewData(info.getList());
            } else {
                userResultAdapter.addData(info.getList());
            }
            // When the server marks the last page, load-more is set to its no-more-data state.
            if (info.isLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // For example, page 1 with rows leaves 2 here, so the next load-more asks for page 2.
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            // A null or empty reply for the first page clears every row and shows the empty view;
            // on a later page the rows already shown are kept.
            userResultAdapter.setNewData(null);
            userResultAdapter.setEmptyView(emptyView);
        }
        // One callback answers both gestures, so both indicators are closed here.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadFail(String msg) {
        // Passing false marks the gesture as failed; PAGE_NUM stays put, so a retry asks for the
        // same page.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
        showToast(msg);
    }
}
