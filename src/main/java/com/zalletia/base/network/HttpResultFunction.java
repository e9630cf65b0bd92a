/*
 * Serves as an RxJava error-to-Observable function. It logs the throwable's message and re-emits
 * the error as the ApiException built by ExceptionEngine, so errors passing through it reach
 * downstream observers as ApiException.
 */
package com.zalletia.base.network;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class HttpResultFunction<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {
        // String.valueOf turns a null message into the text "null", since Log.d needs a non-null
        // message.
        Log.d("HttpResultFunction:", String.valueOf(throwable.getMessage()));
        //ExceptionEngine为处理异常的驱动器
        return Observable.error(ExceptionEngine.interceptException(throwable));
    }
}
