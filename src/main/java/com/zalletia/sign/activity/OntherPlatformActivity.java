/*
 * Phone-binding screen reached after WeChat login. It runs in one of two modes, chosen by the
 * is_normal_login extra. In normal mode it holds a bind_token and uses the presenter's bind-code,
 * bind and unbind calls; otherwise it uses the intercept variants and hides the unsubmit button. A
 * successful code request starts a 60-second countdown on the get-code view. Submitting checks the
 * phone and a 6-character code before calling the presenter. A successful bind stores the returned
 * user as a WechatLoginfo plus the "accessToken" preference, then routes to main in normal mode or
 * closes otherwise.
 */
package com.zalletia.sign.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.BaseApplication;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.BindPhoneInfo;
import com.zalletia.base.moduleInfo.UserInfo;
import com.zalletia.base.moduleInfo.WechatLoginfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.utils.CountDownTimerUtils;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.base.utils.VerifyPhoneUtils;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.sign.R;
import com.zalletia.sign.mvp.IOntherPlatformView;
import com.zalletia.sign.mvp.OntherPlatformPresenter;

@Route(path = "/sign/bind_platform")
public class OntherPlatformActivity extends BaseActivity implements IOntherPlatformView {

    private BaseToolBar baseToolBar;

    private EditText accountEd;
    private TextView verifyAccountEd;
    private TextView tipsTv;
    private TextView checkVerifyTv;
    private TextView submitTv;
    private TextView unSubmitTv;

    private OntherPlatformPresenter ontherPlatformPresenter;

    /**
     * Set only in normal mode, so it stays null when that extra is false.
     */
    private String bindToken;
    private String openidTemp;
    private String accessTokenTemp;
    /**
     * Read in initData, defaulting to false, and checked at click time by every listener.
     */
    private boolean isNormalLogin;
    /**
     * True when unbind was started from the unsubmit button, false when started from the toolbar
     * or back key. onAfterBindPhoneFail closes the screen only when it is false.
     */
    private boolean isNoramlFinish;
    private boolean bindFlag;
    /**
     * A new timer is created on each successful code send; onDestroy cancels the current one.
     */
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_onther_platform;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        baseToolBar = findViewById(R.id.base_title_platform);
        ontherPlatformPresenter = new OntherPlatformPresenter(this);
        accountEd = findViewById(R.id.edit_phone);
        verifyAccountEd = findViewById(R.id.edit_verify_code);
        tipsTv = findViewById(R.id.tv_tips);
        checkVerifyTv = findViewById(R.id.tv_check_verify);
        submitTv = findViewById(R.id.tv_subimt);
        unSubmitTv = findViewById(R.id.tv_unsubimt);

        initLoading(R.id.base_loadingview);
        onPauseloading();

    }

    @Override
    public void initListener() {


        // Loading is shown first. In normal mode the toolbar starts an unbind instead of closing,
        // and the screen stays until a presenter callback acts.
        baseToolBar.setBaseToolBarListenter(() -> {
            onResumeloading();
            if(isNormalLogin){
                isNoramlFinish=false;
                ontherPlatformPresenter.unbindPhoneApi(bindToken);
            }else {
                finishActivity(mActivity);
            }

        });

        tipsTv.setOnClickListener(this);
        checkVerifyTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        unSubmitTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // bind_token is read only in normal mode.
        isNormalLogin=getIntent().getBooleanExtra("is_normal_login",false);
        if(isNormalLogin){
            bindToken = getIntent().getStringExtra("bind_token");
        }
        if(!isNormalLogin){
            unSubmitTv.setVisibility(View.GONE);
            // Non-normal mode hides unsubmit and shows a fixed notice with the regulation title
            // highlighted.
            String  tips="根据国家网络信息办公室颁布的，" +
                    "《移动互联网应用程序信息服务管理规定》" +
                    "互联网注册用户应当提供基于移动电话号码等方式的真实身份信息，所以需要绑定手机号。";

            SpannableString spannableString = new SpannableString(tips);
            // The span starts at 15, the length of the prefix 根据国家网络信息办公室颁布的，, and ends at 15 plus
            // the 19-character title, so 34. This covers the title together with its brackets.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_4680E1)), 15
                    , "《移动互联网应用程序信息服务管理规定》".length()+"根据国家网络信息办公室颁布的，".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsTv.setText(spannableString);
        }
        else {
            unSubmitTv.setVisibility(View.VISIBLE);
            String  tips="如果您曾使用手机号注册过撸羊毛账号，此处绑定手机号代表接受使用该微信授权登录并合并手机账号数据";
            tipsTv.setText(tips);
        }

    }

    @Override
    public void onClick(View v, int id) {
        // Get-code path: a phone failing VerifyPhoneUtils.isMobile toasts without loading;
        // otherwise the mode picks the presenter call.
        if (id == R.id.tv_check_verify) {
            String accountString = accountEd.getText().toString().trim();
            if (!VerifyPhoneUtils.isMobile(accountString)) {
                showToast("请输入正确有效的手机号");
                return;
            }

            onResumeloading();
            if(isNormalLogin){
                ontherPlatformPresenter.bindPhoneCodeApi(accountString);
            }
            else {
                ontherPlatformPresenter.bindPhoneCodeApiInterceptApi(accountString);
            }


        }
        else if(id==R.id.tv_subimt){
            // Checks run in order: empty code, then phone format, then a code length of exactly 6.
            // Each failure toasts and returns before loading is shown.
            String accountString = accountEd.getText().toString().trim();
            if(TextUtils.isEmpty(verifyAccountEd.getText().toString().trim())){
                showToast("请输入验证码");
                return;
            }
            if (!VerifyPhoneUtils.isMobile(accountString)) {
                showToast("请输入正确有效的手机号");
                return;
            }
            String verifyCode = verifyAccountEd.getText().toString().trim();
            if (verifyCode.length() != 6) {
                showToast("验证码错误，请重试");
                return;
            }
            onResumeloading();
            if(isNormalLogin){
                ontherPlatformPresenter.bindPhoneApi(accountString,verifyCode,bindToken);
            }
            else {
                ontherPlatformPresenter.loginOutV2InterceptApi(accountString,verifyCode);
            }

        }
        else if(id==R.id.tv_tips){
            // The tips text navigates only in normal mode, with protocol_type 5.
            if(isNormalLogin){
                ARouter.getInstance().build("/user/special_topic").withInt("protocol_type",5 ).navigation();
            }

        }
        else if(id==R.id.tv_unsubimt){
            // isNoramlFinish is set to true after unbindPhoneApi is called, so
            // onAfterBindPhoneFail leaves the screen open and only shows a toast.
            onResumeloading();
            if(isNormalLogin){
                ontherPlatformPresenter.unbindPhoneApi(bindToken);
                isNoramlFinish=true;
            }
            else {
                finishActivity(mActivity);
            }

        }
    }


    /**
     * Same keyboard-hiding touch handling as LoginActivity: on ACTION_DOWN outside the focused
     * EditText the keyboard is hidden.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onSendSMSSuccess(String result) {
        // The countdown runs 60000 ms in 1000 ms ticks and drives checkVerifyTv.
        countDownTimerUtils = new CountDownTimerUtils(60000, 1000, checkVerifyTv);
        countDownTimerUtils.start();
        onPauseloading();
    }

    @Override
    public void onSendFail(ApiException e) {
        // Error 201006 shows a dialog; any other error shows a toast.
        if(e.getErrorCode()==201006){
            new CoustomOnlyNoTitleSelectDialog(mActivity,e.getErrorMsg(),"我知道了").show();
        }
        else {
            showToast(e.getErrorMsg());
        }

        onPauseloading();
    }

    /**
     * Stores the user info and token. With bindFlag set, the screen closes with result code 10000;
     * otherwise it calls removeAll and opens /main/Main.
     */
    @Override
    public void onLoginSuccess(UserInfo info) {
        NetworkManager.getNetworkManager().setUserInfo(info, mActivity);
        PreferencesUtils.putString(BaseApplication.getContext(), "accessToken", info.getToken());

        if(bindFlag){
            setResult(10000);
            finishActivity(mActivity);
        }
        else {
            removeAll();
            ARouter.getInstance().build("/main/Main").navigation();
        }

    }

    @Override
    public void onLoginFail(String Msg, String type) {
        // The error type arrives as a string and is compared to "203009" to choose a dialog over a
        // toast.
        if(type.equals("203009")){
            new CoustomOnlyNoTitleSelectDialog(mActivity,Msg,"我知道了").show();
        }
        else {
            showToast(Msg);
        }

    }

    @Override
    public void onBindPhone(BindPhoneInfo bindPhoneInfo, String Msg) {
        onPauseloading();
        showToast(Msg);

        // Copies each BindPhoneInfo field into a new LoginBean, so the result is stored through
        // the same setWechatLoginfo call used by LoginActivity's WeChat login.
        WechatLoginfo wechatLoginfo=new WechatLoginfo();
        WechatLoginfo.LoginBean loginBean=new WechatLoginfo.LoginBean();
        loginBean.setHeadPic(bindPhoneInfo.getHeadPic());
        loginBean.setId(bindPhoneInfo.getId());
        loginBean.setLoginType(bindPhoneInfo.getLoginType());
        loginBean.setNickname(bindPhoneInfo.getNickname());
        loginBean.setPhone(bindPhoneInfo.getPhone());
        loginBean.setToken(bindPhoneInfo.getToken());

        wechatLoginfo.setLoginBean(loginBean);


        NetworkManager.getNetworkManager().setWechatLoginfo(wechatLoginfo, mActivity);
        PreferencesUtils.putString(BaseApplication.getContext(), "accessToken", bindPhoneInfo.getToken());

        // Normal mode goes to main; non-normal mode just closes this screen.
        if(isNormalLogin){
            removeAll();
            ARouter.getInstance().build("/main/Main").navigation();
        }
        else {
            finishActivity(mActivity);
        }



    }

    /**
     * Bind failure leaves the screen open: a dialog for 203009, a toast for anything else.
     */
    @Override
    public void onBindPhoneFail(ApiException e) {
        onPauseloading();
        if(e.getErrorCode()==203009){
            new CoustomOnlyNoTitleSelectDialog(mActivity,e.getErrorMsg(),"我知道了").show();
        }
        else {
            showToast(e.getErrorMsg());
        }

    }

    /**
     * For 203009 a dialog is shown and the screen stays. For other errors the screen closes only
     * if unbind came from the toolbar or back key, and a toast is shown either way.
     */
    @Override
    public void onAfterBindPhoneFail(ApiException e) {
        onPauseloading();

        if(e.getErrorCode()==203009){
            new CoustomOnlyNoTitleSelectDialog(mActivity,e.getErrorMsg(),"我知道了").show();
        }
        else {

            if(!isNoramlFinish){
                finishActivity(mActivity);
            }
            showToast(e.getErrorMsg());
        }




    }

    /**
     * Intercept-mode bind success shows the message and closes this screen.
     */
    @Override
    public void onBindPhoneIntercept(String Msg) {
        onPauseloading();
        showToast(Msg);
        finishActivity(mActivity);
    }

    @Override
    public void onBindPhoneInterceptFail(ApiException e) {
        showToast(e.getErrorMsg());
        onPauseloading();
    }

    /**
     * Cancels the countdown so it stops updating checkVerifyTv once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In normal mode back triggers an unbind rather than closing, and the key is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isNormalLogin){
                isNoramlFinish=false;
                ontherPlatformPresenter.unbindPhoneApi(bindToken);
                return true;
            }
            else {
                // Outside normal mode back finishes directly, then still passes the key on to
                // super.
                finishActivity(mActivity);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
