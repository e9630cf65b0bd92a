/*
 * getApiRetrofit rereads the server address on every call and rebuilds the cached client and
 * service whenever the address differs from the one the cache was built for, so a changed
 * preference takes effect on the next call. The interceptor reads the stored token at send time,
 * so a token saved later applies without a rebuild. Gson decodes response bodies and the RxJava 2
 * adapter returns reactive types.
 */
package com.zalletia.base.network;

import android.text.TextUtils;

import com.zalletia.base.BaseApplication;
import com.zalletia.base.utils.ConstantsUtils;
import com.zalletia.base.utils.PreferencesUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService for the server named by the "using_url" preference, else BASE_URL. The
 * access token goes with every call as the "app-token" cookie, as the web views send it.
 */
public class ApiRetrofit {
    private static ApiRetrofit apiRetrofit;
    private final String baseUrl;
    private final ApiService apiService;

    private ApiRetrofit(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    String token = PreferencesUtils.getString(BaseApplication.getContext(), ConstantsUtils.TOKEN, "");
                    // header() replaces any Cookie header the call already set rather than adding
                    // a second one; a null token is sent as an empty value.
                    Request request = chain.request().newBuilder()
                            .header("Cookie", "environment=android; app-token=" + (token == null ? "" : token))
                            .build();
                    return chain.proceed(request);
                })
                .build();
        // Retrofit rejects a base URL whose path does not end in '/', so a stored address that has
        // a path needs the trailing slash.
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /** The server the app talks to: the "using_url" preference, else BASE_URL. */
    public static String baseUrl() {
        String url = PreferencesUtils.getString(BaseApplication.getContext(), ConstantsUtils.USING_URL, "");
        return TextUtils.isEmpty(url) ? ConstantsUtils.BASE_URL : url;
    }

    public static synchronized ApiRetrofit getApiRetrofit() {
        String url = baseUrl();
        // Compares strings exactly, so the same server written differently, for example with and
        // without a trailing slash, forces a rebuild. Services already handed out keep the old
        // address.
        if (apiRetrofit == null || !apiRetrofit.baseUrl.equals(url)) {
            apiRetrofit = new ApiRetrofit(url);
        }
        return apiRetrofit;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
