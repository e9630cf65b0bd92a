/*
 * Shows a paged, pull-to-refresh list of orders that are waiting for receipt, and handles the
 * actions on each order card. Every time the fragment resumes, the refresh layout refreshes
 * itself, which resets the page counter to 1 and asks OrderReceiptPresenter for data. The
 * presenter answers through the IOrderReceiptView callbacks, which replace or append the adapter
 * data and advance the counter. Taps on a card open the order details, logistics or store screens,
 * or open a confirmation dialog that calls receiveOrderApi. The tapped order is kept in listBean
 * so that onReceiveSuccess can open the payment screen for that same order.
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
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.user.R;
import com.zalletia.user.activity.LookOrderLogisticsActivity;
import com.zalletia.user.activity.OrderDetailsActivity;
import com.zalletia.user.adapter.order.OrderReceiptAdapter;
import com.zalletia.user.mvp.presenter.OrderReceiptPresenter;
import com.zalletia.user.mvp.view.IOrderReceiptView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/*待收货*/
public class UpReceiptFragment extends BaseFragment implements IOrderReceiptView {
    private OrderReceiptPresenter orderReceiptPresenter;
    private List<OrderListInfo.ListBean> orderListInfos = new ArrayList<>();
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private OrderReceiptAdapter orderReceiptAdapter;
    /**
     * Page to request next. Refresh resets it to 1, and it is incremented only after a non-empty
     * page arrives, so a failed or empty load asks for the same page again.
     */
    private static int PAGE_NUM = 1;
    /**
     * Inflated once in initView and attached only when the first page comes back null or empty.
     */
    private View emptyView;
    /**
     * Order whose child view was tapped most recently. onReceiveSuccess reads it, so it has to
     * still hold the order sent to receiveOrderApi when that request returns.
     */
    private OrderListInfo.ListBean listBean;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_order_all;
    }

    @Override
    public void initView() {
        // The presenter takes this fragment as its view, and every result comes back through the
        // IOrderReceiptView callbacks below.
        orderReceiptPresenter = new OrderReceiptPresenter(this);
        recyclerView = mRoot.findViewById(R.id.recycler_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts on the empty orderListInfos list; later pages reach it only through
        // setNewData and addData.
        orderReceiptAdapter = new OrderReceiptAdapter(R.layout.recycler_order_all_item, orderListInfos);
        orderReceiptAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read again on every child click, so each branch below and the later
                // receipt callback act on the order that was tapped last.
                listBean = (OrderListInfo.ListBean) adapter.getItem(position);
                if (view.getId() == R.id.cly_root_view) {
                    Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                    // The details screen gets the id under "orderId", while the logistics screen
                    // below gets it under "order_id".
                    intent.putExtra("orderId", listBean.getId());
                    startActivity(intent);
                } else if (view.getId() == R.id.tv_button_left) {
                    Intent intent = new Intent(mActivity, LookOrderLogisticsActivity.class);
                    intent.putExtra("order_id", listBean.getId());
                    startActivity(intent);
                } else if (view.getId() == R.id.tv_button_right) {
                    // Only the dialog's submit action calls receiveOrderApi, so dismissing the
                    // dialog any other way sends no request.
                    CoustomAttentionDialog coustomAttentionDialog = new CoustomAttentionDialog(mActivity, getString(R.string.red_text_not_receipt_content), getString(R.string.red_text_not_receipt_content_righ_operating), getString(R.string.red_text_not_receipt_content_left_operating));
                    coustomAttentionDialog.setOnClickSubmitListener(new CoustomAttentionDialog.OnClickSubmitListener() {
                        @Override
                        public void onSureClick() {
                            orderReceiptPresenter.receiveOrderApi(listBean.getId());
                        }
                    });
                    coustomAttentionDialog.show();
                } else if (view.getId() == R.id.tv_commodity_name) {
                    // Opens the store page for the order's shop; getShop() has to be non-null for
                    // this to work.
                    ARouter.getInstance().build("/user/store_details")
                            .withString("stroeId", listBean.getShop().getId())
                            .navigation();
                }
            }
        });
        recyclerView.setAdapter(orderReceiptAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // Inflated against the list's parent with attachToRoot set to false, so it stays out of
        // the layout until setEmptyView hands it to the adapter.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses PAGE_NUM, which onloadOrderReceiptInfoSuccess has already moved
                // one past the last page shown.
                orderReceiptPresenter.loadOrderInfoApi("20", PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before the request, so an empty reply reaches the empty-view branch, which
                // checks for PAGE_NUM 1.
                PAGE_NUM = 1;
                orderReceiptPresenter.loadOrderInfoApi("20", PAGE_NUM);
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires onRefresh, so each return to this screen reloads the list from page 1
        // rather than keeping the old rows.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v, int position) {

    }

    @Override
    public void onloadOrderReceiptInfoSuccess(OrderListInfo orderListInfos) {
        // Worked example: a refresh sends page 1, the reply is flagged isFirstPage, and it
        // replaces the rows, with PAGE_NUM becoming 2. Load-more then sends 2, those rows are
        // appended, and PAGE_NUM becomes 3. A reply flagged isLastPage also turns off further
        // load-more.
        if (orderListInfos.getList() != null && orderListInfos.getList().size() > 0) {
            // Replace or append is chosen by the server's isFirstPage flag, not by PAGE_NUM; the
            // list is scrolled back to the top only when it is replaced.
            if (orderListInfos.isIsFirstPage()) {
                recyclerView.scrollToPosition(0);
                orderReceiptAdapter.setNewData(orderListInfos.getList());
            } else {
                orderReceiptAdapter.addData(orderListInfos.getList());
            }
            if (orderListInfos.isIsLastPage()) {
                // Stops further load-more triggers. The finish calls below still run to end the
                // current gesture.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Advanced only in this non-empty branch. An empty reply on a later page leaves both
            // the counter and the rows as they are.
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            // A null or empty first page clears the adapter and shows the empty view.
            orderReceiptAdapter.setNewData(null);
            orderReceiptAdapter.setEmptyView(emptyView);
        }
        // Both indicators are finished on every success path, because either a refresh or a
        // load-more may have started this request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadOrderReceiptInfoFail(String errorMsg) {
        // A failure only stops the indicators and shows the message; the page counter and the rows
        // stay unchanged.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showToast(errorMsg);
    }

    @Override
    public void onReceiveSuccess(String message) {
        // After receipt is confirmed, opens the pay-order page for listBean, the order confirmed
        // in the dialog. It passes the order id, the balance price string and is_receive set to
        // true.
        ARouter.getInstance().build("/cart/pay_order")
                .withString("orderId", listBean.getId())
                .withString("isMoney", listBean.getBalancePriceStr())
                .withBoolean("is_receive", true)
                .navigation();
    }

    @Override
    public void onReceiveFail(String message) {
        showToast(message);
    }


}
