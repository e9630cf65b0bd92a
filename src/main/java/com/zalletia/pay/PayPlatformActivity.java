/*
 * Lets the user pick WeChat Pay or Alipay for an order and hands the choice back to the caller as
 * an activity result. initData loads the amount and remaining time from the settleId or orderId
 * extra, then starts a countdown on the time label. Tapping a method sets selectPayWay. The pay
 * button, or confirming the give-up dialog, finishes the screen with result code 10001 and the
 * extras isPayResult and pay_way.
 */
package com.zalletia.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.ConfirmPayInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.CountDownMoneyTimerUtils;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.library_res.dialog.CoustomSelectDialog;

//支付平台选择
@Route(path = "/pay/select_pay")
public class PayPlatformActivity extends BaseActivity {


    private BaseToolBar baseToolBar;

    private RelativeLayout wechatPayClick;
    private RelativeLayout aliPayClick;
    private RelativeLayout payClick;

    private ImageView wechatIcon;
    private ImageView alipayIcon;

    //倒计时
    private CountDownMoneyTimerUtils countDownTimerUtils;
    //支付金额
    private TextView payMoneyTv;
    //支付倒计时
    private TextView downTimeTv;

    /**
     * Holds the chosen method: -1 until the user taps a row, then 0 for WeChat or 1 for Alipay.
     * The pay button will not finish while the value is -1. The give-up path sends the value as it
     * stands, so the caller can receive -1.
     */
    private int selectPayWay = -1;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_pay_platform;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        baseToolBar = findViewById(R.id.base_title_select_platform);
        wechatPayClick = findViewById(R.id.rly_wechat_pay);
        aliPayClick = findViewById(R.id.rly_alipay_pay);
        payClick = findViewById(R.id.rly_bottom_view);

        wechatIcon = findViewById(R.id.img_wechat);
        alipayIcon = findViewById(R.id.img_alipay);

        payMoneyTv = findViewById(R.id.tv_pay_money);
        downTimeTv = findViewById(R.id.tv_pay_time);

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


    /**
     * Both the toolbar back icon and the back key use this dialog. Dismissing it leaves the screen
     * and the timer running. Only confirming ends the timer and finishes with isPayResult false.
     */
    private void canclePayDialog() {
        //放弃支付
        CoustomSelectDialog coustomSelectDialog = new CoustomSelectDialog(mActivity, getString(R.string.red_text_cancle_pay_content),
                getString(R.string.red_text_cancle_pay_righ_operating));
        coustomSelectDialog.setOnClickSubmitListener(new CoustomSelectDialog.OnClickSubmitListener() {
            @Override
            public void onSureClick() {
                // 倒计时只在支付信息加载成功后才创建
                if (countDownTimerUtils != null) {
                    countDownTimerUtils.onFinish();
                }
                Intent intent = new Intent();
                intent.putExtra("isPayResult", false);
                intent.putExtra("pay_way", selectPayWay);
                // A successful choice uses the same result code, so the caller tells the two cases
                // apart by isPayResult, not by the code.
                setResult(10001, intent);
                finishActivity(mActivity);
            }
        });
        coustomSelectDialog.show();
    }

    @Override
    public void initData() {
        String settleId = getIntent().getStringExtra("settleId");
        String orderId = getIntent().getStringExtra("orderId");

        // A missing or empty extra is passed as null, so an absent settleId or orderId reaches
        // payInfoApi the same way as an empty one.
        NetworkManager.getNetworkManager().payInfoApi(TextUtils.isEmpty(settleId) ? null : settleId,
                TextUtils.isEmpty(orderId) ? null : orderId, new HttpResultObserver<ResponseCustom<ConfirmPayInfo>>() {
                    @Override
                    protected void onSuccess(ResponseCustom<ConfirmPayInfo> t) {
                        ConfirmPayInfo data = t.getData();

                        if (data != null) {
                            // If data is null, the amount stays blank and no timer is created, so
                            // countDownTimerUtils stays null.
                            payMoneyTv.setText("待支付：" + data.getPayByOPSStr());

                            // The remaining time is parsed and multiplied by 1000 before it
                            // reaches the timer, which ticks every 1000 ms; for example "300"
                            // becomes 300000.
                            countDownTimerUtils = new CountDownMoneyTimerUtils(Long.parseLong(data.getRemainTimes()) * 1000, 1000, downTimeTv);
                            countDownTimerUtils.start();
                        }
                    }

                    @Override
                    protected void onFail(ApiException e) {
                        // On failure no timer is created and the amount stays blank, but the user
                        // can still pick a method and press pay.
                        showToast("获取支付信息失败");
                    }
                });
    }

    @Override
    public void onClick(View view, int id) {
        // The two rows work as a radio pair: each tap swaps the pressed and normal icons and
        // overwrites selectPayWay, so only the last tap counts.
        if (id == R.id.rly_wechat_pay) {
            wechatIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_select_location_press));
            alipayIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_select_location_normal));
            selectPayWay = 0;
        } else if (id == R.id.rly_alipay_pay) {
            wechatIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_select_location_normal));
            alipayIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_select_location_press));
            selectPayWay = 1;
        } else if (id == R.id.rly_bottom_view) {
            if (selectPayWay == -1) {
                showToast("请选择支付方式");
                return;
            }
            // On success the result carries isPayResult true and the chosen pay_way. This screen
            // makes no payment call itself; it only returns the choice.
            Intent intent = new Intent();
            intent.putExtra("isPayResult", true);
            intent.putExtra("pay_way", selectPayWay);
            setResult(10001, intent);
            finishActivity(mActivity);
        }
    }

    /**
     * The back key shows the same give-up dialog as the toolbar back icon. The back key event is
     * consumed; other keys are still passed to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            canclePayDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The give-up path only calls onFinish(), which does not stop the timer.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
    }
}
