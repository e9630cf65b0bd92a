package com.zalletia.base.network;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a call on the IO thread and hands its result to the main thread; every error reaches the
 * observer as an ApiException.
 */
public class HttpObservable {

    @SuppressWarnings("unchecked")
    public static <T extends ResponseCustom> Observable<T> getObservable(Observable<T> apiObservable) {
        return ((Observable<T>) (Observable) apiObservable.map(new ServerResultFunction()))
                .onErrorResumeNext(new HttpResultFunction<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
