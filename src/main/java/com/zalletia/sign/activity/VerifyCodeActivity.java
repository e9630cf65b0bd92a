/*
 * Second step of phone login: shows the phone number from the "verifyPhone" extra, lets the user
 * resend a code with a 60-second countdown on the resend button, and submits a 6-character code to
 * loginApi. On success the user info and token are stored, open activities are cleared with
 * removeAll, and the main route is opened. One error code is shown in a dialog; the rest are shown
 * as toasts. Touch dispatch hides the soft keyboard when a press lands outside the focused
 * EditText.
 */
package com.zalletia.sign.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.BaseApplication;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.UserInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.CountDownTimerUtils;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.sign.R;

public class VerifyCodeActivity extends BaseActivity {

    private TextView verifyCheckClick;
    private TextView loginClick;
    /**
     * Read once in initView and reused for display, resend and login.
     */
    private String phone;
    /**
     * Replaced on every resend tap; onDestroy cancels whichever instance is current.
     */
    private CountDownTimerUtils countDownTimerUtils;
    private EditText editClick;
    /**
     * 获取布局视图
     *
     * @return 布局视图ID
     */
    @Override
    public int getLayoutRes() {
        return R.layout.activity_login_verifycode;
    }

    /**
     * 初始化控件
     *
     * @param savedInstanceState 上一次界面保存的数据
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_verify_code);
        phone=getIntent().getStringExtra("verifyPhone");
        TextView tv_user_phone=(TextView)this.findViewById(R.id.tv_user_phone);
        tv_user_phone.setText("+86 "+phone);
        verifyCheckClick=(TextView)this.findViewById(R.id.tv_check_verify);
        loginClick=(TextView)this.findViewById(R.id.tv_login);
        editClick=(EditText)this.findViewById(R.id.edit_phone) ;
    }

    /**
     * 点击或者其他事件注册
     */
    @Override
    public void initListener() {
        verifyCheckClick.setOnClickListener(this);
        loginClick.setOnClickListener(this);
    }

    /**
     * 执行数据请求
     */
    @Override
    public void initData() {
        // The countdown starts at once only when the "phone_login" extra is true; a missing extra
        // counts as false.
        if(getIntent().getBooleanExtra("phone_login",false)){
            // 60000 ms in total with a tick every 1000 ms, so the countdown on verifyCheckClick
            // runs for 60 ticks.
            countDownTimerUtils = new CountDownTimerUtils(60000L, 1000L, verifyCheckClick);
            countDownTimerUtils.start();
        }

    }

    @Override
    public void onClick(View v, int id) {
        if(id==R.id.tv_check_verify){
            // The countdown starts before the request and runs whatever the request's outcome.
            countDownTimerUtils = new CountDownTimerUtils(60000L, 1000L, verifyCheckClick);
            countDownTimerUtils.start();
            // A new code is sent to the same phone, as the login screen sends the first one.
            NetworkManager.getNetworkManager().phoneLoginApi(phone, new HttpResultObserver<ResponseCustom<Object>>() {
                @Override
                protected void onSuccess(ResponseCustom<Object> response) {
                }

                @Override
                protected void onFail(ApiException e) {
                    showToast(e.getErrorMsg());
                }
            });
        }else if(id==R.id.tv_login){
            final String inputword=editClick.getText().toString().trim();
            // Only the length is checked, and it must be exactly 6; "12345" and "1234567" both get
            // the same prompt, and letters pass.
            if(inputword.length()!=6){
                showToast("请输入验证码");
            }else {
               NetworkManager.getNetworkManager().loginApi(phone, inputword, new HttpResultObserver<ResponseCustom<UserInfo>>() {
                   @Override
                   protected void onSuccess(ResponseCustom<UserInfo> response) {
                        // A null response is ignored, leaving the user on this screen with no
                        // message.
                        if(response!=null){
                            loginInfo(response);
                        }
                   }

                   @Override
                   protected void onFail(ApiException e) {
                       // Error code 203009 gets a dialog with the server message and one button;
                       // every other code gets a toast.
                       if(e.getErrorCode()==203009){
                           CoustomOnlyNoTitleSelectDialog coustomOnlyNoTitleSelectDialog=new CoustomOnlyNoTitleSelectDialog(mActivity,e.getErrorMsg(),"我知道了");
                           coustomOnlyNoTitleSelectDialog.show();
                       }else {
                           showToast(e.getErrorMsg());
                       }
                   }
               });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel is called to stop the countdown, then the field is cleared.
        if(countDownTimerUtils!=null){
            countDownTimerUtils.cancel();
        }
        countDownTimerUtils=null;
    }




    private void loginInfo(ResponseCustom<UserInfo> response){
        Log.d("loginInfo","数据=="+(response.getData()==null));
        // response.getData() must be non-null, as the next line reads its token.
        NetworkManager.getNetworkManager().setUserInfo(response.getData(),mActivity);
        // The token is stored under "accessToken" in preferences.
        PreferencesUtils.putString(BaseApplication.getContext(), "accessToken", response.getData().getToken());
        // Open activities are removed before the main route is opened.
        removeAll();
        ARouter.getInstance().build("/main/Main").navigation();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on ACTION_DOWN, and that event still goes through the
        // normal dispatch.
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
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies strictly outside its bounds in
     * the window; a null or non-EditText view returns false. Example: a field at left 40, top 200,
     * size 300 by 100 gives right 340 and bottom 300, so a touch at x 30, y 250 fails x > 40 and
     * returns true.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
