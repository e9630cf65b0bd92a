/*
 * Shows the followed users' new-arrival list in a paged RecyclerView backed by
 * OnlineAttentionPresenter. Every page request passes 3 as the second argument, and the answer
 * comes back through loadInfoSuccess or loadFail, which update the adapter and report to the
 * parent AttentionFragment. The only row action handled is the like toggle. Paging state lives in
 * the static ALL_PAGE, which starts at 1 and grows by one per non-empty page.
 */
package com.zalletia.attention.fragment.index_table;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.attention.R;
import com.zalletia.attention.adapter.OnlineAttentionAdapter;
import com.zalletia.attention.adapter.RedpackAttentionAdapter;
import com.zalletia.attention.fragment.AttentionFragment;
import com.zalletia.attention.mvp.presenter.OnlineAttentionPresenter;
import com.zalletia.attention.mvp.view.IOnlineAttentionView;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注上新信息界面
 */
public class OnlineAttentionFragment extends BaseFragment implements IOnlineAttentionView {
    private RecyclerView recyclerView;
    private OnlineAttentionAdapter onlineAttentionAdapter;
    private OnlineAttentionPresenter onlineAttentionPresenter;
    private List<DynamicTableInfo.ListBean> listBeans = new ArrayList<>();//全部
    /**
     * Static, so every instance of this class shares it; e.g. after pages 1 and 2 arrive it holds
     * 3 until initData or loadRefreshLoadMoreListener resets it.
     */
    private static int ALL_PAGE = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private View emptyView;//空布局

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_attention_all;
    }

    @Override
    public void initView() {
        onlineAttentionPresenter = new OnlineAttentionPresenter(this);
        recyclerView = mRoot.findViewById(R.id.recycler_attention_all);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        onlineAttentionAdapter = new OnlineAttentionAdapter(R.layout.recycler_type_uprefresh_item, listBeans);
        // The listener type comes from RedpackAttentionAdapter; only its like callback is
        // implemented here.
        onlineAttentionAdapter.setOnFullScreenListener(new RedpackAttentionAdapter.OnFullScreenListener() {

            @Override
            public void OnZanClickListener(String dynamicId, boolean isZan) {
                // Sends 0 when the item is already liked and 1 otherwise, so each tap asks for the
                // opposite state.
                if (isZan) {
                    onlineAttentionPresenter.globalZanApi(dynamicId, 0);//取消赞
                } else {//没有点赞
                    onlineAttentionPresenter.globalZanApi(dynamicId, 1);
                }
            }
        });
        recyclerView.setAdapter(onlineAttentionAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // Inflated without attaching so it takes the RecyclerView parent's layout params; it is
        // set on the adapter only when the first page is empty.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void initListener() {
        // Requests the page held in ALL_PAGE, already advanced past the last non-empty result.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onlineAttentionPresenter.loadRedpackDynamicApi(ALL_PAGE, 3));
    }

    public void loadRefreshLoadMoreListener() {
        // Restarts paging; the first-page answer replaces the rows and scrolls to the top.
        ALL_PAGE = 1;
        onlineAttentionPresenter.loadRedpackDynamicApi(ALL_PAGE, 3);
    }

    @Override
    public void initData() {
        ALL_PAGE = 1;
        onlineAttentionPresenter.loadRedpackDynamicApi(ALL_PAGE, 3);
    }

    @Override
    public void loadInfoSuccess(DynamicTableInfo dynamicTableInfo) {
        // A null list is logged as a count of 0.
        Log.d("上新", "信息个数" + (dynamicTableInfo.getList() == null ? 0 : dynamicTableInfo.getList().size()));
        // A null or empty first page clears the adapter and shows the empty view; a null or empty
        // list never advances ALL_PAGE.
        if (dynamicTableInfo.getList() != null && dynamicTableInfo.getList().size() > 0) {
            // isIsFirstPage, not ALL_PAGE, picks between replacing the rows and appending them.
            if (dynamicTableInfo.isIsFirstPage()) {//需要重新定位置
                recyclerView.scrollToPosition(0);
                onlineAttentionAdapter.setNewData(dynamicTableInfo.getList());
            } else {
                onlineAttentionAdapter.addData(dynamicTableInfo.getList());
            }
            ALL_PAGE += 1;
            // The last page closes load-more with no more data.
            if (dynamicTableInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else if (ALL_PAGE == 1) {//设置默认布局到了尾部
            onlineAttentionAdapter.setNewData(null);
            onlineAttentionAdapter.setEmptyView(emptyView);
        }
        ((AttentionFragment) transferParent()).fishLoadListener(false, false);
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Returns the last AttentionFragment in the FragmentManager's list, or null when there is
     * none.
     */
    private Fragment transferParent() {
        Fragment fragment1 = null;
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment instanceof AttentionFragment) {
                fragment1 = fragment;
            }
        }
        return fragment1;
    }

    /**
     * Failure reports true to the parent and fails the load-more; ALL_PAGE is kept, so the next
     * attempt asks for the same page.
     */
    @Override
    public void loadFail() {
        ((AttentionFragment) transferParent()).fishLoadListener(true, false);
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onClick(View v, int pos) {

    }
}
