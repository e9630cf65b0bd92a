/*
 * Lists the items the user has liked in a three-column grid for picking in SelectContentActivity.
 * Each onResume calls autoRefresh, and its onRefresh sets PAGE_NUM to 1 and asks MineZanPresenter
 * for page 1. Load-more asks for the current PAGE_NUM, which goes up only after a non-empty page.
 * Unlike the publish list, no placeholder cell is added; rows are just the server items. Each
 * selection click sends the id to the host, adding or removing it, and stores the adapter's
 * selection list in copyList.
 */
package com.zalletia.publish.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.MineZanInfo;
import com.zalletia.publish.R;
import com.zalletia.publish.activity.SelectContentActivity;
import com.zalletia.publish.adapter.MineZanAdapter;
import com.zalletia.publish.mvp.presenter.MineZanPresenter;
import com.zalletia.publish.mvp.view.IMineZanView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MineZanFragment extends BaseFragment implements IMineZanView {

    private SmartRefreshLayout smartRefreshLayout; //刷新控件
    private MineZanAdapter mineZanAdapter; //适配器
    private List<MineZanInfo.ListBean> listBeans = new ArrayList<>(); //内容数据
    /**
     * Holds the adapter's getListBeans result from the last click and hands it back before each
     * first page replaces the rows.
     */
    private List<MineZanInfo.ListBean> copyList = new ArrayList<>(); //内容数据
    private MineZanPresenter minePublishPresenter;
    private View emptyView;
    /**
     * This static counter is shared by every instance of this class; it is a separate field from
     * the one in MinePublishFragment.
     */
    private static int PAGE_NUM = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_publish_mine_content;
    }

    @Override
    public void initView() {
        minePublishPresenter = new MineZanPresenter(this);
        RecyclerView recycler = mRoot.findViewById(R.id.recycler_mine_publish);
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 3, RecyclerView.VERTICAL, false));
        // With HORIZONTAL orientation, the divider is drawn between cells that sit next to each
        // other in a row.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_divider_shape));
        recycler.addItemDecoration(dividerItemDecoration);
        mineZanAdapter = new MineZanAdapter(R.layout.recycler_user_publish_item, listBeans);
        mineZanAdapter.setOnClickMinePbulishItemListener((isSelect, listBean1) -> {
            // Selecting an item adds its id to the host's selection and unselecting removes it;
            // the snapshot is stored after either case.
            if (isSelect){  //添加内容
                ((SelectContentActivity) getActivity()).setString(listBean1.getId());
            }else{
                ((SelectContentActivity) getActivity()).delectString(listBean1.getId());
            }
            copyList = mineZanAdapter.getListBeans();
        });
        recycler.setAdapter(mineZanAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        this.emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recycler.getParent(), false);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the page that follows the last one that loaded.
                minePublishPresenter.mineZanInfoApi(PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts the count so that page 1 replaces the list.
                PAGE_NUM = 1;
                minePublishPresenter.mineZanInfoApi(PAGE_NUM);            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment comes back to the foreground.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v, int id) {
    }

    @Override
    public void onloadContentInfo(MineZanInfo mineZanInfo) {
        if (mineZanInfo.getList() != null && mineZanInfo.getList().size() > 0) {
            if (mineZanInfo.isIsFirstPage()) {
                // The stored selection is given back to the adapter before the new rows replace
                // the old ones.
                mineZanAdapter.setListBeans(copyList);
                mineZanAdapter.setNewData(mineZanInfo.getList());
            } else {
                mineZanAdapter.addData(mineZanInfo.getList());
            }
            if (mineZanInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // For example, once page 2 succeeds, PAGE_NUM is 3 for the next load-more.
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            // Only an empty first page clears the grid and shows the empty view; an empty later
            // page leaves the loaded rows in place.
            mineZanAdapter.setNewData(null);
            mineZanAdapter.setEmptyView(emptyView);
        }

        // One callback answers both refresh and load-more, so both indicators are ended here.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadContentFail(String msg) {
        // Both indicators are stopped and PAGE_NUM is left alone, so the next load-more asks for
        // the same page.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showToast(msg);
    }
}
