/*
 * Lets the user pick pictures from the device album, up to a limit, in a four-column grid, and
 * returns the picks to the caller under "photo_info" with result code 10001. Intent extras set the
 * limit in initData and an optional earlier selection in initView. Storage permission gates
 * loadData, which fills the adapter, and camera permission gates opening TakePhotoActivity. Coming
 * back from the camera arrives as a ReturnEvents with what 100 on the EventBus, which reloads the
 * album and adds one picture to the selection. The flags isHowFirst and isRever decide in loadData
 * whether copylist is kept as passed in or extended.
 */
package com.zalletia.video.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.events.ReturnEvents;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.library_res.dialog.PermissionSelectDialog;
import com.zalletia.video.R;
import com.zalletia.video.adapter.ShowPhotoAdapter;
import com.zalletia.video.mvp.ISelectPhotoView;
import com.zalletia.video.mvp.SelectPhotoPresenter;
import com.zalletia.video.utils.TCVideoEditerMgr;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/video/select_photo")
public class SelectPhotoActivity extends BaseActivity implements ISelectPhotoView {

    private ImageView finishClick;
    private TextView submitClick;
    /**
     * Backing list handed to the adapter when it is built; later album contents reach the grid
     * through setNewData in loadData.
     */
    private List<TCVideoFileInfo> tcVideoFileInfos = new ArrayList<>();
    /**
     * Current selection, returned on submit; replaced by the adapter's selected list on each pick,
     * or by the "is_select" extra when a non-empty one is passed.
     */
    private List<TCVideoFileInfo> copylist = new ArrayList<>();
    private ShowPhotoAdapter showPhotoAdapter;
    private SelectPhotoPresenter selectPhotoPresenter;
    private List<File> files;
    /**
     * When true, loadData pushes copylist into the adapter as the selection; set by a non-empty
     * "is_select" extra or by a camera-return event, and never cleared afterwards.
     */
    private boolean isHowFirst;
    /**
     * Maximum number of pictures that can be selected; starts at 9 and is recomputed in initData
     * from the "is_mode" and "is_limit" extras.
     */
    public int isLimitSelect = 9;

    private LottieAnimationView lottieAnimationView;
    private RelativeLayout loadingRlyView;
    /**
     * Marks that copylist came from the "is_select" extra, so the next loadData keeps it unchanged
     * instead of appending a picture; loadData clears it after that one use.
     */
    private boolean isRever;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_photo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        selectPhotoPresenter = new SelectPhotoPresenter(this);
        View viewSpace = findViewById(R.id.view_space);
        StatusBarUtil.setFadeStatusBarHeight(mActivity, viewSpace);
        StatusBarUtil.setStatusBarDarkMode(mActivity, false);
        finishClick = findViewById(R.id.img_finish);
        RecyclerView photoView = findViewById(R.id.recycler_show_photo);
        photoView.setLayoutManager(new GridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false));
        showPhotoAdapter = new ShowPhotoAdapter(R.layout.recycler_show_photo_type_item, tcVideoFileInfos);
        showPhotoAdapter.setOnSelectPhotoListener(new ShowPhotoAdapter.OnSelectPhotoListener() {
            @Override
            public void OnSelectClick() {
                //监听选择
                submitClick.setText("完成(" + showPhotoAdapter.getTcVideoFileInfos().size() + "/" + isLimitSelect + ")");
                // Keeps copylist pointing at the adapter's selection so submit returns what is
                // ticked now; the counter above reads, for example, 完成(3/9) with three of nine
                // picked.
                copylist = showPhotoAdapter.getTcVideoFileInfos();
            }

            @Override
            public void OnTakePhoto() {
                // The camera is offered only while fewer than isLimitSelect pictures are chosen,
                // because the new shot is appended to the selection on return.
                if (showPhotoAdapter.getTcVideoFileInfos().size() < isLimitSelect) {
                    initCameraPermissions();
                } else {
                    showToast("图片最多选择" + isLimitSelect + "张");
                }
            }
        });
        photoView.setAdapter(showPhotoAdapter);
        submitClick = findViewById(R.id.tv_subimt);
        loadingRlyView = findViewById(R.id.rly_loading);
        lottieAnimationView = findViewById(R.id.llotie);
        // A positive "is_limit" starts with an empty selection and ignores "is_select"; otherwise
        // a non-empty earlier selection is restored. For example, is_limit 4 starts fresh, while
        // is_limit -1 with two passed pictures restores those two.
        if (getIntent().getIntExtra("is_limit", -1) > 0) {
            copylist = new ArrayList<>();
            isHowFirst = false;
            isRever = false;
        } else {
            // getSerializableExtra returns null when the extra is absent, which leaves both flags
            // false and copylist empty.
            List<TCVideoFileInfo> tempPhoto = (List<TCVideoFileInfo>) getIntent().getSerializableExtra("is_select");
            if (null != tempPhoto && tempPhoto.size() > 0) {
                isHowFirst = true;
                isRever = true;
                copylist = tempPhoto;
            }

        }

    }

    /**
     * Loops the loading animation from the "images_L" asset folder; stopAnimation only pauses it,
     * so a replay calls playAnimation again.
     */
    private void loadAnimation() {
        lottieAnimationView.setImageAssetsFolder("images_L");
        lottieAnimationView.setAnimation("juhua1.json");
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();
    }

    private void stopAnimation() {
        lottieAnimationView.pauseAnimation();
    }

    @Override
    public void initListener() {
        finishClick.setOnClickListener(this);
        submitClick.setOnClickListener(this);

    }

    @Override
    public void initData() {
        //根据传入的模式和限制确定最多可选的图片张数
        int is_mode = getIntent().getIntExtra("is_mode", -1);
        int limit = getIntent().getIntExtra("is_limit", -1);
        // Trace: mode -1 gives 9; mode 1 gives 6 with limit -1, 9 with -2 and 4 with 4; mode 2
        // gives 1; any other mode keeps the current value.
        if (is_mode == -1) {
            isLimitSelect = 9;
        } else if (is_mode == 1) {
            if (limit == -1) {
                isLimitSelect = 6;
            } else if (limit == -2) {
                isLimitSelect = 9;
            } else {
                isLimitSelect = limit;
            }
        } else if (is_mode == 2) {
            isLimitSelect = 1;
        }
        // The adapter gets the cap before any data loads, and initPermissions then loads the album
        // once storage access is held.
        showPhotoAdapter.setLimitSelect(isLimitSelect);
        initPermissions();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v, int position) {
        if (v.getId() == R.id.tv_subimt) {
            Intent intent = new Intent();
            // Returns copylist exactly as chosen, with no upload step; the caller reads
            // "photo_info" under result code 10001.
            intent.putExtra("photo_info", (Serializable) copylist);
            setResult(10001, intent);
            finishActivity(mActivity);
            Log.d("upload", "上传之前");

        } else if (v.getId() == R.id.img_finish) {
            finishActivity(mActivity);
        }
    }

    private void isCheck(List<File> response) {

        // Finishes with copylist only when the response count is non-zero and equals the number of
        // selected pictures.
        if (response.size() == copylist.size() && null != response && response.size() > 0) {
            Log.d("upload", "上传之后" + response.size());
            Intent intent = new Intent();
            intent.putExtra("photo_info", (Serializable) copylist);
            setResult(10001, intent);
            finishActivity(mActivity);
        }

    }


    /**
     * 打开相册
     */
    private void initPermissions() {

        // A request is made only when neither storage permission is held, so holding either one
        // loads the album directly; below Android M no request is issued at all.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 没有sd卡权限去申请sd卡权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The answer comes back in onRequestPermissionsResult under the same 1009 code.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1009);
            }
        } else {
            loadData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1009) {//申请sd权限的返回
            // Only the first result, the write-storage one, decides the outcome; a denial shows
            // the settings prompt after a 500 ms delay on the calling thread's looper.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadData();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDialog(getString(R.string.red_text_read_tip), 1009);

                    }
                }, 500);

            }
        }
    }

    /**
     * 相机权限没有就申请
     */
    private void initCameraPermissions() {//相机权限申请
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//权限有没有允许
            RxPermissions rxPermissions = new RxPermissions(this);
            // On grant the camera screen opens; on denial the settings prompt carries code 1001,
            // which onActivityResult matches in order to re-run this method.
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) { // 在android 6.0之前会默认返回true
                            // 已经授权
                            skipActivity(TakePhotoActivity.class);

                        } else {
                            // 未授权
                            initDialog(getString(R.string.red_text_camera_tip), 1001);
                        }
                    });

        } else {
            skipActivity(TakePhotoActivity.class);

        }
    }

    /**
     * 加载手机相册
     */
    private void loadData() {
        List<TCVideoFileInfo> fileInfos = TCVideoEditerMgr.getAllPictrue(mActivity);
        // After the reversal an empty entry is put at index 0, so real pictures start at index 1
        // in the grid.
        Collections.reverse(fileInfos);
        fileInfos.add(0, new TCVideoFileInfo());


        // A restored selection (isRever) is kept once as passed; on later loads the entry at index
        // 1, the last item getAllPictrue returned, is appended, so each camera return adds one
        // more picture.
        if (isHowFirst) {
            if (isRever) {
                isRever = false;
            } else {
                copylist.add(fileInfos.get(1));
            }
            showPhotoAdapter.setTcVideoFileInfos(copylist);
            Log.d("刷新", "loadData");

        }
        // The counter is set before setNewData, from whatever selection the adapter holds at this
        // point.
        submitClick.setText("完成(" + showPhotoAdapter.getTcVideoFileInfos().size() + "/" + isLimitSelect + ")");
        showPhotoAdapter.setNewData(fileInfos);

    }

    /**
     * Opens the app settings page through gotoAppDetailIntent with the given request code, so
     * onActivityResult can re-run the matching permission check; cancelling closes the picker.
     */
    private void initDialog(String tip, final int requestCode) {
        final PermissionSelectDialog permissionSelectDialog = new PermissionSelectDialog(this, tip, getResources().getString(R.string.red_text_go_setting));
        permissionSelectDialog.setOnClickSubmitListener(new PermissionSelectDialog.OnClickSubmitListener() {
            @Override
            public void onSureClick() {
                // 去设置权限
                TimeUtils.gotoAppDetailIntent(mActivity, requestCode);

            }

            @Override
            public void onCancle() {
                finishActivity(mActivity);
            }
        });
        permissionSelectDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes re-run the checks instead of assuming the user changed the setting.
        if (requestCode == 1001) {//相机权限设置
            initCameraPermissions();
        } else if (requestCode == 1009) {//sd卡权限设置
            initPermissions();
        }
    }

    /**
     * 拍照回来以后需要刷新一下数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lookPhotoEvents(ReturnEvents events) {
        // Runs on the main thread; it marks that a new picture should join the selection and
        // reloads through the storage check.
        if (events.getWhat() == 100) {
            isHowFirst = true;
            initPermissions();
            Log.d("刷新", "lookPhotoEvents");

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void uploadFileSuccess(List<TCVideoFileInfo> responses) {
        // A non-empty upload result is returned in place of copylist; the loading overlay is
        // hidden and the animation paused either way.
        if (null != responses && responses.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("photo_info", (Serializable) responses);
            setResult(10001, intent);
            finishActivity(mActivity);
        }
        loadingRlyView.setVisibility(View.GONE);
        stopAnimation();
    }

    @Override
    public void uploadFileFail(String message) {
        showToast(message);
        loadingRlyView.setVisibility(View.GONE);
        stopAnimation();
    }
}
