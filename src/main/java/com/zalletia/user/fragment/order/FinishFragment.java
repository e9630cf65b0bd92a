/*
 * Shows a paged list of orders loaded through OrderFinishPresenter with the status argument "30",
 * in a RecyclerView wrapped by a SmartRefreshLayout. Refresh, whether pulled or started on each
 * onResume, restarts at page 1. Load-more requests the page in PAGE_NUM, which
 * onloadOrderFinishInfoSuccess advances after each non-empty page. Row child clicks open order
 * details, open the logistics screen, pass the order to aginOrderApi, or route to the shop page.
 * The temp-id callbacks then either route to the confirm-order page with the returned settle id or
 * show the error.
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
import com.zalletia.base.moduleInfo.OrderListInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.user.R;
import com.zalletia.user.activity.LookOrderLogisticsActivity;
import com.zalletia.user.activity.OrderDetailsActivity;
import com.zalletia.user.adapter.order.OrderFinishAdapter;
import com.zalletia.user.mvp.presenter.OrderFinishPresenter;
import com.zalletia.user.mvp.view.IOrderFinishView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FinishFragment extends BaseFragment implements IOrderFinishView {
    private OrderFinishPresenter orderFinishPresenter;
    private OrderFinishAdapter orderFinishAdapter;
    private List<OrderListInfo.ListBean> orderListInfos = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Static, so every FinishFragment instance shares this next-page counter and it outlives the
     * fragment's views; it is reset to 1 on refresh and raised after each non-empty page.
     */
    private static int PAGE_NUM = 1;
    private View emptyView;
    private OrderListInfo.ListBean listBean;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_order_all;
    }

    @Override
    public void initView() {
        orderFinishPresenter = new OrderFinishPresenter(this);
        RecyclerView view = (RecyclerView) mRoot.findViewById(R.id.recycler_order);
        view.setLayoutManager(new LinearLayoutManager(mActivity));
        orderFinishAdapter = new OrderFinishAdapter(R.layout.recycler_order_all_item, orderListInfos);
        orderFinishAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // Stores the tapped row's item in listBean, taken from the adapter at the clicked
            // position, before branching on which child view was hit.
            listBean = (OrderListInfo.ListBean) adapter.getItem(position);
            if (view1.getId() == R.id.cly_root_view) {
                Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                intent.putExtra("orderId", listBean.getId());
                startActivity(intent);
            } else if (view1.getId() == R.id.tv_button_left) {
                Intent intent = new Intent(mActivity, LookOrderLogisticsActivity.class);
                // The logistics screen gets the id under "order_id", while the details screen
                // above gets it under "orderId"; the two keys differ and each must stay as
                // written.
                intent.putExtra("order_id", listBean.getId());
                startActivity(intent);
            } else if (view1.getId() == R.id.tv_button_right) {
                // Only the order id is sent here; navigation happens later in
                // onloadOrderTempIdSuccess, using the settle id from the result.
                orderFinishPresenter.aginOrderApi(listBean.getId());
            } else if (view1.getId() == R.id.tv_commodity_name) {
                ARouter.getInstance().build("/user/store_details").withString("stroeId", listBean.getShop().getId()).navigation();
            }
        });
        view.setAdapter(orderFinishAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // The parent is used only for layout params, and attachToRoot is false, so the view stays
        // detached until setEmptyView is called.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) view.getParent(), false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Depends on smartRefreshLayout, which is set in initView, so initView has to have run
        // first.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Sends the current PAGE_NUM unchanged; after a first page succeeds it is 2, so
                // this fetches page 2.
                orderFinishPresenter.loadOrderInfoApi("30", PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM = 1;
                orderFinishPresenter.loadOrderInfoApi("30", PAGE_NUM);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads page 1 whenever the user returns, and replaces any
        // appended pages.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v, int position) {

    }

    @Override
    public void onloadOrderFinishInfoSuccess(OrderListInfo orderListInfo) {
        if (orderListInfo.getList() != null && orderListInfo.getList().size() > 0) {
            // The server's first-page flag picks whether the rows are replaced or appended.
            if (orderListInfo.isIsFirstPage()) {
                orderFinishAdapter.setNewData(orderListInfo.getList());
            } else {
                orderFinishAdapter.addData(orderListInfo.getList());
            }
            if (orderListInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // For example, after page 2 is added PAGE_NUM becomes 3; empty pages do not advance
            // it.
            PAGE_NUM = PAGE_NUM + 1;
        } else if (PAGE_NUM == 1) {
            // An empty first page clears the rows, which lets the empty view appear.
            orderFinishAdapter.setNewData(null);
            orderFinishAdapter.setEmptyView(emptyView);
        } else {
            // Unlike the first-page case, an empty later page marks the list as having no more
            // data, so load-more stops asking.
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Both indicators are finished, since this result may answer either a refresh or a
        // load-more.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadOrderFinishInfoFail(String msg) {
        // PAGE_NUM is left as it was, so a retry asks for the same page.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showToast(msg);
    }


    @Override
    public void onloadOrderTempIdSuccess(SkuIdTempInfo skuIdTempInfo) {
        // Routes with the settle id under the key "orderIdTemp"; the key must match what the route
        // reads.
        ARouter.getInstance().build("/cart/confirm_order")
                .withString("orderIdTemp", skuIdTempInfo.getSettleId()).navigation();
    }

    @Override
    public void onloadOrderTempIdFail(String msg) {
        showToast(msg);
    }
}
