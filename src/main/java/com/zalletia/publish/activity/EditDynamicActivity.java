/*
 * Builds a post from text, pictures or a video, an optional topic and either a list of picked
 * commodities or one commodity passed in by intent, then submits it through EditDynamicPresenter.
 * Submitting checks the text and media and shows a looping loading overlay. When the media view's
 * isHowPhoto() is true, the first item's file id is sent at once. Otherwise each picture is
 * compressed with Luban, the results are collected and uploaded, and uploadFileSuccess sends the
 * post with the returned ids. The presenter reports back through the success and fail callbacks,
 * and each failure path hides the overlay and pauses the animation.
 */
package com.zalletia.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.SelectCommodityTopicInfo;
import com.zalletia.base.moduleInfo.SelectTopicInfo;
import com.zalletia.base.moduleInfo.SendDynamicInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.moduleInfo.UnOrderCommentInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.library_res.UserItemView;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.publish.R;
import com.zalletia.publish.activity.video.SelectPhotoVideoPublishView;
import com.zalletia.publish.adapter.SelectTopicAdapter;
import com.zalletia.publish.mvp.presenter.EditDynamicPresenter;
import com.zalletia.publish.mvp.view.IEditDynamicView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@Route(path = "/publish/edit_dynamic")
public class EditDynamicActivity extends BaseActivity implements IEditDynamicView {
    private BaseToolBar baseToolBar;
    /**
     * Created in initView and detached in onDestroy; it calls back the IEditDynamicView methods
     * below.
     */
    private EditDynamicPresenter editDynamicPresenter;
    private EditText inputContentEd;
    private RecyclerView recyclerView;
    private SelectPhotoVideoPublishView selectPhotoVideoPublishView;
    private UserItemView selectTopicUIV;
    private UserItemView selectCommodityUIV;
    /**
     * Selected topic; null means no topic, and its id is sent as the topic argument of
     * senDynamicApi.
     */
    private SelectTopicInfo.ListBean selectTopicInfo;
    private RelativeLayout topicRly;
    private TextView topicTitleTv;
    private SelectTopicAdapter selectTopicAdapter;
    /**
     * Backing list handed to selectTopicAdapter. After onActivityResult calls setNewData, the
     * adapter holds a different list, so submit code reads selectTopicAdapter.getData() instead of
     * this field.
     */
    private List<SelectCommodityTopicInfo.ListBean> listBeans = new ArrayList<>();
    private RelativeLayout loadingRlyView;
    private LottieAnimationView lottieAnimationView;
    private RelativeLayout bottomViewClick;
    /**
     * Commodity passed in by intent; when set, it replaces the picked commodity list in the
     * request and locks the commodity picker.
     */
    private UnOrderCommentInfo.ListBean commodityInfo;
    private LinearLayout commentCommodityView;
    private ImageView videoCoverImg;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_edit_dynamic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        baseToolBar = findViewById(R.id.base_title_edit_dynamic);
        editDynamicPresenter = new EditDynamicPresenter(this);
        inputContentEd = findViewById(R.id.edit_input_dynamic);
        selectPhotoVideoPublishView = findViewById(R.id.view_select_photo);
        selectTopicUIV = findViewById(R.id.uiv_topic);
        selectCommodityUIV = findViewById(R.id.uiv_commodity);
        topicRly = findViewById(R.id.rly_select_topic);
        topicTitleTv = findViewById(R.id.tv_topic_title);
        bottomViewClick = findViewById(R.id.rly_bottom);
        recyclerView = findViewById(R.id.recycler_select_commodity);

        // Shows picked commodities in a three-column vertical grid.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3, RecyclerView.VERTICAL, false));
        // Adds the divider only when no decoration exists or the first one is null, so decorations
        // are not stacked on top of one another.
        if (recyclerView.getItemDecorationCount() > 0) {
            RecyclerView.ItemDecoration itemDecoration = recyclerView.getItemDecorationAt(0);
            if (itemDecoration == null)
                addItemDecoration();
        } else {
            addItemDecoration();
        }

        selectTopicAdapter = new SelectTopicAdapter(R.layout.recycler_select_commodiy_topic_item, listBeans);
        selectTopicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removing the tapped item changes getData(), so the next submit or picker launch
                // sees the shorter list.
                adapter.remove(position);
            }
        });
        recyclerView.setAdapter(selectTopicAdapter);
        loadingRlyView = findViewById(R.id.rly_loading);
        lottieAnimationView = findViewById(R.id.llotie);
        commentCommodityView = findViewById(R.id.lly_comment_commodity);
        videoCoverImg = findViewById(R.id.img_video_cover);

    }


    /**
     * Draws a divider between grid items using the shared drawable resource.
     */
    private void addItemDecoration() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, RecyclerView.HORIZONTAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_commodity_divider_shape));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    //加载动画
    private void loadAnimation() {
        // Loads image assets from the images_L folder and the animation from juhua1.json; both
        // must be in the app's assets.
        lottieAnimationView.setImageAssetsFolder("images_L");
        lottieAnimationView.setAnimation("juhua1.json");
        lottieAnimationView.loop(true);//设置动画循环播放
        lottieAnimationView.playAnimation();//启动动画
    }

    //停止加载动画
    private void stopAnimation() {
        // Pauses instead of cancelling, leaving the current frame, and the overlay is hidden by
        // callers separately.
        lottieAnimationView.pauseAnimation();
    }


    @Override
    public void initListener() {
        bottomViewClick.setOnClickListener(this);
        baseToolBar.setBaseToolBarListenter(new BaseToolBar.BaseToolBarListenter() {
            @Override
            public void leftIconListenter() {
                // The toolbar's left icon shares the exit confirmation with the back key in
                // onKeyDown.
                showDialog();
            }
        });
        selectPhotoVideoPublishView.setClickTakePhotoListener(new SelectPhotoVideoPublishView.OnClickTakePhotoListener() {
            @Override
            public void onClickTakePhoto(boolean isCanTakePhoto, List<TCVideoFileInfo> selectFileList) {
                // Passes the current selection to the photo picker so it can show existing
                // choices; the result returns with request code 10001 under the photo_info extra.
                ARouter.getInstance()
                        .build("/video/select_photo")
                        .withSerializable("is_select", (Serializable) selectFileList)
                        .navigation(mActivity, 10001);
            }

            @Override
            public void onClickTakeVideo(boolean isCanTakeVideo) {
                // Video picker result returns with request code 10002 under the video_info extra.
                ARouter.getInstance()
                        .build("/video/select_video")
                        .navigation(mActivity, 10002);
            }
        });

        selectTopicUIV.setOnUserItemViewClick(new UserItemView.onUserItemViewClick() {
            @Override
            public void onItemClickListener(View view) {
                Intent intent = new Intent(mActivity, SelectTopicActivity.class);
                // Topic picker result returns with request code 1001.
                startActivityForResult(intent, 1001);

            }
        });
        selectCommodityUIV.setOnUserItemViewClick(new UserItemView.onUserItemViewClick() {
            @Override
            public void onItemClickListener(View view) {
                // When a commodity arrived by intent, taps do nothing, so the list and the passed
                // commodity are never both set.
                if (commodityInfo == null) {
                    Intent intent = new Intent(mActivity, SelectTopicCommodityActivity.class);
                    // Sends the current picks so the picker can preselect them; the result comes
                    // back as request code 1000.
                    intent.putExtra("commodity_info", (Serializable) selectTopicAdapter.getData());
                    startActivityForResult(intent, 1000);
                }

            }
        });


    }

    /**
     * 点击退出按钮
     */
    private void showDialog() {
        // The confirm handler is empty, so only the cancel choice finishes the screen and discards
        // the draft.
        CoustomAttentionDialog coustomAttentionDialog = new CoustomAttentionDialog(mActivity, getString(R.string.red_text_edit_dynamic),
                getString(R.string.red_text_edit_dynamic_righ_operating), getString(R.string.red_text_edit_dynamic_left_operating));
        coustomAttentionDialog.setOnClickSubmitListener(new CoustomAttentionDialog.OnClickSubmitListener() {
            @Override
            public void onSureClick() {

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


    @Override
    public void initData() {
        selectTopicInfo = (SelectTopicInfo.ListBean) getIntent().getSerializableExtra("topicInfo");
        commodityInfo = (UnOrderCommentInfo.ListBean) getIntent().getSerializableExtra("orderCommodity_info");
        // The topic row is shown only for a topic with a non-empty id; otherwise it keeps its
        // layout default.
        if (selectTopicInfo != null && !TextUtils.isEmpty(selectTopicInfo.getId())) {
            topicRly.setVisibility(View.VISIBLE);
            topicTitleTv.setText(selectTopicInfo.getTitle());
        }
        // With a passed commodity, its picture replaces the commodity grid and the status text is
        // cleared. Without one, the grid is shown with a prompt.
        if (commodityInfo != null) {
            selectCommodityUIV.setItemStatusTitle("");
            commentCommodityView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            GlideUtils.loadRectImageViewNo(videoCoverImg, commodityInfo.getCommodityPic(), 10, R.drawable.icon_loading_88);
        } else {
            selectCommodityUIV.setItemStatusTitle("请选择");
            commentCommodityView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.rly_bottom) {
            //进行发布操作
            String dynamicContence = inputContentEd.getText().toString().trim();
            if (TextUtils.isEmpty(dynamicContence)) {
                showToast("请输入内容描述");
                return;
            }
            // The list can hold only the add tile (tag 100) once every picture is deleted.
            if (selectPhotoVideoPublishView.getTakePhotoVideoInfos() == null || selectPhotoVideoPublishView.getTakePhotoVideoInfos().size() == 0
                    || (selectPhotoVideoPublishView.getTakePhotoVideoInfos().size() == 1 && selectPhotoVideoPublishView.getTakePhotoVideoInfos().get(0).getTag() == 100)) {
                showToast("请上传至少一张图片");
                return;
            }
            // Overlay and animation start before any network work and must be hidden on every
            // failure path below.
            loadingRlyView.setVisibility(View.VISIBLE);
            loadAnimation();
            if (selectPhotoVideoPublishView.isHowPhoto()) {
                // Uses only the first item's file id, so no compression or upload happens in this
                // branch.
                String updatefileId = selectPhotoVideoPublishView.getTakePhotoVideoInfos().get(0).getFileId();
                String commodityId = null;
                // Joins the picked commodity ids with commas, for example ids 5 and 9 become
                // "5,9"; an empty list leaves commodityId null.
                if (selectTopicAdapter.getData() != null && selectTopicAdapter.getData().size() > 0) {
                    List<String> commodityListIds = new ArrayList<>();
                    for (SelectCommodityTopicInfo.ListBean item : selectTopicAdapter.getData()) {
                        commodityListIds.add(item.getId());
                    }
                    commodityId = TimeUtils.listToString(commodityListIds, ",");
                }
                // Because this branch runs only when isHowPhoto() is true, the first argument is
                // always "2" here. The file id goes in the fourth slot, while uploadFileSuccess
                // fills the third.
                editDynamicPresenter.senDynamicApi(
                        selectPhotoVideoPublishView.isHowPhoto() ? "2" : "1",
                        dynamicContence, null,
                        updatefileId, selectTopicInfo == null ? null : selectTopicInfo.getId(),
                        commodityInfo == null ? commodityId : commodityInfo.getCommodityId(),
                        commodityInfo == null ? null : commodityInfo.getId()
                );
            } else {
                // Non-empty is already ensured above, so this else branch only repeats the
                // cleanup.
                if (selectPhotoVideoPublishView.getTakePhotoVideoInfos() != null && selectPhotoVideoPublishView.getTakePhotoVideoInfos().size() > 0) {
                    zipFile(selectPhotoVideoPublishView.getTakePhotoVideoInfos());
                } else {
                    showToast("请上传至少一张图片");
                    loadingRlyView.setVisibility(View.GONE);
                    stopAnimation();
                }
            }
        }
    }

    @Override
    public void onSendDynamicSuccess(SendDynamicInfo sendDynamicInfo) {
        // Hands the server's reply to the success screen and closes this one, so back does not
        // return to the sent draft.
        Intent intent = new Intent(mActivity, SendDynamicSuccessActivity.class);
        intent.putExtra("dynamic_info", sendDynamicInfo);
        startActivity(intent);
        finishActivity(mActivity);
    }

    @Override
    public void onSendDynamicFail(String info, String code) {
        // This one error code gets a dialog with a single button instead of a toast; both paths
        // then clear the overlay.
        if (code.equals("108000")) {
            new CoustomOnlyNoTitleSelectDialog(mActivity, info, "我知道了").show();
        } else {
            showToast(info);
        }
        loadingRlyView.setVisibility(View.GONE);
        stopAnimation();
    }

    @Override
    public void uploadFileSuccess(List<TCVideoFileInfo> list) {
        // Joins the ids of the uploaded files with commas, in the order the presenter returned
        // them, for example "11,12,13".
        List<String> updatefileIdLists = new ArrayList<>();
        for (TCVideoFileInfo item : list) {
            updatefileIdLists.add(item.getId());
        }
        String updatefileId = TimeUtils.listToString(updatefileIdLists, ",");
        String commodityId = null;
        if (selectTopicAdapter.getData() != null && selectTopicAdapter.getData().size() > 0) {
            List<String> commodityListIds = new ArrayList<>();
            for (SelectCommodityTopicInfo.ListBean item : selectTopicAdapter.getData()) {
                commodityListIds.add(item.getId());
            }
            commodityId = TimeUtils.listToString(commodityListIds, ",");
        }
        // isHowPhoto() is checked again here, and the joined upload ids go in the third slot with
        // the fourth left null, the reverse of the direct-send branch in onClick.
        editDynamicPresenter.senDynamicApi(
                selectPhotoVideoPublishView.isHowPhoto() ? "2" : "1",
                inputContentEd.getText().toString().trim(),
                updatefileId, null, selectTopicInfo == null ? null : selectTopicInfo.getId(),
                commodityInfo == null ? commodityId : commodityInfo.getCommodityId(),
                commodityInfo == null ? null : commodityInfo.getId()
        );
    }

    @Override
    public void uploadFileFail(String info) {
        showToast(info);
        loadingRlyView.setVisibility(View.GONE);
        stopAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched on request code and non-null data only. An empty commodity result
        // replaces the whole grid list.
        if (requestCode == 1000 && data != null) {
            List<SelectCommodityTopicInfo.ListBean> listBeans = (List<SelectCommodityTopicInfo.ListBean>) data.getSerializableExtra("commodity_info");
            selectTopicAdapter.setNewData(listBeans);

        } else if (requestCode == 1001 && data != null) {
            selectTopicInfo = (SelectTopicInfo.ListBean) data.getSerializableExtra("topic_info");
            // A topic id of "0" from the picker clears the topic and hides its row. A null result
            // object or id here would throw.
            if (selectTopicInfo.getId().equals("0")) {
                selectTopicInfo = null;
                topicRly.setVisibility(View.GONE);

            } else {
                topicRly.setVisibility(View.VISIBLE);
                topicTitleTv.setText(selectTopicInfo.getTitle());
            }
        } else if (requestCode == 10001 && data != null) {
            List<TCVideoFileInfo> tcVideoFileInfos = (List<TCVideoFileInfo>) data.getSerializableExtra("photo_info");
            // The two pickers call changeRecyclerStatus with different flags: false,false for
            // photos and true,true for video.
            selectPhotoVideoPublishView.changeRecyclerStatus(false, tcVideoFileInfos, false);
        } else if (requestCode == 10002 && data != null) {
            List<TCVideoFileInfo> tcVideoFileInfos = (List<TCVideoFileInfo>) data.getSerializableExtra("video_info");
            selectPhotoVideoPublishView.changeRecyclerStatus(true, tcVideoFileInfos, true);
        }
    }

    /**
     * Set by zipFile when the list contains the add tile (tag 100), so isCheck expects one fewer
     * compressed file than list entries.
     */
    boolean isDelect = false;


    //压缩图片
    public void zipFile(List<TCVideoFileInfo> selectFileList) {
        List<File> upFiles = new ArrayList<>();
        isDelect = false;
        // Reverses the passed list in place before compressing; upFiles still fills in the order
        // the async callbacks finish.
        Collections.reverse(selectFileList);
        for (TCVideoFileInfo item : selectFileList) {
            // The add tile has no file; skipping it while setting isDelect keeps the expected
            // count right.
            if (item.getTag() == 100) {
                isDelect = true;
                continue;
            }
            File file = new File(item.getFilePath());
            // A missing file hides the overlay and stops the loop. Compressions already launched
            // still report to isCheck.
            if (!file.exists()) {
                showToast("图片不存在");
                loadingRlyView.setVisibility(View.GONE);
                stopAnimation();
                return;
            }
            // Files under 200 KB, GIFs and empty paths are passed on uncompressed. Each result
            // arrives through the listener.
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
                        public void onSuccess(File file) {
                            upFiles.add(file);
                            isCheck(upFiles);
                            Log.d("upload", "压缩成功");

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a compression error the original file is queued, so one bad
                            // compression does not block the upload count.
                            upFiles.add(file);
                            isCheck(upFiles);
                            Log.d("upload", "压缩失败");
                        }
                    }).launch();
        }

    }

    /**
     * Uploads only once every picture has reported back. Example: three pictures plus the add tile
     * make a list of 4 with isDelect true, so the upload fires when upFiles reaches 3. Without the
     * tile, three pictures fire at 3.
     */
    private void isCheck(List<File> upFiles) {
        if (isDelect) {

            if (upFiles.size() == selectPhotoVideoPublishView.getTakePhotoVideoInfos().size() - 1) {
                if (upFiles != null && upFiles.size() > 0) {
                    Log.d("upload", "上传之后" + upFiles.size());
                    // Each upload is triggered by the last callback to arrive, and its result
                    // comes back through uploadFileSuccess or uploadFileFail.
                    editDynamicPresenter.uploadPhotoApi("0", upFiles);
                }
            }
        } else {
            if (upFiles.size() == selectPhotoVideoPublishView.getTakePhotoVideoInfos().size()) {
                if (upFiles != null && upFiles.size() > 0) {
                    Log.d("upload", "上传之后" + upFiles.size());
                    editDynamicPresenter.uploadPhotoApi("0", upFiles);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back is consumed and routed to the same exit confirmation as the toolbar icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter created in initView.
        editDynamicPresenter.unBindView();
    }
}
