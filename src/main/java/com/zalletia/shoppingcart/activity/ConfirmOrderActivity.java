/*
 * Drives checkout from the settlement to payment. initData reads the temporary settlement id and
 * asks the presenter for the default address; the address callbacks then load the settlement, and
 * its callback fills the goods list and the totals. Submit creates the order and keeps its first
 * order id. It then either runs wallet payment (wallet config, password dialog, payment token,
 * payPlatformApi) or opens a pay-method picker whose result starts a WeChat or Alipay payment.
 * Results come back through presenter callbacks, onActivityResult request codes 1000, 1001 and
 * 10001, and EventBus PayResultEvent; success opens PayMoneySuccessActivity, while cancel or
 * failure mostly opens order details for orderId and finishes.
 */
package com.zalletia.shoppingcart.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.events.PayResultEvent;
import com.zalletia.base.moduleInfo.AddressInfo;
import com.zalletia.base.moduleInfo.ConfirmOrderInfo;
import com.zalletia.base.moduleInfo.CreateOrderInfo;
import com.zalletia.base.moduleInfo.LookAddressListInfo;
import com.zalletia.base.moduleInfo.PayMoneyTokenInfo;
import com.zalletia.base.moduleInfo.PayPlatformInfo;
import com.zalletia.base.moduleInfo.WalletConfigInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.library_res.BaseLoadingView;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.shoppingcart.InputPasswordDialog;
import com.zalletia.shoppingcart.R;
import com.zalletia.shoppingcart.adapter.ConfirmOrderAdapter;
import com.zalletia.shoppingcart.mvp.ConfirmOrderPresenter;
import com.zalletia.shoppingcart.mvp.IConfirmOrderCartView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/cart/confirm_order")
public class ConfirmOrderActivity extends BaseActivity implements IConfirmOrderCartView {

    private RelativeLayout isAddressView;
    private RelativeLayout addAddressView;
    private LinearLayout linearLayout;
    private ConfirmOrderPresenter confirmOrderPresenter;
    private ConfirmOrderAdapter confirmOrderAdapter;
    private TextView receiptNameTv;
    private TextView receiptAddressTv;
    private TextView countsCommodityTv;
    private TextView payMoneyTv;
    private TextView balanceMoneyTv;
    private TextView submitTv;
    private BaseLoadingView baseLoadingView;
    /**
     * Given to the adapter when it is created; settlement groups are later passed in through
     * setNewData instead of being added here.
     */
    private List<ConfirmOrderInfo.GroupsBean> groupsBeans = new ArrayList<>();
    /**
     * Real order id, taken from the first entry of the create-order response and used for order
     * details and the success page. It stays null until onCreateOrderSuccess runs, so any exit
     * before that passes a null id.
     */
    private String orderId;
    /**
     * Settlement id from the launching intent's orderIdTemp extra. Every presenter call for
     * settlement, order creation and payment passes this id, not orderId.
     */
    private String tempOrderId;
    /**
     * Last loaded settlement. Submit treats null as not yet loaded and reloads instead of creating
     * the order, and its pay way picks wallet or external payment.
     */
    private ConfirmOrderInfo confirmOrderInfo;
    /**
     * Delivery address that submit requires. When it comes from the address picker, only its id is
     * filled.
     */
    private AddressInfo addressInfo;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_shoping_confirm_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Unregistered in onDestroy, so PayResultEvent reaches orderDetailsEvents only while this
        // screen exists.
        EventBus.getDefault().register(this);
        confirmOrderPresenter = new ConfirmOrderPresenter(this);
        initToolBar(R.id.base_title_confirm_order);
        RecyclerView orderRecyclerView = (RecyclerView) findViewById(R.id.recycler_confirm_order);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        confirmOrderAdapter = new ConfirmOrderAdapter(R.layout.recycler_order_confirm_item, groupsBeans);
        orderRecyclerView.setAdapter(confirmOrderAdapter);

        linearLayout = (LinearLayout) findViewById(R.id.lly_address);
        isAddressView = (RelativeLayout) findViewById(R.id.rly_is_address);
        addAddressView = (RelativeLayout) findViewById(R.id.rly_add_address);
        receiptNameTv = (TextView) findViewById(R.id.tv_receipt_name);
        receiptAddressTv = (TextView) findViewById(R.id.tv_receipt_address);
        countsCommodityTv = (TextView) findViewById(R.id.tv_counts_commodity);
        payMoneyTv = (TextView) findViewById(R.id.tv_pay_money);
        balanceMoneyTv = (TextView) findViewById(R.id.tv_balance_money);
        submitTv = (TextView) findViewById(R.id.tv_subimt);
        baseLoadingView = (BaseLoadingView) findViewById(R.id.base_loadingview);
    }

    @Override
    public void initListener() {
        addAddressView.setOnClickListener(this);
        isAddressView.setOnClickListener(this);
        submitTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // tempOrderId must be read before the address check, because both address callbacks pass
        // it to confirmOrderApi.
        tempOrderId = getIntent().getStringExtra("orderIdTemp");
        confirmOrderPresenter.checkAddressApi();
    }

    @Override
    public void onClick(View v, int viewId) {
        // Both address rows open a screen for result with request code 1001, handled in
        // onActivityResult: one creates an address (isModify false), the other picks one from the
        // list (isSelect true).
        if (viewId == R.id.rly_add_address) {
            ARouter.getInstance().build("/user/modify_create_address").withBoolean("isModify", false).navigation(mActivity, 1001);
        } else if (viewId == R.id.rly_is_address) {
            ARouter.getInstance().build("/user/look_address").withBoolean("isSelect", true).navigation(mActivity, 1001);
        } else if (viewId == R.id.tv_subimt) {
            // addressInfo is set by a successful address check or a chosen address. A later failed
            // check does not clear it.
            if (addressInfo == null) {
                showToast("请选择收货地址");
                return;
            }
            baseLoadingView.loading();
            baseLoadingView.setVisibility(View.VISIBLE);
            // If no settlement is loaded yet, it is reloaded with the chosen address instead of
            // creating the order, and the user has to press submit again once it arrives.
            if (confirmOrderInfo == null) {
                confirmOrderPresenter.confirmOrderApi(tempOrderId, addressInfo.getId());
                return;
            }
            // The settlement must be loaded by now, because onCreateOrderSuccess ignores the
            // response when confirmOrderInfo is null.
            confirmOrderPresenter.craeteOrderApi(tempOrderId);
        }

    }

    @Override
    public void onCheckAddressSuccess(AddressInfo addressInfo) {
        // The settlement is requested before the views change; with no address it loads with a
        // null id and the add-address row shows. The field is only replaced when an address came
        // back, so an earlier choice is kept.
        confirmOrderPresenter.confirmOrderApi(tempOrderId, addressInfo != null ? addressInfo.getId() : null);
        linearLayout.setVisibility(View.VISIBLE);
        isAddressView.setVisibility(addressInfo != null ? View.VISIBLE : View.GONE);
        addAddressView.setVisibility(addressInfo != null ? View.GONE : View.VISIBLE);
        if (addressInfo != null) {
            this.addressInfo = addressInfo;
            // Contact name and phone are joined with no separator, and the address parts below are
            // joined the same way.
            setDeliveryInfo("买家：", addressInfo.getLinkman() + addressInfo.getPhone(), receiptNameTv);
            setDeliveryInfo("地址：", addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getDistrict() + addressInfo.getAddress(), receiptAddressTv);
        }
    }

    @Override
    public void onCheckAddressFail(String errorMsg) {
        linearLayout.setVisibility(View.VISIBLE);
        isAddressView.setVisibility(View.GONE);
        addAddressView.setVisibility(View.VISIBLE);
        // On failure the settlement still loads, without an address id, so the goods and totals
        // appear even though submit stays blocked until an address is chosen.
        confirmOrderPresenter.confirmOrderApi(tempOrderId, null);
    }

    @Override
    public void onloadConfirmOrderInfoSuccess(ConfirmOrderInfo confirmOrderInfo) {
        if (confirmOrderInfo != null) {
            this.confirmOrderInfo = confirmOrderInfo;
            // The settlement is kept even when it has no groups, but the list, count and prices
            // only update when at least one group exists; the loading view is hidden either way.
            if (confirmOrderInfo.getGroups() != null && confirmOrderInfo.getGroups().size() > 0) {
                confirmOrderAdapter.setNewData(confirmOrderInfo.getGroups());
                countsCommodityTv.setText("共" + confirmOrderInfo.getCommodityCount() + "件");
                setFornt(payMoneyTv, confirmOrderInfo.getPayByOPSStr());
                balanceMoneyTv.setText(confirmOrderInfo.getDeductStr());
            }
        }
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);

    }

    @Override
    public void onloadConfirmOrderInfoFail(String errorMsg) {
        showToast(errorMsg);
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onloadWalletConfigInfo(WalletConfigInfo walletConfigInfo) {
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
        if (walletConfigInfo != null) {
            // isPaymentCoded decides between entering an existing payment password and first
            // setting one. In both dialogs, cancel finishes and opens order details for the new
            // order.
            if (walletConfigInfo.isPaymentCoded()) {
                InputPasswordDialog inputPasswordDialog = new InputPasswordDialog(mActivity);
                inputPasswordDialog.setOnInputPasswordClicklistener(new InputPasswordDialog.OnInputPasswordClicklistener() {
                    @Override
                    public void OnClick(String psw) {
                        // The result arrives in onCheckPasswordInfoSuccess or
                        // onCheckPasswordInfoFail; the loading view shown here is hidden by those
                        // paths.
                        confirmOrderPresenter.checkWalletpswApi(psw);
                        baseLoadingView.loading();
                        baseLoadingView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void OnCancleClick() {
                        finishActivity(mActivity);
                        ARouter.getInstance().build("/user/order_details")
                                .withString("orderId", orderId)
                                .navigation();
                    }
                });
                inputPasswordDialog.show();
            } else {
                CoustomOnlyNoTitleSelectDialog mCoustomOnlyNoTitleSelectDialog = new CoustomOnlyNoTitleSelectDialog(mActivity, getString(R.string.red_text_refresh_tip_setting_pay_psw_tip), getString(R.string.red_text_refresh_tip_setting_pay_psw));
                mCoustomOnlyNoTitleSelectDialog.setOnClickSubmitListener(new CoustomOnlyNoTitleSelectDialog.OnClickSubmitListener() {
                    @Override
                    public void onSureClick() {
                        // Request code 1000 comes back to onActivityResult, which shows the
                        // password dialog only when isPayResult is true.
                        ARouter.getInstance().build("/wallet/setting_password").withBoolean("isModify", false).withBoolean("isPay", true).navigation(mActivity, 1000);
                    }
                });
                mCoustomOnlyNoTitleSelectDialog.setOnCancleClickListener(new CoustomOnlyNoTitleSelectDialog.OnCancleClickListener() {
                    @Override
                    public void onCancleClick() {
                        finishActivity(mActivity);
                        ARouter.getInstance().build("/user/order_details")
                                .withString("orderId", orderId)
                                .navigation();
                    }
                });
                mCoustomOnlyNoTitleSelectDialog.show();

            }
        }

    }

    @Override
    public void onloadWalletConfigInfoFail(String errorMsg) {
        showToast(errorMsg);
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);

    }

    @Override
    public void onCheckPasswordInfoSuccess(PayMoneyTokenInfo payMoneyTokenInfo) {
        // Wallet payment passes the token with no channel and payWay -1, so onPaySuccess takes its
        // -1 branch to the success page.
        confirmOrderPresenter.payPlatformApi(tempOrderId, "ANDROID", null, payMoneyTokenInfo.getPaymentToken(), -1);
    }

    @Override
    public void onCheckPasswordInfoFail(String errorMsg, int errorCode) {
        showToast(errorMsg);
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
        // Code 102014 gives up and opens order details; any other failure shows a new password
        // dialog so the user can try again.
        if (errorCode == 102014) {
            finishActivity(mActivity);
            ARouter.getInstance().build("/user/order_details")
                    .withString("orderId", orderId)
                    .navigation();
        } else {
            InputPasswordDialog inputPasswordDialog = new InputPasswordDialog(mActivity);
            inputPasswordDialog.setOnInputPasswordClicklistener(new InputPasswordDialog.OnInputPasswordClicklistener() {
                @Override
                public void OnClick(String psw) {
                    confirmOrderPresenter.checkWalletpswApi(psw);
                    baseLoadingView.loading();
                    baseLoadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void OnCancleClick() {
                    finishActivity(mActivity);
                    ARouter.getInstance().build("/user/order_details")
                            .withString("orderId", orderId)
                            .navigation();
                }
            });
            inputPasswordDialog.show();
        }
    }

    @Override
    public void onPaySuccess(PayPlatformInfo payPlatformInfo, int payWay) {
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
        // payWay echoes the value given to payPlatformApi: 0 starts WeChat with the returned
        // fields, 1 hands the order string to Alipay, and -1 means the wallet has already paid.
        // Any other value only hides the loading view.
        switch (payWay) {
            case 0:
                // This class has no WeChat result callback; orderDetailsEvents handles
                // PayResultEvent values 1 and 2.
                confirmOrderPresenter.weChatPay(mActivity, payPlatformInfo.getWechat().getAppid(), payPlatformInfo.getWechat().getPartnerid(), payPlatformInfo.getWechat().getPrepayid(), payPlatformInfo.getWechat().getPackageX(), payPlatformInfo.getWechat().getNoncestr(), payPlatformInfo.getWechat().getTimestamp(), payPlatformInfo.getWechat().getSignType());
                break;
            case 1:
                confirmOrderPresenter.aliPayApi(payPlatformInfo.getAlipay().getOrderInfo(), mActivity);
                break;
            case -1:
                Intent intent = new Intent(mActivity, PayMoneySuccessActivity.class);
                // The deduction string goes out as isMoney, which PayMoneySuccessActivity shows as
                // the amount saved.
                intent.putExtra("isMoney", confirmOrderInfo.getDeductStr());
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finishActivity(mActivity);
                break;
        }
    }

    @Override
    public void onPayFail(String errorMsg) {
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
        // Every payment failure ends this screen and opens order details, with no retry here.
        finishActivity(mActivity);
        showToast(errorMsg);
        ARouter.getInstance().build("/user/order_details")
                .withString("orderId", orderId)
                .navigation();
    }

    @Override
    public void onCreateOrderSuccess(CreateOrderInfo createOrderInfo) {
        if (confirmOrderInfo != null) {
            // Only the first returned order id is kept. Pay way 0 goes through the wallet; any
            // other value opens the pay-method picker with the settlement id, and its result
            // arrives as request code 10001.
            orderId = createOrderInfo.getOrderIds().get(0);
            if (confirmOrderInfo.getPayWay() == 0) {
                confirmOrderPresenter.loadWalletConfigApi();
            } else {
                ARouter.getInstance().build("/pay/select_pay").withString("settleId", tempOrderId).navigation(mActivity, 10001);
            }
        }

    }

    @Override
    public void onCreateOrderFail(ApiException e) {
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
        // 100040 shows a dialog whose confirm closes this screen; 106002 shows the server message
        // with a button to the bind-platform screen; any other code only toasts the message.
        if (e.getErrorCode() == 100040) {
            CoustomOnlyNoTitleSelectDialog mCoustomOnlyNoTitleSelectDialog = new CoustomOnlyNoTitleSelectDialog(mActivity, getString(R.string.red_text_not_commodity_tip), getString(R.string.red_text_not_commodity_tip_operating));
            mCoustomOnlyNoTitleSelectDialog.setOnClickSubmitListener(new CoustomOnlyNoTitleSelectDialog.OnClickSubmitListener() {
                @Override
                public void onSureClick() {
                    finishActivity(mActivity);
                }
            });
            mCoustomOnlyNoTitleSelectDialog.show();
        } else if (e.getErrorCode() == 106002) {
            CoustomOnlyNoTitleSelectDialog mCoustomOnlyNoTitleSelectDialog = new CoustomOnlyNoTitleSelectDialog(mActivity, e.getErrorMsg(), "前往绑定");
            mCoustomOnlyNoTitleSelectDialog.setOnClickSubmitListener(() -> ARouter.getInstance().build("/sign/bind_platform").withBoolean("is_normal_login", false).navigation());
            mCoustomOnlyNoTitleSelectDialog.show();
        } else {
            showToast(e.getErrorMsg());
        }
    }

    @Override
    public void onAliPaySuccess(String result, String memo) {
        //支付成功，跳到成功页面
        showToast("支付成功");
        Intent intent = new Intent(mActivity, PayMoneySuccessActivity.class);
        intent.putExtra("isMoney", confirmOrderInfo.getDeductStr());
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finishActivity(mActivity);
    }

    @Override
    public void onAliPayFail(String result, String memo) {
        // Only result "6001" gets the cancel toast; every failure, that one included, opens order
        // details and finishes.
        if (result.equals("6001")) {
            showToast("已取消支付");
        }
        ARouter.getInstance().build("/user/order_details")
                .withString("orderId", orderId)
                .navigation();
        finishActivity(mActivity);
    }

    /**
     * Colors only the title prefix: for "买家：" the span covers characters 0 to 3 and the rest keeps
     * the view's own color.
     */
    private void setDeliveryInfo(String title, String money, TextView textView) {
        SpannableString spannableString = new SpannableString(title + money);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_222222)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

    }

    /**
     * Sets the asset typeface on the whole view, prefixes the yen sign and shrinks only that first
     * character to 10sp. For example, "12.50" becomes "￥12.50" with the size span on 0 to 1.
     */
    private void setFornt(TextView textView, String money) {
        Typeface face = Typeface.createFromAsset(getAssets(), "DINMittelschrift.otf");
        textView.setTypeface(face);
        SpannableString spannableString = new SpannableString("￥" + money);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mActivity, 10));
        spannableString.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 returns from password setup: isPayResult true goes on to password entry, anything
        // else leaves for order details. With no data, nothing happens for this code.
        if (requestCode == 1000 && data != null) {
            if (data.getBooleanExtra("isPayResult", false)) {
                InputPasswordDialog inputPasswordDialog = new InputPasswordDialog(mActivity);
                inputPasswordDialog.setOnInputPasswordClicklistener(new InputPasswordDialog.OnInputPasswordClicklistener() {
                    @Override
                    public void OnClick(String psw) {
                        confirmOrderPresenter.checkWalletpswApi(psw);
                        baseLoadingView.loading();
                        baseLoadingView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void OnCancleClick() {
                        finishActivity(mActivity);
                        ARouter.getInstance().build("/user/order_details")
                                .withString("orderId", orderId)
                                .navigation();
                    }
                });
                inputPasswordDialog.show();
            } else {
                finishActivity(mActivity);
                ARouter.getInstance().build("/user/order_details")
                        .withString("orderId", orderId)
                        .navigation();
            }
        } else if (requestCode == 1001) {
            // A chosen address is shown and the settlement reloads with it; any other return runs
            // checkAddressApi again. Both end in confirmOrderApi, whose callbacks hide this view.
            baseLoadingView.loading();
            baseLoadingView.setVisibility(View.VISIBLE);
            if (data != null) {
                LookAddressListInfo.ListBean addressBean = (LookAddressListInfo.ListBean) data.getSerializableExtra("address");
                // Only a returned address with a non-empty id is used, and only its id is copied
                // into addressInfo, which is all submit and confirmOrderApi need.
                if (addressBean != null && !TextUtils.isEmpty(addressBean.getId())) {
                    isAddressView.setVisibility(addressBean != null ? View.VISIBLE : View.GONE);
                    addAddressView.setVisibility(addressBean != null ? View.GONE : View.VISIBLE);
                    setDeliveryInfo("买家：", addressBean.getLinkman() + addressBean.getPhone(), receiptNameTv);
                    setDeliveryInfo("地址：", addressBean.getProvince() + addressBean.getCity() + addressBean.getDistrict() + addressBean.getAddress(), receiptAddressTv);
                    addressInfo = new AddressInfo();
                    addressInfo.setId(addressBean.getId());
                    confirmOrderPresenter.confirmOrderApi(tempOrderId, addressBean.getId());
                } else {
                    confirmOrderPresenter.checkAddressApi();
                }
            } else {
                confirmOrderPresenter.checkAddressApi();
            }
        } else if (requestCode == 10001) {
            // 10001 returns from the pay-method picker. pay_way 0 or 1 becomes both the channel
            // string and the payWay that onPaySuccess switches on; -1, the default, only shows a
            // toast. With no data, nothing happens.
            if (data != null) {
                if (data.getBooleanExtra("isPayResult", false)) {
                    int payWay = data.getIntExtra("pay_way", -1);
                    if (payWay == -1) {
                        showToast("支付发生错误请重新发起");
                    } else if (payWay == 0) {
                        confirmOrderPresenter.payPlatformApi(tempOrderId, "ANDROID", "0", null, 0);
                    } else if (payWay == 1) {
                        confirmOrderPresenter.payPlatformApi(tempOrderId, "ANDROID", "1", null, 1);
                    }
                } else {
                    showToast("已取消支付");
                    finishActivity(mActivity);
                    ARouter.getInstance().build("/user/order_details")
                            .withString("orderId", orderId)
                            .navigation();
                }


            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderDetailsEvents(PayResultEvent payResultEvent) {
        // what 1 opens the success page like the other success paths, 2 leaves for order details,
        // and any other value is ignored.
        if (payResultEvent.getWhat() == 1) {
            showToast("支付成功");
            Intent intent = new Intent(mActivity, PayMoneySuccessActivity.class);
            intent.putExtra("isMoney", confirmOrderInfo.getDeductStr());
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            finishActivity(mActivity);
        } else if (payResultEvent.getWhat() == 2) {
            showToast("取消支付");
            finishActivity(mActivity);
            ARouter.getInstance().build("/user/order_details")
                    .withString("orderId", orderId)
                    .navigation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
