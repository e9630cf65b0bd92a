/*
 * Shows a full-screen camera preview through TXUGCRecord and lets the user take a still, flip
 * between front and back cameras, pick a filter and its strength, or leave. startCameraRecord gets
 * the recorder, binds this activity as its record listener and starts a simple preview in
 * video_view. onPause stops that preview, and onDestroy tears the recorder down. A shutter click
 * saves the snapshot bitmap to the system image store and opens LookPhotoActivity on the returned
 * URI. The record callbacks are empty, so only the preview and snapshot paths do work.
 */
package com.zalletia.video.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.video.R;
import com.zalletia.video.dialog.SettingFilterDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

/**
 * 拍摄界面
 */
public class TakePhotoActivity extends BaseActivity implements TXRecordCommon.ITXVideoRecordListener {
    /**
     * 拍摄按钮
     */
    private ImageView playTakeClick;
    /**
     * 切换摄像头
     */
    private TextView changeCarameClick;
    /**
     * 切换滤镜
     */
    private TextView changeFilterClick;
    /**
     * 相册
     */
    private TextView finishClick;
    /**
     * 关闭
     */
    private ImageView cloaseClick;
    //和拍照和录制交互的mTXCameraRecord
    private TXUGCRecord mTXCameraRecord;
    //用来显示摄像头预览的view
    private TXCloudVideoView mVideoView;
    //挂在主页方向，竖屏还是横屏，是拍照录制的一个选项
    private int mHomeOrientation = 1;
    //render角度
    private int mRenderRotation = 0;

    /**
     * Restarts the preview each time the activity comes to the front, pairing with
     * stopCameraPreview in onPause; the recorder is fetched again through getInstance on every
     * call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startCameraRecord();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Relies on startCameraRecord having set mTXCameraRecord before the activity pauses; only
        // onDestroy checks it for null.
        mTXCameraRecord.stopCameraPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the preview and detaches this listener before release, resets the filter strength
        // to 0 and deletes all recorded parts, then nulls the field so the filter dialog callbacks
        // and snapshot skip their work afterwards.
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopCameraPreview();
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.setSpecialRatio(0);
            mTXCameraRecord.getPartsManager().deleteAllParts();
            mTXCameraRecord.release();
            mTXCameraRecord = null;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_take_photo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The preview starts before the buttons are looked up; startCameraRecord finds video_view
        // itself, so it does not depend on the lookups below.
        startCameraRecord();
        playTakeClick = findViewById(R.id.img_take_photo);
        changeCarameClick = findViewById(R.id.tv_change_carame);
        changeFilterClick = findViewById(R.id.tv_filter);
        finishClick = findViewById(R.id.tv_photo_library);
        cloaseClick = findViewById(R.id.img_close);

    }
    /**
     * Routes all five controls to onClick(View, int), which dispatches on resource id; initView
     * must already have filled these fields.
     */
    @Override
    public void initListener() {
        cloaseClick.setOnClickListener(this);
        finishClick.setOnClickListener(this);
        changeFilterClick.setOnClickListener(this);
        playTakeClick.setOnClickListener(this);
        changeCarameClick.setOnClickListener(this);
    }

    @Override
    public void onClick(View v, int resId) {
        if (resId == R.id.img_take_photo) {
            snapshot();
        } else if (resId == R.id.tv_change_carame) {
            // The button's selected state tracks the camera: unselected means front, which matches
            // isFront = true at preview start. So the first click marks it selected and switches
            // to the back camera, and the next click switches back to the front.
            if (changeCarameClick.isSelected()) {
                changeCarameClick.setSelected(false);
                mTXCameraRecord.switchCamera(true);
                showToast("已切换到前置摄像头");
            } else {
                changeCarameClick.setSelected(true);
                mTXCameraRecord.switchCamera(false);
                showToast("已切换到后置摄像头");
            }
        } else if (resId == R.id.tv_filter) {

            // A new dialog is built on each filter click; its callbacks touch the recorder only
            // while mTXCameraRecord is non-null.
            final SettingFilterDialog settingFilterDialog = new SettingFilterDialog(mActivity);
            settingFilterDialog.setOnClickFilterListener(new SettingFilterDialog.OnClickFilterListener() {
                @Override
                public void Onclick(String filterName, int id) {
                    if (mTXCameraRecord != null) {
                        // Picking filter id first applies the strength the dialog reports for that
                        // id, divided by 10 (5 gives 0.5), then that filter's bitmap.
                        mTXCameraRecord.setSpecialRatio(settingFilterDialog.getFilterProgress(id) / 10.0f);
                        mTXCameraRecord.setFilter(settingFilterDialog.getFilterBitmapByIndex(id));
                    }
                }

                @Override
                public void OnProgressClick(int progress) {
                    if (mTXCameraRecord != null) {
                        // Only the strength changes here, to the bar's value (0-10) over 10; the
                        // filter bitmap chosen earlier stays applied.
                        mTXCameraRecord.setSpecialRatio(progress / 10.0f);
                    }
                }
            });
            settingFilterDialog.show();
        } else if (resId == R.id.tv_photo_library||resId == R.id.img_close) {
            // The photo library button and the close button both just finish this screen.
            finishActivity(mActivity);
        }
    }

    /**
     * Required by ITXVideoRecordListener but left empty, because this screen only previews and
     * snapshots and never starts a recording.
     */
    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {

    }

    @Override
    public void onRecordEvent(int i, Bundle bundle) {

    }

    @Override
    public void onRecordProgress(long l) {

    }

    /**
     * Gets the recorder from the application context and wires it to this activity and the preview
     * view. It then starts a simple preview on the front camera without touch focus. Each run
     * reapplies the orientation and rotation fields (1 and 0).
     */
    private void startCameraRecord() {
        mTXCameraRecord = TXUGCRecord.getInstance(this.getApplicationContext());
        //把TXUGCRecord的回调设置为自己，以便能够收到画面的回调。
        mTXCameraRecord.setVideoRecordListener(this);
        //获取用于显示预览的view
        mVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
        //设置home方向
        mTXCameraRecord.setHomeOrientation(mHomeOrientation);
        //设置渲染角度方向
        mTXCameraRecord.setRenderRotation(mRenderRotation);
        //配置一下录制参数
        TXRecordCommon.TXUGCSimpleConfig param = new TXRecordCommon.TXUGCSimpleConfig();
        param.videoQuality = 2;
        //true表示前置摄像头，false表示后置摄像头
        param.isFront = true;
        //是否开启触摸聚焦功能
        param.touchFocus = false;
        //启动预览功能，设置参数
        mTXCameraRecord.startCameraSimplePreview(param, mVideoView);

    }



    /**
     * 开始拍摄
     */
    private void snapshot() {
        // Skips the shot once onDestroy has released the recorder and nulled the field.
        if (mTXCameraRecord != null) {
            mTXCameraRecord.snapshot(new TXRecordCommon.ITXSnapshotListener() {
                @Override
                public void onSnapshot(Bitmap bmp) {
                    // insertImage stores the bitmap with no title or description and returns its
                    // content URI as a string, or null when the insert fails; in that case nothing
                    // opens.
                    ContentResolver cr = getContentResolver();
                    String url = MediaStore.Images.Media.insertImage(cr, bmp, null, null);
                    if (url == null) {
                        return;
                    }
                    Uri uri = Uri.parse(url);
                    // 打开查看图片界面
                    Intent intent1 = new Intent(mActivity, LookPhotoActivity.class);
                    intent1.setData(uri);
                    startActivity(intent1);
                }
            });
        }
    }
}
