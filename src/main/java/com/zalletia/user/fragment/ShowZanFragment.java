/*
 * Lists posts a user has liked in a three-column grid with pull-up paging, driven by a presenter
 * that calls back into onloadZanInfo or onloadZanFail. initView sets up the presenter, grid
 * spacing and adapter, initListener wires load-more, and initData starts at page 1. PAGE_NUMS
 * tracks the next page and only advances on a non-empty response. userId must be set through
 * setUserId before initView runs, because the adapter receives it there and every request sends
 * it.
 */
package com.zalletia.user.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.ShowZanInfo;
import com.zalletia.user.R;
import com.zalletia.user.adapter.ShowZanAdapter;
import com.zalletia.user.mvp.presenter.ShowZanPresenter;
import com.zalletia.user.mvp.view.IShowZanView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ShowZanFragment extends BaseFragment implements IShowZanView {

    private String userId;
    private ShowZanAdapter showZanAdapter;
    private List<ShowZanInfo.ListBean> homeInfos = new ArrayList<>();
    private ShowZanPresenter showZanPresenter;
    private View emptyView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Next page to request; stays put after a failed or empty load so the same page is asked for
     * again.
     */
    private int PAGE_NUMS = 1;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_show_zan;
    }

    @Override
    public void initView() {
        showZanPresenter = new ShowZanPresenter(this);
        RecyclerView recyclerView = mRoot.findViewById(R.id.recycler_show_zan);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 0;
                outRect.bottom = AutoSizeUtils.dp2px(mActivity, 4);
                // Position mod 3 picks the column: columns 0 and 1 get a 4dp right gap and column
                // 2 none, so a row of three items has two gaps. For example, position 5 gives 2
                // and gets no right gap. Each item has 4dp below it.
                switch (parent.getChildLayoutPosition(view) % 3) {
                    case 0:
                        outRect.left = 0;
                        outRect.right = AutoSizeUtils.dp2px(mActivity, 4);
                        break;
                    case 1:
                        outRect.left = 0;
                        outRect.right = AutoSizeUtils.dp2px(mActivity, 4);
                        break;
                    case 2:
                        outRect.left = 0;
                        outRect.right = 0;
                        break;
                }
            }
        });
        // Reuses the publish item layout; no item click handler is set on this adapter.
        showZanAdapter = new ShowZanAdapter(R.layout.recycler_user_publish_item, homeInfos);
        showZanAdapter.setUserId(userId);
        recyclerView.setAdapter(showZanAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // Kept detached and shown by the adapter only when the first page is empty.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void initListener() {
        // Requests the current PAGE_NUMS; no refresh listener exists, so returning to page 1
        // happens only in initData.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> showZanPresenter.loadZanInfoApi(userId,PAGE_NUMS));
    }

    @Override
    public void initData() {
        PAGE_NUMS = 1;
        showZanPresenter.loadZanInfoApi(userId,PAGE_NUMS);
    }

    @Override
    public void onClick(View view, int positon) {

    }

    @Override
    public void onloadZanInfo(ShowZanInfo showZanInfo) {
        // A page flagged as first replaces the data and later pages append, and PAGE_NUMS moves on
        // by one, so after page 1 the next pull asks for 2. An empty list on page 1 clears the
        // adapter and shows the empty view.
        if (showZanInfo.getList() !=null && showZanInfo.getList().size()>0){
            if (showZanInfo.isIsFirstPage()){
                showZanAdapter.setNewData(showZanInfo.getList());
            }else {
                showZanAdapter.addData(showZanInfo.getList());
            }
            if (showZanInfo.isIsLastPage()){
                // Disables further load-more after the server reports the last page.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUMS++;
        }else if (PAGE_NUMS == 1) {
            showZanAdapter.setNewData(null);
            showZanAdapter.setEmptyView(emptyView);
        }
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onloadZanFail(String message) {
        // Ends the loading state; PAGE_NUMS is untouched, so the next pull asks for the same page
        // again.
        smartRefreshLayout.finishLoadMore();
        showToast(message);
    }
}
