/*
 * Base RxJava observer for ResponseCustom results. onNext routes a zero code to onSuccess and
 * turns any other code into an ApiException passed to onError. onError reacts to two code families
 * and then hands every ApiException to onFail. Codes whose text starts with 2020 clear the stored
 * token and login info and open the login route; codes starting with 1060, other than 106002, open
 * the bind-platform route. Errors of other types reach neither callback.
 */
package com.zalletia.base.network;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.BaseApplication;
import com.zalletia.base.utils.AppManager;
import com.zalletia.base.utils.GsonTools;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.base.utils.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class HttpResultObserver<T extends ResponseCustom> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T result) {
        //根据code码判断是否出错
        if (result.getCode() != 0) {
            // Only code 10010 also carries the response data, serialized to JSON text, in the
            // exception's data field.
            if (result.getCode()==10010){
                onError(new ApiException(
                        result.getCode(),
                        result.getMsg(),
                        GsonTools.createGsonString(result.getData())
                ));
            }else {
                // The error is raised by calling onError directly, so it takes the same path as a
                // transport error.
                onError(new ApiException(result.getCode(), result.getMsg()));
            }
        } else {
            onSuccess(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            String ss = String.valueOf(exception.getCode());
            // Codes are compared as decimal text and must have more than four digits. For example,
            // 20201 matches, while 2020 itself, with exactly four digits, does not.
            if (ss.length() > 4 && String.valueOf(exception.getCode()).substring(0, 4).equals("2020")) {
                //清除登录状态并跳转登录页
                Toast.makeText(BaseApplication.getContext(), exception.getErrorMsg(), Toast.LENGTH_SHORT).show();
                // Clears the token by writing an empty string rather than removing the key.
                PreferencesUtils.putString(BaseApplication.getContext(), "accessToken", "");
                NetworkManager.getNetworkManager().setWechatLoginfo(null, BaseApplication.getContext());
                Activity activity = AppManager.getAppManager().getCurrentActivity();
                // The token and login info are cleared either way; only opening the login route
                // waits for the current activity to be in the foreground.
                if (TimeUtils.isForeground(activity)) {
                    ARouter.getInstance().build("/sign/Login").navigation();
                }
            } else if (ss.length() > 4 && String.valueOf(exception.getCode()).substring(0, 4).equals("1060") && !String.valueOf(exception.getCode()).equals("106002")) {
                // Reached for codes such as 106001 or 10601, but not for 106002 or 1060;
                // is_normal_login is passed as false.
                ARouter.getInstance().build("/sign/bind_platform").withBoolean("is_normal_login", false).navigation();
            }
            //进入onFail
            onFail((ApiException) e);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 成功后的回调方法
     *
     * @param result
     */
    protected abstract void onSuccess(T result);

    /**
     * 失败后的回调方法
     *
     * @param exception
     */
    protected abstract void onFail(ApiException exception);
}
