/*
 * Shows the outcome of a withdrawal request. As the screen is set up, initData asks
 * WithdrawResultPresenter for the result. The texts and icon are filled only in
 * loadWithdrawResultFail, which receives a message and a code. The code picks a fixed reason line
 * and an icon. loadWithdrawResultSuccess leaves the screen unchanged.
 */
package com.zalletia.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.WithdrawResultInfo;
import com.zalletia.wallet.R;
import com.zalletia.wallet.mvp.presenter.WithdrawResultPresenter;
import com.zalletia.wallet.mvp.view.IWithdrawResultView;

/**
 * <pre>
 *     desc   : 提现结果页
 * </pre>
 */

public class WithdrawResultActivity extends BaseActivity implements IWithdrawResultView {
    private ImageView logImg;
    private TextView successTip;
    private TextView resonTip;

    private WithdrawResultPresenter withdrawResultPresenter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_wallet_withdraw_result;
    }

    @Override
    public void onClick(View v, int id) {


    }

    @Override
    public void initView(Bundle savedInstanceState) {
        withdrawResultPresenter = new WithdrawResultPresenter(this);
        initToolBar(R.id.base_title_withdraw_result);
        logImg = findViewById(R.id.img_logo);
        successTip = findViewById(R.id.tv_success_tip);
        resonTip = findViewById(R.id.tv_reson);
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // Requests the result once, during setup. onResume does not request it again.
        withdrawResultPresenter.withdrawResultyApi();

    }

    @Override
    public void loadWithdrawResultSuccess(WithdrawResultInfo withdrawResultInfo) {
    }

    @Override
    public void loadWithdrawResultFail(String msg,int code,Object object) {
       // msg always fills the top text, and each code picks the reason text and drawable. 102010
       // uses the drawable named for success, and 102011 the one named for in-progress. 102001 to
       // 102003 use the drawable named for failure.
       switch (code){
           case 102001:
               successTip.setText(msg);
               resonTip.setText("未绑定提现账号");
               logImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_wallet_withdraw_fail));
               break;
           case 102002:
               successTip.setText(msg);
               resonTip.setText("已达提现次数上限");
               logImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_wallet_withdraw_fail));
               break;
           case 102003:
               successTip.setText(msg);
               resonTip.setText("未达最小提现金额");
               logImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_wallet_withdraw_fail));
               break;
           case 102010:
               successTip.setText(msg);
               resonTip.setText("打开微信钱包查看");
               logImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_wallet_withdraw_success));
               break;
           case 102011:
               successTip.setText(msg);
               resonTip.setText("我们将在1-3个工作日内办理转账业务，请耐心等待");
               logImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_wallet_withdrawing));
               break;
           // Any unrecognised code falls back to the failure reason text and the failure drawable.
           default:
               successTip.setText(msg);
               resonTip.setText("提现失败");
               logImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_wallet_withdraw_fail));
               break;
       }

    }
}
