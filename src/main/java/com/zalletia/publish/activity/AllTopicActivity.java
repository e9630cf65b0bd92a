/*
 * Shows a paged list of all topics with pull-to-refresh and load-more, and lets the user like or
 * unlike a topic. Refresh and load-more both call allTopicInfoApi with PAGE_NUM. The presenter
 * answers through onloadAllTopicSuccess or onloadAllTopicFail, which replace or append rows and
 * close the refresh states. initData starts the first load by calling autoRefresh.
 */
package com.zalletia.publish.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.AllTopicInfo;
import com.zalletia.publish.R;
import com.zalletia.publish.adapter.AllTopicAdapter;
import com.zalletia.publish.mvp.presenter.AllTopicPresenter;
import com.zalletia.publish.mvp.view.IAllTopicView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

//全部话题
@Route(path = "/publish/topic_all")
public class AllTopicActivity extends BaseActivity implements IAllTopicView {

    private SmartRefreshLayout smartRefreshLayout;
    private AllTopicAdapter allTopicAdapter;

    /**
     * The field is static, so every instance of this activity shares the counter and it keeps its
     * value after the screen closes. Only onRefresh resets it to 1, and each non-empty page adds
     * 1.
     */
    private static int PAGE_NUM = 1;
    private List<AllTopicInfo.ListBean> listBeanList = new ArrayList<>();

    private AllTopicPresenter allTopicPresenter;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_publish_all_topic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        allTopicPresenter = new AllTopicPresenter(this);

        initToolBar(R.id.base_title_all_topic);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        RecyclerView recycler_all_topic = findViewById(R.id.recycler_all_topic);
        recycler_all_topic.setLayoutManager(new LinearLayoutManager(mActivity));
        allTopicAdapter = new AllTopicAdapter(R.layout.recycler_topic_all_item, listBeanList);
        // isZan is the topic's current liked state: true sends 0 to globalZanApi, and false sends
        // 1.
        allTopicAdapter.setOnTopicClickListener((topicId, isZan) -> {
            if (isZan)
                allTopicPresenter.globalZanApi(topicId, 0);
            else
                allTopicPresenter.globalZanApi(topicId, 1);
        });
        recycler_all_topic.setAdapter(allTopicAdapter);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                allTopicPresenter.allTopicInfoApi(PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM = 1;
                allTopicPresenter.allTopicInfoApi(PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view, int id) {

    }


    @Override
    public void onloadAllTopicSuccess(AllTopicInfo allTopicInfo) {
        if (allTopicInfo != null && allTopicInfo.getList().size() > 0) {
            // The server's first-page flag, not PAGE_NUM, decides whether rows are replaced or
            // appended.
            if (allTopicInfo.isIsFirstPage()) {
                allTopicAdapter.setNewData(allTopicInfo.getList());
            } else {
                allTopicAdapter.addData(allTopicInfo.getList());
            }
            if (allTopicInfo.isIsLastPage())
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            // The counter advances only after a non-empty page. For example, after a refresh loads
            // page 1, PAGE_NUM becomes 2 and the next load-more asks for page 2. An empty page
            // leaves it unchanged.
            PAGE_NUM++;
        }
        // One callback serves both gestures, so both states are closed whichever gesture started
        // the request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadAllTopicFail(String msg) {
        // Both states are closed with the failed flag, so neither is shown as a successful load.
        smartRefreshLayout.finishLoadMore(false);
        showToast(msg);
        smartRefreshLayout.finishRefresh(false);
    }
}
