/*
 * Pages through mutual follows with MutualAttentionPresenter. initData asks for page 1 and each
 * load-more pull asks for pageNum. A non-empty page replaces the list when the server marks it as
 * the first page and is appended otherwise, and then pageNum advances. The last page switches off
 * further loading. Follow buttons in the rows call the presenter's attentionApi.
 */
package com.zalletia.user.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.MineFansInfo;
import com.zalletia.user.R;
import com.zalletia.user.adapter.MutualAttentionAdapter;
import com.zalletia.user.mvp.presenter.MutualAttentionPresenter;
import com.zalletia.user.mvp.view.IMutualAttentionView;

import java.util.ArrayList;

/**
 * All mutual follows, page by page, each with its follow button. Opened from the fans tab's
 * "全部".
 */
public class MutualAttentionActivity extends BaseActivity implements IMutualAttentionView {

    private MutualAttentionPresenter mutualAttentionPresenter;
    private MutualAttentionAdapter mutualAttentionAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /** The next page to ask for; it advances only after a non-empty page. */
    private int pageNum = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_mutual_attention;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_mutual);
        mutualAttentionPresenter = new MutualAttentionPresenter(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_mutual);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mutualAttentionAdapter = new MutualAttentionAdapter(R.layout.recycler_user_fans_item, new ArrayList<>());
        // The adapter passes back the id and type of the tapped row unchanged.
        mutualAttentionAdapter.setOnAttentionClickListener((id, type) -> mutualAttentionPresenter.attentionApi(id, type));
        recyclerView.setAdapter(mutualAttentionAdapter);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
    }

    @Override
    public void initListener() {
        // Uses the current pageNum, which has not moved after an empty or failed response, so the
        // next pull asks for the same page again.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> mutualAttentionPresenter.loadMutualInfoApi(pageNum));
    }

    @Override
    public void initData() {
        mutualAttentionPresenter.loadMutualInfoApi(pageNum);
    }

    @Override
    public void onClick(View v, int id) {
    }

    @Override
    public void onloadMutualInfoSuccess(MineFansInfo info) {
        // A null or empty page leaves the list and pageNum as they are.
        if (info != null && info.getList() != null && info.getList().size() > 0) {
            if (info.isIsFirstPage()) {
                mutualAttentionAdapter.setNewData(info.getList());
            } else {
                // For example, a second page that is not flagged first is added below the rows
                // already shown.
                mutualAttentionAdapter.addData(info.getList());
            }
            if (info.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            pageNum++;
        }
        // Runs on every response, including an empty page, so the load-more footer stops spinning.
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Part of the shared view interface; this screen shows only mutual follows, so it ignores this
     * callback.
     */
    @Override
    public void onloadFansInfoSuccess(MineFansInfo fansInfo) {
    }

    @Override
    public void onloadFansInfoFail(String msg) {
        // Ends the pull as failed; pageNum is unchanged, so the next pull retries the same page.
        smartRefreshLayout.finishLoadMore(false);
        showToast(msg);
    }
}
