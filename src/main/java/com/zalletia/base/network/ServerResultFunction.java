/*
 * Logs each server response, serialized to JSON by GsonTools, and passes the same object on for
 * use as an RxJava map step. It returns Object, so later steps must cast back to the type they
 * need.
 */
package com.zalletia.base.network;

import android.util.Log;

import com.zalletia.base.utils.GsonTools;

import io.reactivex.functions.Function;

/**
 * 打印服务器返回结果并原样返回
 */
public class ServerResultFunction implements Function<ResponseCustom, Object> {
    @Override
    public Object apply(ResponseCustom custom) {
        Log.d("服务器返回结果", "服务器返回结果===>" + GsonTools.createGsonString(custom));
        return custom;
    }
}
