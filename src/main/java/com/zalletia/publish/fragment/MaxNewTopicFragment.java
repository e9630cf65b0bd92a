/*
 * Lists a topic's dynamics in a two-column grid. It uses the same layout and ids as the hot-topic
 * list, but loads pages through MaxNewTopicPresenter. initView builds the presenter, adapter and
 * empty view, and initData starts again from page 1. Load-more then asks for the stored PAGE_NUM,
 * which rises only when a page comes back non-empty. The host must be a TopicDetailsActivity,
 * since every request reads the topic id from it.
 */
package com.zalletia.publish.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.MaxHotTopicInfo;
import com.zalletia.base.utils.StoreItemDecoration;
import com.zalletia.publish.R;
import com.zalletia.publish.activity.TopicDetailsActivity;
import com.zalletia.publish.adapter.MaxNewTopicAdapter;
import com.zalletia.publish.mvp.presenter.MaxNewTopicPresenter;
import com.zalletia.publish.mvp.view.IMaxNewTopicView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MaxNewTopicFragment extends BaseFragment implements IMaxNewTopicView {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView newRecycler;
    private MaxNewTopicAdapter maxHotMaxNewTopicAdapter;
    private MaxNewTopicPresenter maxNewTopicPresenter;
    /**
     * Page counter of this instance; initData resets it to 1 before the first request.
     */
    private int PAGE_NUM = 1;
    /**
     * This list starts the adapter; after that, rows change only through setNewData and addData in
     * the success callback.
     */
    private List<MaxHotTopicInfo.ListBean> listBeans = new ArrayList<>();
    private View emptyView;
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_publish_topic_max_hot;
    }

    @Override
    public void initView() {
        maxNewTopicPresenter = new MaxNewTopicPresenter(this);
        newRecycler = mRoot.findViewById(R.id.recycler_max_hot);
        newRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        maxHotMaxNewTopicAdapter = new MaxNewTopicAdapter(R.layout.recycler_topic_dynamic_item, listBeans);

        maxHotMaxNewTopicAdapter.setOnZanClickListener(new MaxNewTopicAdapter.OnZanClickListener() {
            @Override
            public void onZanClic(String dyId, boolean isZan) {
                // The like state is sent as an int: true becomes 0 and false becomes 1.
                if (isZan) {
                    maxNewTopicPresenter.globalZanApi(dyId, 0);
                } else {
                    maxNewTopicPresenter.globalZanApi(dyId, 1);
                }
            }
        });
        newRecycler.setAdapter(maxHotMaxNewTopicAdapter);
        this.smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // The view is inflated with attachToRoot false so it is not added to the layout yet;
        // setEmptyView puts it in place when the first page comes back empty.
        this.emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) newRecycler.getParent(), false);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
               // Asks for the page after the last one that loaded; with pages 1 to 3 shown,
               // PAGE_NUM is 4.
               maxNewTopicPresenter.loadMaxNewInfoApi(((TopicDetailsActivity)getActivity()).getTopicId(),PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {
        PAGE_NUM = 1;
        // Resetting PAGE_NUM first makes every initData call start the list from page 1.
        maxNewTopicPresenter.loadMaxNewInfoApi(((TopicDetailsActivity)getActivity()).getTopicId(),PAGE_NUM);


    }

    @Override
    public void onClick(View v, int id) {
    }

    @Override
    public void onloadMaxNewTopicInfo(MaxHotTopicInfo maxHotTopicInfo) {
        if (maxHotTopicInfo != null && maxHotTopicInfo.getList().size() > 0) {
            if (maxHotTopicInfo.isIsFirstPage()) {
                // The decoration is checked before adding so that a repeated first page does not
                // add spacing twice.
                if (newRecycler.getItemDecorationCount() == 0) {
                    newRecycler.addItemDecoration(new StoreItemDecoration(mActivity));
                }
                // The first page swaps out every row; any other page is added to the end.
                maxHotMaxNewTopicAdapter.setNewData(maxHotTopicInfo.getList());
            } else {
                maxHotMaxNewTopicAdapter.addData(maxHotTopicInfo.getList());
            }
            if (maxHotTopicInfo.isIsLastPage()) {
                // On the last page the footer switches to its no-more-data state and stops
                // starting loads.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // For example, after page 1 succeeds, PAGE_NUM becomes 2 for the next load-more.
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            // A null or empty first page clears the grid and shows the shared empty view.
            maxHotMaxNewTopicAdapter.setNewData(null);
            maxHotMaxNewTopicAdapter.setEmptyView(emptyView);
        }

        // Called for empty and non-empty results alike, so the footer never stays in its loading
        // state.
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onloadMaxNewTopicFail(String msg) {
        // Ends the load as failed without moving PAGE_NUM, so the next pull asks for the same
        // page.
        smartRefreshLayout.finishLoadMore(false);
        showToast(msg);
    }
}
