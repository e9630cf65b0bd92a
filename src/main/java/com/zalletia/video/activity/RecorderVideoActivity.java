/*
 * Starts a camera preview on the shared TXUGCRecord instance in onResume and stops it in onPause,
 * stopping any recording in progress first. The record button toggles: one tap starts writing an
 * mp4 and a cover jpg into DCIM, the next tap stops. The SDK reports elapsed time to
 * onRecordProgress and the outcome to onRecordComplete. That method resets the button and, on
 * success, has MediaStore scan the file before it posts the path and closes. onDestroy detaches
 * the listener, deletes the recorded parts and releases the SDK.
 */
package com.zalletia.video.activity;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.events.ReturnEvents;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.video.R;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Records one video (5 s to 60 s, the video picker's limits) with TXUGCRecord into the camera
 * folder, adds it to the MediaStore and tells SelectVideoActivity to reload and select it
 * (ReturnEvents 100).
 */
public class RecorderVideoActivity extends BaseActivity implements TXRecordCommon.ITXVideoRecordListener {

    private TXUGCRecord mTXCameraRecord;
    private View recordClick;
    private TextView durationTv;
    /**
     * True from a successful startRecord until onRecordComplete. It decides whether a tap starts
     * or stops recording and whether onPause has to stop it.
     */
    private boolean isRecording;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_recorder_video;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recordClick = findViewById(R.id.img_record);
        durationTv = findViewById(R.id.tv_duration);
    }

    @Override
    public void initListener() {
        recordClick.setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched and configured again on every resume, so the preview restarts after onPause
        // stopped it.
        mTXCameraRecord = TXUGCRecord.getInstance(getApplicationContext());
        mTXCameraRecord.setVideoRecordListener(this);
        TXRecordCommon.TXUGCSimpleConfig param = new TXRecordCommon.TXUGCSimpleConfig();
        param.videoQuality = 2;
        param.isFront = false;
        // Durations are in milliseconds: 5 000 minimum and 60 000 maximum.
        param.minDuration = 5 * 1000;
        param.maxDuration = 60 * 1000;
        mTXCameraRecord.startCameraSimplePreview(param, (TXCloudVideoView) findViewById(R.id.video_view));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isRecording) {
            // Stops recording before the preview, so nothing keeps recording while the screen is
            // hidden.
            mTXCameraRecord.stopRecord();
        }
        mTXCameraRecord.stopCameraPreview();
    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.img_record) {
            if (isRecording) {
                mTXCameraRecord.stopRecord();
                // Stopping leaves isRecording as it is; onRecordComplete clears it.
                return;
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // Makes sure DCIM exists; a folder that already exists is left as it is.
            dir.mkdirs();
            // The video and its cover share one time-based name, e.g. VID_<millis>.mp4 and
            // VID_<millis>.jpg, so the two files pair up.
            String name = "VID_" + System.currentTimeMillis();
            if (mTXCameraRecord.startRecord(new File(dir, name + ".mp4").getPath(), new File(dir, name + ".jpg").getPath()) == TXRecordCommon.START_RECORD_OK) {
                isRecording = true;
                recordClick.setSelected(true);
            } else {
                showToast("录制失败");
            }
        } else if (id == R.id.img_close) {
            finishActivity(mActivity);
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        // Called again and again while recording, with the elapsed milliseconds.
        durationTv.setText(TimeUtils.getVideoTime(milliSecond));
    }

    @Override
    public void onRecordEvent(int event, Bundle bundle) {
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        isRecording = false;
        recordClick.setSelected(false);
        // The too-short case is checked before the general negative-code case. Any other negative
        // code shows the SDK's own text, and everything else counts as success.
        if (result.retCode == TXRecordCommon.RECORD_RESULT_OK_LESS_THAN_MINDURATION) {
            showToast("所选视频不能少于五秒");
        } else if (result.retCode < 0) {
            showToast(result.descMsg);
        } else {
            // The scan makes the new file visible to MediaStore queries such as
            // TCVideoEditerMgr.getAllVideo. Its callback may arrive off the main thread, hence
            // runOnUiThread.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{result.videoPath}, new String[]{"video/mp4"},
                    (path, uri) -> runOnUiThread(() -> {
                        EventBus.getDefault().post(new ReturnEvents(100, path));
                        finishActivity(mActivity);
                    }));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before onResume ever fetched the recorder.
        if (mTXCameraRecord != null) {
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.getPartsManager().deleteAllParts();
            mTXCameraRecord.release();
            mTXCameraRecord = null;
        }
    }
}
