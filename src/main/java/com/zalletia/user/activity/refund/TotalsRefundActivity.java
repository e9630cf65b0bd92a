/*
 * Lists the user's after-sale refunds in pages inside a SmartRefreshLayout, with data coming from
 * TotalsRefundPresenter. Pull-to-refresh resets PAGE_NUM to 1, and load-more requests the current
 * PAGE_NUM. onloadAllRefundSuccess replaces or appends rows and advances the page counter, and
 * both callbacks stop the refresh and load-more indicators. Tapping a row's right button opens
 * RefundDetailsActivity with that refund's id.
 */
package com.zalletia.user.activity.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.RefundListInfo;
import com.zalletia.user.R;
import com.zalletia.user.adapter.RefundListAdapter;
import com.zalletia.user.mvp.presenter.TotalsRefundPresenter;
import com.zalletia.user.mvp.view.ITotalsRefundView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后
 */
public class TotalsRefundActivity extends BaseActivity implements ITotalsRefundView {

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Static, so the page position is shared by every instance of this activity and outlives it
     * until the next refresh resets it.
     */
    private static int PAGE_NUM = 1;
    private TotalsRefundPresenter totalsRefundPresenter;
    private List<RefundListInfo.ListBean> listBeans = new ArrayList<>();
    private RefundListAdapter refundListAdapter;
    private View  emptyView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_totals_refund;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        totalsRefundPresenter = new TotalsRefundPresenter(this);
        initToolBar(R.id.base_title_all_refund);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        RecyclerView recyclerViewAllRefund = findViewById(R.id.recycler_all_refund);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerViewAllRefund.setLayoutManager(manager);
        refundListAdapter = new RefundListAdapter(R.layout.recycler_refund_all_item, listBeans);
        refundListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                RefundListInfo.ListBean listBean = (RefundListInfo.ListBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_button_right) {
                    // Only the right-hand button opens details; it passes the row's id under the
                    // "refund_id" extra.
                    Intent intent = new Intent(mActivity, RefundDetailsActivity.class);
                    intent.putExtra("refund_id", listBean.getId());
                    startActivity(intent);
                }
            }
        });
        // Inflated against the list's parent for layout params without attaching it; it is
        // attached through the adapter only when the first page comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerViewAllRefund.getParent(), false);
        recyclerViewAllRefund.setAdapter(refundListAdapter);

        // Starts the first load through the refresh callback, which resets the page to 1.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // PAGE_NUM already points at the next page: after page 1 loads it is 2, so this
                // requests page 2.
                totalsRefundPresenter.refunListApi(PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM = 1;
                totalsRefundPresenter.refunListApi(PAGE_NUM);
            }
        });
    }

    //获取全部售后退款
    @Override
    public void onloadAllRefundSuccess(RefundListInfo refundListInfo) {
        // The server's first-page flag decides between replacing and appending rows. On the last
        // page, further load-more is disabled, and the counter advances only when rows arrived.
        if (refundListInfo.getList() != null && refundListInfo.getList().size() > 0) {
            if (refundListInfo.isIsFirstPage()) {
                refundListAdapter.setNewData(refundListInfo.getList());
            } else {
                refundListAdapter.addData(refundListInfo.getList());
            }
            if (refundListInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            ++PAGE_NUM;
        } else if (PAGE_NUM == 1) {
            // A missing or empty first page clears the list and shows the empty view; a later
            // empty page keeps the list. PAGE_NUM does not advance.
            refundListAdapter.setNewData(null);
            refundListAdapter.setEmptyView(emptyView);
        }
        // Both indicators are stopped because either a refresh or a load-more may have issued this
        // request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadAllRefundFail(String msg) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showToast(msg);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {

    }
}
