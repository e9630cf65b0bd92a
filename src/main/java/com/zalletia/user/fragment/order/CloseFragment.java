/*
 * Shows a paged list of orders loaded through OrderUnShipPresenter with the status argument "0",
 * in a RecyclerView inside a SmartRefreshLayout. Pull-to-refresh and every onResume reload page 1,
 * while load-more asks for the page held in PAGE_NUM. onloadOrderUnShipInfoSuccess replaces or
 * appends rows and then advances that counter. Taps on a row's child views open the order details,
 * send a reminder request through the presenter, or route to the shop page. Every load result,
 * success or failure, ends both the refresh and the load-more indicators.
 */
package com.zalletia.user.fragment.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.OrderListInfo;
import com.zalletia.user.R;
import com.zalletia.user.activity.OrderDetailsActivity;
import com.zalletia.user.adapter.order.OrderCloseAdapter;
import com.zalletia.user.mvp.presenter.OrderUnShipPresenter;
import com.zalletia.user.mvp.view.IOrderUnShipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CloseFragment extends BaseFragment implements IOrderUnShipView {
    private OrderUnShipPresenter orderUnShipPresenter;
    private OrderCloseAdapter orderUpShipAdapter;
    private List<OrderListInfo.ListBean> orderListInfos = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Static, so one counter is shared by every CloseFragment instance and survives recreation of
     * the fragment; it holds the next page to request, is reset to 1 on refresh and is raised
     * after each non-empty page.
     */
    private static int PAGE_NUM = 1;
    private View emptyView;
    /**
     * Holds the item of the last tapped row and is overwritten on each child click.
     */
    private OrderListInfo.ListBean listBean;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_order_all;
    }

    @Override
    public void initView() {
        orderUnShipPresenter = new OrderUnShipPresenter(this);
        RecyclerView view = (RecyclerView) mRoot.findViewById(R.id.recycler_order);
        view.setLayoutManager(new LinearLayoutManager(mActivity));
        orderUpShipAdapter = new OrderCloseAdapter(R.layout.recycler_order_all_item, orderListInfos);
        orderUpShipAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's item is read back from the adapter by position, so the
                // branches below act on the current data rather than on a copy.
                listBean = (OrderListInfo.ListBean) adapter.getItem(position);
                if (view.getId() == R.id.cly_root_view) {
                    Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                    intent.putExtra("orderId", listBean.getId());
                    startActivity(intent);
                } else if (view.getId() == R.id.tv_button_right) {
                    orderUnShipPresenter.remindApi(listBean.getId());
                } else if (view.getId() == R.id.tv_commodity_name) {
                    // The shop id goes under the extra key "stroeId" exactly as spelled; changing
                    // the key changes what the route receives.
                    ARouter.getInstance().build("/user/store_details").withString("stroeId", listBean.getShop().getId()).navigation();
                }
            }
        });
        view.setAdapter(orderUpShipAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // Inflated against the RecyclerView's parent only to get matching layout params; with
        // attachToRoot false it is not added there and appears only through setEmptyView.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) view.getParent(), false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Uses smartRefreshLayout, which initView assigns, so this must run after initView or it
        // fails on null.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No reset here: after page 1 succeeds PAGE_NUM is 2, so this requests page 2.
                orderUnShipPresenter.loadOrderInfoApi("0", PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM = 1;
                orderUnShipPresenter.loadOrderInfoApi("0", PAGE_NUM);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls autoRefresh on every resume, so coming back from details reloads page 1 and drops
        // any pages appended before.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v, int position) {

    }

    @Override
    public void onloadOrderUnShipInfoSuccess(OrderListInfo orderListInfo) {
        if (orderListInfo.getList() != null && orderListInfo.getList().size() > 0) {
            // The server's first-page flag, not PAGE_NUM, decides between replacing the rows and
            // appending to them.
            if (orderListInfo.isIsFirstPage()) {
                orderUpShipAdapter.setNewData(orderListInfo.getList());
            } else {
                orderUpShipAdapter.addData(orderListInfo.getList());
            }
            if (orderListInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Advances only after a non-empty page; for example, page 3 arriving moves PAGE_NUM to
            // 4.
            PAGE_NUM = PAGE_NUM + 1;
        } else if (PAGE_NUM == 1) {
            // An empty page 1 clears the rows so the empty view shows; an empty later page changes
            // nothing, and PAGE_NUM stays put, so the next load-more asks for the same page again.
            orderUpShipAdapter.setNewData(null);
            orderUpShipAdapter.setEmptyView(emptyView);
        }
        // Both indicators are ended because either a refresh or a load-more may have started this
        // request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadOrderUnShipInfoFail(String msg) {
        // A failure leaves PAGE_NUM unchanged, so the next load-more retries the same page.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showToast(msg);
    }

    //催单成功
    @Override
    public void onRemindOrderSuccess(String msg) {
        showToast(msg);
    }

    //催单失败
    @Override
    public void onRemindOrderFail(String msg) {
        showToast(msg);
    }

}
