/*
 * Shows a paged list of orders with status "10" in a pull-to-refresh view. Tapping a row opens
 * order details, opens the shop, or sends a reminder for that order through the presenter. Refresh
 * resets PAGE_NUM to 1, and load-more asks for the current PAGE_NUM. onloadOrderUnShipInfoSuccess
 * replaces or appends rows and advances the page. Every onResume triggers a refresh, which reloads
 * from page 1.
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
import com.zalletia.user.adapter.order.OrderUpShipAdapter;
import com.zalletia.user.mvp.presenter.OrderUnShipPresenter;
import com.zalletia.user.mvp.view.IOrderUnShipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class UnShipFragment extends BaseFragment implements IOrderUnShipView {
    private OrderUnShipPresenter orderUnShipPresenter;//订单请求
    private SmartRefreshLayout smartRefreshLayout;
    private List<OrderListInfo.ListBean> orderListInfos = new ArrayList<>();
    private OrderUpShipAdapter orderUpShipAdapter;//适配器
    /**
     * Static, so one counter is shared by every UnShipFragment instance; it is separate from the
     * one in UnPayFragment. After a refresh loads page 1, it is 2, and load-more asks for page 2.
     */
    private static int PAGE_NUM = 1;//页码
    private View emptyView;
    /**
     * Set on every row tap, before the tapped view decides whether to open details, remind or open
     * the shop.
     */
    private OrderListInfo.ListBean listBean;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_order_all;
    }

    @Override
    public void initView() {
        orderUnShipPresenter = new OrderUnShipPresenter(this);
        RecyclerView recyclerView = mRoot.findViewById(R.id.recycler_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        orderUpShipAdapter = new OrderUpShipAdapter(R.layout.recycler_order_all_item, orderListInfos);
        orderUpShipAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                listBean = (OrderListInfo.ListBean) adapter.getItem(position);

                if (view.getId() == R.id.cly_root_view) {
                    Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                    intent.putExtra("orderId", listBean.getId());
                    startActivity(intent);
                } else if (view.getId() == R.id.tv_button_right) {
                    // Only a toast follows from the reply: success or failure. The list is not
                    // reloaded.
                    orderUnShipPresenter.remindApi(listBean.getId());
                } else if (view.getId() == R.id.tv_commodity_name) {//去店铺

                    ARouter.getInstance()
                            .build("/user/store_details")
                            .withString("stroeId", listBean.getShop().getId())
                            .navigation();

                }
            }
        });
        recyclerView.setAdapter(orderUpShipAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        //设置空视图
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item,
                (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Sends the current PAGE_NUM, which only a non-empty page advances, so after an
                // empty later page the same page is asked for again.
                orderUnShipPresenter.loadOrderInfoApi("10", PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 lets an empty reply clear the adapter and show the empty view.
                PAGE_NUM = 1;
                orderUnShipPresenter.loadOrderInfoApi("10", PAGE_NUM);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // There is no skip flag here, so returning from details or the shop always reloads from
        // page 1 through onRefresh.
        smartRefreshLayout.autoRefresh();//刷新列表
    }

    @Override
    public void onloadOrderUnShipInfoSuccess(OrderListInfo orderListInfo) {
        // First page replaces and later pages append. An empty or null first page clears the
        // adapter and shows the empty view. PAGE_NUM is then left unchanged.
        if (orderListInfo.getList() != null && orderListInfo.getList().size() > 0) {
            if (orderListInfo.isIsFirstPage())
                orderUpShipAdapter.setNewData(orderListInfo.getList());
            else
                orderUpShipAdapter.addData(orderListInfo.getList());

            if (orderListInfo.isIsLastPage())
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            // Advanced only here, after a non-empty page has been shown.
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            orderUpShipAdapter.setNewData(null);
            orderUpShipAdapter.setEmptyView(emptyView);
        }
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadOrderUnShipInfoFail(String msg) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showToast(msg);
    }

    @Override
    public void onClick(View v, int position) {

    }

    @Override
    public void onRemindOrderSuccess(String successInfo) {
        showToast(successInfo);
    }

    @Override
    public void onRemindOrderFail(String msg) {
        showToast(msg);
    }
}
