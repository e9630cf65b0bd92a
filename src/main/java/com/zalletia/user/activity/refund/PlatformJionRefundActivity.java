/*
 * Lets the user ask the platform to step into a refund for the order passed in the "refund_info"
 * extra, with an optional reason and optional photos. Photo picking goes through the
 * /video/select_photo route, and the result comes back in onActivityResult, which refreshes
 * selectPhotoVideoView. On submit, a selection with real photos is compressed one file at a time
 * with Luban. The files are uploaded once every file has reported back, and the returned ids are
 * then sent with the request; without photos the request goes straight to the presenter. The
 * presenter answers through the IPlatformJionRefundView callbacks, which hide the loading view and
 * either close the screen or show the message.
 */
package com.zalletia.user.activity.refund;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.RefundDetailsInfo;
import com.zalletia.base.moduleInfo.RefundPhotoInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.user.R;
import com.zalletia.user.mvp.presenter.PlatformJionRefundPresenter;
import com.zalletia.user.mvp.view.IPlatformJionRefundView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PlatformJionRefundActivity extends BaseActivity implements IPlatformJionRefundView {
    private PlatformJionRefundPresenter platformJionRefundPresenter;

    private TextView commodiyIntroTv;
    private TextView commodiySKUTv;
    private ImageView commodityCoverImg;
    private RelativeLayout submitClick;
    private EditText inputReasonEd;
    private SelectPhotoVideoView selectPhotoVideoView;
    private RefundDetailsInfo refundDetailsInfo;
    private List<RefundPhotoInfo> refundPhotoInfos = new ArrayList<>();
    /**
     * Set by zipFile when the selection holds an entry tagged 100, so isCheck expects one file
     * fewer than there are entries.
     */
    private boolean isDelect;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_platform_refund;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        platformJionRefundPresenter = new PlatformJionRefundPresenter(this);
        initToolBar(R.id.base_title_platform_refund);
        commodiyIntroTv = findViewById(R.id.tv_commodiy_intro);
        commodiySKUTv = findViewById(R.id.tv_sku);
        commodityCoverImg = findViewById(R.id.img_commodity_cover);
        submitClick = findViewById(R.id.rly_submit);
        inputReasonEd = findViewById(R.id.edit_input_reason);
        selectPhotoVideoView = findViewById(R.id.select_view);
        selectPhotoVideoView.setMode(1, -1);
        initLoading(R.id.base_loadingview);
    }

    @Override
    public void initListener() {
        submitClick.setOnClickListener(this);
        selectPhotoVideoView.setClickTakePhotoListener(new SelectPhotoVideoView.OnClickTakePhotoListener() {
            @Override
            public void onClickTakePhoto(boolean isDele, List<TCVideoFileInfo> tcVideoFileInfos) {
                // Stays -1 when no entry is tagged 100; otherwise it is six minus the other
                // entries, e.g. 3 entries with one tagged 100 gives 6 - (3 - 1) = 4, and a lone
                // tagged entry gives 6.
                int is_limit = -1;
                // Reverses the passed list in place, so the scan and the list handed to the picker
                // both use the reversed order.
                Collections.reverse(tcVideoFileInfos);

                //取当前可选择照片
                for (TCVideoFileInfo tcVideoFileInfo : tcVideoFileInfos) {
                    if (tcVideoFileInfo.getTag() == 100) {
                        if (tcVideoFileInfos.size() == 1) {
                            is_limit = 6;
                        } else {
                            is_limit = 6 - (tcVideoFileInfos.size() - 1);
                        }
                    }
                }
                // The request code 10001 is the one onActivityResult checks to pick up the
                // returned selection.
                ARouter.getInstance().build("/video/select_photo")
                        .withSerializable("is_select", (Serializable) tcVideoFileInfos)
                        .withInt("is_mode", 1)
                        .withInt("is_limit", is_limit)
                        .navigation(mActivity, 10001);
            }

            @Override
            public void onClickTakeVideo(boolean isTake) {

            }
        });
    }

    @Override
    public void initData() {
        // The refund_info extra must be present, because its fields fill the header here and its
        // id is sent with every submit.
        refundDetailsInfo = (RefundDetailsInfo) getIntent().getSerializableExtra("refund_info");

        commodiyIntroTv.setText(refundDetailsInfo.getCommodityName());
        commodiySKUTv.setText(refundDetailsInfo.getCommoditySku());
        GlideUtils.loadImageview(commodityCoverImg, refundDetailsInfo.getCommodityPic());

        onPauseloading();
    }

    @Override
    public void onClick(View view, int id) {
        if (id == R.id.rly_submit) {
            // There are three paths: no entries, or only the entry tagged 100, submit at once with
            // no photo ids; anything else shows loading and goes through compression and upload
            // first. The reason is trimmed and sent as null when empty.
            if (selectPhotoVideoView.getTakePhotoVideoInfos() != null && selectPhotoVideoView.getTakePhotoVideoInfos().size() > 0) {
                if (selectPhotoVideoView.getTakePhotoVideoInfos().size() == 1 && selectPhotoVideoView.getTakePhotoVideoInfos().get(0).getTag() == 100) {
                    platformJionRefundPresenter.jionPlatformApi(refundDetailsInfo.getId(), TextUtils.isEmpty(inputReasonEd.getText().toString().trim()) ? null : inputReasonEd.getText().toString().trim(), null);
                } else {
                    onResumeloading();
                    zipFile(selectPhotoVideoView.getTakePhotoVideoInfos());
                }
            } else {
                platformJionRefundPresenter.jionPlatformApi(refundDetailsInfo.getId(), TextUtils.isEmpty(inputReasonEd.getText().toString().trim()) ? null : inputReasonEd.getText().toString().trim(), null);
            }
        }
    }

    @Override
    public void onSubmitPlatformSuccess(String msg) {
        // The loading view is hidden before the activity closes.
        showToast(msg);
        onPauseloading();
        finishActivity(mActivity);
    }

    @Override
    public void onSubmitPlatformFail(String msg) {
        onPauseloading();
        showToast(msg);
    }

    @Override
    public void uploadFileSuccess(List<TCVideoFileInfo> refundPhotoInfos) {
        // Collects the ids the upload returned, in list order, and joins them with
        // TimeUtils.listToString using "," as the separator, then submits them with the trimmed
        // reason.
        List<String> refountIds = new ArrayList<>();

        for (TCVideoFileInfo tcVideoFileInfo : refundPhotoInfos) {
            refountIds.add(tcVideoFileInfo.getId());
        }
        String photoIds = TimeUtils.listToString(refountIds, ",");
        platformJionRefundPresenter.jionPlatformApi(refundDetailsInfo.getId(), TextUtils.isEmpty(inputReasonEd.getText().toString().trim()) ? null : inputReasonEd.getText().toString().trim(), photoIds);
    }

    @Override
    public void uploadFileFail(String msg) {
        // The loading view shown on submit is hidden so the user can try again.
        showToast(msg);
        onPauseloading();
    }


    //压缩文件
    public void zipFile(List<TCVideoFileInfo> photoInfoList) {
        // Compresses each selected entry not tagged 100 and collects the results in upFiles; a
        // missing file shows a toast, hides loading and stops the loop.
        List<File> upFiles = new ArrayList<>();
        isDelect = false;
        // Reverses the list returned by selectPhotoVideoView in place before the files are
        // launched.
        Collections.reverse(photoInfoList);
        for (TCVideoFileInfo photoInfo : photoInfoList) {
            if (photoInfo.getTag() == 100) {
                isDelect = true;
                continue;
            }
            File file = new File(photoInfo.getFilePath());
            if (!file.exists()) {
                showToast("图片不存在");
                onPauseloading();
                return;
            }
            // Each file gets its own Luban run and listener; the 200 passed to ignoreBy and the
            // filter leave small files, empty paths and .gif files uncompressed.
            Luban.with(this)
                    .load(file)
                    .ignoreBy(200)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {


                        }

                        @Override
                        public void onSuccess(File file1) {
                            upFiles.add(file1);
                            isCheck(upFiles);
                            Log.d("upload", "压缩成功");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the original file is queued instead, so every launched
                            // file still counts toward the total that isCheck waits for.
                            upFiles.add(file);
                            isCheck(upFiles);
                            Log.d("upload", "压缩失败");

                        }
                    }).launch();
        }
    }

    /**
     * Starts the upload only once upFiles holds one file per real entry, e.g. four entries
     * including one tagged 100 wait for three files; the "4" goes to uploadPhotoApi as given.
     */
    private void isCheck(List<File> upFiles) {
        if (upFiles.size() == (isDelect ? selectPhotoVideoView.getTakePhotoVideoInfos().size() - 1 : selectPhotoVideoView.getTakePhotoVideoInfos().size())) {
            if (upFiles != null && upFiles.size() > 0) {
                Log.d("upload", "上传之后" + upFiles.size());
                platformJionRefundPresenter.uploadPhotoApi("4", upFiles);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code 10001 matches the request used to open the photo picker; a null intent leaves
        // the current selection unchanged.
        if (requestCode == 10001) {
            if (data != null) {
                // The view's entries are replaced with the list returned under photo_info.
                List<TCVideoFileInfo> new_data = (List<TCVideoFileInfo>) data.getSerializableExtra("photo_info");
                selectPhotoVideoView.changeRecyclerStatus(false, new_data, false);
            }
        }
    }
}
