/*
 * Callback pair for an image fetch: a decoded Bitmap on success, or the exception on failure.
 */
package com.zalletia.base.network;

import android.graphics.Bitmap;

public interface NetCallback {
    void onSuccess(Bitmap bitmap); //访问网络成功（加载成功）

    void onFail(Exception e); //访问网络失败
}
