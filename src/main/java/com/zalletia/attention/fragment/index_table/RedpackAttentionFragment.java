/*
 * Shows the followed users' lucky-bag entries in a paged RecyclerView backed by
 * RedpackAttentionPresenter. Every page request passes 2 as the second argument, and the answer
 * arrives in loadInfoSuccess or loadFail, which update the adapter and report to the parent
 * AttentionFragment. The only row action handled is the like toggle. Paging state is the static
 * ALL_PAGE, reset to 1 on first load or refresh and raised by one per non-empty page.
 */
package com.zalletia.attention.fragment.index_table;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.attention.R;
import com.zalletia.attention.adapter.RedpackAttentionAdapter;
import com.zalletia.attention.fragment.AttentionFragment;
import com.zalletia.attention.mvp.presenter.RedpackAttentionPresenter;
import com.zalletia.attention.mvp.view.IRedpackAttentionView;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注小福袋信息界面
 */
public class RedpackAttentionFragment extends BaseFragment implements IRedpackAttentionView {
    private RecyclerView recyclerView;
    private RedpackAttentionAdapter redpackAttentionAdapter;
    private RedpackAttentionPresenter redpackAttentionPresenter;
    private List<DynamicTableInfo.ListBean> listBeans = new ArrayList<>();//全部
    /**
     * Static, so every instance of this class shares it; after pages 1 and 2 arrive it holds 3.
     */
    private static int ALL_PAGE = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private View emptyView;//空布局
    private boolean isFirst;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_attention_all;
    }

    @Override
    public void initView() {
        redpackAttentionPresenter = new RedpackAttentionPresenter(this);
        recyclerView = mRoot.findViewById(R.id.recycler_attention_all);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        redpackAttentionAdapter = new RedpackAttentionAdapter(R.layout.recycler_type_redpack_item, listBeans);
        // Only the like callback of the adapter's listener is implemented here.
        redpackAttentionAdapter.setOnFullScreenListener(new RedpackAttentionAdapter.OnFullScreenListener() {

            @Override
            public void OnZanClickListener(String dynamicId, boolean isZan) {
                // Sends 0 when already liked and 1 otherwise, asking for the opposite state.
                if (isZan) {
                    redpackAttentionPresenter.globalZanApi(dynamicId, 0);//取消赞
                } else {//没有点赞
                    redpackAttentionPresenter.globalZanApi(dynamicId, 1);
                }
            }
        });
        recyclerView.setAdapter(redpackAttentionAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // Inflated without attaching so it takes the RecyclerView parent's layout params; it is
        // shown only when the first page is empty.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Requests the page in ALL_PAGE, already advanced by the last non-empty result.
            redpackAttentionPresenter.loadRedpackDynamicApi(ALL_PAGE, 2);
        });
    }

    public void loadRefreshLoadMoreListener() {
        // Restarts paging at 1; the first-page answer replaces the rows and scrolls to the top.
        ALL_PAGE = 1;
        redpackAttentionPresenter.loadRedpackDynamicApi(ALL_PAGE, 2);
    }

    @Override
    public void initData() {
        ALL_PAGE = 1;
        redpackAttentionPresenter.loadRedpackDynamicApi(ALL_PAGE, 2);
    }

    @Override
    public void loadInfoSuccess(DynamicTableInfo dynamicTableInfo) {
        // A null or empty list on the first page clears the adapter and shows the empty view, and
        // ALL_PAGE is not advanced.
        if (dynamicTableInfo.getList() != null && dynamicTableInfo.getList().size() > 0) {
            // isIsFirstPage, not ALL_PAGE, chooses between replacing with a jump to the top and
            // appending.
            if (dynamicTableInfo.isIsFirstPage()) {//需要重新定位置
                recyclerView.scrollToPosition(0);
                redpackAttentionAdapter.setNewData(dynamicTableInfo.getList());
            } else {
                redpackAttentionAdapter.addData(dynamicTableInfo.getList());
            }
            // Advanced only after a non-empty page, so an empty or failed load-more asks for the
            // same page again.
            ALL_PAGE += 1;
            if (dynamicTableInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else if (ALL_PAGE == 1) {//设置默认布局到了尾部
            redpackAttentionAdapter.setNewData(null);
            redpackAttentionAdapter.setEmptyView(emptyView);
        }
        ((AttentionFragment) transferParent()).fishLoadListener(false, false);
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Returns the last AttentionFragment among the FragmentManager's fragments, or null when there
     * is none.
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

    @Override
    public void loadFail() {
        // Load-more is closed as failed before the parent is told true; ALL_PAGE stays as it was.
        smartRefreshLayout.finishLoadMore(false);
        ((AttentionFragment) transferParent()).fishLoadListener(true,false);
    }

    @Override
    public void onClick(View v, int pos) {

    }


}
