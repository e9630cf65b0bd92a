/*
 * Lists the sponsors of a dynamic post's red packet as a paged list that loads more on pull-up,
 * and lets the user follow a sponsor from a row. A RedpackSponsorPresenter makes the requests and
 * reports back through the IRedpackSponsorView callbacks here. Both the initial load and each
 * load-more request the page held in PAGE.
 */
package com.zalletia.publish.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.SponsorInfo;
import com.zalletia.publish.R;
import com.zalletia.publish.adapter.SponsorAdapter;
import com.zalletia.publish.mvp.presenter.RedpackSponsorPresenter;
import com.zalletia.publish.mvp.view.IRedpackSponsorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/publish/sponsor")
public class RedpackSponsorActivity extends BaseActivity implements IRedpackSponsorView {
    /**
     * Backing list handed to the adapter. Its setNewData and addData calls change what is shown.
     */
    private List<SponsorInfo.ListBean> listBeans = new ArrayList<>();
    private SponsorAdapter sponsorAdapter;
    private RedpackSponsorPresenter redpackSponsorPresenter;
    private SmartRefreshLayout smartRefreshLayout;
    private String dynamicId;
    /**
     * The page number belongs to this screen instance. initData resets it to 1, and it
     * advances only after a non-empty page.
     */
    private int PAGE = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_redpack_spnosor;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        redpackSponsorPresenter = new RedpackSponsorPresenter(this);
        initToolBar(R.id.base_title_spnosor);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        RecyclerView recyclerView = findViewById(R.id.recycler_spnosor);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        sponsorAdapter = new SponsorAdapter(R.layout.recycler_dynamic_redpack_sponsor_item, listBeans);
        // A follow tap passes the row's user id and position to the presenter. The result arrives
        // as loadAttentionSuccess or loadAttentionFail, and each shows a toast.
        sponsorAdapter.setOnAttentionClickListener(((userId, position) -> {
            redpackSponsorPresenter.attentionApi(userId,position);
        }));
        recyclerView.setAdapter(sponsorAdapter);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Requests the page number now held in PAGE. Once page 1 has loaded, PAGE is 2, so
            // pull-up fetches page 2 next.
            redpackSponsorPresenter.sponsorInfoApi(dynamicId, PAGE);
        });
    }


    @Override
    public void initData() {
        dynamicId = getIntent().getStringExtra("dynamicId");
        PAGE = 1;
        redpackSponsorPresenter.sponsorInfoApi(dynamicId, PAGE);
    }

    @Override
    public void loadSponsorInfoSuccess(SponsorInfo sponsorInfo) {
        // A null or empty response adds no rows and leaves PAGE alone, so the next pull-up asks
        // for the same page again. The first page replaces the rows, and later pages append to
        // them.
        if (sponsorInfo != null && sponsorInfo.getList().size() > 0) {
            if (sponsorInfo.isIsFirstPage()) {
                sponsorAdapter.setNewData(sponsorInfo.getList());
            } else {
                sponsorAdapter.addData(sponsorInfo.getList());
            }
            PAGE++;
            // On the last page, the footer switches to its no-more-data state, so pull-up stops
            // requesting.
            if (sponsorInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void loadSponsorInfoFail(String message) {
        // Marks the load-more as failed. PAGE is unchanged, so a retry asks for the same page.
        smartRefreshLayout.finishLoadMore(false);
        showToast(message);
    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void loadAttentionSuccess(String message) {
        showToast(message);
    }

    @Override
    public void loadAttentionFail(String message) {
        showToast(message);
    }
}
