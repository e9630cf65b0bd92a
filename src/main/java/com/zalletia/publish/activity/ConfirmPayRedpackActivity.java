/*
 * Confirms payment for a red packet described by the SendDMInfo passed in the intent. initData
 * asks the presenter for the pay configuration. onloadRedpackConfigInfo shows the amounts and, for
 * payWay 1, shows the two channel options. The pay button then takes one of two paths. On the
 * wallet path (payWay 0), the app loads the wallet config, collects or sets a payment password,
 * checks it, and sends the pay request with a payment token. On the channel path, the app sends
 * the request for the chosen channel and hands the returned platform data to that channel's SDK.
 * Results come back through the presenter callbacks or a PayResultEvent on EventBus. Failures and
 * cancels open SendRedpackFailActivity and finish this screen.
 */
package com.zalletia.publish.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.events.PayResultEvent;
import com.zalletia.base.moduleInfo.PayMoneyTokenInfo;
import com.zalletia.base.moduleInfo.PayPlatformInfo;
import com.zalletia.base.moduleInfo.PayRedpackConfigInfo;
import com.zalletia.base.moduleInfo.SendDMInfo;
import com.zalletia.base.moduleInfo.WalletConfigInfo;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.library_res.dialog.CoustomSelectDialog;
import com.zalletia.publish.R;
import com.zalletia.publish.mvp.presenter.ConfirmPayRedpackPresenter;
import com.zalletia.publish.mvp.view.IConfirmPayRedpackView;
import com.zalletia.shoppingcart.InputPasswordDialog;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmPayRedpackActivity extends BaseActivity implements IConfirmPayRedpackView {

    private BaseToolBar baseToolBar;

    private TextView confirmMoneyTv, platformTv, ticketBalanceTv, deductBalanceTv, walletBalanceTv;
    private RelativeLayout wechatPayClick, aliPayClick, payClick;
    private ImageView wechatIcon, alipayIcon;

    private ConfirmPayRedpackPresenter confirmPayRedpackPresenter;
    /**
     * Stays null until the configuration loads; taps on the pay button are ignored while it is
     * null.
     */
    private PayRedpackConfigInfo payRedpackConfigInfo;//支付配置

    private SendDMInfo sendDMInfo;
    /**
     * -1 means no channel has been picked; the value is read only when the configuration's payWay
     * is not 0.
     */
    private int selectPayWay = -1;//0-微信支付1-支付宝支付

    @Override
    public int getLayoutRes() {
        return R.layout.activity_confirm_pay_redpack;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration is needed to receive PayResultEvent in orderDetailsEvents; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        confirmPayRedpackPresenter = new ConfirmPayRedpackPresenter(this);
        baseToolBar = findViewById(R.id.base_title_confirm_pay);
        wechatPayClick = findViewById(R.id.rly_wechat_pay);
        aliPayClick = findViewById(R.id.rly_alipay_pay);
        payClick = findViewById(R.id.rly_bottom_view);
        wechatIcon = findViewById(R.id.img_wechat);
        alipayIcon = findViewById(R.id.img_alipay);
        confirmMoneyTv = findViewById(R.id.tv_money);
        ticketBalanceTv = findViewById(R.id.tv_ticket_balance);
        deductBalanceTv = findViewById(R.id.tv_deduct_balance_money);
        walletBalanceTv = findViewById(R.id.tv_balance_money);
        platformTv = findViewById(R.id.tv_platform);
    }

    @Override
    public void initListener() {
        wechatPayClick.setOnClickListener(this);
        aliPayClick.setOnClickListener(this);
        payClick.setOnClickListener(this);
        baseToolBar.setBaseToolBarListenter(new BaseToolBar.BaseToolBarListenter() {
            @Override
            public void leftIconListenter() {
                canclePayDialog();
            }
        });
    }

    private void canclePayDialog() {
        CoustomSelectDialog coustomSelectDialog = new CoustomSelectDialog(mActivity, getString(R.string.red_text_cancle_pay_content), getString(R.string.red_text_cancle_pay_righ_operating));
        coustomSelectDialog.setOnClickSubmitListener(new CoustomSelectDialog.OnClickSubmitListener() {
            @Override
            public void onSureClick() {
                // The cancel request is sent and navigation to the main screen goes on right away,
                // without waiting for its result.
                confirmPayRedpackPresenter.canclePayApi(sendDMInfo.getId());
                removeAll();
                ARouter.getInstance().build("/main/Main").navigation();
            }
        });
        coustomSelectDialog.show();
    }

    @Override
    public void initData() {
        // The intent must carry a SendDMInfo under "dminfo"; its id is used by every later request
        // on this screen.
        sendDMInfo = (SendDMInfo) getIntent().getSerializableExtra("dminfo");
        confirmPayRedpackPresenter.confirmPayConfigInfoApi(sendDMInfo.getId());
    }

    @Override
    public void onClick(View view, int i) {
        if (i == R.id.rly_wechat_pay) {
            wechatIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_select_location_press));
            alipayIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_select_location_normal));
            selectPayWay = 0;
        } else if (i == R.id.rly_alipay_pay) {
            wechatIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_select_location_normal));
            alipayIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_select_location_press));
            selectPayWay = 1;
        } else if (i == R.id.rly_bottom_view) {
            if (payRedpackConfigInfo == null) {
                return;
            }
            // payWay 0 goes through the wallet and a password check. Any other value needs a
            // channel selection, although the channel rows are shown only for payWay 1.
            if (payRedpackConfigInfo.getPayWay() == 0) {
                confirmPayRedpackPresenter.loadWalletConfigApi();
            } else {
                if (selectPayWay == -1) {
                    showToast("请选择支付方式");
                    return;
                }
                if (selectPayWay == 0) {
                    // The string argument names the channel and the payment token is null here.
                    // The last int comes back as payWay in onloadPayRedpackInfo to pick the SDK
                    // call.
                    confirmPayRedpackPresenter.confirmPayRedpackApi(sendDMInfo.getId(), "ANDROID", "0", null, 0);
                } else if (selectPayWay == 1) {
                    confirmPayRedpackPresenter.confirmPayRedpackApi(sendDMInfo.getId(), "ANDROID", "1", null, 1);
                }
            }
        }
    }

    @Override
    public void onloadRedpackConfigInfo(PayRedpackConfigInfo payRedpackConfigInfo) {
        if (payRedpackConfigInfo != null) {
            // The amount still due is shown with an enlarged font through setFornt; the ticket and
            // wallet deductions are shown as negative amounts.
            setFornt(payRedpackConfigInfo.getPayByOPSStr(), confirmMoneyTv);
            ticketBalanceTv.setText("-￥" + payRedpackConfigInfo.getPayByTicketStr());
            deductBalanceTv.setText("-￥" + payRedpackConfigInfo.getPayByWalletStr());
            walletBalanceTv.setText("(剩余￥" + payRedpackConfigInfo.getWalletBalanceStr() + ")");
            // The configuration is stored only when it is non-null, so a null response leaves the
            // pay button inactive.
            this.payRedpackConfigInfo = payRedpackConfigInfo;
            if (payRedpackConfigInfo.getPayWay() == 1) {
                wechatPayClick.setVisibility(View.VISIBLE);
                platformTv.setVisibility(View.VISIBLE);
                aliPayClick.setVisibility(View.VISIBLE);
            } else {
                wechatPayClick.setVisibility(View.GONE);
                platformTv.setVisibility(View.GONE);
                aliPayClick.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onloadRedpackConfigInfoFail(String error) {
        showToast(error);
    }

    @Override
    public void onloadPayRedpackInfo(PayPlatformInfo payPlatformInfo, int payWay) {
        // -1 marks a wallet payment, which needs no SDK step. It goes straight to the success
        // screen but, unlike the channel success paths, does not finish this activity.
        if (payWay == -1) {
            Intent intent = new Intent(mActivity, SendRedpackSuccessActivity.class);
            intent.putExtra("redpack_id", sendDMInfo.getId());
            startActivity(intent);
            return;
        }
        switch (payWay) {
            case 0:
                // Channel 0 passes every field of the returned wechat order data to the
                // presenter's SDK call.
                confirmPayRedpackPresenter.weChatPay(mActivity, payPlatformInfo.getWechat().getAppid(), payPlatformInfo.getWechat().getPartnerid(), payPlatformInfo.getWechat().getPrepayid(), payPlatformInfo.getWechat().getPackageX(), payPlatformInfo.getWechat().getNoncestr(), payPlatformInfo.getWechat().getTimestamp(), payPlatformInfo.getWechat().getSignType());
                break;
            case 1:
                confirmPayRedpackPresenter.aliPayApi(payPlatformInfo.getAlipay().getOrderInfo(), mActivity);
                break;

        }
    }

    @Override
    public void onloadPayRedpackFail(String error) {
        // Any failure of the pay request leads to the failure screen and closes this one; the
        // error text is not shown.
        startActivity(new Intent(mActivity, SendRedpackFailActivity.class));
        finishActivity(mActivity);
    }

    @Override
    public void onloadWalletConfigInfo(WalletConfigInfo walletConfigInfo) {
        if (walletConfigInfo != null) {
            // With a payment password already set, the password dialog is shown. Otherwise the
            // user is offered the password-setting screen, and declining counts as a failed
            // payment.
            if (walletConfigInfo.isPaymentCoded()) {
                InputPasswordDialog inputPasswordDialog = new InputPasswordDialog(mActivity);
                inputPasswordDialog.setOnInputPasswordClicklistener(new InputPasswordDialog.OnInputPasswordClicklistener() {
                    @Override
                    public void OnClick(String password) {
                        confirmPayRedpackPresenter.checkWalletpswApi(password);
                    }

                    @Override
                    public void OnCancleClick() {
                        startActivity(new Intent(mActivity, SendRedpackFailActivity.class));
                        finishActivity(mActivity);
                    }
                });
                inputPasswordDialog.show();
            } else {
                CoustomOnlyNoTitleSelectDialog coustomOnlyNoTitleSelectDialog = new CoustomOnlyNoTitleSelectDialog(mActivity, getString(R.string.red_text_refresh_tip_setting_pay_psw_tip), getString(R.string.red_text_refresh_tip_setting_pay_psw));
                coustomOnlyNoTitleSelectDialog.setOnClickSubmitListener(new CoustomOnlyNoTitleSelectDialog.OnClickSubmitListener() {
                    @Override
                    public void onSureClick() {
                        Postcard postcard = ARouter.getInstance().build("/wallet/setting_password").withBoolean("isModify", false).withBoolean("isPay", true);
                        // completion resolves the route's destination class and extras, so a plain
                        // Intent can be started for result 1000, which onActivityResult handles.
                        LogisticsCenter.completion(postcard);
                        Intent intact = new Intent(mActivity, postcard.getDestination());
                        intact.putExtras(postcard.getExtras());
                        startActivityForResult(intact, 1000);
                    }
                });
                coustomOnlyNoTitleSelectDialog.setOnCancleClickListener(new CoustomOnlyNoTitleSelectDialog.OnCancleClickListener() {
                    @Override
                    public void onCancleClick() {
                        startActivity(new Intent(mActivity, SendRedpackFailActivity.class));
                        finishActivity(mActivity);
                    }
                });
                coustomOnlyNoTitleSelectDialog.show();
            }
        }
    }

    @Override
    public void onloadWalletConfigInfoFail(String error) {
        showToast(error);
    }

    @Override
    public void onCheckPasswordInfoSuccess(PayMoneyTokenInfo data) {
        // payWay -1 tells onloadPayRedpackInfo that this request went through the wallet.
        confirmPayRedpackPresenter.confirmPayRedpackApi(sendDMInfo.getId(), "ANDROID", null, data.getPaymentToken(), -1);
    }

    @Override
    public void onCheckPasswordInfoFail(String error, int errorCode) {
        showToast(error);
        // For errorCode 102014 only the toast is shown; any other failure reopens the password
        // dialog so the user can retry.
        if (errorCode != 102014) {
            InputPasswordDialog inputPasswordDialog = new InputPasswordDialog(mActivity);
            inputPasswordDialog.setOnInputPasswordClicklistener(new InputPasswordDialog.OnInputPasswordClicklistener() {
                @Override
                public void OnClick(String password) {
                    confirmPayRedpackPresenter.checkWalletpswApi(password);
                }

                @Override
                public void OnCancleClick() {
                    startActivity(new Intent(mActivity, SendRedpackFailActivity.class));
                    finishActivity(mActivity);
                }
            });
            inputPasswordDialog.show();
        }

    }

    @Override
    public void onAliPaySuccess(String resultStatus, String memo) {
        Intent intent = new Intent(mActivity, SendRedpackSuccessActivity.class);
        intent.putExtra("redpack_id", sendDMInfo.getId());
        startActivity(intent);
        finishActivity(mActivity);
    }

    @Override
    public void onAliPayFail(String resultStatus, String memo) {
        startActivity(new Intent(mActivity, SendRedpackFailActivity.class));
        finishActivity(mActivity);
    }

    private void setFornt(String money, TextView tv) {
        // The font is loaded from assets each time the amount is set.
        Typeface font = Typeface.createFromAsset(getAssets(), "DINMittelschrift.otf");
        tv.setTypeface(font);
        String moneyStr = "￥" + money;
        SpannableString spannableString = new SpannableString(moneyStr);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mActivity, 15));//sp
        // The span covers only index 0, the currency sign. For example, "12.50" becomes "￥12.50",
        // with the sign at 15 sp and the digits at the TextView's own size.
        spannableString.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 returns from the password-setting screen. If isPayResult is true, the
        // password is asked for at once; if it is false or missing, the payment fails. A null data
        // intent leaves this screen as it is.
        if (requestCode == 1000 && data != null) {
            if (data.getBooleanExtra("isPayResult", false)) {
                InputPasswordDialog inputPasswordDialog = new InputPasswordDialog(mActivity);
                inputPasswordDialog.setOnInputPasswordClicklistener(new InputPasswordDialog.OnInputPasswordClicklistener() {
                    @Override
                    public void OnClick(String password) {
                        confirmPayRedpackPresenter.checkWalletpswApi(password);
                    }

                    @Override
                    public void OnCancleClick() {
                        startActivity(new Intent(mActivity, SendRedpackFailActivity.class));
                        finishActivity(mActivity);
                    }
                });
                inputPasswordDialog.show();
            } else {
                startActivity(new Intent(mActivity, SendRedpackFailActivity.class));
                finishActivity(mActivity);
            }
        }
    }

    /*
    获取微信支付返回信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderDetailsEvents(PayResultEvent event) {
        // what 1 opens the success screen after a 500 ms delay without finishing this activity;
        // what 2 is a failure; any other value is ignored. The Handler is created on the main
        // thread, as ThreadMode.MAIN delivers the event there.
        if (event.getWhat() == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mActivity, SendRedpackSuccessActivity.class);
                    intent.putExtra("redpack_id", sendDMInfo.getId());
                    startActivity(intent);
                }
            }, 500);
        } else if (event.getWhat() == 2) {
            startActivity(new Intent(mActivity, SendRedpackFailActivity.class));
            finishActivity(mActivity);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // The back key always shows the cancel-payment dialog instead of closing the screen.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            // The event is consumed once the dialog is shown.
            canclePayDialog();
            return true;
        }
        return super.onKeyDown(keycode, event);
    }
}
