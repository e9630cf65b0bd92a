/*
 * Shows the result screen after a payment. The saved-amount line comes from the isMoney extra and
 * is colored unless that string is exactly zero; the is_receive extra only changes the toolbar
 * title. initData reads orderId, which both buttons use: one opens order details and finishes, the
 * other builds a ShareWeChatInfo for the order and opens ShareDialog.
 */
package com.zalletia.shoppingcart.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.shoppingcart.R;
import com.zalletia.sign.activity.ShareDialog;

@Route(path = "/cart/pay_order")
public class PayMoneySuccessActivity extends BaseActivity {

    private BaseToolBar baseToolBar;
    private TextView lookOrderClick;
    private TextView moneyTv;
    private String moneyTempStr;
    /**
     * Fixed prefix of the amount line; setFornt colors the text that follows it.
     */
    private String startTempStr = "本次订单中使用红包已节省";
    private TextView successTipTv;
    private String orderId;
    private TextView shareClick;
    /**
     * From the is_receive extra; it only changes the toolbar title, and the tip text is the same
     * either way.
     */
    private boolean receiveFlag;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_shoping_pay_success;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        baseToolBar = (BaseToolBar) findViewById(R.id.base_title_pay_success);
        lookOrderClick = (TextView) findViewById(R.id.tv_look_order);
        shareClick = (TextView) findViewById(R.id.tv_share_text);
        moneyTv = (TextView) findViewById(R.id.tv_money);
        successTipTv = (TextView) findViewById(R.id.tv_success_tip);
        // isMoney carries the deduction string sent by ConfirmOrderActivity.
        moneyTempStr = getIntent().getStringExtra("isMoney");
        receiveFlag = getIntent().getBooleanExtra("is_receive", false);
        if (receiveFlag) {
            baseToolBar.setContentTitle("交易成功");
            successTipTv.setText("交易成功");
        } else {
            baseToolBar.setContentTitle("确认支付页");
            successTipTv.setText("交易成功");
        }
        // Zero is matched as exact strings, so "0", "0.0" and "0.00" show the plain share line,
        // while a value such as "0.000" still shows the colored amount.
        if (moneyTempStr.equals("0") || moneyTempStr.equals("0.0") || moneyTempStr.equals("0.00")) {
            moneyTv.setText("赶快分享给好友一起来买吧！");
        } else {
            setFornt(moneyTv, moneyTempStr + "元 赶快分享给好友一起来买吧！");
        }
    }

    @Override
    public void initListener() {
        lookOrderClick.setOnClickListener(this);
        shareClick.setOnClickListener(this);
        baseToolBar.setBaseToolBarListenter(new BaseToolBar.BaseToolBarListenter() {
            @Override
            public void leftIconListenter() {
                finishActivity(mActivity);
            }
        });
    }

    @Override
    public void initData() {
        // Read after initView; both click targets in onClick pass it on.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void onClick(View v, int vId) {
        if (vId == R.id.tv_look_order) {
            finishActivity(mActivity);
            ARouter.getInstance().build("/user/order_details")
                    .withString("orderId", orderId)
                    .navigation();
        } else if (vId == R.id.tv_share_text) {
            ShareWeChatInfo shareWeChatInfo = new ShareWeChatInfo();
            shareWeChatInfo.setShareDescription("标题没有，封面没有，描述也没有都要找小明");
            shareWeChatInfo.setShareTitle("标题没有");
            // The share target and the share link both end in the order id.
            shareWeChatInfo.setTargetId(orderId);
            shareWeChatInfo.setReportObje("2");
            shareWeChatInfo.setShareUrl("https://wap.shop.example/#/share/goods/" + orderId);
            shareWeChatInfo.setShareThumb("http://pic1.win4000.com/pic/d/17/2ec13a9714.jpg");
            ShareDialog shareDialog = new ShareDialog(mActivity, shareWeChatInfo);
            shareDialog.show();
        }
    }

    private void setFornt(TextView textView, String money) {
        SpannableString spannableString = new SpannableString(startTempStr + money);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_FD501B));
        // The colored span starts right after the prefix and is as long as moneyTempStr, so for
        // "3.50" it covers those four characters and leaves "元" and the rest plain.
        spannableString.setSpan(foregroundColorSpan, startTempStr.length(), startTempStr.length() + moneyTempStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

}
