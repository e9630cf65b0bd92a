/*
 * Shows one topic's dynamics in a two-column grid and pages through them with SmartRefreshLayout
 * load-more. initView creates the presenter, adapter and empty view. initData resets PAGE_NUM and
 * asks for page 1, and each load-more asks for the current PAGE_NUM. The presenter answers through
 * onloadMaxHotTopicInfo or onloadMaxHotTopicFail. PAGE_NUM only goes up after a non-empty success,
 * so after a failure the next load-more asks for the same page again. The topic id comes from the
 * host, which must be a TopicDetailsActivity.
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
import com.zalletia.publish.adapter.MaxHotTopicAdapter;
import com.zalletia.publish.mvp.presenter.MaxHotTopicPresenter;
import com.zalletia.publish.mvp.view.IMaxHotTopicView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MaxHotTopicFragment extends BaseFragment implements IMaxHotTopicView {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView hotRecycler;
    private MaxHotTopicAdapter maxHotMaxNewTopicAdapter;
    /**
     * This is the adapter's starting list; later pages reach the adapter through setNewData and
     * addData.
     */
    private List<MaxHotTopicInfo.ListBean> listBeans = new ArrayList<>();
    private MaxHotTopicPresenter maxHotTopicPresenter;
    /**
     * Page counter owned by this instance; initData resets it to 1
     * before the first request.
     */
    private int PAGE_NUM = 1;
    private View emptyView;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_publish_topic_max_hot;
    }

    @Override
    public void initView() {
        maxHotTopicPresenter = new MaxHotTopicPresenter(this);
        this.hotRecycler = mRoot.findViewById(R.id.recycler_max_hot);
        hotRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        maxHotMaxNewTopicAdapter = new MaxHotTopicAdapter(R.layout.recycler_topic_dynamic_item, listBeans);
        maxHotMaxNewTopicAdapter.setOnZanClickListener(new MaxHotTopicAdapter.OnZanClickListener() {
            @Override
            public void onZanClic(String dyId, boolean isZan) {
                // The like flag is turned into an int for the presenter: true sends 0 and false
                // sends 1.
                if (isZan) {
                    maxHotTopicPresenter.globalZanApi(dyId, 0);
                } else {
                    maxHotTopicPresenter.globalZanApi(dyId, 1);
                }
            }
        });
        hotRecycler.setAdapter(maxHotMaxNewTopicAdapter);
        this.smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // The view is inflated against the recycler's parent to pick up layout params, but
        // attachToRoot is false; it appears only when handed to setEmptyView.
        this.emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) hotRecycler.getParent(), false);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for whatever page the last success left in PAGE_NUM; for example, after
                // pages 1 and 2 have loaded, this asks for 3.
                maxHotTopicPresenter.loadMaxHotInfoApi(((TopicDetailsActivity) getActivity()).getTopicId(), PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {
        PAGE_NUM = 1;
        maxHotTopicPresenter.loadMaxHotInfoApi(((TopicDetailsActivity) getActivity()).getTopicId(), PAGE_NUM);
    }

    @Override
    public void onClick(View v, int id) {
    }

    @Override
    public void onloadMaxHotTopicInfo(MaxHotTopicInfo hotTopicInfo) {
        if (hotTopicInfo != null && hotTopicInfo.getList().size() > 0) {
            if (hotTopicInfo.isIsFirstPage()) {
                // The decoration is added only once, so a first page that loads again does not
                // stack extra spacing.
                if (hotRecycler.getItemDecorationCount() == 0) {
                    hotRecycler.addItemDecoration(new StoreItemDecoration(mActivity));
                }
                // A first page replaces every row; a later page is appended.
                maxHotMaxNewTopicAdapter.setNewData(hotTopicInfo.getList());
            } else {
                maxHotMaxNewTopicAdapter.addData(hotTopicInfo.getList());
            }
            if (hotTopicInfo.isIsLastPage()) {
                // Marks the end of the data so the footer stops starting further load-more calls.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // After page 1 this makes PAGE_NUM 2, which the next load-more sends.
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            // On the first page, a null or empty list clears the grid and shows the shared empty view.
            maxHotMaxNewTopicAdapter.setNewData(null);
            maxHotMaxNewTopicAdapter.setEmptyView(emptyView);
        }

        // Runs on every successful callback, whether the result was empty or not, so the load-more
        // footer always stops spinning.
        smartRefreshLayout.finishLoadMore();


    }

    @Override
    public void onloadMaxHotTopicFail(String msg) {
        // Passing false ends the load as failed. PAGE_NUM stays unchanged, so pulling again
        // retries the same page.
        smartRefreshLayout.finishLoadMore(false);
        showToast(msg);
    }
}
