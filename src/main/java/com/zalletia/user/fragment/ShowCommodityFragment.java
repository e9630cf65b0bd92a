/*
 * Shows one user's commodities in a two-column grid with load-more paging. setUserId must be
 * called before the fragment loads, since every request sends userId with the page number.
 * initData resets the counter and loads page 1; each pull asks for the current counter, and a
 * non-empty answer replaces or appends rows and advances it. Tapping a child view of a cell routes
 * to the commodity details page with that cell's id.
 */
package com.zalletia.user.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.ShowCommodityInfo;
import com.zalletia.base.utils.StoreItemDecoration;
import com.zalletia.user.R;
import com.zalletia.user.adapter.ShowCommodityAdapter;
import com.zalletia.user.mvp.presenter.ShowCommodityPresenter;
import com.zalletia.user.mvp.view.IShowCommodityView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ShowCommodityFragment extends BaseFragment implements IShowCommodityView {

    private ShowCommodityPresenter showCommodityPresenter;
    private SmartRefreshLayout smartRefreshLayout;
    private ShowCommodityAdapter showCommodityAdapter;
    private List<ShowCommodityInfo.ListBean> homeInfos = new ArrayList<>();
    /**
     * Per instance, so each fragment pages on its own. It is the next page to request, and initData
     * resets it to 1.
     */
    private int PAGE_NUM = 1;
    private RecyclerView recyclerView;
    private String userId;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_show_publish;
    }

    /**
     * A userId left unset reaches the presenter as null.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void initView() {
        showCommodityPresenter = new ShowCommodityPresenter(this);
        recyclerView = mRoot.findViewById(R.id.recycler_show_publish);
        // Two spans, vertical, not reversed, so items fill left to right, two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
        showCommodityAdapter = new ShowCommodityAdapter(R.layout.recycler_look_commodiy_item, homeInfos);
        showCommodityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // No header is set on this adapter, so the adapter position maps straight to a
                // data item.
                ShowCommodityInfo.ListBean listBean = (ShowCommodityInfo.ListBean) adapter.getItem(position);
                ARouter.getInstance()
                        .build("/publish/commodity_details")
                        .withString("commodity_id", listBean.getId())
                        .navigation();
            }
        });
        recyclerView.setAdapter(showCommodityAdapter);

        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> showCommodityPresenter.loadCommodityInfoApi(userId, PAGE_NUM));
    }

    @Override
    public void initData() {
        PAGE_NUM = 1;
        showCommodityPresenter.loadCommodityInfoApi(userId, PAGE_NUM);
    }

    @Override
    public void onClick(View v, int position) {

    }

    @Override
    public void onloadCommodityInfoSuccess(ShowCommodityInfo info) {
        if (info.getList() != null && info.getList().size() > 0) {
            if (info.isIsFirstPage()) {
                // Checked so that a repeated first page, such as a reload after initData, does not
                // add a second decoration.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new StoreItemDecoration(mActivity));
                }
                showCommodityAdapter.setNewData(info.getList());
            } else {
                showCommodityAdapter.addData(info.getList());
            }
            // A last page closes load-more; the counter still advances and the finishLoadMore call
            // below runs as well.
            if (info.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM++;
        }
        // Runs for empty answers too, so the load-more state always ends; an empty answer leaves
        // rows and counter unchanged.
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onloadCommodityInfoFail(String msg) {
        // false marks the pull as failed; the counter is not advanced, so the next pull retries
        // the same page.
        smartRefreshLayout.finishLoadMore(false);
        showToast(msg);
    }
}
