/*
 * Lets the user pick a single local video, uploads it through TXUGCPublish, and returns it to the
 * caller under "video_info" with result code 10002. Storage permission gates loadData, which fills
 * a four-column grid, and camera plus audio permission gates opening RecorderVideoActivity.
 * Submitting asks the presenter for an upload signature when TimeUtils.Utils.isShowLogin() holds,
 * then onloadSignatureSuccess calls publish with the first selected file. onPublishComplete copies
 * the video id and cover URL into copylist before finishing. While isSuccess is false, the back
 * key and the close button ask for confirmation, and onDestroy cancels any upload still running.
 */
package com.zalletia.video.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.events.ReturnEvents;
import com.zalletia.base.moduleInfo.SignatureInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.BaseLoadingView;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.library_res.dialog.PermissionSelectDialog;
import com.zalletia.video.R;
import com.zalletia.video.adapter.ShowVideoAdapter;
import com.zalletia.video.mvp.ISelectVideoView;
import com.zalletia.video.mvp.SelectVideoPresenter;
import com.zalletia.video.utils.TCVideoEditerMgr;
import com.zalletia.video.utils.videoupload.TXUGCPublish;
import com.zalletia.video.utils.videoupload.TXUGCPublishTypeDef;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.rtmp.TXLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/video/select_video")
public class SelectVideoActivity extends BaseActivity implements ISelectVideoView {

    private ImageView finishClick;
    private TextView submitClick;
    private List<TCVideoFileInfo> tcVideoFileInfos = new ArrayList<>();
    /**
     * Current selection, replaced by the adapter's list on each pick; its first entry is the file
     * uploaded, and every entry gets the upload's id and cover URL.
     */
    private List<TCVideoFileInfo> copylist = new ArrayList<>();
    private ShowVideoAdapter showPhotoAdapter;
    /**
     * Once a recorder-return event sets this, every later loadData appends the entry at index 1 to
     * the selection.
     */
    private boolean isHowFirst;
    /**
     * While false, the back key and the close button show the leave-confirmation dialog instead of
     * leaving directly.
     */
    private boolean isSuccess;

    private SelectVideoPresenter selectVideoPresenter;
    /**
     * Kept in a field so onDestroy can cancel an upload in progress; stays null until publish
     * runs.
     */
    private TXUGCPublish txugcPublish;
    private BaseLoadingView baseLoadingView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_video;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        selectVideoPresenter = new SelectVideoPresenter(this);
        View viewSpace = findViewById(R.id.view_space);
        StatusBarUtil.setFadeStatusBarHeight(mActivity, viewSpace);
        StatusBarUtil.setStatusBarDarkMode(mActivity, false);
        finishClick = findViewById(R.id.img_finish);
        RecyclerView photoView = findViewById(R.id.recycler_show_video);
        photoView.setLayoutManager(new GridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false));
        showPhotoAdapter = new ShowVideoAdapter(R.layout.recycler_show_photo_type_item, tcVideoFileInfos);
        showPhotoAdapter.setOnSelectPhotoListener(new ShowVideoAdapter.OnSelectPhotoListener() {
            @Override
            public void OnSelectClick() {
                //监听选择
                submitClick.setText("完成(" + showPhotoAdapter.getTcVideoFileInfos().size() + "/" + 1 + ")");
                // The selection is capped at one video, so the counter reads 完成(0/1) or 完成(1/1).
                copylist = showPhotoAdapter.getTcVideoFileInfos();
            }

            @Override
            public void OnTakePhoto() {
                // Recording is offered only while nothing is selected, because a recorded video is
                // appended to the selection on return.
                if (showPhotoAdapter.getTcVideoFileInfos().size() < 1) {
                    initVideoPermissions();
                } else {
                    showToast("所选视频不能超过1个");
                }
            }
        });
        photoView.setAdapter(showPhotoAdapter);
        submitClick = findViewById(R.id.tv_subimt);
        baseLoadingView = findViewById(R.id.base_loadingview);
        // The album load starts here, before any extras are read; initData does nothing in this
        // activity.
        initPermissions();
    }

    @Override
    public void initListener() {
        finishClick.setOnClickListener(this);
        submitClick.setOnClickListener(this);

    }

    @Override
    public void initData() {
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v, int position) {
        if (v.getId() == R.id.tv_subimt) {
            Log.d("点击", "submitClick");
            // Without the login check passing, the tap does nothing; otherwise the signature
            // result arrives in onloadSignatureSuccess or onloadSignatureFail.
            if (TimeUtils.Utils.isShowLogin()) {
                selectVideoPresenter.signatureApi();
            }

        } else if (v.getId() == R.id.img_finish) {
            // Leaving goes only through the dialog's cancel button, which finishes the activity.
            if (!isSuccess) {
                showDialog();
            }
        }
    }


    /**
     * 发布短视频
     */
    private void publish(String videoPath, String signature) {
        // A new publisher is built on each call and replaces any earlier one in txugcPublish.
        txugcPublish = new TXUGCPublish(getApplicationContext(), "customID");
        txugcPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                TXLog.d("onPublishProgress", "onPublishProgress [" + uploadBytes + "/" + totalBytes + "]");

            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                // The log shows the video URL on success, when retCode is 0, and the error
                // description otherwise.
                TXLog.d("onPublishComplete", "onPublishComplete [" + result.retCode + "/" + ((result.retCode == 0) ? result.videoURL : result.descMsg) + "]");

                baseLoadingView.stop();
                baseLoadingView.setVisibility(View.GONE);
                // A failed upload keeps the activity open with the selection intact, so the user
                // can submit again.
                if (result.retCode != 0) {
                    showToast(result.descMsg);
                    return;
                }
                // Each selected entry gets the uploaded video's id and cover URL before the list
                // is returned to the caller.
                for (TCVideoFileInfo to : copylist) {
                    to.setFileId(result.videoId);
                    to.setThumbPath(result.coverURL);
                }
                Intent intent = new Intent();
                intent.putExtra("video_info", (Serializable) copylist);
                setResult(10002, intent);
                finishActivity(mActivity);

            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = signature;
        param.videoPath = videoPath;
        // The cover image is taken from the video file itself by getVideoThumb.
        param.coverPath = txugcPublish.getVideoThumb(videoPath);
        txugcPublish.publishVideo(param);

    }

    /**
     * 视频录制权限
     */
    private void initVideoPermissions() {//相机权限申请
        // Requested when either audio or camera is denied; if both are granted, the
        // recorder opens directly. RxPermissions emits true only when all requested permissions
        // are granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//权限有没有允许
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) { // 在android 6.0之前会默认返回true
                            // 已经授权
                            skipActivity(RecorderVideoActivity.class);

                        } else {
                            // 未授权
                            initDialog(getString(R.string.red_text_camera_tip));
                        }
                    });

        } else {
            skipActivity(RecorderVideoActivity.class);

        }
    }


    private void initPermissions() {
        // Same rule for storage: a request is made when either is denied, and true means both
        // were granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//权限有没有允许
            RxPermissions rxPermissions = new RxPermissions(this);
            // On denial the settings prompt appears; its request code is fixed at 1001, the same
            // as for the recorder prompt.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) { // 在android 6.0之前会默认返回true
                            // 已经授权
                            loadData();

                        } else {
                            // 未授权
                            initDialog(getResources().getString(R.string.red_text_video_tip));
                        }
                    });

        } else {
            loadData();
        }
    }


    /**
     * Opens the app settings page with request code 1001 whatever permission was denied;
     * cancelling closes the picker.
     */
    private void initDialog(String tip) {
        final PermissionSelectDialog permissionSelectDialog = new PermissionSelectDialog(this, tip, getResources().getString(R.string.red_text_go_setting));
        permissionSelectDialog.setOnClickSubmitListener(new PermissionSelectDialog.OnClickSubmitListener() {
            @Override
            public void onSureClick() {
                // 去设置权限
                TimeUtils.gotoAppDetailIntent(mActivity, 1001);

            }

            @Override
            public void onCancle() {
                finishActivity(mActivity);
            }
        });
        permissionSelectDialog.show();
    }

    /**
     * 加载手机录制的本地视频
     */
    private void loadData() {
        List<TCVideoFileInfo> fileInfos = TCVideoEditerMgr.getAllVideo(mActivity);
        Collections.reverse(fileInfos);
        // After the reversal an empty entry is put at index 0, so real videos start at index 1 in
        // the grid.
        fileInfos.add(0, new TCVideoFileInfo());

        // Appends the entry at index 1, the last item getAllVideo returned, and makes the adapter
        // show copylist as the selection.
        if (isHowFirst) {
            copylist.add(fileInfos.get(1));

            showPhotoAdapter.setTcVideoFileInfos(copylist);
        }
        submitClick.setText("完成(" + showPhotoAdapter.getTcVideoFileInfos().size() + "/" + 1 + ")");
        showPhotoAdapter.setNewData(fileInfos);
        // Stops the loading view once the grid is filled, for the initial load as well as the
        // reloads triggered by events.
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
    }


    /**
     * 录制回来以后需要刷新一下数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lookPhotoEvents(ReturnEvents events) {
        // Reloads directly, without rechecking storage access, with isHowFirst set so the recorded
        // video joins the selection.
        if (events.getWhat() == 100) {
            isHowFirst = true;
            loadData();
        }
    }


    @Override
    public void onloadSignatureSuccess(SignatureInfo signatureInfo) {
        // Publishing needs both a signature and a selection; with either missing, the submit tap
        // ends without visible effect.
        if (null != signatureInfo && !copylist.isEmpty()) {
            baseLoadingView.loading();
            baseLoadingView.setVisibility(View.VISIBLE);
            publish(copylist.get(0).getFilePath(), signatureInfo.getSignature());
        }
    }

    @Override
    public void onloadSignatureFail(String message) {
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // txugcPublish stays null until publish has run, so cancelling is attempted only after an
        // upload was started.
        if (null != txugcPublish) {
            txugcPublish.canclePublish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the dialog is shown, the key is consumed, so default back handling
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击了返回键
            if (!isSuccess) {
                showDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDialog() {

        // Confirming leaves the activity and any running upload as they are; only cancelling
        // closes the picker, after which onDestroy cancels the upload.
        final CoustomAttentionDialog coustomAttentionDialog = new CoustomAttentionDialog(mActivity, getString(R.string.red_text_up_video), getString(R.string.red_text_edit_dynamic_righ_operating), getString(R.string.red_text_edit_dynamic_left_operating));
        coustomAttentionDialog.setOnClickSubmitListener(new CoustomAttentionDialog.OnClickSubmitListener() {
            @Override
            public void onSureClick() {
                //继续上传
            }
        });
        coustomAttentionDialog.setOnClickCancleListener(new CoustomAttentionDialog.OnClickCancleListener() {
            @Override
            public void onCancleClick() {
                finishActivity(mActivity);

            }
        });
        coustomAttentionDialog.show();
    }
}
