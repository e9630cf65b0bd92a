/*
 * Lists the user's withdrawal records page by page inside a pull-to-refresh layout. initData
 * triggers autoRefresh, and the refresh callback resets the page number to 1 and asks
 * WithdrawRecordPresenter for that page. Loading more asks for the current page number. Results
 * come back through onloadWithdrawRecordInfo, which replaces or appends adapter data and advances
 * the page, or through onloadWithdrawRecordFail.
 */
package com.zalletia.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.WithdrawRecordInfo;
import com.zalletia.wallet.R;
import com.zalletia.wallet.adapter.WithdrawRecordAdapter;
import com.zalletia.wallet.mvp.presenter.WithdrawRecordPresenter;
import com.zalletia.wallet.mvp.view.IWithdrawRecordView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   :获取提现记录activity
 * </pre>
 */

public class WithdrawRecordActivity extends BaseActivity implements IWithdrawRecordView {

    private SmartRefreshLayout smartRefreshLayout;
    private WithdrawRecordAdapter withdrawRecordAdapter;
    private List<WithdrawRecordInfo.ListBean> showPublishInfoList = new ArrayList<>();
    private WithdrawRecordPresenter withdrawRecordPresenter;

    /**
     * Holds the next page to request. Because it is static, its value belongs to the class rather
     * than to one screen instance. It advances only after a non-empty page arrives.
     */
    private static  int PAGE_NUM = 1;
    private View emptyView;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_wallet_withdraw_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        withdrawRecordPresenter = new WithdrawRecordPresenter(this);

        initToolBar(R.id.base_title_withdraw);
        RecyclerView recyclerView = findViewById(R.id.recycler_withdraw_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        withdrawRecordAdapter = new WithdrawRecordAdapter(R.layout.recycler_money_details_item, showPublishInfoList);
        recyclerView.setAdapter(withdrawRecordAdapter);
        smartRefreshLayout = findViewById(R.id.smart_refresh);

        // Inflated once, using the RecyclerView's parent for layout parameters, without being
        // attached. The adapter shows it only after an empty or failed first page.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);

    }

    @Override
    public void initListener() {

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses PAGE_NUM as already advanced by the last successful load.
                withdrawRecordPresenter.withdrawMoneyApi(PAGE_NUM);
             }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM = 1;
                withdrawRecordPresenter.withdrawMoneyApi(PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {
        // Starts the first load by running the refresh callback, so page 1 is requested without a
        // separate call.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v, int id) {

    }


    @Override
    public void onloadWithdrawRecordInfo(WithdrawRecordInfo withdrawRecordInfo) {
        if (withdrawRecordInfo.getList() != null && withdrawRecordInfo.getList().size() > 0) {
            // The choice between replacing and appending comes from the response's first-page
            // flag, not from PAGE_NUM.
            if(withdrawRecordInfo.isIsFirstPage()){
                withdrawRecordAdapter.setNewData(withdrawRecordInfo.getList());
            }else{
                withdrawRecordAdapter.addData(withdrawRecordInfo.getList());
            }
            if (withdrawRecordInfo.isIsLastPage())
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            // Example: after page 1 arrives, PAGE_NUM becomes 2, and the next load-more requests
            // page 2.
            PAGE_NUM ++;
        } else if (PAGE_NUM == 1) {
            // A null or empty first page clears everything shown and shows the empty view; later
            // pages keep what is already shown.
            withdrawRecordAdapter.setNewData(null);
            withdrawRecordAdapter.setEmptyView(emptyView);
        }
        // Both indicators are closed whichever gesture started the request, because this callback
        // cannot tell the two apart.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadWithdrawRecordFail(String msg) {
        // A failed first-page load also clears the list and shows the empty view.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showToast(msg);
        if (PAGE_NUM == 1) {
            withdrawRecordAdapter.setNewData(null);
            withdrawRecordAdapter.setEmptyView(emptyView);
        }
    }
}
