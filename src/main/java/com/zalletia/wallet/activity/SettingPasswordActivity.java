/*
 * Lets the user set or change a six-character payment password. initData reads two extras:
 * isModify shows the old-password field and its divider, and isPay makes each exit report back to
 * the caller with result code 1000. All three fields share one filter chain. The submit click
 * checks the fields locally and then passes them to SettingPasswordPresenter, which answers
 * through loadSettingPasswordSuccess or loadSettingPasswordFail. A touch outside the focused
 * EditText hides the soft keyboard.
 */
package com.zalletia.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.wallet.R;
import com.zalletia.wallet.mvp.presenter.SettingPasswordPresenter;
import com.zalletia.wallet.mvp.view.ISettingPasswordView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc   : 设置支付密码
 * </pre>
 */

@Route(path = "/wallet/setting_password")
public class SettingPasswordActivity extends BaseActivity implements ISettingPasswordView {

    private BaseToolBar baseToolBar;
    private EditText inputDefautePWS;
    private EditText inputPSW1;
    private EditText inputPSW2;
    private RelativeLayout submitClick;
    private View  viewline;
    private TextView pswTipTv;
    private SettingPasswordPresenter settingPasswordPresenter;
    /**
     * Set from the isPay extra in initData. When true, leaving by the toolbar, leaving by the Back
     * key and a successful save each call setResult(1000) with an isPayResult boolean extra.
     */
    private boolean isPayResult;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_wallet_setting_psw;
    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.rly_submit) {
            //用户输入的密码
            String defauletpwd = inputDefautePWS.getText().toString().trim();
            String pwd1 = inputPSW1.getText().toString().trim();
            String pwd2 = inputPSW2.getText().toString().trim();
            // The old password is checked only while its field is visible, which happens only when
            // isModify was true.
            if (inputDefautePWS.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(defauletpwd)) {
                    showToast("初始密码不能为空");
                    return;
                }

                if (defauletpwd.length() < 6) {
                    showToast("初始密码格式不正确");
                    return;
                }
            }

            if (TextUtils.isEmpty(pwd1)) {
                showToast("密码不能为空");
                return;
            }
            if (pwd1.length() < 6) {
                showToast("密码格式不正确");
                return;
            }
            if (TextUtils.isEmpty(pwd2)) {
                showToast("确认密码不能为空");
                return;
            }

            if (pwd2.length() < 6) {
                showToast("确认密码格式不正确");
                return;
            }
            // Checked last, so a mismatch is reported only after both entries have passed the
            // emptiness and length checks.
            if (!pwd1.equals(pwd2)) {
                showToast("请保持俩次输入密码一致");
                return;
            }

            // The presenter always receives three arguments. In set mode an empty string is passed
            // instead of the hidden field's text.
            if(inputDefautePWS.getVisibility() == View.VISIBLE){
                settingPasswordPresenter.settingPasswordApi(defauletpwd,pwd1,pwd2);

            }else{
                settingPasswordPresenter.settingPasswordApi("",pwd1,pwd2);
            }

        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        settingPasswordPresenter = new SettingPasswordPresenter(this);

        baseToolBar = findViewById(R.id.base_title_password);
        inputDefautePWS = findViewById(R.id.edit_password);
        inputPSW1 = findViewById(R.id.edit_password1);
        inputPSW2 = findViewById(R.id.edit_password2);
        submitClick = findViewById(R.id.rly_submit);
        viewline= findViewById(R.id.view_line_new);
        pswTipTv=findViewById(R.id.tv_psw_tip);

    }

    @Override
    public void initListener() {

        submitClick.setOnClickListener(this);
        baseToolBar.setBaseToolBarListenter(new BaseToolBar.BaseToolBarListenter() {
            @Override
            public void leftIconListenter() {
                // In payment mode, leaving through the toolbar reports isPayResult false before
                // the activity finishes.
                if(isPayResult){
                    Intent intent = new Intent();
                    intent.putExtra("isPayResult",false);
                    setResult(1000,intent);
                }
                finishActivity(mActivity);
            }
        });
    }

    @Override
    public void initData() {
       boolean isModify =  getIntent().getBooleanExtra("isModify",false);
       isPayResult = getIntent().getBooleanExtra("isPay",false);
       if(isModify){
           inputDefautePWS.setVisibility(View.VISIBLE);
           viewline.setVisibility(View.VISIBLE);
           pswTipTv.setText("修改支付密码");
       }else{
           inputDefautePWS.setVisibility(View.GONE);
           viewline.setVisibility(View.GONE);
           pswTipTv.setText("设置支付密码");
       }


        // The pattern is searched over the whole inserted source. Returning an empty string drops
        // the typed text, and returning null keeps it as typed.
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    showToast("不支持输入表情");
                    return "";
                }
                return null;
            }
        };

        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted range from start to end is scanned, and one matching character
                // rejects the entire insertion. Pasting "ab中" therefore adds nothing to the field.
                char[] chars = source.toString().toCharArray();
                char character;
                for (int i = start; i < end; i++) {
                    character = chars[i];
                    if (isChinese(character)) {
                        showToast("密码不允许输入中文");
                        return "";
                    }

                }
                return null;

            }
        };

        // Filters run in array order, so the emoji check comes before the length cap and the
        // character check. LengthFilter(6) cuts off anything past six characters.
        inputDefautePWS.setFilters(new InputFilter[]{ emojiFilter, new InputFilter.LengthFilter(6),inputFilter});
        inputPSW1.setFilters(new InputFilter[]{ emojiFilter, new InputFilter.LengthFilter(6),inputFilter});
        inputPSW2.setFilters(new InputFilter[]{ emojiFilter, new InputFilter.LengthFilter(6),inputFilter});
    }



    /**
     * Besides CJK ideographs, this also returns true for the general punctuation, CJK symbols and
     * punctuation, and halfwidth and fullwidth forms blocks. Characters from those blocks are
     * therefore also kept out of the password fields.
     */
    public boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == Character.UnicodeBlock.GENERAL_PUNCTUATION || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }

        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the keyboard is hidden when the focused view is an EditText and the
        // touch lands outside it. The event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有 TouchEvent 了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Events the window does not consume fall back to the activity's onTouchEvent.
        return onTouchEvent(ev);
    }

    /**
     * 根据 EditText 所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on the field's edge counts as outside
            // and hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadSettingPasswordSuccess(String msg) {
        showToast(msg);
        // In payment mode, a successful save returns isPayResult true together with the server
        // message before the activity finishes.
        if(isPayResult){
            Intent intent = new Intent();
            intent.putExtra("isPayResult",true);
            intent.putExtra("msg",msg);
            setResult(1000,intent);
        }
        finishActivity(mActivity);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the Back key. The result is set before super handles the key, so it is
        // already in place when the activity finishes.
        if(4 == keyCode) {
            if(isPayResult){
                Intent intent = new Intent();
                intent.putExtra("isPayResult",false);
                setResult(1000,intent);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadSettingPasswordFail(String msg) {
        // On failure only the message is shown, and the screen stays open with the entered values.
        showToast(msg);
    }
}
