/*
 * Paged list of coupon records. initData triggers autoRefresh, and the refresh listener asks the
 * presenter for page PAGE_NUM. The presenter answers through onloadCouponRecordInfo or
 * onloadCouponRecordFail. A refresh resets to page 1, load-more requests the current page, and
 * each non-empty result advances the page counter.
 */
package com.zalletia.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.CouponRecordInfo;
import com.zalletia.wallet.R;
import com.zalletia.wallet.adapter.CouponRecordAdapter;
import com.zalletia.wallet.mvp.presenter.CouponRecordPresenter;
import com.zalletia.wallet.mvp.view.ICouponRecordView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/wallet/coupon_record")
public class CouponRecordActivity extends BaseActivity implements ICouponRecordView {
    private List<CouponRecordInfo.ListBean> listBeans = new ArrayList<>();
    private CouponRecordAdapter couponRecordAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private View emptyView;
    private CouponRecordPresenter couponRecordPresenter;
    /**
     * Static, so the page number is shared by every instance of this activity and outlives any one
     * screen; onRefresh resets it to 1. Example: after pages 1 and 2 load it is 3, and the next
     * load-more requests page 3.
     */
    private static int PAGE_NUM = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_wallet_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        couponRecordPresenter = new CouponRecordPresenter(this);
        initToolBar(R.id.base_title_coupon);
        RecyclerView recyclerCoupon = findViewById(R.id.recycler_coupon);
        recyclerCoupon.setLayoutManager(new LinearLayoutManager(mActivity));
        couponRecordAdapter = new CouponRecordAdapter(R.layout.recycler_wallet_withdraw_item, listBeans);
        recyclerCoupon.setAdapter(couponRecordAdapter);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        // Inflated with the list's parent only for layout params (attach is false); the adapter
        // shows it when set as the empty view.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerCoupon.getParent(), false);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                couponRecordPresenter.couponMoneyApi( PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                PAGE_NUM = 1;
                couponRecordPresenter.couponMoneyApi( PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void onloadCouponRecordInfo(CouponRecordInfo couponRecordInfo) {

        if (couponRecordInfo.getList() != null && couponRecordInfo.getList().size() > 0) {
            // A first page replaces all rows, and a later page is appended.
            if (couponRecordInfo.isIsFirstPage()) {
                couponRecordAdapter.setNewData(couponRecordInfo.getList());
            } else {
                couponRecordAdapter.addData(couponRecordInfo.getList());
            }
            if (couponRecordInfo.isIsLastPage()) {
                // After the last page, load-more is turned off, so no request for a page past the
                // end is made.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM += 1;
        } else if (PAGE_NUM == 1) {
            // An empty or null first page clears all rows and shows the empty view.
            couponRecordAdapter.setNewData(null);
            couponRecordAdapter.setEmptyView(emptyView);
        }
        // Both finish calls run for every result, since either a refresh or a load-more may have
        // started the request. An empty page after page 1 changes nothing else but still ends
        // here.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadCouponRecordFail(String msg) {
        showToast(msg);
        // Passing false reports the refresh or load as failed; PAGE_NUM is left unchanged, so the
        // next load-more retries the same page.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
        couponRecordAdapter.setEmptyView(emptyView);
    }
}
