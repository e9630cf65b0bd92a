/*
 * Shows the wallet home: balances, optional rows and the withdraw button from the wallet config,
 * plus unread-message and cart badges. onResume asks WalletPresenter for both the config and the
 * message counts, a WalletEvents post reloads the config, and showing the hidden fragment again
 * reloads only the counts. The last non-null config is kept in walletConfigInfoNew. The withdraw,
 * password and account-binding actions read it and do nothing before the first load. Withdrawal
 * runs as a chain: button checks, a confirm dialog, checkBindPhoneApi, then onCheckBindInfo opens
 * the result screen or asks the user to bind a phone.
 */
package com.zalletia.wallet.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.BaseApplication;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.events.WalletEvents;
import com.zalletia.base.moduleInfo.HomeMessageInfo;
import com.zalletia.base.moduleInfo.SettingBindStatusInfo;
import com.zalletia.base.moduleInfo.WalletConfigInfo;
import com.zalletia.library_res.CountMessageView;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.library_res.UserItemView;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.library_res.dialog.CoustomSelectDialog;
import com.zalletia.wallet.R;
import com.zalletia.wallet.activity.BindAccountActivity;
import com.zalletia.wallet.activity.CouponRecordActivity;
import com.zalletia.wallet.activity.IncomeRecordActivity;
import com.zalletia.wallet.activity.RedpackRecordActivity;
import com.zalletia.wallet.activity.SettingPasswordActivity;
import com.zalletia.wallet.activity.WithdrawRecordActivity;
import com.zalletia.wallet.activity.WithdrawResultActivity;
import com.zalletia.wallet.mvp.presenter.WalletPresenter;
import com.zalletia.wallet.mvp.view.IWalletView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/wallet/Wallet_index")
public class WalletFragment extends BaseFragment implements UserItemView.onUserItemViewClick, IWalletView {
    private UserItemView unSettleUIV;
    private UserItemView redpackUIV;
    private UserItemView withdrawUIV;
    private UserItemView settingPSWUIV;
    private UserItemView bindPlatformUIV;

    private WalletPresenter walletPresenter;
    private TextView receiveMoneyTv;
    private TextView sendMoneyTv;
    private TextView rewardMoneyTv;
    private TextView withdrawMoneyTv;

    private ImageView messageClick;
    private ImageView cartClick;
    private CountMessageView messageCMV;
    private CountMessageView cartCMV;
    private TextView outRecordClick;
    private RelativeLayout receiveRlyClick;
    private RelativeLayout sendRlyClick;
    private RelativeLayout rewardRlyClick;
    private TextView withdrawClick;
    private TextView withdrawRecordClick;
    /**
     * Last non-null config from onloadConfigInfo; it is null until the first successful load, and
     * a failed or null reload keeps the previous value.
     */
    private WalletConfigInfo walletConfigInfoNew;


    /**
     * Delivered on the main thread; any WalletEvents post refreshes the config while this fragment
     * is registered, from initView until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void walletDataEvents(WalletEvents walletEvents){
        walletPresenter.loadWalletConfigApi();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_wallet;
    }

    @Override
    public void initView() {
        // The presenter exists before registration, so an event arriving right after register
        // finds it set.
        walletPresenter = new WalletPresenter(this);
        EventBus.getDefault().register(this);
        StatusBarUtil.setTranslate(mActivity, false);
        View viewSpace = mRoot.findViewById(R.id.view_space);
        StatusBarUtil.setFadeStatusBarHeight(mActivity, viewSpace);
        // onPauseloading is called after each config reply, success or failure.
        initLoading(R.id.base_loadingview);
        messageCMV = mRoot.findViewById(R.id.cmv_message_counts);
        cartCMV = mRoot.findViewById(R.id.cmv_cart_counts);
        unSettleUIV = mRoot.findViewById(R.id.uiv_un_settle);
        redpackUIV = mRoot.findViewById(R.id.uiv_redpack);
        withdrawUIV = mRoot.findViewById(R.id.uiv_withdraw);
        settingPSWUIV = mRoot.findViewById(R.id.uiv_setting_password);
        bindPlatformUIV = mRoot.findViewById(R.id.uiv_bind_platform);

        receiveMoneyTv = mRoot.findViewById(R.id.tv_receive_money);
        sendMoneyTv = mRoot.findViewById(R.id.tv_send_money);
        rewardMoneyTv = mRoot.findViewById(R.id.tv_reward_money);
        withdrawMoneyTv=mRoot.findViewById(R.id.tv_withdraw_money);

        messageClick = mRoot.findViewById(R.id.img_wallet_message);
        cartClick = mRoot.findViewById(R.id.img_wallet_cart);
        withdrawRecordClick=mRoot.findViewById(R.id.tv_withdraw);
        outRecordClick = mRoot.findViewById(R.id.tv_out_record);
        receiveRlyClick = mRoot.findViewById(R.id.rly_receive);
        sendRlyClick = mRoot.findViewById(R.id.rly_send_money);
        rewardRlyClick = mRoot.findViewById(R.id.rly_reward_money);
        withdrawClick=mRoot.findViewById(R.id.tv_withdraw_click);
    }

    public void setFront(String text, TextView textView) {
        // Uses the application context's assets, so this method does not need the fragment's own
        // context, and it loads the font anew on each call.
        Typeface font = Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "DINMittelschrift.otf");

        textView.setTypeface(font);
        textView.setText(text);
    }

    @Override
    public void initListener() {
        // All five rows report to onItemClickListener, which tells them apart by view id.
        unSettleUIV.setOnUserItemViewClick(this);
        redpackUIV.setOnUserItemViewClick(this);
        withdrawUIV.setOnUserItemViewClick(this);
        settingPSWUIV.setOnUserItemViewClick(this);
        bindPlatformUIV.setOnUserItemViewClick(this);

        // These views use this fragment as their listener, and onClick below branches on the same
        // ids.
        messageClick.setOnClickListener(this);
        cartClick.setOnClickListener(this);
        withdrawRecordClick.setOnClickListener(this);
        outRecordClick.setOnClickListener(this);
        receiveRlyClick.setOnClickListener(this);
        sendRlyClick.setOnClickListener(this);
        rewardRlyClick.setOnClickListener(this);
        withdrawClick.setOnClickListener(this);
    }

    /**
     * Nothing is loaded here; onResume makes both requests each time the fragment resumes.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view, int id) {
        if (id == R.id.img_wallet_message) {
            ARouter.getInstance().build("/message/message_index").navigation();
        } else if (id == R.id.img_wallet_cart) {
            ARouter.getInstance().build("/cart/shopping").navigation();
        } else if (id == R.id.tv_withdraw) {
        } else if (id == R.id.tv_out_record) {
            startActivity(IncomeRecordActivity.class);
        } else if (id == R.id.rly_receive) {
            // Each record entry opens RedpackRecordActivity with its own position extra: 0 for
            // received, 1 for sent, 2 for reward.
            Intent intent = new Intent(getActivity(), RedpackRecordActivity.class);
            intent.putExtra("position", 0);
            startActivity(intent);
        } else if (id == R.id.rly_send_money) {
            Intent intent = new Intent(getActivity(), RedpackRecordActivity.class);
            intent.putExtra("position", 1);
            startActivity(intent);
        } else if (id == R.id.rly_reward_money) {
            Intent intent = new Intent(getActivity(), RedpackRecordActivity.class);
            intent.putExtra("position", 2);
            startActivity(intent);
        }else if (id==R.id.tv_withdraw_click){
           // Tapping withdraw before the config has loaded does nothing.
           if (walletConfigInfoNew == null) {
               return;
           }
           // Checks run in order: a reached withdraw limit shows a toast; a missing withdraw
           // account offers BindAccountActivity; otherwise the minimum-amount flag picks between a
           // confirm dialog and a toast.
           if (walletConfigInfoNew.isCashOutTimesOut()){
                showToast(getString(R.string.red_text_withdraw_limit));
            }else {
               if (!walletConfigInfoNew.isExtractAccounted()){
                   CoustomSelectDialog coustomSelectDialog = new CoustomSelectDialog(mActivity, getString(R.string.red_text_bind), getString(R.string.red_text_go_bind));
                   coustomSelectDialog.setOnClickSubmitListener(()->startActivity(BindAccountActivity.class));
                   coustomSelectDialog.show();

               }else {
                   if (walletConfigInfoNew!=null&&walletConfigInfoNew.isMinCashAmounted()){
                       CoustomSelectDialog coustomSelectDialog = new CoustomSelectDialog(mActivity, getString(R.string.red_text_withdraw_all), getString(R.string.red_text_sure));
                       // Confirming does not withdraw yet; it checks the phone binding, and
                       // onCheckBindInfo continues the flow.
                       coustomSelectDialog.setOnClickSubmitListener(()->walletPresenter.checkBindPhoneApi());
                       coustomSelectDialog.show();
                   }else {
                       // The toast embeds the minimum amount string from getCashOutDto(); for
                       // example, 10 gives 必须满10元才能提现哦~.
                       showToast("必须满"+walletConfigInfoNew.getCashOutDto().getMinCashAmountStr()+"元才能提现哦~");
                   }
               }
           }
        }
    }

    @Override
    public void onItemClickListener(View view) {
        if (view.getId() == R.id.uiv_redpack) {
            startActivity(CouponRecordActivity.class);
        } else if (view.getId() == R.id.uiv_withdraw) {
            startActivity(WithdrawRecordActivity.class);
        } else if (view.getId() == R.id.uiv_un_settle) {
            showToast("请前往商家端查看详细订单");

        } else if (view.getId()==R.id.uiv_setting_password){
            // The password and binding rows ignore taps until the config has loaded.
            if (walletConfigInfoNew!=null){
                Intent intent = new Intent(getContext(), SettingPasswordActivity.class);
                // isModify tells the password screen whether a payment code already exists.
                if (walletConfigInfoNew.isPaymentCoded()){
                    intent.putExtra("isModify",true);
                }else {
                    intent.putExtra("isModify",false);
                }
                getContext().startActivity(intent);
            }

        }else if (view.getId()==R.id.uiv_bind_platform){
            if (walletConfigInfoNew!=null){
                Intent intent = new Intent(getContext(), BindAccountActivity.class);
                // isBind carries the current withdraw-account binding state to
                // BindAccountActivity.
                intent.putExtra("isBind",walletConfigInfoNew.isExtractAccounted());
                getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from the withdraw, password or binding
        // screens shows fresh values.
        walletPresenter.loadWalletConfigApi();
        walletPresenter.homeMessageApi();
    }

    @Override
    public void onloadConfigInfo(WalletConfigInfo walletConfigInfo) {
        // A null config leaves every view and the stored config as they were; the loading state is
        // still ended below.
        if (walletConfigInfo != null) {
            walletConfigInfoNew=walletConfigInfo;
            setFront(walletConfigInfoNew.getBalanceStr(),withdrawMoneyTv);
            setFront(walletConfigInfoNew.getYetExtractGmStr(), receiveMoneyTv);
            setFront(walletConfigInfoNew.getSentGmStr(), sendMoneyTv);
            setFront(walletConfigInfoNew.getEarnAwardStr(), rewardMoneyTv);
            // The unsettled row is shown, with the clearing amount, only when isSaleOut is true.
            if (walletConfigInfoNew.isSaleOut()) {
                unSettleUIV.setVisibility(View.VISIBLE);
                unSettleUIV.setItemTypeTitle(walletConfigInfoNew.getClearingPriceStr());
            } else {
                unSettleUIV.setVisibility(View.GONE);
            }

            // The coupon row is shown, with its ticket amount, only when isCouponRecharge is true.
            if (walletConfigInfoNew.isCouponRecharge()){
                redpackUIV.setItemTypeTitle(walletConfigInfoNew.getGmTicketStr());
                redpackUIV.setVisibility(View.VISIBLE);
            }else {
                redpackUIV.setVisibility(View.GONE);
            }
            withdrawUIV.setItemTypeTitle(walletConfigInfoNew.getYetExtractPriceStr());
            settingPSWUIV.setItemTypeTitle(walletConfigInfoNew.isPaymentCoded()?"已设置":"未设置");
            bindPlatformUIV.setItemTypeTitle(walletConfigInfoNew.isExtractAccounted()?"已绑定":"未绑定");

            // Button text and colour change only for a bound account: with the limit reached it
            // shows the limit text in color_wallet, otherwise 提现 in white; an unbound account
            // keeps whatever the button already shows.
            if (walletConfigInfoNew.isExtractAccounted()){
                if (walletConfigInfoNew.isCashOutTimesOut()){
                    withdrawClick.setText(getString(R.string.red_text_withdraw_limit));
                    withdrawClick.setTextColor(getResources().getColor(R.color.color_wallet));
                }else {
                    withdrawClick.setTextColor(getResources().getColor(R.color.white));
                    withdrawClick.setText("提现");
                }
            }


        }

        // Runs for null and non-null configs alike, so every successful reply ends the loading
        // state.
        onPauseloading();

    }

    @Override
    public void onloadConfigFail(String message) {
        // A failure keeps the previously loaded config and displayed values; only the toast and
        // the loading stop happen.
        showToast(message);
        onPauseloading();

    }

    @Override
    public void loadMessageInfoSuccess(HomeMessageInfo homeMessageInfo) {
        // A null result leaves both badges as they were; a zero count hides its badge, while for
        // example 3 notices shows 3 on the message badge.
        if (null != homeMessageInfo) {
            if (homeMessageInfo.getNoticeCount() > 0) {
                messageCMV.setVisibility(View.VISIBLE);
                messageCMV.setSingleTv(homeMessageInfo.getNoticeCount(), false);
            } else {
                messageCMV.setVisibility(View.GONE);
            }
            if (homeMessageInfo.getCartCount() > 0) {
                cartCMV.setVisibility(View.VISIBLE);
                cartCMV.setSingleTv(homeMessageInfo.getCartCount(), false);
            } else {
                cartCMV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckBindInfo(SettingBindStatusInfo settingBindStatusInfo) {
        // A bound phone opens the withdraw result screen; otherwise a dialog routes to the
        // bind-platform page with is_normal_login set to false.
        if (settingBindStatusInfo.isBindPhone()){
            startActivity(WithdrawResultActivity.class);
        }else {
            CoustomOnlyNoTitleSelectDialog coustomOnlyNoTitleSelectDialog = new CoustomOnlyNoTitleSelectDialog(mActivity, "为了您的账号安全，提现需要绑定手机号", "前往绑定");
            coustomOnlyNoTitleSelectDialog.setOnClickSubmitListener(new CoustomOnlyNoTitleSelectDialog.OnClickSubmitListener() {
                @Override
                public void onSureClick() {
                    ARouter.getInstance().build("/sign/bind_platform")
                            .withBoolean("is_normal_login",false)
                            .navigation();
                }
            });
            coustomOnlyNoTitleSelectDialog.show();
        }

    }

    @Override
    public void onCheckBindInfoFail(String message) {
        showToast(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in initView; after this no WalletEvents reach the fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show switches do not run onResume, so the counts are refreshed here when the
        // fragment becomes visible; the config is not reloaded.
        if (!hidden){
            walletPresenter.homeMessageApi();
        }

    }
}
