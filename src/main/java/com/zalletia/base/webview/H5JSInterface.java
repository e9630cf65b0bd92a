package com.zalletia.base.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.zalletia.base.utils.GsonTools;

/**
 * 支持与H5交互
 */
public class H5JSInterface {
    private Context mContext;
    private H5Control control;

    public H5JSInterface(Context mContext){
        this.mContext = mContext;
    }

    /**
     * 注册监听
     * @param control
     */
    public void registerListener(H5Control control) {
        this.control = control;
    }

    /**
     * 取消监听
     */
    public void unRegisterListener() {
        this.control = null;
    }

    /**
     * h5->Android 消息传递
     * @param data
     */
    @JavascriptInterface
    public void getDataFromAndroid(String data){
        // Page scripts call this on a WebView background thread: the listener runs on the UI
        // thread. The JSON is parsed even when no listener is registered.
        H5ToAndroidData h5Data = GsonTools.changeGsonToBean(data, H5ToAndroidData.class);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (control != null) {
                // The Bundle argument is always null on this path.
                control.H5ControlAndroidEvent(h5Data,null);
            }
        });
    }

    /**
     * 返回带 android 前缀的结果
     * @param msg
     * @return
     */
    public String handleClickStop(final String msg){
        // Without the JavascriptInterface annotation, page scripts cannot call this.
        return "android:"+msg;
    }



}
