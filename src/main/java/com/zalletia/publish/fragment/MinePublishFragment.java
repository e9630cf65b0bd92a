/*
 * Shows the user's own published items in a three-column grid so they can be picked for the
 * SelectContentActivity host. Each onResume calls autoRefresh, which runs onRefresh: PAGE_NUM goes
 * back to 1 and page 1 is requested. Load-more asks for the current PAGE_NUM, which rises only
 * after a non-empty page. An empty ListBean placeholder fills position 0, both at startup and at
 * the front of every first page. Selection clicks add or remove the item's id in the host, and
 * each click stores the adapter's selection list in copyList.
 */
package com.zalletia.publish.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.Publishinfo;
import com.zalletia.publish.R;
import com.zalletia.publish.activity.SelectContentActivity;
import com.zalletia.publish.adapter.MinePublishAdapter;
import com.zalletia.publish.mvp.presenter.MinePublishPresenter;
import com.zalletia.publish.mvp.view.IMinePublishView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MinePublishFragment extends BaseFragment implements IMinePublishView {


    private SmartRefreshLayout smartRefreshLayout; //刷新控件
    private MinePublishAdapter minePublishAdapter; //适配器
    private List<Publishinfo.ListBean> listBeans = new ArrayList<>(); //内容数据
    /**
     * Holds what the adapter's getListBeans returned on the last selection click. It is handed
     * back to the adapter before each first page replaces the rows.
     */
    private List<Publishinfo.ListBean> copyList = new ArrayList<>(); //内容数据
    private MinePublishPresenter minePublishPresenter;
    private View emptyView;
    /**
     * Because PAGE_NUM is static, every instance of this class shares one counter, and it keeps
     * its value when the fragment is recreated; only onRefresh sets it back to 1.
     */
    private static int PAGE_NUM = 1;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_publish_mine_content;
    }

    @Override
    public void initView() {
        minePublishPresenter = new MinePublishPresenter(this);
        RecyclerView recycler = mRoot.findViewById(R.id.recycler_mine_publish);
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 3, RecyclerView.VERTICAL, false));
        // HORIZONTAL orientation draws the divider drawable between cells that sit side by side in
        // a row.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_divider_shape));
        recycler.addItemDecoration(dividerItemDecoration);
        // This placeholder keeps cell 0 filled before any data arrives, the same way index 0 is
        // filled on each first page later.
        Publishinfo.ListBean listBean = new Publishinfo.ListBean();
        listBeans.add(listBean);
        minePublishAdapter = new MinePublishAdapter(R.layout.recycler_user_publish_item, listBeans);

        minePublishAdapter.setOnClickMinePbulishItemListener((isSelect, listBean1) -> {
            // A selected item adds its id to the host; an unselected one removes it.
            if (isSelect){  //添加内容
                ((SelectContentActivity) getActivity()).setString(listBean1.getId());
            }else{
                ((SelectContentActivity) getActivity()).delectString(listBean1.getId());
            }
            copyList = minePublishAdapter.getListBeans();
        });
        recycler.setAdapter(minePublishAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        this.emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recycler.getParent(), false);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more uses the page left by the last success.
                minePublishPresenter.minePublishInfoApi(PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1; the success callback then moves the counter
                // on.
                PAGE_NUM = 1;
                minePublishPresenter.minePublishInfoApi(PAGE_NUM);            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so the list is current when the user comes back to
        // this screen.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v, int id) {
    }

    @Override
    public void onloadContentInfo(Publishinfo publishinfo) {
        if (publishinfo.getList() != null && publishinfo.getList().size() > 0) {
            if (publishinfo.isIsFirstPage()) {
                Publishinfo.ListBean listBean = new Publishinfo.ListBean();
                // The placeholder goes in at index 0, so a first page with 5 items fills 6 cells.
                publishinfo.getList().add(0,listBean);
                // The stored selection is given back to the adapter before the rows are replaced.
                minePublishAdapter.setListBeans(copyList);
                minePublishAdapter.setNewData(publishinfo.getList());
            } else {
                minePublishAdapter.addData(publishinfo.getList());
            }
            if (publishinfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // After page 1, PAGE_NUM becomes 2, which is what the next load-more will ask for.
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            minePublishAdapter.setNewData(null);
            minePublishAdapter.setEmptyView(emptyView);
        }

        // The same callback serves both refresh and load-more, so both indicators are stopped.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadContentFail(String msg) {
        // PAGE_NUM is not advanced on failure, so the next load-more retries the same page.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showToast(msg);
    }
}
