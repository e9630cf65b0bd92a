/*
 * Login screen with two login paths: phone number plus SMS code, and WeChat authorization.
 * Pressing send on the phone field asks LoginPresenter to send a code; onSendSMSSuccess then opens
 * VerifyCodeActivity. WeChat login runs UMeng auth through ShareUtils, keeps the returned openid
 * and accessToken in fields, and passes them to the presenter. The presenter's callbacks either
 * store the user info and the "accessToken" preference and route to /main/Main, or branch on error
 * codes, for example to OntherPlatformActivity for phone binding. The loading view is resumed
 * before each request and paused by the result callbacks.
 */
package com.zalletia.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.BaseApplication;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.UserInfo;
import com.zalletia.base.moduleInfo.WechatLoginfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.utils.GsonTools;
import com.zalletia.base.utils.LoginClickLisenter;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.base.utils.ShareUtils;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.sign.R;
import com.zalletia.sign.mvp.ILoginView;
import com.zalletia.sign.mvp.LoginPresenter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

@Route(path = "/sign/Login")
public class LoginActivity extends BaseActivity implements ILoginView {


    private BaseToolBar baseToolBar;
    private TextView returnH5;
    private TextView yinsiH5;
    private EditText accountEd;
    private RelativeLayout wechatClick;

    private LoginPresenter loginPresenter;

    /**
     * Filled from the WeChat auth result and forwarded to OntherPlatformActivity on some
     * check-register failures. They are never reset, so a key missing from a later auth keeps the
     * earlier value, or the empty string on the first auth.
     */
    String  openidTemp="";
    String  accessTokenTemp="";

    @Override
    public int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The presenter gets this activity as its ILoginView, so its results come back through the
        // on... callbacks further down.
        loginPresenter = new LoginPresenter(this);
        baseToolBar = findViewById(R.id.base_title_login);
        returnH5 = findViewById(R.id.tv_retun_h5);
        yinsiH5 = findViewById(R.id.tv_yinsi_procol);

        // Must run after returnH5 is found, because doString reads that view's current text.
        doString();

        accountEd = findViewById(R.id.edit_phone);
        wechatClick = findViewById(R.id.tv_wechat_login);

        // The loading view is bound and then paused at once, so the screen opens without it.
        initLoading(R.id.base_loadingview);
        onPauseloading();
    }


    /**
     * Appends 《用户协议》 to returnH5's existing text and colors only the appended part. If the
     * existing text has 10 characters, the span runs from 10 to 16, since the suffix is 6
     * characters long.
     */
    private void doString() {
        SpannableString spannableString = new SpannableString(returnH5.getText() + "《用户协议》");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_4680E1)), returnH5.getText().length(), (returnH5.getText() + "《用户协议》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        returnH5.setText(spannableString);
    }


    @Override
    public void initListener() {
        returnH5.setOnClickListener(this);
        wechatClick.setOnClickListener(this);
        yinsiH5.setOnClickListener(this);
        // The keyboard's send action on the phone field asks for the SMS code (onSendSMSSuccess).
        accountEd.setOnEditorActionListener((v, actionId, event) -> {
            // Any other IME action returns false, so the default editor handling still runs.
            if (actionId != EditorInfo.IME_ACTION_SEND) {
                return false;
            }
            onResumeloading();
            // onSendSMSSuccess reads the phone from the field again rather than from this call, so
            // edits made during the request change the number passed on.
            loginPresenter.sendSMSApi(accountEd.getText().toString().trim());
            return true;
        });

        // Toolbar back does the same as the hardware back key: finish, removeAll, then open
        // /main/Main.
        baseToolBar.setBaseToolBarListenter(() -> {
            finishActivity(mActivity);
            removeAll();
            ARouter.getInstance().build("/main/Main").navigation();
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        // Both links open the same special-topic route and differ only by protocol_type: 1 for
        // tv_yinsi_procol and 2 for tv_retun_h5.
        if (id == R.id.tv_yinsi_procol) {
            ARouter.getInstance().build("/user/special_topic").withInt("protocol_type", 1).navigation();
        } else if (id == R.id.tv_retun_h5) {
            ARouter.getInstance().build("/user/special_topic").withInt("protocol_type", 2).navigation();
        } else if (id == R.id.tv_wechat_login) {
            // Loading is shown before auth starts. Cancel and fail pause it here; on success it
            // stays up until a presenter callback pauses it.
            // Without WeChat installed auth never starts, so loading is not shown.
            if (UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                onResumeloading();
            }
            ShareUtils.getShareUtils().loginUtils(SHARE_MEDIA.WEIXIN, mActivity);
            // The auth listener is registered right after loginUtils starts the auth, on every
            // WeChat click.
            ShareUtils.getShareUtils().setLoginClickLisenter(new LoginClickLisenter() {
                @Override
                public void OnAuthCancle(SHARE_MEDIA platform) {
                    onPauseloading();
                }

                @Override
                public void OnAuthSuccess(SHARE_MEDIA platform, Map<String, String> data) {

                    // Logs only the key names of the auth data, one per line, not their values.
                    StringBuilder sb = new StringBuilder();
                    Set<String> set = data.keySet();
                    for (String key : set) {
                        sb.append(key).append("\n");
                    }
                    Log.d("OnAuthSuccess", "==>" + sb);

                    // Only the "openid" and "accessToken" keys are picked out; every other key is
                    // ignored.
                    Set<String> set2 = data.keySet();
                    for (String key : set2) {
                        if(key.equals("openid")){
                            openidTemp = data.get(key);
                        }
                        else if(key.equals("accessToken")){
                            accessTokenTemp = data.get(key);
                        }

                    }
                    // Loading stays visible here until onWechatLoginInof or onWechatLoginInofFail
                    // pauses it.
                    loginPresenter.wechaetLogInfoApi(openidTemp,accessTokenTemp);

                }

                @Override
                public void OnAuthFail(SHARE_MEDIA platform, String msg) {
                    showToast(msg);
                    onPauseloading();
                }
            });
        }
    }

    /**
     * On ACTION_DOWN, hides the keyboard when the touch falls outside the focused EditText, then
     * dispatches normally. Other actions go to the window first and fall back to onTouchEvent if
     * the window does not consume them.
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

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds, using strict comparisons, so an edge touch counts as outside. Example: a field at
     * (40,200) sized 300x80 is inside only for 40<x<340 and 200<y<280, so a touch at (100,300)
     * returns true.
     */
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


    /**
     * Back finishes and routes to /main/Main, and the key event is still passed on to super
     * afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity(mActivity);
            removeAll();
            ARouter.getInstance().build("/main/Main").navigation();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the UMeng SDK
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The result string is not used; the next screen gets the trimmed phone and phone_login=true.
     */
    @Override
    public void onSendSMSSuccess(String result) {
        onPauseloading();
        Intent intent = new Intent(mActivity, VerifyCodeActivity.class);
        intent.putExtra("verifyPhone", accountEd.getText().toString().trim());
        intent.putExtra("phone_login", true);
        startActivity(intent);
    }

    @Override
    public void onSendFail(String msg) {
        showToast(msg);
        onPauseloading();
    }

    /**
     * Stores the user info and saves its token under the "accessToken" preference before calling
     * removeAll and opening main.
     */
    @Override
    public void onCheckRegisterUser(UserInfo userInfo) {
        onPauseloading();
        NetworkManager.getNetworkManager().setUserInfo(userInfo, mActivity);
        PreferencesUtils.putString(BaseApplication.getContext(), "accessToken", userInfo.getToken());
        removeAll();
        ARouter.getInstance().build("/main/Main").navigation();
    }

    @Override
    public void onCheckRegisterUserFail(ApiException e) {
        // Codes 10001 and 203005 open the binding screen with the WeChat openid and accessToken
        // but without is_normal_login, so that screen runs in its non-normal mode.
        if(e.getErrorCode()==10001||e.getErrorCode()==203005){
            Intent intent4=new Intent(mActivity, OntherPlatformActivity.class);
            intent4.putExtra("openid",openidTemp);
            intent4.putExtra("accessToken",accessTokenTemp);
            startActivity(intent4);
        }
        else if(e.getErrorCode()==10003){
            // Code 10003 shows a one-button dialog with the server message instead of a toast.
            new CoustomOnlyNoTitleSelectDialog(mActivity,e.getErrorMsg(),"我知道了").show();
        }
        else {
            showToast(e.getErrorMsg());
        }

        onPauseloading();
    }

    @Override
    public void onWechatLoginInof(WechatLoginfo wechatLoginfo) {
        onPauseloading();
        NetworkManager.getNetworkManager().setWechatLoginfo(wechatLoginfo, mActivity);
        PreferencesUtils.putString(BaseApplication.getContext(), "accessToken", wechatLoginfo.getLoginBean().getToken());
        removeAll();
        ARouter.getInstance().build("/main/Main").navigation();
    }

    /**
     * Switches on getCode(), while onCheckRegisterUserFail tests getErrorCode(). Codes 10002 and
     * 203001 toast, 10003 and 203009 show a dialog, 10010 goes to binding, and 10004 or any other
     * code toasts.
     */
    @Override
    public void onWechatLoginInofFail(ApiException e) {
        switch (e.getCode()){
            case 10002://TOAST
                showToast(e.getErrorMsg());
                onPauseloading();
                break;
            case 203001://TOAST
                showToast(e.getErrorMsg());
                onPauseloading();
                break;
            case 10003://dialog
            case 203009: //dialog
                new CoustomOnlyNoTitleSelectDialog(mActivity,e.getErrorMsg(),"我知道了").show();
                onPauseloading();
                break;
            case 10010:
                // With empty or null data no screen opens, but loading is still paused below.
                if(!TextUtils.isEmpty(e.getData())){
                    WechatLoginfo loginBean=GsonTools.changeGsonToBean(e.getData(),WechatLoginfo.class);
                    Intent intent3=new Intent(mActivity, OntherPlatformActivity.class);
                    intent3.putExtra("bind_token",loginBean.getBindToken());
                    // is_normal_login=true makes OntherPlatformActivity keep this bind_token and
                    // use the bind/unbind presenter calls.
                    intent3.putExtra("is_normal_login",true);
                    startActivity(intent3);
                }
                onPauseloading();
                break;
            case 10004 ://TOAST
            default:
                showToast(e.getErrorMsg());
                onPauseloading();
                break;

        }
    }
}
