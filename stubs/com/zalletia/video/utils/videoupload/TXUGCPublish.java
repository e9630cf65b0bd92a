// Stand-in for Tencent Cloud VOD's UGC upload helper (TXUGCPublish): uploads the video and its cover, with the signature, to the VOD service of the app's server (the using_url setting, else BASE_URL) and reports the file id and URLs on the main thread.
package com.zalletia.video.utils.videoupload;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalletia.base.network.ApiRetrofit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TXUGCPublish {
    /** The VOD service's upload call, on the app's server. */
    static final String UPLOAD_PATH = "/vod/upload";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;
    private Call mCall;

    public TXUGCPublish(Context context, String customId) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    /** A frame of the video as a JPEG in the cache dir; null when none can be read. */
    public String getVideoThumb(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            File out = new File(mContext.getCacheDir(), new File(videoPath).getName() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            }
            return out.getAbsolutePath();
        } catch (RuntimeException | IOException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    /** Starts the upload: 0 when started, -1 when there is no video file. */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        final File video = param.videoPath == null ? null : new File(param.videoPath);
        if (video == null || !video.isFile()) {
            return -1;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("signature", String.valueOf(param.signature))
                .addFormDataPart("file", video.getName(), RequestBody.create(MediaType.parse("video/mp4"), video));
        if (!TextUtils.isEmpty(param.coverPath) && new File(param.coverPath).isFile()) {
            File cover = new File(param.coverPath);
            body.addFormDataPart("cover", cover.getName(), RequestBody.create(MediaType.parse("image/jpeg"), cover));
        }
        mCall = CLIENT.newCall(new Request.Builder().url(ApiRetrofit.baseUrl() + UPLOAD_PATH).post(body.build()).build());
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(call, fail(-1, String.valueOf(e.getMessage())), 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                TXUGCPublishTypeDef.TXPublishResult result;
                try {
                    JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    if (answer.get("code").getAsInt() == 0) {
                        JsonObject data = answer.getAsJsonObject("data");
                        result = new TXUGCPublishTypeDef.TXPublishResult();
                        result.videoId = data.get("videoId").getAsString();
                        result.videoURL = data.get("videoURL").getAsString();
                        result.coverURL = data.get("coverURL").getAsString();
                    } else {
                        result = fail(answer.get("code").getAsInt(), answer.get("msg").getAsString());
                    }
                } catch (RuntimeException e) {
                    result = fail(-1, "bad answer: " + e);
                } finally {
                    response.close();
                }
                complete(call, result, video.length());
            }
        });
        return 0;
    }

    public void canclePublish() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private static TXUGCPublishTypeDef.TXPublishResult fail(int code, String msg) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = code;
        result.descMsg = msg;
        return result;
    }

    private void complete(Call call, TXUGCPublishTypeDef.TXPublishResult result, long bytes) {
        mMain.post(() -> {
            if (call.isCanceled() || mListener == null) {
                return;
            }
            if (result.retCode == 0) {
                // Progress is reported only once, after a successful upload, with both counts set
                // to the video file's length; Tencent's upload helper instead reports progress
                // repeatedly while the upload runs.
                mListener.onPublishProgress(bytes, bytes);
            }
            mListener.onPublishComplete(result);
        });
    }
}
