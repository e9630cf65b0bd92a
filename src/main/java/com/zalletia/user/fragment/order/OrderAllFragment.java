/*
 * Shows a paged, pull-to-refresh list of orders and turns taps on each order's buttons into
 * navigation or presenter calls, chosen by the order's status code. The presenter answers through
 * the IOrderAllView callbacks, which update the adapter, stop the refresh indicators, show toasts
 * or route to other screens. Paying runs as a chain: a wallet-config check leads to a password
 * dialog, a password check and a pay call, or a pay-platform screen returns through
 * onActivityResult and leads to a WeChat or Alipay request. payListBean carries the order through
 * every step. initView registers this fragment with EventBus for pay-result events, and onDestroy
 * unregisters it.
 */
package com.zalletia.user.fragment.order;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.events.PayResultEvent;
import com.zalletia.base.moduleInfo.OrderListInfo;
import com.zalletia.base.moduleInfo.PayMoneyTokenInfo;
import com.zalletia.base.moduleInfo.PayPlatformInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.WalletConfigInfo;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.library_res.dialog.OrderCancleDialog;
import com.zalletia.user.InputPasswordDialog;
import com.zalletia.user.R;
import com.zalletia.user.activity.LookOrderLogisticsActivity;
import com.zalletia.user.activity.OrderDetailsActivity;
import com.zalletia.user.adapter.order.OrderAllAdapter;
import com.zalletia.user.mvp.presenter.OrderAllPresenter;
import com.zalletia.user.mvp.view.IOrderAllView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderAllFragment extends BaseFragment implements IOrderAllView{

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private View emptyView;

    OrderAllPresenter orderAllPresenter;
    private OrderAllAdapter orderAllAdapter;
    /**
     * Next page number to request. It is static, so every instance of this fragment shares it.
     * onRefresh resets it to 1, and each non-empty page adds one. Example: after pages 1 and 2
     * load it is 3, so the next load-more asks for page 3.
     */
    private static int PAGE_NUM = 1;
    private List<OrderListInfo.ListBean> orderListInfos = new ArrayList<>();
    /**
     * 标志是否是支付完成后走onResume，
     * 以便区分是否autoRefresh，true是走，false不走
     */
    private boolean isNotResumeFlag;
    /**
     * Holds the order that was tapped last. The receive and cancel confirmations read its id.
     * The password check, pay, Alipay and pay-event callbacks read payListBean, the order whose
     * pay button was tapped.
     */
    OrderListInfo.ListBean listBean;
    private OrderListInfo.ListBean payListBean;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_order_all;
    }

    @Override
    public void initView() {
        // Registration needs orderDetailsEvents below to stay public and annotated with
        // @Subscribe. onDestroy must keep the matching unregister.
        EventBus.getDefault().register(this);
        orderAllPresenter = new OrderAllPresenter(this);
        recyclerView = mRoot.findViewById(R.id.recycler_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        orderAllAdapter = new OrderAllAdapter(R.layout.recycler_order_all_item,orderListInfos);
        orderAllAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Reassigned on every child click before any branch. Dialogs and callbacks that read
            // listBean later therefore act on whichever order was tapped most recently.
            listBean = (OrderListInfo.ListBean) adapter.getItem(position);
            if (view.getId() == R.id.cly_root_view) {
                Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                intent.putExtra("orderId",listBean.getId());
                startActivity(intent);
            } else if (view.getId() == R.id.tv_button_left) {
                // A status-1 order is paid only when TimeUtils.Utils.isShowLogin() is true.
                // Otherwise a left-button tap on it does nothing.
                if (listBean.getOrderStatus() == 1 && TimeUtils.Utils.isShowLogin()) {
                    payListBean = listBean;
                    if (listBean.getPayWay().equals("0")) {
                        // 当为0的时候代表上一次支付为预存款支付
                        orderAllPresenter.loadWalletConfigApi();
                    } else {
                        // LogisticsCenter.completion resolves the route to its destination class,
                        // so an explicit Intent can be started for a result. Request code 10001 is
                        // the one onActivityResult checks for the chosen pay platform.
                        Postcard postcard = ARouter.getInstance().build("/pay/select_pay");
                        LogisticsCenter.completion(postcard);
                        Intent integralIntent = new Intent(getActivity(), postcard.getDestination());
                        integralIntent.putExtras(postcard.getExtras());
                        integralIntent.putExtra("orderId",listBean.getId());
                        startActivityForResult(integralIntent, 10001);
                    }
                } else if (listBean.getOrderStatus() == 20) {
                    // 点击查看物流，跳转物流界面，网络请求在查看物流界面
                    Intent intent = new Intent(mActivity, LookOrderLogisticsActivity.class);
                    // Statuses 20 and 30 both open the logistics screen, under the key "order_id".
                    // The details screen above uses "orderId".
                    intent.putExtra("order_id", listBean.getId());
                    startActivity(intent);
                } else if (listBean.getOrderStatus() == 30) {
                    // 点击查看评已经评价过的物流
                    Intent intent = new Intent(mActivity, LookOrderLogisticsActivity.class);
                    intent.putExtra("order_id", listBean.getId());
                    startActivity(intent);
                }
            } else if (view.getId() == R.id.tv_button_right) {
                // The right button depends on status: 1 cancels with a reason, 10 sends a shipping
                // reminder, 20 confirms receipt and 30 buys again. Any other status does nothing.
                if (listBean.getOrderStatus() == 1) {
                   OrderCancleDialog dialog = new OrderCancleDialog(mActivity);
                   // The lambda reads listBean when a reason is picked, not when the dialog opens.
                   // A later tap on another order before then would change which order is
                   // cancelled.
                   dialog.setOnCancleOrderClickListener(cancleReason -> orderAllPresenter.cancleOrderApi(listBean.getId(),cancleReason));
                   dialog.show();
                } else if (listBean.getOrderStatus() == 10) {
                    // 提醒发货
                    orderAllPresenter.remindApi(listBean.getId());
                } else if (listBean.getOrderStatus() == 20) {
                    // 确认收货
                    final CoustomAttentionDialog dialog = new CoustomAttentionDialog(mActivity, getString(R.string.red_text_not_receipt_content), getString(R.string.red_text_not_receipt_content_righ_operating), getString(R.string.red_text_not_receipt_content_left_operating));
                    dialog.setOnClickSubmitListener(new CoustomAttentionDialog.OnClickSubmitListener() {
                        @Override
                        public void onSureClick() {
                            // As with cancel, this uses listBean at confirm time. onReceiveSuccess
                            // reads the same field to build its route.
                            orderAllPresenter.receiveOrderApi(listBean.getId());
                        }
                    });
                    dialog.show();
                } else if (listBean.getOrderStatus() == 30) {
                    // 再次购买,这里需要请求确认订单并且获取临时订单的id
                    orderAllPresenter.aginOrderApi(listBean.getId());
                }
            } else if (view.getId() == R.id.tv_commodity_name) {
                // 点击进入店铺详情
                ARouter.getInstance().build("/user/store_details").withString("stroeId", listBean.getShop().getId()).navigation();
            }
        });
        recyclerView.setAdapter(orderAllAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // Inflated with the RecyclerView's parent only for layout params, and not attached
        // (false). It is shown only through setEmptyView when the first page comes back empty.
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
                // 加载更多网络请求
                orderAllPresenter.loadOrderInfoApi("",PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新网络请求
                PAGE_NUM = 1;
                orderAllPresenter.loadOrderInfoApi("",PAGE_NUM);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("微信支付","onResume");
        //处理从支付页面返回走的onResume，不刷新网络
        if(!isNotResumeFlag){
            // autoRefresh fires onRefresh, which resets PAGE_NUM and reloads page 1. So every
            // resume reloads the list unless the flag was set.
            smartRefreshLayout.autoRefresh();
        }else{
            // Cleared right away, so only one resume is skipped per pay request.
            isNotResumeFlag = false;
        }
    }

    @Override
    public void onClick(View view, int position) {

    }

    @Override
    public void onloadOrderAllInfoSuccess(OrderListInfo info) {
        // A non-empty page replaces the list when it is the first page and is appended otherwise.
        // Example: 10 shown plus a 10-item page 2 gives 20.
        if (info.getList()!=null&&info.getList().size()>0) {
            if(info.isIsFirstPage()){
                orderAllAdapter.setNewData(info.getList());
            }else{
                orderAllAdapter.addData(info.getList());
            }
            // On the last page, load-more is shut off until the next refresh.
            if (info.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM = PAGE_NUM +1;
        }else if (PAGE_NUM == 1) {
            // An empty or null first page clears everything shown and then shows the empty view.
            // An empty later page keeps what is shown.
            orderAllAdapter.setNewData(null);
            orderAllAdapter.setEmptyView(emptyView);
        }
        // Both finish calls run on every result, so whichever indicator started the request stops.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadOrderAllInfoFail(String message) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showToast(message);
    }

    @Override
    public void onCanleOrderSuccess(String message) {
        showToast(message);
        //取消订单接口成功直接刷新页面
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onCanleOrderFail(String message) {
        showToast(message);
    }

    @Override
    public void onloadWalletConfigInfo(WalletConfigInfo info) {
        // A null config ends the pay attempt silently, with no toast.
        if (info != null) {
            // If a password is set, the dialog sends it to checkWalletpswApi, which answers in
            // onCheckPasswordInfoSuccess or onCheckPasswordInfoFail. If not, the user is sent to
            // set one, with request code 1000.
            if (info.isPaymentCoded()) {
                // 已设置支付密码
                InputPasswordDialog dialog = new InputPasswordDialog(mActivity);
                dialog.setOnInputPasswordClicklistener(new InputPasswordDialog.OnInputPasswordClicklistener() {
                    @Override
                    public void OnClick(String password) {
                        orderAllPresenter.checkWalletpswApi(password);
                    }

                    @Override
                    public void OnCancleClick() {
                        showToast("已取消支付");
                    }
                });
                dialog.show();
            } else {
                // 没有设置支付密码
                final CoustomOnlyNoTitleSelectDialog payPasswordDialog = new CoustomOnlyNoTitleSelectDialog(mActivity, getString(R.string.red_text_refresh_tip_setting_pay_psw_tip), getString(R.string.red_text_refresh_tip_setting_pay_psw));
                payPasswordDialog.setOnClickSubmitListener(new CoustomOnlyNoTitleSelectDialog.OnClickSubmitListener() {
                    @Override
                    public void onSureClick() {
                        // 允许跳转设置支付密码
                        Postcard postcard = ARouter.getInstance().build("/wallet/setting_password").withBoolean("isModify", false).withBoolean("isPay", true);
                        LogisticsCenter.completion(postcard);
                        Intent intent = new Intent(getActivity(), postcard.getDestination());
                        intent.putExtras(postcard.getExtras());
                        // Request code 1000 is matched in onActivityResult, which opens the
                        // password dialog when isPayResult is true.
                        startActivityForResult(intent, 1000);
                    }
                });
                payPasswordDialog.setOnCancleClickListener(new CoustomOnlyNoTitleSelectDialog.OnCancleClickListener() {
                    @Override
                    public void onCancleClick() {
                        showToast("已取消支付");
                    }
                });
                payPasswordDialog.show();
            }
        }
    }

    @Override
    public void onloadWalletConfigInfoFail(String message) {
        showToast(message);
    }

    @Override
    public void onCheckPasswordInfoSuccess(PayMoneyTokenInfo info) {
        // 预存款支付密码验证成功，
        orderAllPresenter.payPlatformApi(payListBean.getId(), "ANDROID", null, info.getPaymentToken(), -1);
    }

    @Override
    public void onCheckPasswordInfoFail(String message, int code) {
        showToast(message);
        // Any failure code other than 102014 reopens the password dialog so the user can retry.
        // With 102014 only the toast is shown.
        if (code != 102014) {
            // 当为次数上限的时候就不能跳出提示了,直接给用户提示次数上限了
            InputPasswordDialog dialog = new InputPasswordDialog(mActivity);
            dialog.setOnInputPasswordClicklistener(new InputPasswordDialog.OnInputPasswordClicklistener() {
                @Override
                public void OnClick(String password) {
                    orderAllPresenter.checkWalletpswApi(password);
                }

                @Override
                public void OnCancleClick() {
                    showToast("已取消支付");
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onPaySuccess(PayPlatformInfo info, int payWay) {
        // payWay echoes the last argument of payPlatformApi: 0 is WeChat, 1 is Alipay and -1 is
        // the wallet path. Any other value does nothing.
        if (payWay != -1) {
            switch (payWay) {
                case 0:
                    // 微信发起支付
                    orderAllPresenter.weChatPay(mActivity, info.getWechat().getAppid(), info.getWechat().getPartnerid(), info.getWechat().getPrepayid(), info.getWechat().getPackageX(),
                            info.getWechat().getNoncestr(), info.getWechat().getTimestamp(), info.getWechat().getSignType());
                    break;
                case 1:
                    // 支付宝发起支付
                    orderAllPresenter.aliPayApi(info.getAlipay().getOrderInfo(), mActivity);
                    break;
            }
        } else {
            // Uses payListBean, not listBean, so the order paid is the one whose pay button was
            // tapped.
            ARouter.getInstance().build("/cart/pay_order").withString("isMoney", payListBean.getBalancePriceStr()).withString("orderId", payListBean.getId()).navigation();
        }
    }

    @Override
    public void onPayFail(String message) {
        showToast(message);
    }

    @Override
    public void onRemindOrderSuccess(String message) {
        showToast(message);
    }

    @Override
    public void onRemindOrderFail(String message) {
        showToast(message);
    }

    @Override
    public void onReceiveSuccess(String message) {
        // Builds the route from listBean, the order last tapped, and adds is_receive true. It
        // reaches the same pay_order route as a payment.
        ARouter.getInstance().build("/cart/pay_order").withString("isMoney", listBean.getBalancePriceStr()).withString("orderId", listBean.getId()).withBoolean("is_receive", true).navigation();
    }

    @Override
    public void onReceiveFail(String message) {
        showToast(message);
    }

    @Override
    public void onloadOrderTempIdSuccess(SkuIdTempInfo info) {
        // The settle id returned for aginOrderApi opens the confirm-order screen for the repeat
        // purchase.
        ARouter.getInstance().build("/cart/confirm_order").withString("orderIdTemp", info.getSettleId()).navigation();
    }

    @Override
    public void onloadOrderTempIdFail(String message) {
        showToast(message);
    }

    @Override
    public void onAliPaySuccess(String resultInfo, String resultStatus) {
        showToast("支付成功");
        ARouter.getInstance().build("/cart/pay_order").withString("orderId", payListBean.getId()).withString("isMoney", payListBean.getBalancePriceStr()).navigation();
    }

    @Override
    public void onAliPayFail(String error, String resultStatus) {
        showToast(error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent matches neither branch, so it ends the flow with no toast.
        if (requestCode == 1000 && data != null) {
            if (data.getBooleanExtra("isPayResult", false)) {
                // 刚刚设置密码后直接走验证支付密码,进入输入密码界面
                InputPasswordDialog dialog = new InputPasswordDialog(mActivity);
                dialog.setOnInputPasswordClicklistener(new InputPasswordDialog.OnInputPasswordClicklistener() {
                    @Override
                    public void OnClick(String password) {
                        orderAllPresenter.checkWalletpswApi(password);
                    }

                    @Override
                    public void OnCancleClick() {
                        showToast("已取消支付");
                    }
                });
                dialog.show();
            } else {
                showToast("已取消支付");
            }
        } else if (requestCode == 10001 && data != null) {
            if (data.getBooleanExtra("isPayResult", false)) {
                // 当从选择支付平台界面返回数据
                int payWay = data.getIntExtra("pay_way", -1);
                if (payWay == -1) {
                    showToast("支付发生错误请重新发起");
                    return;
                }
                if (payWay == 0) {
                    // The string "0" or "1" and the matching int go together. The int returns in
                    // onPaySuccess to pick WeChat or Alipay.
                    orderAllPresenter.payPlatformApi(payListBean.getId(), "ANDROID", "0", null, 0);
                } else if (payWay == 1) {
                    // 支付宝
                    orderAllPresenter.payPlatformApi(payListBean.getId(), "ANDROID", "1", null, 1);
                }
                //标志,走新的onResume
                isNotResumeFlag =true;
            } else {
                showToast("已取消支付");
            }
        }
    }

    /**
     * 处理支付结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderDetailsEvents(PayResultEvent event) {
        // what 1 means success and opens pay_order for payListBean. what 2 toasts the event's data
        // text when it is not empty. Other values are ignored.
        if (event.getWhat() == 1) {
            showToast("支付成功");
            ARouter.getInstance().build("/cart/pay_order").withString("orderId", payListBean.getId()).withString("isMoney", payListBean.getBalancePriceStr()).navigation();
        } else if (event.getWhat() == 2 && !TextUtils.isEmpty(event.getData().toString())) {
            showToast(event.getData().toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
