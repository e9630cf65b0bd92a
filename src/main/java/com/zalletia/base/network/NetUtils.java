/*
 * Fetches one image over HTTP with OkHttp and decodes it into a Bitmap, reporting through
 * NetCallback. The request runs asynchronously. Success is posted to the main thread, while every
 * failure is reported on OkHttp's callback thread. Each call builds its own OkHttpClient with
 * 30-second connect and read timeouts.
 */
package com.zalletia.base.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetUtils {
    public static void loadImg(String url, final NetCallback callback) {
        Request.Builder requestBuilder = new Request.Builder().get();
        // An invalid url makes url throw on the calling thread, before any callback runs.
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        //步骤2：创建一个OkHttpClient的请求client对象
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        //步骤3：异步请求
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("NetUtils", "访问网络失败");
                //加载失败
                callback.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                //加载图片一定要在子线程中进行
                try {
                    //步骤4：对返回的结果response进行操作
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException, so for example a 404 reaches
                        // onFail with the message "HTTP 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    // Reads the whole body into memory before decoding, so a large image is held
                    // twice, as bytes and as a bitmap.
                    byte[] bytes = response.body().bytes();
                    // decodeByteArray returns null for bytes that are not an image, and that case
                    // goes to onFail.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        throw new IOException("Response body is not a decodable image");
                    }
                    //加载成功就在主线程中回调NetCallback,显示图片
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // bitmap is effectively final, which lets the anonymous Runnable
                            // capture it.
                            callback.onSuccess(bitmap);
                        }
                    });
                } catch (Exception e) {
                    //有可能出现错误异常
                    Log.i("NetUtils", "加载图片出现错误");
                    // Errors thrown above, including both IOExceptions, go to onFail on this
                    // background thread, not on the main thread.
                    callback.onFail(e);
                }
            }
        });
    }
}
