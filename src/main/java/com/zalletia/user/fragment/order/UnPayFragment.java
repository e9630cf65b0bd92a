/*
 * Shows a paged list of unpaid orders in a pull-to-refresh view and takes one order through
 * payment by a chain of presenter calls and view callbacks. Orders with pay way "0" go through
 * these steps: wallet config, then a password dialog (or the set-password screen, result code
 * 1000), then the password check, then platformPay with the token and pay way -1, then the result
 * page. Other orders open the pay selection screen (result code 10001); the chosen way 0 or 1 is
 * sent to platform pay and then handed to WeChat or Alipay. Each step reads payListBean as it
 * stands when the callback arrives. Refresh resets PAGE_NUM to 1; onResume refreshes unless
 * isNotResumeFlag skips one resume.
 */
package com.zalletia.user.fragment.order;

import android.content.Intent;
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
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.OrderListInfo;
import com.zalletia.base.moduleInfo.PayMoneyTokenInfo;
import com.zalletia.base.moduleInfo.PayPlatformInfo;
import com.zalletia.base.moduleInfo.WalletConfigInfo;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.library_res.dialog.OrderCancleDialog;
import com.zalletia.user.InputPasswordDialog;
import com.zalletia.user.R;
import com.zalletia.user.activity.OrderDetailsActivity;
import com.zalletia.user.adapter.order.OrderUnPayAdapter;
import com.zalletia.user.mvp.presenter.OrderUnPayPresenter;
import com.zalletia.user.mvp.view.IOrderUnPayAllView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List of unpaid orders (status "1"). Row buttons pay, cancel, open details or open the shop. The
 * pay flow runs through presenter callbacks further down, and all of them act on payListBean, the
 * order whose pay button was tapped.
 */
public class UnPayFragment extends BaseFragment implements IOrderUnPayAllView {
    /**
     * Created in initView with this fragment as its view; network calls go through it, and replies
     * arrive through the IOrderUnPayAllView callbacks below.
     */
    private OrderUnPayPresenter orderUnPayPresenter;//订单请求
    private SmartRefreshLayout smartRefreshLayout;
    private List<OrderListInfo.ListBean> orderListInfos = new ArrayList<>();
    private OrderUnPayAdapter orderUnPayAdapter;//适配器
    /**
     * Static, so one counter is shared by every UnPayFragment instance rather than kept per
     * fragment. It holds the page the next load asks for: a refresh sets it to 1 and each
     * non-empty page adds one, so after pages 1 and 2 arrive a load-more asks for page 3.
     */
    private static int PAGE_NUM = 1;//页码
    private View emptyView;
    /**
     * Set on every row tap. The cancel confirmation reads its id; the pay and password callbacks
     * read payListBean, the order whose pay button was tapped.
     */
    private OrderListInfo.ListBean listBean;//当前点击实体
    /**
     * Copied from listBean only when the pay button is tapped and the login check passes, so later
     * taps on details, shop or cancel do not change which order the pay callbacks use.
     */
    private OrderListInfo.ListBean payListBean;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_order_all;
    }

    @Override
    public void initView() {
        orderUnPayPresenter = new OrderUnPayPresenter(this);
        RecyclerView recyclerOrder = mRoot.findViewById(R.id.recycler_order);
        recyclerOrder.setLayoutManager(new LinearLayoutManager(mActivity));
        orderUnPayAdapter = new OrderUnPayAdapter(R.layout.recycler_order_all_item, orderListInfos);
        orderUnPayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                listBean = (OrderListInfo.ListBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_button_left) {//支付
                    // When this returns false the tap is dropped before payListBean is set, so no
                    // pay flow starts.
                    if (!TimeUtils.Utils.isShowLogin())
                        return;
                    payListBean = listBean;

                    // Pay way "0" takes the wallet-balance route, which continues in
                    // onloadWalletConfigInfo; any other value opens the pay selection screen.
                    if (listBean.getPayWay().equals("0")) {//去余额支付

                        orderUnPayPresenter.loadWalletConfigApi();//检查钱包配置

                    } else {
                        Postcard build = ARouter.getInstance().build("/pay/select_pay");
                        // Fills in the postcard's destination class so that an explicit Intent can
                        // be built and started from this fragment. The result then comes back to
                        // onActivityResult here under request code 10001.
                        LogisticsCenter.completion(build);
                        Intent intent = new Intent(getActivity(), build.getDestination());
                        intent.putExtras(build.getExtras());
                        intent.putExtra("orderId", listBean.getId());
                        startActivityForResult(intent, 10001);
                    }
                } else if (view.getId() == R.id.tv_button_right) {//取消订单

                    OrderCancleDialog orderCancleDialog = new OrderCancleDialog(mActivity);
                    orderCancleDialog.setOnCancleOrderClickListener(content -> {
                        // The lambda reads listBean when the reason is confirmed, and sends the
                        // reason text from the dialog along with the order id.
                        orderUnPayPresenter.cancleOrderApi(listBean.getId(), content);
                    });
                    orderCancleDialog.show();

                } else if (view.getId() == R.id.cly_root_view) {//去订单详情
                    Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                    intent.putExtra("orderId", listBean.getId());
                    startActivity(intent);
                } else if (view.getId() == R.id.tv_commodity_name) {//去店铺

                    ARouter.getInstance()
                            .build("/user/store_details")
                            .withString("stroeId", listBean.getShop().getId())
                            .navigation();

                }
            }
        });
        recyclerOrder.setAdapter(orderUnPayAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        //设置空视图
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item,
                (ViewGroup) recyclerOrder.getParent(), false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        //刷新
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for PAGE_NUM as it stands; the last non-empty page has already moved it
                // past itself.
                orderUnPayPresenter.loadOrderInfoApi("1", PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes an empty reply count as the first page, so
                // onloadOrderUnPayInfoSuccess clears the list and shows the empty view.
                PAGE_NUM = 1;
                orderUnPayPresenter.loadOrderInfoApi("1", PAGE_NUM);
            }
        });
    }

    /**
     * Set true only after the pay selection screen returns a paid result with a valid way. Android
     * delivers that result just before the fragment resumes, so the next onResume skips its
     * refresh once and clears the flag.
     */
    private boolean isNotResumeFlag;//是否需要跳过onresume刷新

    @Override
    public void onResume() {
        super.onResume();
        Log.d("微信支付", "onResume");
        if (!isNotResumeFlag)
            smartRefreshLayout.autoRefresh();//刷新列表
        else
            isNotResumeFlag = false;
    }

    @Override
    public void onloadOrderUnPayInfoSuccess(OrderListInfo orderListInfo) {
        // A non-empty page replaces the list if it is the first page and is appended otherwise.
        // The last page turns off load-more. An empty or null first page clears the adapter and
        // shows the empty view. PAGE_NUM is then left unchanged.
        if (orderListInfo.getList() != null && orderListInfo.getList().size() > 0) {
            if (orderListInfo.isIsFirstPage())
                orderUnPayAdapter.setNewData(orderListInfo.getList());
            else
                orderUnPayAdapter.addData(orderListInfo.getList());

            if (orderListInfo.isIsLastPage())
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            // Only a non-empty page advances the counter, so after an empty later page, load-more
            // asks for the same page again.
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            orderUnPayAdapter.setNewData(null);
            orderUnPayAdapter.setEmptyView(emptyView);
        }
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadOrderUnPayInfoFail(String msg) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showToast(msg);
    }

    @Override
    public void onClick(View v, int position) {

    }

    @Override
    public void onCanleOrderSuccess(String successInfo) {
        showToast(successInfo);
        // autoRefresh goes through onRefresh, which resets PAGE_NUM to 1 before reloading, so the
        // list is rebuilt from the first page.
        smartRefreshLayout.autoRefresh();//刷新列表
    }

    @Override
    public void onCanleOrderFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onloadWalletConfigInfo(WalletConfigInfo info) {

        // A null config ends the flow with no dialog and no toast.
        if (info != null) {
            // With a payment code set, the password dialog opens. Otherwise the user is offered
            // the set-password screen, opened with isPay true, whose result returns under request
            // code 1000.
            if (info.isPaymentCoded()) {//显示付款密码显示框

                InputPasswordDialog inputPasswordDialog = new InputPasswordDialog(mActivity);
                inputPasswordDialog.setOnInputPasswordClicklistener(new InputPasswordDialog.OnInputPasswordClicklistener() {
                    @Override
                    public void OnClick(String psw) {//校验密码
                        orderUnPayPresenter.checkWalletpswApi(psw);
                    }

                    @Override
                    public void OnCancleClick() {
                        showToast("已取消支付");
                    }
                });
                inputPasswordDialog.show();

            } else {//显示设置密码页面
                CoustomOnlyNoTitleSelectDialog payPswDialog = new CoustomOnlyNoTitleSelectDialog(mActivity, getString(R.string.red_text_refresh_tip_setting_pay_psw_tip),
                        getString(R.string.red_text_refresh_tip_setting_pay_psw));
                payPswDialog.setOnClickSubmitListener(new CoustomOnlyNoTitleSelectDialog.OnClickSubmitListener() {
                    @Override
                    public void onSureClick() {
                        Postcard build = ARouter.getInstance().build("/wallet/setting_password")
                                .withBoolean("isModify", false)
                                .withBoolean("isPay", true);

                        LogisticsCenter.completion(build);
                        Intent intent = new Intent(getActivity(), build.getDestination());
                        intent.putExtras(build.getExtras());
                        startActivityForResult(intent, 1000);
                    }
                });
                payPswDialog.setOnCancleClickListener(new CoustomOnlyNoTitleSelectDialog.OnCancleClickListener() {
                    @Override
                    public void onCancleClick() {
                        showToast("已取消支付");
                    }
                });
                payPswDialog.show();

            }
        }

    }

    @Override
    public void onloadWalletConfigInfoFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onCheckPasswordInfoSuccess(PayMoneyTokenInfo info) {//密码校验成功

        // The channel argument is null and the token from the password check is passed in. A pay
        // way of -1 marks a balance payment, which onPaySuccess handles by opening the result
        // page.
        orderUnPayPresenter.payPlatformApi(payListBean.getId(), "ANDROID", null, info.getPaymentToken(), -1);

    }

    @Override
    public void onCheckPasswordInfoFail(String msg, int code) {

        showToast(msg);

        // Any code other than 102014 reopens the password dialog so the user can try again; with
        // 102014 the flow stops after the toast.
        if (code != 102014) {
            InputPasswordDialog inputPasswordDialog = new InputPasswordDialog(mActivity);
            inputPasswordDialog.setOnInputPasswordClicklistener(new InputPasswordDialog.OnInputPasswordClicklistener() {
                @Override
                public void OnClick(String psw) {//校验密码
                    orderUnPayPresenter.checkWalletpswApi(psw);
                }

                @Override
                public void OnCancleClick() {
                    showToast("已取消支付");
                }
            });
            inputPasswordDialog.show();
        }

    }

    @Override
    public void onPaySuccess(PayPlatformInfo info, int payWay) {
        // payWay is the value this fragment passed to payPlatformApi: -1 from the password path, 0
        // or 1 from the selection screen. Any other value matches no case and does nothing.
        switch (payWay) {
            case -1:
                ARouter.getInstance()
                        .build("/cart/pay_order")
                        .withString("orderId", payListBean.getId())
                        .withString("isMoney", payListBean.getBalancePriceStr())
                        .navigation();
                break;
            case 0://微信支付
                // Only this case reads info.getWechat(), and only case 1 reads info.getAlipay().
                orderUnPayPresenter.weChatPay(mActivity, info.getWechat().getAppid(),
                        info.getWechat().getPartnerid(),
                        info.getWechat().getPrepayid(),
                        info.getWechat().getPackageX(),
                        info.getWechat().getNoncestr(),
                        info.getWechat().getTimestamp(),
                        info.getWechat().getSignType());
                break;
            case 1://支付宝支付
                orderUnPayPresenter.aliPayApi(info.getAlipay().getOrderInfo(), mActivity);
                break;
        }
    }

    @Override
    public void onPayFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onAliPaySuccess(String resultStatus, String memo) {
        showToast("支付成功");
        // Same result page as a balance payment, for the order in payListBean.
        ARouter.getInstance()
                .build("/cart/pay_order")
                .withString("orderId", payListBean.getId())
                .withString("isMoney", payListBean.getBalancePriceStr())
                .navigation();
    }

    @Override
    public void onAliPayFail(String resultStatus, String memo) {

        showToast(resultStatus);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the set-password screen opened from onloadWalletConfigInfo. A missing Intent
        // ends the flow silently. An isPayResult of true reopens the password dialog so the
        // payment goes on; false counts as cancelled.
        if (requestCode == 1000) {//设置支付密码回调

            if (data == null)
                return;
            boolean isPayResult = data.getBooleanExtra("isPayResult", false);
            if (isPayResult) {
                InputPasswordDialog inputPasswordDialog = new InputPasswordDialog(mActivity);
                inputPasswordDialog.setOnInputPasswordClicklistener(new InputPasswordDialog.OnInputPasswordClicklistener() {
                    @Override
                    public void OnClick(String psw) {//校验密码
                        orderUnPayPresenter.checkWalletpswApi(psw);
                    }

                    @Override
                    public void OnCancleClick() {
                        showToast("已取消支付");
                    }
                });
                inputPasswordDialog.show();
            } else {
                showToast("已取消支付");
            }

        } else if (requestCode == 10001) {
            if (data == null)
                return;

            boolean isPayResult = data.getBooleanExtra("isPayResult", false);
            if (isPayResult) {
                // A missing pay_way extra defaults to -1, which gets an error toast and returns
                // before isNotResumeFlag is set.
                int pay_way = data.getIntExtra("pay_way", -1);
                if (pay_way == -1) {
                    showToast("支付发生错误请重新发起");
                    return;
                }

                // The chosen way is sent as both the channel string and the pay way, so
                // onPaySuccess picks WeChat for 0 and Alipay for 1. Other values send no request
                // but still set the flag below.
                switch (pay_way) {
                    case 0://微信支付
                        Log.d("微信支付", "回调");
                        orderUnPayPresenter.payPlatformApi(payListBean.getId(), "ANDROID",
                                "0", null, pay_way);
                        break;
                    case 1://支付宝支付

                        showToast("支付宝");

                        orderUnPayPresenter.payPlatformApi(payListBean.getId(), "ANDROID",
                                "1", null, pay_way);
                        break;
                }

                // Skips the autoRefresh in the onResume that follows this result; the resume after
                // that refreshes again.
                isNotResumeFlag = true;
            } else {
                showToast("已取消支付");
            }
        }

    }
}
