/*
 * Collects a feedback report made of a description, a contact that must be a mobile number or an
 * email, and optional photos picked through SelectPhotoVideoView. Submitting with no photos sends
 * the report straight to UpFeedbackPresenter. With photos, each file is compressed with Luban and
 * the results are gathered in a shared list; once every photo is back, the batch is uploaded. The
 * file ids from the upload are joined with commas and sent with the report. The loading view stays
 * up from a valid submit until a success or failure callback arrives.
 */
package com.zalletia.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.base.utils.VerifyPhoneUtils;
import com.zalletia.library_res.BaseLoadingView;
import com.zalletia.user.R;
import com.zalletia.user.activity.refund.SelectPhotoVideoView;
import com.zalletia.user.mvp.presenter.UpFeedbackPresenter;
import com.zalletia.user.mvp.view.IUpFeedbackView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UpFeedbackActivity extends BaseActivity implements IUpFeedbackView{

    private EditText inputEd;
    private EditText inputLinkEd;
    private RelativeLayout bottomView;
    private int keyBoardHight = 0;
    private TextView countsTv;
    private SelectPhotoVideoView selectPhotoVideoView;
    private UpFeedbackPresenter upFeedbackPresenter;
    private BaseLoadingView baseLoadingView;
    private RelativeLayout inputRly;
    private RelativeLayout.LayoutParams relayLayoutParams;
    /**
     * Set by zipFile when the selection contains an entry whose tag is 100, in which case isCheck
     * expects one fewer compressed file.
     */
    private boolean isDelect;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_up_feedback;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        upFeedbackPresenter = new UpFeedbackPresenter(this);
        initToolBar(R.id.base_title_feedback);
        inputEd = findViewById(R.id.edit_input);
        inputLinkEd = findViewById(R.id.edit_input_link);
        countsTv = findViewById(R.id.tv_counts);
        selectPhotoVideoView = findViewById(R.id.select_view);
        selectPhotoVideoView.setMode(1, 9);
        bottomView = findViewById(R.id.rly_bottom);
        baseLoadingView = findViewById(R.id.base_loadingview);
        inputRly = findViewById(R.id.rly_input);
        // The loading view starts hidden and stopped, and is shown only once a submit passes
        // validation.
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }

    @Override
    public void initListener() {
        inputEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current description length against 300, for example 42/300. Nothing
                // here truncates the text.
                countsTv.setText(s.toString().length() + "/300");
            }
        });

        selectPhotoVideoView.setClickTakePhotoListener(new SelectPhotoVideoView.OnClickTakePhotoListener() {
            @Override
            public void onClickTakePhoto(boolean isCheck, List<TCVideoFileInfo> photoVidelList) {
                // Reverses the passed list in place before forwarding it to the picker.
                Collections.reverse(photoVidelList);
                // Stays -1 unless the list has an entry tagged 100. A list holding only that entry
                // gives 9, and a list of 4 (that entry plus 3 photos) gives 9 - 3 = 6.
                int maxCount = -1;
                for (TCVideoFileInfo tcVideoFileInfo : photoVidelList) {
                    if (tcVideoFileInfo.getTag() == 100) {
                        maxCount = photoVidelList.size() == 1 ? 9 : 9 - (photoVidelList.size() - 1);
                    }
                }
                // Request code 10001 pairs this launch with the check in onActivityResult.
                ARouter.getInstance().build("/video/select_photo")
                        .withSerializable("is_select", (Serializable) photoVidelList)
                        .withInt("is_mode", -1)
                        .withInt("is_limit", maxCount)
                        .navigation(mActivity, 10001);
            }

            @Override
            public void onClickTakeVideo(boolean isCheck) {
            }
        });

        bottomView.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view, int id) {
        if (id == R.id.rly_bottom) {
            // The checks run in order: description, then whether a contact is present, then the
            // contact's format. Each failure shows its own toast and sends nothing.
            String content = inputEd.getText().toString().trim();
            String linkWay = inputLinkEd.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                if (!TextUtils.isEmpty(linkWay)) {
                    if (VerifyPhoneUtils.isMobile(linkWay) || VerifyPhoneUtils.verifyEmail(linkWay)) {
                        baseLoadingView.setVisibility(View.VISIBLE);
                        baseLoadingView.loading();
                        // A selection that is just one entry tagged 100 is treated like no photos,
                        // and the report is sent with a null file id.
                        if (selectPhotoVideoView.getTakePhotoVideoInfos() != null && selectPhotoVideoView.getTakePhotoVideoInfos().size() > 0) {
                            if (selectPhotoVideoView.getTakePhotoVideoInfos().size() == 1 && selectPhotoVideoView.getTakePhotoVideoInfos().get(0).getTag() == 100) {
                                upFeedbackPresenter.upfeedbackApi(content, null, linkWay);
                            } else {
                                // Otherwise the photos are compressed first, and the report is
                                // sent later from uploadFileSuccess.
                                zipFile(selectPhotoVideoView.getTakePhotoVideoInfos());
                            }
                        } else {
                            upFeedbackPresenter.upfeedbackApi(content, null, linkWay);
                        }
                    }else {
                        showToast("请输入正确的联系方式");
                    }
                } else {
                    showToast("请输入联系方式");
                }
            } else {
                showToast("请输入问题描述");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data for request 10001 replaces the shown selection with the returned
        // photo_info list. resultCode is not checked.
        if (requestCode == 10001 && data != null) {
            List<TCVideoFileInfo> tcVideoFileInfoList = (List<TCVideoFileInfo>) data.getSerializableExtra("photo_info");
            selectPhotoVideoView.changeRecyclerStatus(false, tcVideoFileInfoList, false);
        }
    }

    public void zipFile(List<TCVideoFileInfo> tcVideoFileInfos) {
        // Shared by all compression callbacks. Each callback adds one file and then asks isCheck
        // whether every file has arrived.
        List<File> listFile = new ArrayList<>();
        isDelect = false;
        // Reverses the given list in place before walking it.
        Collections.reverse(tcVideoFileInfos);
        for (TCVideoFileInfo tcVideoFileInfo : tcVideoFileInfos) {
            if (tcVideoFileInfo.getTag() == 100) {
                isDelect = true;
            } else {
                File file = new File(tcVideoFileInfo.getFilePath());
                if (file.exists()) {
                    // Each photo starts its own compression. ignoreBy(200) and the GIF filter are
                    // passed to Luban to decide which files it leaves uncompressed.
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
                                public void onSuccess(File compileFile) {
                                    listFile.add(compileFile);
                                    isCheck(listFile);
                                    Log.d("upload", "压缩成功");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed compression falls back to the original file, so the
                                    // count that isCheck waits for is still reached.
                                    listFile.add(file);
                                    isCheck(listFile);
                                    Log.d("upload", "压缩失败");
                                }
                            }).launch();
                } else {
                    // A missing file hides the loader and ends the loop. Compressions already
                    // launched for earlier photos still report to isCheck.
                    showToast("图片不存在");
                    baseLoadingView.setVisibility(View.GONE);
                    baseLoadingView.stop();
                    return;
                }
            }
        }
    }

    private void isCheck(List<File> listFile) {
        // The expected file count is the selection size, minus one when an entry tagged 100 was
        // seen. With 4 entries including one such entry, the upload starts when the third file
        // arrives.
        int index = isDelect ? selectPhotoVideoView.getTakePhotoVideoInfos().size() - 1 : selectPhotoVideoView.getTakePhotoVideoInfos().size();
        if (listFile.size() == index) {
            if (listFile != null && listFile.size() > 0) {
                Log.d("upload", "上传之后" + listFile.size());
                // Uploads all gathered files in one call, passing "2" as the first argument.
                upFeedbackPresenter.uploadPhotoApi("2", listFile);
            }
        }
    }

    @Override
    public void uploadFileSuccess(List<TCVideoFileInfo> tcVideoFileInfos) {
        List<String> listIds = new ArrayList<>();
        for (TCVideoFileInfo video : tcVideoFileInfos) {
            listIds.add(video.getId());
        }
        // Joins the returned ids with commas, so ids 7 and 9 give "7,9". The text fields are read
        // again here because submit did not keep them.
        String fileId = TimeUtils.listToString(listIds, ",");
        upFeedbackPresenter.upfeedbackApi(inputEd.getText().toString().trim(),
                fileId, inputLinkEd.getText().toString().trim());
    }

    @Override
    public void uploadFileFail(String message) {
        showToast(message);
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }

    @Override
    public void onUpFeedBackInfo() {
        showToast("反馈成功，我们会采纳您的建议并给予回复");
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
        // The page closes only after the report itself succeeds. On an upload or report failure
        // the form stays open so the user can retry.
        finishActivity(mActivity);
    }

    @Override
    public void onUpFeedBackInfoFail(String message) {
        showToast(message);
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }
}
