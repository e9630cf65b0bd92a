/*
 * Shows one order's details and offers the actions allowed for its status, as the view side of
 * OrderDetailsPresenter. initData reads the order id from the launching intent and asks the
 * presenter to load the order. onloadOrderDetailsInfoSuccess stores the result in orderDetailsInfo
 * and fills the labels, the item list and the two bottom buttons; onClick then picks each button's
 * action from that stored status. Cancel, remind, confirm-receipt and reorder requests go through
 * the presenter, and its callbacks reload the order or navigate onward. Payment runs either
 * through wallet config, password check and payPlatformApi, or through a pay-selection screen
 * whose result comes back in onActivityResult; PayResultEvent posts arrive while the EventBus
 * registration from initView lasts.
 */
package com.zalletia.user.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.events.PayResultEvent;
import com.zalletia.base.moduleInfo.OrderDetailsInfo;
import com.zalletia.base.moduleInfo.PayMoneyTokenInfo;
import com.zalletia.base.moduleInfo.PayPlatformInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.WalletConfigInfo;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.BaseLoadingView;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.library_res.dialog.OrderCancleDialog;
import com.zalletia.user.InputPasswordDialog;
import com.zalletia.user.R;
import com.zalletia.user.activity.refund.RefundDetailsActivity;
import com.zalletia.user.adapter.order.OrderDetailsAdapter;
import com.zalletia.user.mvp.presenter.OrderDetailsPresenter;
import com.zalletia.user.mvp.view.IOrderDetailsView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened by this ARouter path from other modules; the caller supplies the order id as the
 * "orderId" string extra, which initData reads.
 */
@Route(path = "/user/order_details")
public class OrderDetailsActivity extends BaseActivity implements IOrderDetailsView {
    /**
     * Created in initView; every server request and payment step goes through it, and the results
     * come back through the IOrderDetailsView callbacks in this class.
     */
    private OrderDetailsPresenter orderDetailsPresenter;
    private ImageView finishView;
    /**
     * Filled by onloadOrderDetailsInfoSuccess. The last two labels act as the bottom buttons:
     * their text and visibility are set from the order status, and onClick picks their action from
     * that status.
     */
    private TextView orderStatusTv, receiptNameTv, receiptAddressTv, commodityNameTv, commodityMoneyUIV, deliveryMoneyUIV, commodityTotalMoneyUIV, balanceMoneyUIV, orderTotalMoeny, orderIdTv, copyOrderIdTv,
            createOrderTimeTv, payMoneyTimeTv, sendTimeTv, receiptTimeTv, rightBottomClick, leftBottomClick;
    private OrderDetailsAdapter orderDetailsAdapter;
    private boolean isFirstFlag;
    /**
     * Handed to the adapter when it is built; setNewData later swaps in the commodities from the
     * loaded order.
     */
    private List<OrderDetailsInfo.CommoditiesBean> shopBeanList = new ArrayList<>();
    /**
     * Overlay shown before the cancel and remind requests and hidden in their callbacks or in the
     * order-load callbacks.
     */
    private BaseLoadingView baseLoadingView;
    /**
     * Stays null until the first successful load and is replaced on each reload; onClick skips the
     * status buttons and the shop link while it is null.
     */
    private OrderDetailsInfo orderDetailsInfo = null;
    /**
     * Read once in initData and reused for every request, reload and navigation, so a missing
     * extra leaves it null for all of them.
     */
    private String orderId;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_order_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so orderDetailsEvents gets payment results only
        // while this screen exists.
        EventBus.getDefault().register(this);
        orderDetailsPresenter = new OrderDetailsPresenter(this);
        View spaceView = findViewById(R.id.view_space);
        StatusBarUtil.setFadeStatusBarHeight(mActivity, spaceView);
        finishView = (ImageView) findViewById(R.id.img_finish);//返回
        orderStatusTv = (TextView) findViewById(R.id.tv_order_status);//订单状态
        receiptNameTv = (TextView) findViewById(R.id.tv_receipt_name);//买家名称
        receiptAddressTv = (TextView) findViewById(R.id.tv_receipt_address);//收货地址
        commodityNameTv = (TextView) findViewById(R.id.tv_commodity_name);//商户名称
        commodityMoneyUIV = (TextView) findViewById(R.id.uiv_commodity_money);//商品金额
        deliveryMoneyUIV = (TextView) findViewById(R.id.uiv_delivery_money);//运费
        commodityTotalMoneyUIV = (TextView) findViewById(R.id.uiv_commodity_total_money);//订单总金额
        balanceMoneyUIV = (TextView) findViewById(R.id.uiv_balance_money);//余额支付
        orderTotalMoeny = (TextView) findViewById(R.id.tv_pay_money);//第三方支付金额
        orderIdTv = (TextView) findViewById(R.id.tv_order_id);//订单号
        copyOrderIdTv = (TextView) findViewById(R.id.tv_copy_orderid);//复制订单号
        createOrderTimeTv = (TextView) findViewById(R.id.tv_create_order_time);//下单时间
        payMoneyTimeTv = (TextView) findViewById(R.id.tv_paymoney_time);//付款时间
        sendTimeTv = (TextView) findViewById(R.id.tv_send_time);//发货时间
        receiptTimeTv = (TextView) findViewById(R.id.tv_receipt_time);//收货时间
        rightBottomClick = (TextView) findViewById(R.id.tv_order_details_right);//右边操作按钮
        leftBottomClick = (TextView) findViewById(R.id.tv_order_details_left);//左边操作按钮
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_order_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        orderDetailsAdapter = new OrderDetailsAdapter(R.layout.recycler_order_details_item, shopBeanList);
        // Item child clicks: the return button either starts a new return or opens the existing
        // refund, and a tap on the row root opens that product's page by commodity id.
        orderDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDetailsInfo.CommoditiesBean commodityInfo = (OrderDetailsInfo.CommoditiesBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_return) {//申请退货
                    Intent intent = null;
                    // A null refund status name is taken as no refund yet, so the return-selection
                    // screen gets the item and the current order status; otherwise the refund
                    // details screen opens with the item's refund id.
                    if (commodityInfo.getRefundStatusName() == null) {
                        intent = new Intent(mActivity, SelectReturnCommodityActivity.class);
                        intent.putExtra("commodityInfo", commodityInfo);
                        // Items only reach the adapter in the load callback, after
                        // orderDetailsInfo has been stored, so the order status is available when
                        // a return button can be tapped.
                        intent.putExtra("order_status", orderDetailsInfo.getOrderStatus());

                    } else {
                        intent = new Intent(mActivity, RefundDetailsActivity.class);//退款订单详情
                        intent.putExtra("refund_id", commodityInfo.getRefundId());
                    }
                    startActivity(intent);
                } else if (view.getId() == R.id.rly_root_view) {
                    ARouter.getInstance().build("/publish/commodity_details").withString("commodity_id", commodityInfo.getCommodityId()).navigation();
                }
            }
        });
        recyclerView.setAdapter(orderDetailsAdapter);
        baseLoadingView = (BaseLoadingView) findViewById(R.id.base_loadingview);
    }

    @Override
    public void initListener() {
        // This activity is the listener for all five views; onClick(View, int) below branches on
        // the view id.
        commodityNameTv.setOnClickListener(this);
        rightBottomClick.setOnClickListener(this);
        leftBottomClick.setOnClickListener(this);
        finishView.setOnClickListener(this);
        copyOrderIdTv.setOnClickListener(this);

    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderId");
        // The id is passed to the presenter as read, with no check for null or empty.
        orderDetailsPresenter.loadOrderDetailsInfoApi(orderId);
    }

    /**
     * Branch order matters: back and copy come before the null check, so they work before the
     * order has loaded, while every later branch reads orderDetailsInfo and is skipped until it is
     * set.
     */
    @Override
    public void onClick(View view, int vId) {
        if (vId == R.id.img_finish) {
            finishActivity(mActivity);
        } else if (vId == R.id.tv_copy_orderid) {//复制订单号
            if (orderDetailsInfo != null) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the server's order code, which is shown on screen, not the orderId extra
                // used for requests; the "Label" text is only the clip's description.
                ClipData clip = ClipData.newPlainText("Label", orderDetailsInfo.getOrderCode());
                clipboard.setPrimaryClip(clip);
                showToast("复制成功");
            } else {
                showToast("无效的订单号");
            }
        } else if (orderDetailsInfo == null) {
            return;
        } else if (vId == R.id.tv_order_details_right) {//右边操作按钮
            // Right button by status: 1 asks for a cancel reason first, 10 sends the reminder at
            // once, 20 asks for confirmation before confirming receipt, 30 requests a reorder; any
            // other status does nothing.
            if (orderDetailsInfo.getOrderStatus() == 1) {//待付款，取消订单
                OrderCancleDialog orderCancleDialog = new OrderCancleDialog(mActivity);
                orderCancleDialog.setOnCancleOrderClickListener(cause -> {
                    // The overlay appears only after a reason is chosen; onCanleOrderFail hides
                    // it, and after success the reload's callback hides it.
                    baseLoadingView.setVisibility(View.VISIBLE);
                    baseLoadingView.loading();
                    orderDetailsPresenter.cancleOrderApi(orderId, cause);
                });
                orderCancleDialog.show();
            } else if (orderDetailsInfo.getOrderStatus() == 10) {//待发货，催发货
                baseLoadingView.setVisibility(View.VISIBLE);
                baseLoadingView.loading();
                orderDetailsPresenter.remindApi(orderId);
            } else if (orderDetailsInfo.getOrderStatus() == 20) {//待收货,确认收货
                CoustomAttentionDialog coustomAttentionDialog = new CoustomAttentionDialog(mActivity, getString(R.string.red_text_not_receipt_content), getString(R.string.red_text_not_receipt_content_righ_operating), getString(R.string.red_text_not_receipt_content_left_operating));
                coustomAttentionDialog.setOnClickSubmitListener(new CoustomAttentionDialog.OnClickSubmitListener() {
                    @Override
                    public void onSureClick() {
                        orderDetailsPresenter.receiveOrderApi(orderId);
                    }
                });
                coustomAttentionDialog.show();
            } else if (orderDetailsInfo.getOrderStatus() == 30) {//重新下单
                // The reply arrives in onloadOrderTempIdSuccess, which opens order confirmation
                // with the returned settle id.
                orderDetailsPresenter.aginOrderApi(orderId);
            }
        } else if (vId == R.id.tv_order_details_left) {//左边操作按钮
            // Paying needs status 1 and TimeUtils.Utils.isShowLogin() to return true; if it
            // returns false the tap does nothing.
            if (orderDetailsInfo.getOrderStatus() == 1 && TimeUtils.Utils.isShowLogin()) {//去付款
                // Pay way "0" goes through the wallet: loading its config leads to
                // onloadWalletConfigInfo, which asks for the password. Any other value opens the
                // pay-selection screen with request code 10001, whose result is handled in
                // onActivityResult.
                if (orderDetailsInfo.getPayWay().equals("0")) {//钱包支付
                    orderDetailsPresenter.loadWalletConfigApi();
                } else {
                    ARouter.getInstance().build("/pay/select_pay").withString("orderId", orderId).navigation(mActivity, 10001);
                }
            } else if (orderDetailsInfo.getOrderStatus() == 20) {//待收货，查看物流
                Intent intent = new Intent(mActivity, LookOrderLogisticsActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            } else if (orderDetailsInfo.getOrderStatus() == 30) {//去评价,查看物流
                Intent intent = new Intent(mActivity, LookOrderLogisticsActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }
        } else if (vId == R.id.tv_commodity_name) {
            // Opens the shop page with the shop id from the loaded order, passed under the key
            // "stroeId".
            ARouter.getInstance().build("/user/store_details").withString("stroeId", orderDetailsInfo.getShop().getId()).navigation();
        }
    }

    @Override
    public void onloadOrderDetailsInfoSuccess(OrderDetailsInfo orderDetailsInfo) {
        // A null result leaves the screen and orderDetailsInfo unchanged; the loading overlay is
        // still hidden at the end either way.
        if (orderDetailsInfo != null) {
            this.orderDetailsInfo = orderDetailsInfo;
            orderStatusTv.setText(orderDetailsInfo.getOrderStatusName());
            // Name and phone are joined with no separator; the address is province, city, district
            // and street in that order. setDeliveryInfo colours only the prefix.
            setDeliveryInfo("买家：", orderDetailsInfo.getDelivery().getReceiptName() + orderDetailsInfo.getDelivery().getReceiptPhone(), receiptNameTv);
            setDeliveryInfo("地址：", orderDetailsInfo.getDelivery().getReceiptProvince() + orderDetailsInfo.getDelivery().getReceiptCity() + orderDetailsInfo.getDelivery().getReceiptDistrict() + orderDetailsInfo.getDelivery().getReceiptAddress(), receiptAddressTv);//收货地址
            commodityNameTv.setText(orderDetailsInfo.getShop().getShopName());
            setFront("￥" + orderDetailsInfo.getCommodityPriceStr(), commodityMoneyUIV);//商品金额
            setFront("￥" + orderDetailsInfo.getFreightStr(), deliveryMoneyUIV);//运费
            setFront("￥" + orderDetailsInfo.getTotalPriceStr(), commodityTotalMoneyUIV);//订单总金额
            setFront("￥" + orderDetailsInfo.getBalancePriceStr(), balanceMoneyUIV);
            setFront("￥" + orderDetailsInfo.getThirdPriceStr(), orderTotalMoeny);
            orderIdTv.setText("订单号： " + orderDetailsInfo.getOrderCode());
            // A time of 0 is treated as not set and hides its row; otherwise
            // TimeUtils.getTimeMillis formats it. The same rule holds for the payment, shipping
            // and receipt times, and because each branch also sets visibility, a row hidden on one
            // load comes back when a reload has a value.
            if (orderDetailsInfo.getCreateTime() == 0) {
                createOrderTimeTv.setVisibility(View.GONE);
            } else {
                createOrderTimeTv.setText("下单时间： " + TimeUtils.getTimeMillis(orderDetailsInfo.getCreateTime()));//下单时间
                createOrderTimeTv.setVisibility(View.VISIBLE);
            }
            if (orderDetailsInfo.getPayTime() == 0) {
                payMoneyTimeTv.setVisibility(View.GONE);
            } else {
                payMoneyTimeTv.setText("付款时间： " + TimeUtils.getTimeMillis(orderDetailsInfo.getPayTime()));//付款时间
                payMoneyTimeTv.setVisibility(View.VISIBLE);
            }
            if (orderDetailsInfo.getDelivery().getDeliveryTime() == 0) {
                sendTimeTv.setVisibility(View.GONE);
            } else {
                sendTimeTv.setText("发货时间： " + TimeUtils.getTimeMillis(orderDetailsInfo.getDelivery().getDeliveryTime()));//发货时间
                sendTimeTv.setVisibility(View.VISIBLE);
            }
            if (orderDetailsInfo.getDelivery().getReceiptTime() == 0) {
                receiptTimeTv.setVisibility(View.GONE);
            } else {
                receiptTimeTv.setText("收货时间： " + TimeUtils.getTimeMillis(orderDetailsInfo.getDelivery().getReceiptTime()));//收货时间
                receiptTimeTv.setVisibility(View.VISIBLE);
            }
            // The list is replaced only when it is non-empty, so a reload with a null or empty
            // list keeps showing the previous items.
            if (orderDetailsInfo.getCommodities() != null && orderDetailsInfo.getCommodities().size() > 0) {
                orderDetailsAdapter.setNewData(orderDetailsInfo.getCommodities());
            }
            // Only statuses above 1 other than 30 enable the refund flag, which covers 10 and 20.
            // Any other status sets it back to false on a reload.
            if (orderDetailsInfo.getOrderStatus() > 1 && orderDetailsInfo.getOrderStatus() != 30) {
                orderDetailsAdapter.setRefundFlag(true);
            } else {
                orderDetailsAdapter.setRefundFlag(false);
            }
            // Button labels come from the server's buttons object. Status 0 hides both buttons and
            // 10 hides the left one; a status outside 0, 1, 10, 20 and 30 leaves both buttons as
            // the layout or an earlier load left them.
            if (orderDetailsInfo.getOrderStatus() == 0) {//已关闭
                rightBottomClick.setVisibility(View.GONE);
                leftBottomClick.setVisibility(View.GONE);
            } else if (orderDetailsInfo.getOrderStatus() == 1) {//待付款
                rightBottomClick.setVisibility(View.VISIBLE);
                leftBottomClick.setVisibility(View.VISIBLE);
                rightBottomClick.setText(orderDetailsInfo.getButtons().getCancelName());
                leftBottomClick.setText(orderDetailsInfo.getButtons().getPayName());
            } else if (orderDetailsInfo.getOrderStatus() == 10) {//待发货
                rightBottomClick.setVisibility(View.VISIBLE);
                leftBottomClick.setVisibility(View.GONE);
                rightBottomClick.setText(orderDetailsInfo.getButtons().getRemindName());
            } else if (orderDetailsInfo.getOrderStatus() == 20) {//待收货
                rightBottomClick.setVisibility(View.VISIBLE);
                leftBottomClick.setVisibility(View.VISIBLE);
                rightBottomClick.setText(orderDetailsInfo.getButtons().getConfirmName());
                leftBottomClick.setText(orderDetailsInfo.getButtons().getDeliveryName());
            } else if (orderDetailsInfo.getOrderStatus() == 30) {//待评价
                rightBottomClick.setVisibility(View.VISIBLE);
                leftBottomClick.setVisibility(View.VISIBLE);
                rightBottomClick.setText(orderDetailsInfo.getButtons().getReorderName());
                leftBottomClick.setText(orderDetailsInfo.getButtons().getDeliveryName());
            }
        }
        // Runs whether or not the result was null, which also ends the overlay left on by a
        // successful cancel, since that path reloads instead of hiding it.
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }

    private void setDeliveryInfo(String prefix, String suffix, TextView textView) {
        // Example: with prefix "地址：" (length 3), the colour span covers indices 0 to 2, so only
        // the label takes color_222222 and the address keeps the TextView's own colour.
        SpannableString spannableString = new SpannableString(prefix + suffix);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_222222));
        spannableString.setSpan(foregroundColorSpan, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private void setFront(String money, TextView textView) {
        // The font is loaded from assets on every call, so each successful load creates it five
        // times, once per money label.
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "DINMittelschrift.otf");
        SpannableString stringSpan = new SpannableString(money);
        // The span covers only index 0, the "￥" that every caller puts in front. For "￥12.50" only
        // the sign is drawn at 10sp, converted to px by AutoSizeUtils, and the digits keep the
        // TextView's size.
        stringSpan.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mActivity, 10)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setTypeface(fontFace);
        textView.setText(stringSpan);
    }

    @Override
    public void onloadOrderDetailsInfoFail(String msg) {
        showToast(msg);
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }

    @Override
    public void onCanleOrderSuccess(String msg) {
        // Neither shows a toast nor hides the overlay; the reload's success or failure callback
        // hides it, and the new status rebuilds the buttons.
        orderDetailsPresenter.loadOrderDetailsInfoApi(orderId);
    }

    @Override
    public void onCanleOrderFail(String msg) {
        showToast(msg);
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }

    /**
     * 获取是否设置密码和余额成功
     *
     * @param walletConfigInfo
     */
    @Override
    public void onloadWalletConfigInfo(WalletConfigInfo walletConfigInfo) {
        // A null config does nothing. With a payment password set, the entered password goes to
        // checkWalletpswApi; without one, the user is offered the password setup screen.
        if (walletConfigInfo != null) {
            if (walletConfigInfo.isPaymentCoded()) {
                InputPasswordDialog inputPasswordDialog = new InputPasswordDialog(mActivity);
                inputPasswordDialog.setOnInputPasswordClicklistener(new InputPasswordDialog.OnInputPasswordClicklistener() {
                    @Override
                    public void OnClick(String password) {//密码验证
                        // The check's outcome arrives in onCheckPasswordInfoSuccess or
                        // onCheckPasswordInfoFail.
                        orderDetailsPresenter.checkWalletpswApi(password);
                    }

                    @Override
                    public void OnCancleClick() {
                        showToast("已取消支付");
                    }
                });
                inputPasswordDialog.show();
            } else {
                CoustomOnlyNoTitleSelectDialog coustomOnlyNoTitleSelectDialog = new CoustomOnlyNoTitleSelectDialog(mActivity, getString(R.string.red_text_refresh_tip_setting_pay_psw_tip), getString(R.string.red_text_refresh_tip_setting_pay_psw));
                coustomOnlyNoTitleSelectDialog.setOnClickSubmitListener(new CoustomOnlyNoTitleSelectDialog.OnClickSubmitListener() {
                    @Override
                    public void onSureClick() {
                        // Opens password setup for creation (isModify false) in pay mode (isPay
                        // true) with request code 1000; onActivityResult reopens the password
                        // dialog when it returns isPayResult true.
                        ARouter.getInstance().build("/wallet/setting_password").withBoolean("isModify", false).withBoolean("isPay", true).navigation(mActivity, 1000);
                    }
                });
                coustomOnlyNoTitleSelectDialog.setOnCancleClickListener(new CoustomOnlyNoTitleSelectDialog.OnCancleClickListener() {
                    @Override
                    public void onCancleClick() {
                        showToast("已取消支付");
                    }
                });
                coustomOnlyNoTitleSelectDialog.show();
            }
        }
    }

    @Override
    public void onloadWalletConfigInfoFail(String msg) {
        // Only shows the message; wallet payment stops here and the user has to tap pay again.
        showToast(msg);
    }

    /**
     * 验证支付密码是否正确
     *
     * @param payMoneyTokenInfo
     */
    @Override
    public void onCheckPasswordInfoSuccess(PayMoneyTokenInfo payMoneyTokenInfo) {
        // Requests payment with the returned token and a last argument of -1, which matches the
        // wallet branch documented for onPaySuccess.
        orderDetailsPresenter.payPlatformApi(orderId, "ANDROID", null, payMoneyTokenInfo.getPaymentToken(), -1);
    }

    @Override
    public void onCheckPasswordInfoFail(String msg, int code) {
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
        showToast(msg);
        // Every failure code except 102014 reopens the password dialog for another try; with that
        // code only the message is shown.
        if (code != 102014) {
            InputPasswordDialog inputPasswordDialog = new InputPasswordDialog(mActivity);
            inputPasswordDialog.setOnInputPasswordClicklistener(new InputPasswordDialog.OnInputPasswordClicklistener() {
                @Override
                public void OnClick(String password) {//密码验证
                    orderDetailsPresenter.checkWalletpswApi(password);
                }

                @Override
                public void OnCancleClick() {
                    showToast("已取消支付");
                }
            });
            inputPasswordDialog.show();
        }
    }

    /**
     * 支付返回参数
     *
     * @param payPlatformInfo
     * @param payWay          -1钱包支付，0微信，1支付宝
     */
    @Override
    public void onPaySuccess(PayPlatformInfo payPlatformInfo, int payWay) {
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
        // Wallet payment: a reload starts, and the pay-result page opens with the balance amount
        // read from orderDetailsInfo as held at that moment.
        if (payWay == -1) {//钱包支付
            orderDetailsPresenter.loadOrderDetailsInfoApi(orderId);
            ARouter.getInstance().build("/cart/pay_order").withString("isMoney", orderDetailsInfo.getBalancePriceStr()).withString("orderId", orderId).navigation();
        } else {
            // For 0, the fields from getWechat go to weChatPay; for 1, the order-info string from
            // getAlipay goes to aliPayApi; any other payWay does nothing here.
            switch (payWay) {
                case 0://微信
                    orderDetailsPresenter.weChatPay(mActivity, payPlatformInfo.getWechat().getAppid(), payPlatformInfo.getWechat().getPartnerid(), payPlatformInfo.getWechat().getPrepayid(), payPlatformInfo.getWechat().getPackageX(), payPlatformInfo.getWechat().getNoncestr(), payPlatformInfo.getWechat().getTimestamp(), payPlatformInfo.getWechat().getSignType());
                    break;
                case 1://阿里
                    orderDetailsPresenter.aliPayApi(payPlatformInfo.getAlipay().getOrderInfo(), mActivity);
                    break;
            }
        }
    }

    @Override
    public void onPayFail(String msg) {
        showToast(msg);
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }

    /**
     * 催单
     *
     * @param msg
     */
    @Override
    public void onRemindOrderSuccess(String msg) {
        // The order is not reloaded after a reminder, so status and buttons stay as they were.
        showToast(msg);
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }

    @Override
    public void onRemindOrderFail(String msg) {
        showToast(msg);
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }

    /**
     * 确认收货
     *
     * @param msg
     */
    @Override
    public void onReceiveSuccess(String msg) {
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
        // Reloads the order, then opens the pay-result page with is_receive set, which the wallet
        // and event success paths do not pass.
        orderDetailsPresenter.loadOrderDetailsInfoApi(orderId);
        ARouter.getInstance().build("/cart/pay_order").withString("isMoney", orderDetailsInfo.getBalancePriceStr()).withString("orderId", orderId).withBoolean("is_receive", true).navigation();
    }

    @Override
    public void onReceiveFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onloadOrderTempIdSuccess(SkuIdTempInfo skuIdTempInfo) {
        // The settle id is passed to order confirmation under the "orderIdTemp" key.
        ARouter.getInstance().build("/cart/confirm_order").withString("orderIdTemp", skuIdTempInfo.getSettleId()).navigation();
    }

    @Override
    public void onloadOrderTempIdFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onAliPaySuccess(String resultStatus, String msg) {
        showToast("支付成功");
        // Opens the same pay-result page as the wallet and event success paths, with the balance
        // amount from the held order.
        ARouter.getInstance().build("/cart/pay_order").withString("isMoney", orderDetailsInfo.getBalancePriceStr()).withString("orderId", orderId).navigation();
    }

    @Override
    public void onAliPayFail(String resultStatus, String msg) {
        // The toast shows the result status string, not the message.
        showToast(resultStatus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 returns from password setup. Null data does nothing; isPayResult true opens
        // the password dialog so payment continues with the new password, and otherwise payment is
        // cancelled.
        if (requestCode == 1000 && data != null) {//钱包设置密码之后
            if (data.getBooleanExtra("isPayResult", false)) {
                InputPasswordDialog inputPasswordDialog = new InputPasswordDialog(mActivity);
                inputPasswordDialog.setOnInputPasswordClicklistener(new InputPasswordDialog.OnInputPasswordClicklistener() {
                    @Override
                    public void OnClick(String password) {
                        orderDetailsPresenter.checkWalletpswApi(password);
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
        } else if (requestCode == 10001 && data != null) {
            // Request 10001 returns from pay selection. A missing "pay_way" defaults to -1 and is
            // treated as an error; 0 and 1 request payment with that value as both the string and
            // the int argument; any other value does nothing.
            if (data.getBooleanExtra("isPayResult", false)) {
                int payWay = data.getIntExtra("pay_way", -1);
                if (payWay == -1) {
                    showToast("支付发生错误请重新发起");
                    return;
                }
                if (payWay == 0) {
                    orderDetailsPresenter.payPlatformApi(orderId, "ANDROID", "0", null, 0);
                } else if (payWay == 1) {
                    orderDetailsPresenter.payPlatformApi(orderId, "ANDROID", "1", null, 1);
                }
            } else {
                showToast("已取消支付");
            }
        }
    }


    /**
     * MAIN delivery runs the handler on the UI thread, so it can show toasts and start navigation
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderDetailsEvents(PayResultEvent payResultEvent) {
        // what 1 means success: reload and open the pay-result page. what 2 shows the event's data
        // text when it is non-empty. Other values are ignored.
        if (payResultEvent.getWhat() == 1) {
            showToast("支付成功");
            orderDetailsPresenter.loadOrderDetailsInfoApi(orderId);
            ARouter.getInstance().build("/cart/pay_order").withString("isMoney", orderDetailsInfo.getBalancePriceStr()).withString("orderId", orderId).navigation();
        } else if (payResultEvent.getWhat() == 2) {
            if (!TextUtils.isEmpty(payResultEvent.getData().toString())) {
                showToast(payResultEvent.getData().toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView, so events are not delivered to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
