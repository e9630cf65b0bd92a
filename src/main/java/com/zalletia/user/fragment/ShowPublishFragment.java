/*
 * Shows a user's published posts as a three-column grid that pages in more items when the user
 * pulls up. initView builds the presenter, grid spacing and adapter, initListener hooks load-more
 * to the presenter, and initData requests page 1. The presenter answers through
 * onloadPublishInfoSuccess or onloadPublishInfoFail. PAGE_NUMS is the page to request next and is
 * bumped only after a non-empty page arrives. setUserId must be called before initView, since the
 * adapter and every request read userId.
 */
package com.zalletia.user.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.ShowPublishInfo;
import com.zalletia.user.R;
import com.zalletia.user.adapter.ShowPublishAdapter;
import com.zalletia.user.mvp.presenter.ShowPublishPresenter;
import com.zalletia.user.mvp.view.IShowPublishView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ShowPublishFragment extends BaseFragment implements IShowPublishView {

    private String userId;
    private ShowPublishAdapter showPublishAdapter;
    /**
     * Backing list handed to the adapter when it is built; later pages reach the adapter through
     * setNewData and addData.
     */
    private List<ShowPublishInfo.ListBean> homeInfos = new ArrayList<>();
    private ShowPublishPresenter showPublishPresenter;
    private View emptyView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Next page to request, starting at 1; it only grows after a non-empty response, so a failed
     * or empty load asks for the same page again.
     */
    private int PAGE_NUMS = 1;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_show_publish;
    }

    @Override
    public void initView() {
        showPublishPresenter = new ShowPublishPresenter(this);
        RecyclerView recyclerView = mRoot.findViewById(R.id.recycler_show_publish);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 0;
                outRect.bottom = AutoSizeUtils.dp2px(mActivity, 4);
                // The column comes from position mod 3: columns 0 and 1 get a 4dp right gap and
                // column 2 none, so gaps sit only between columns. For example, position 4 gives 1
                // and gets the gap, while position 5 gives 2 and gets none. Every item also gets
                // 4dp below.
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
        showPublishAdapter = new ShowPublishAdapter(R.layout.recycler_user_publish_item, homeInfos);
        showPublishAdapter.setUserId(userId);
        showPublishAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the dynamic detail screen for the tapped item, passing its id, the viewed
                // user's id and dynamicType 3.
                ShowPublishInfo.ListBean homeInfo = (ShowPublishInfo.ListBean) adapter.getItem(position);
                ARouter.getInstance().build("/publish/dynamic")
                        .withString("dynamicid", homeInfo.getId())
                        .withString("userId", userId).
                        withInt("dynamicType", 3).
                        navigation();
            }
        });
        recyclerView.setAdapter(showPublishAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // Inflated with the list's parent for layout params but not attached; the adapter shows it
        // only when page 1 comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads whatever page PAGE_NUMS points to; no refresh listener is set, so only
                // initData restarts at page 1.
                showPublishPresenter.loadPublishInfoApi(userId,PAGE_NUMS);
            }
        });
    }

    @Override
    public void initData() {
        PAGE_NUMS = 1;
        showPublishPresenter.loadPublishInfoApi(userId,PAGE_NUMS);
    }

    @Override
    public void onClick(View view, int positon) {

    }

    @Override
    public void onloadPublishInfoSuccess(ShowPublishInfo showPublishInfo) {
        // A non-empty page replaces the list when the server flags it as first, and otherwise
        // appends; for example, after pages 1 and 2 PAGE_NUMS is 3. An empty result clears the
        // list and shows the empty view only while still on page 1; an empty later page just ends
        // the load.
        if (showPublishInfo.getList() !=null && showPublishInfo.getList().size()>0){
            if (showPublishInfo.isIsFirstPage()){
                showPublishAdapter.setNewData(showPublishInfo.getList());
            }else {
                showPublishAdapter.addData(showPublishInfo.getList());
            }
            if (showPublishInfo.isIsLastPage()){
                // Stops further load-more triggers once the server reports the last page.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUMS ++ ;
        }else if (PAGE_NUMS == 1) {
            showPublishAdapter.setNewData(null);
            showPublishAdapter.setEmptyView(emptyView);
        }
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onloadPublishInfoFail(String message) {
        showToast(message);
        // Passing false marks the load as failed; PAGE_NUMS is unchanged, so the next pull retries
        // that page.
        smartRefreshLayout.finishLoadMore(false);
    }
}
