/*
 * Lets the user file a refund or return for one order item, or edit an application that already
 * exists. initData picks the mode. With no refund id it shows the passed commodity and asks the
 * presenter for its refund price. With an id it asks the presenter to load the saved application,
 * and onloadApplyRefundInfo refills the form from it. On submit, local pictures are compressed
 * with Luban and uploaded through the presenter, then their ids and any already-uploaded ids go to
 * applyRefundApi or updateApplyApi. Upload and submit failures show a toast and hide the loading
 * view.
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
import com.zalletia.base.moduleInfo.ApplyRefundInfo;
import com.zalletia.base.moduleInfo.OrderDetailsInfo;
import com.zalletia.base.moduleInfo.RefundPhotoInfo;
import com.zalletia.base.moduleInfo.ReturnCommodityInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.BaseLoadingView;
import com.zalletia.library_res.UserItemView;
import com.zalletia.library_res.dialog.SelectReciptTypeDialog;
import com.zalletia.library_res.dialog.SelectRefundAllTypeDialog;
import com.zalletia.library_res.dialog.SelectRefundTypeDialog;
import com.zalletia.user.R;
import com.zalletia.user.mvp.presenter.ApplyRefundPresenter;
import com.zalletia.user.mvp.view.IApplyRefundView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 申请退款（退货）
 */
public class ApplyRefundActivity extends BaseActivity implements IApplyRefundView {
    private TextView commodiyIntroTv; //商品简介
    private TextView commodiySKUTv; //商品SKU
    private ImageView commodityCoverImg; //商品封面
    private UserItemView receiptUIV;
    private UserItemView refundUIV;
    private UserItemView refundMoneyUIV;
    private RelativeLayout bottomView; //底部提交布局
    private EditText inputRefundReasonEd; //退款说明
    private SelectPhotoVideoView selectPhotoVideoView;
    private ApplyRefundPresenter applyRefundPresenter;
    private OrderDetailsInfo.CommoditiesBean commoditiesBean; //数据类实体类
    /**
     * Server ids of pictures that were already uploaded (network entries), collected on submit;
     * uploadFileSuccess puts them before the newly uploaded ids.
     */
    private List<String> picIdTempList;
    /**
     * Local picture entries collected on submit; isCheck compares the number of compressed files
     * against its size to decide when to upload.
     */
    private List<TCVideoFileInfo> tcVideoFileInfos;
    private BaseLoadingView baseLoadingView;
    /**
     * True when an existing application is being edited (a refund_id extra was passed); submits
     * then call updateApplyApi instead of applyRefundApi.
     */
    private boolean isFirstFlga; //是否修改已有的申请
    private ApplyRefundInfo applyRefundInfo;
    private String refundId;
    /**
     * Decides which reason dialog is used and whether the receipt selector is shown and required;
     * true matches an applyType of 0 and is sent to applyRefundApi as 0, false as 1.
     */
    private boolean isHow;
    private boolean isReicpt = false; //是否收到货  true收到 false未收到
    /**
     * -1 means no reason chosen and blocks submit; 1 to 3 come from the refund dialog, 4 to 7 from
     * the return dialog, and 0 is the "其他" choice in both.
     */
    private int refundReasonType = -1; //退货原因；

    @Override
    public int getLayoutRes() {
        return R.layout.activity_apply_refund;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_apply_refund);
        applyRefundPresenter = new ApplyRefundPresenter(this);

        RefundPhotoInfo refundPhotoInfo=new RefundPhotoInfo();
        refundPhotoInfo.setHowFoot(true);
        refundPhotoInfo.setType(2);
        refundPhotoInfos.add(refundPhotoInfo);
        commodiyIntroTv = findViewById(R.id.tv_commodiy_intro);
        commodiySKUTv = findViewById(R.id.tv_sku);
        commodityCoverImg = findViewById(R.id.img_commodity_cover);
        receiptUIV=findViewById(R.id.uiv_receipt);
        refundUIV=findViewById(R.id.uiv_refund);
        refundMoneyUIV=findViewById(R.id.uiv_refund_money);
        bottomView=findViewById(R.id.rly_submit);
        inputRefundReasonEd=findViewById(R.id.edit_input_refund_reason);
        selectPhotoVideoView = findViewById(R.id.select_view);
        // The -1 limit is only the starting mode; onloadApplyRefundInfo calls setMode again with a
        // limit derived from the saved pictures.
        selectPhotoVideoView.setMode(1, -1);
        baseLoadingView = findViewById(R.id.base_loadingview);
        // The loading view stays hidden until a submit starts.
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        bottomView.setOnClickListener(this);
        //退款原因
        refundUIV.setOnUserItemViewClick(view -> {
            // isHow picks the reason set: refund reasons (codes 1 to 3, 0) when true, return
            // reasons (codes 4 to 7, 0) when false.
            if (isHow){
                showRefundMoneyDialog();
            }else {
                showRefundAllDialog();
            }
        });
        //选择收货状态
        receiptUIV.setOnUserItemViewClick(new UserItemView.onUserItemViewClick() {
            @Override
            public void onItemClickListener(View view) {
                SelectReciptTypeDialog selectReciptTypeDialog=new SelectReciptTypeDialog(mActivity);
                selectReciptTypeDialog.setOnSelectADTypeListener(type -> {
                    // Only types 1 and 2 change the state; any other value leaves isReicpt and the
                    // title as they were.
                    if (type == 1) {
                        isReicpt=true;
                        receiptUIV.setItemTypeTitle("已收到货");
                    }else if (type==2){
                        receiptUIV.setItemTypeTitle("未收到货");
                        isReicpt=false;
                    }
                });
                selectReciptTypeDialog.show();
            }
        });
        //点击跳转选择相册
        selectPhotoVideoView.setClickTakePhotoListener(new SelectPhotoVideoView.OnClickTakePhotoListener() {
            @Override
            public void onClickTakePhoto(boolean isTakePhoto, List<TCVideoFileInfo> tcVideoFileInfos) {
                // Stays -1 only if the list is empty, since every pass of the loop below assigns
                // it.
                int limitSize = -1;
                //获取已选择数据集合
                Collections.reverse(tcVideoFileInfos);
                // Each pass overwrites limitSize, so only the last entry after the reversal
                // decides it. If that entry is tagged 100 it is not counted: with 3 entries, 6 - 2
                // = 4, or 6 when it is the only entry. Otherwise all entries count, so 3 entries
                // give 6 - 3 = 3.
                for (TCVideoFileInfo tcVideoFileInfo : tcVideoFileInfos) {
                    if (tcVideoFileInfo.getTag() == 100) {
                        if (tcVideoFileInfos.size() == 1) {
                            limitSize = 6;
                        } else {
                            limitSize = 6 - (tcVideoFileInfos.size() - 1);
                        }


                    } else {
                        limitSize = 6 - (tcVideoFileInfos.size());
                    }


                }
                List<TCVideoFileInfo> tcVideoFileInfoList = new ArrayList<>();
                // Network entries are left out, so the picker only preselects pictures picked from
                // the device.
                for (TCVideoFileInfo tcVideoFileInfo : tcVideoFileInfos) {
                    if (!tcVideoFileInfo.isNetworkUrl()) {
                        tcVideoFileInfoList.add(tcVideoFileInfo);
                    }

                }


                // Request code 10001 is the one onActivityResult checks for.
                ARouter.getInstance().build("/video/select_photo")
                        .withSerializable("is_select", (Serializable) tcVideoFileInfoList)
                        .withInt("is_mode", 1)
                        .withInt("is_limit", limitSize).navigation(mActivity, 10001);
            }

            @Override
            public void onClickTakeVideo(boolean isTakeVideo) {

            }
        });
    }

    /**
     * 选择退款原因
     */
    private void showRefundMoneyDialog(){
        SelectRefundTypeDialog selectRefundTypeDialog=new SelectRefundTypeDialog(mActivity);
        selectRefundTypeDialog.setOnSelectADTypeListener(type -> {
            // Maps the dialog choice to a reason code; the fourth choice, "其他", is stored as 0,
            // not 4.
            if (type == 1) {
                refundUIV.setItemTypeTitle("拍错/不想要");
                refundReasonType=1;
            }else if (type==2){
                refundUIV.setItemTypeTitle("卖家一直不发货");
                refundReasonType=2;
            }else if (type==3){
                refundUIV.setItemTypeTitle("一直未收到货");
                refundReasonType=3;
            }else if (type==4){
                refundUIV.setItemTypeTitle("其他");
                refundReasonType=0;
            }

        });
        selectRefundTypeDialog.show();

    }

    /**
     * 选择退货原因
     */
    private void showRefundAllDialog(){
        SelectRefundAllTypeDialog selectRefundTypeDialog=new SelectRefundAllTypeDialog(mActivity);
        // The return dialog's codes start at 4 so they never overlap the refund dialog's 1 to 3;
        // the fifth choice maps to 0.
        selectRefundTypeDialog.setOnSelectADTypeListener(type -> {
            if (type == 1) {
                refundUIV.setItemTypeTitle("实物与商品描述不符合");
                refundReasonType=4;
            }else if (type==2){
                refundUIV.setItemTypeTitle("收到商品破损/少件");
                refundReasonType=5;
            }else if (type==3){
                refundUIV.setItemTypeTitle("卖家发错货");
                refundReasonType=6;
            }else if (type==4){
                refundUIV.setItemTypeTitle("假冒伪劣商品");
                refundReasonType=7;
            }else if (type==5){
                refundUIV.setItemTypeTitle("其他");
                refundReasonType=0;
            }

        });
        selectRefundTypeDialog.show();

    }

    @Override
    public void initData() {
        refundId = getIntent().getStringExtra("refund_id");
        // No refund_id means a new application built from the commodity_info extra; otherwise the
        // saved application is loaded and the form is filled in onloadApplyRefundInfo.
        if (TextUtils.isEmpty(refundId)) {
            isFirstFlga=false;
            commoditiesBean = (OrderDetailsInfo.CommoditiesBean) getIntent().getSerializableExtra("commodity_info");
            isHow=getIntent().getBooleanExtra("isHow",false);
            if (isHow){
                receiptUIV.setVisibility(View.VISIBLE);
            }else {
                receiptUIV.setVisibility(View.GONE);


            }
            // Needs a non-null commodity_info extra. The price set from commoditiesBean below is
            // replaced by onloadReturnCommodityinfoSuccess when that returns data.
            applyRefundPresenter.returnCommodityInfoApi(commoditiesBean.getId());
            commodiyIntroTv.setText(commoditiesBean.getCommodityName()!=null?commoditiesBean.getCommodityName():"");
            commodiySKUTv.setText(commoditiesBean.getCommoditySku());
            GlideUtils.loadImageview(commodityCoverImg, commoditiesBean.getCommodityPic());
            refundMoneyUIV.setItemTypeTitle(commoditiesBean.getCommodityPriceStr(), true);
        } else {
            isFirstFlga=true;
            applyRefundPresenter.loadApplyApi(refundId);
        }

    }

    @Override
    public void onClick(View view, int viewid) {
        if (viewid == R.id.rly_submit) {
                // The receipt state is required only when isHow is true; otherwise the check is
                // skipped and only the reason is validated.
                if (isHow!=true||receiptUIV.isEdit()){
                    if (refundReasonType==-1){
                        showToast("请选择退款/退货原因");
                    }else {
                        // The trimmed explanation is sent as null when blank.
                        String refundContent=inputRefundReasonEd.getText().toString().trim();
                        // The loading view is shown before any async step; each failure callback
                        // hides it again.
                        baseLoadingView.loading();
                        baseLoadingView.setVisibility(View.VISIBLE);
                        if (selectPhotoVideoView.getTakePhotoVideoInfos() != null && selectPhotoVideoView.getTakePhotoVideoInfos().size() > 0) {
                            // A list holding only the entry tagged 100 means no picture was
                            // picked, so the request is sent right away with null picture ids.
                            if (selectPhotoVideoView.getTakePhotoVideoInfos().size() == 1 && selectPhotoVideoView.getTakePhotoVideoInfos().get(0).getTag() == 100) {
                                if (isFirstFlga){
                                    applyRefundPresenter.updateApplyApi(refundId, refundReasonType,TextUtils.isEmpty(inputRefundReasonEd.getText().toString().trim())?null:inputRefundReasonEd.getText().toString().trim(), null);

                                }else {
                                    // This branch runs only when isFirstFlga is false, which
                                    // initData sets only for an empty refundId, so
                                    // commoditiesBean's id is the one used.
                                    applyRefundPresenter.applyRefundApi(!TextUtils.isEmpty(refundId) ? applyRefundInfo.getCommodityId() : commoditiesBean.getId(), !isHow ? 1 : 0, isReicpt ? 1 : 0, refundReasonType, TextUtils.isEmpty(refundContent) ? null : refundContent, null);
                                }

                                //不上传图片
                            } else {
                                 // Both lists are rebuilt on each submit so entries from an
                                 // earlier attempt are not sent again.
                                 picIdTempList = new ArrayList<>();
                                 tcVideoFileInfos = new ArrayList<>();
                                for (TCVideoFileInfo tcVideoFileInfo : selectPhotoVideoView.getTakePhotoVideoInfos()) {
                                    if (tcVideoFileInfo.isNetworkUrl()) {//网络资源id
                                        picIdTempList.add(tcVideoFileInfo.getId());
                                    } else {
                                        tcVideoFileInfos.add(tcVideoFileInfo);
                                    }

                                }
                                // zipFile either starts compression and upload, or submits at once
                                // with only the network ids.
                                zipFile(tcVideoFileInfos);

                            }
                        }else {
                            if (isFirstFlga){
                                applyRefundPresenter.updateApplyApi(refundId, refundReasonType,TextUtils.isEmpty(inputRefundReasonEd.getText().toString().trim())?null:inputRefundReasonEd.getText().toString().trim(), null);

                            }else {
                                applyRefundPresenter.applyRefundApi(!TextUtils.isEmpty(refundId) ? applyRefundInfo.getCommodityId() : commoditiesBean.getId(), !isHow ? 1 : 0, isReicpt ? 1 : 0, refundReasonType, TextUtils.isEmpty(refundContent) ? null : refundContent, null);
                            }

                        }

                    }
                }else {
                    showToast("请选择是否已收到货");
                }
        }

    }

    @Override
    public void onApplyRefundSuccess(SkuIdTempInfo skuIdTempInfo) {
        // On success the form closes and the details screen opens for the id the server returned.
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
        finishActivity(mActivity);
        Intent intent = new Intent(mActivity, RefundDetailsActivity.class);
        intent.putExtra("refund_id", skuIdTempInfo.getId());
        startActivity(intent);

    }

    @Override
    public void onApplyRefundfAIL(String error) {
        showToast(error);
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);

    }

    @Override
    public void uploadFileSuccess(List<TCVideoFileInfo> tcVideoFileInfos) {
        // Earlier network ids come first, then the new upload ids, all joined with ",".
        List<String> picIds=new ArrayList<>();
        picIds.addAll(picIdTempList);
        for (TCVideoFileInfo tcVideoFileInfo:tcVideoFileInfos){
            picIds.add(tcVideoFileInfo.getId());
        }
        String picIdsStr=TimeUtils.listToString(picIds,",");
        if (isFirstFlga){
           applyRefundPresenter.updateApplyApi(refundId, refundReasonType,!TextUtils.isEmpty(inputRefundReasonEd.getText().toString().trim())?inputRefundReasonEd.getText().toString().trim():null, picIdsStr);
       }else {
            applyRefundPresenter.applyRefundApi(!TextUtils.isEmpty(refundId) ? applyRefundInfo.getCommodityId() : commoditiesBean.getId(), !isHow ? 1 : 0, isReicpt ? 1 : 0, refundReasonType, TextUtils.isEmpty(inputRefundReasonEd.getText().toString().trim()) ? null : inputRefundReasonEd.getText().toString().trim(), picIdsStr);


       }
    }

    @Override
    public void uploadFileFail(String error) {
        showToast(error);
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
    }

    //申请信息
    @Override
    public void onloadApplyRefundInfo(ApplyRefundInfo applyRefundInfo) {
        if (applyRefundInfo != null) {
            this.applyRefundInfo = applyRefundInfo;

            // Fills the form from the saved application; the reference is kept so a submit can
            // read its commodity id.
            inputRefundReasonEd.setText(TextUtils.isEmpty(applyRefundInfo.getIntro())?"":applyRefundInfo.getIntro());
            commodiyIntroTv.setText(applyRefundInfo.getCommodityName()!=null?applyRefundInfo.getCommodityName():"");
            commodiySKUTv.setText(applyRefundInfo.getCommoditySku());
            GlideUtils.loadImageview(commodityCoverImg, applyRefundInfo.getCommodityPic());
            refundMoneyUIV.setItemTypeTitle(applyRefundInfo.getRefundPriceStr(), true);
            // applyType 0 restores isHow as true, giving the refund reason set and a visible
            // receipt selector.
            if (applyRefundInfo.getApplyType()==0){
                isHow=true;
            }else {
                isHow=false;
            }
            if (isHow){
                receiptUIV.setVisibility(View.VISIBLE);
            }else {
                receiptUIV.setVisibility(View.GONE);
            }
            // The receipt title is set even when the selector is hidden for a return application.
            if (applyRefundInfo.isReceiptCargo()){
                isReicpt=true;
                receiptUIV.setItemTypeTitle("已收到货");
            }else {
                isReicpt=false;
                receiptUIV.setItemTypeTitle("未收到货");
            }
            // The saved reason code is reused, so a resubmit without picking a reason keeps it
            // instead of failing the -1 check.
            refundReasonType=applyRefundInfo.getReason();
            refundUIV.setItemTypeTitle(applyRefundInfo.getReasonName());
            //回显图片
            if (applyRefundInfo.getPics()!=null&&applyRefundInfo.getPics().size()>0){
            // The limit is what is left of six, e.g. 4 saved pictures give 2; exactly 6 gives -1.
            int limitSize=6;
            if (applyRefundInfo.getPics().size()==6){
                limitSize=-1;
            }else {
                limitSize=6-applyRefundInfo.getPics().size();
            }
            selectPhotoVideoView.setMode(1, limitSize);
            List<TCVideoFileInfo> videoInfos=new ArrayList<>();
                // Saved pictures become network entries, so a resubmit sends their ids again
                // without uploading them.
                for (ApplyRefundInfo.PicsBean picsBean:applyRefundInfo.getPics()){
                    TCVideoFileInfo tcVideoFileInfo=new TCVideoFileInfo();
                    tcVideoFileInfo.setId(picsBean.getId());
                    tcVideoFileInfo.setUrl(picsBean.getUrl());
                    tcVideoFileInfo.setHowPhoto(false);
                    tcVideoFileInfo.setNetworkUrl(true);
                    videoInfos.add(tcVideoFileInfo);

                }
                selectPhotoVideoView.setTakePhotoVideoInfos(videoInfos);
            }
        }

    }

    @Override
    public void onloadApplyRefundFail(String error) {
        showToast(error);

    }

    @Override
    public void onUpdateSuccess(String msg) {
        showToast(msg);
        finishActivity(mActivity);

    }

    @Override
    public void onUpdateFail(String msg) {
        showToast(msg);
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onloadReturnCommodityinfoSuccess(ReturnCommodityInfo returnCommodityInfo) {
        if (returnCommodityInfo!=null){
            refundMoneyUIV.setItemTypeTitle(returnCommodityInfo.getCommodityPriceStr(),true);
        }
    }


    /**
     * 选择图片返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any non-null result for 10001 replaces the shown selection.
        if (requestCode == 10001 && data != null) { // 选择图片返回
            List<TCVideoFileInfo> tcVideoFileInfos = (List<TCVideoFileInfo>) data.getSerializableExtra("photo_info");
            //刷新已选图片
            selectPhotoVideoView.changeRecyclerStatus(false, tcVideoFileInfos, true);

        }
    }
    private boolean isDelect;
    private List<RefundPhotoInfo> refundPhotoInfos=new ArrayList<>();
    /**
     * Compresses and uploads the local entries, or submits with only network ids when there are
     * none; the list is reversed in place first.
     */
    public void zipFile(List<TCVideoFileInfo> files) {
        List<File> upFiles = new ArrayList<>();

        Collections.reverse(files);
        // More than one entry, or one entry not tagged 100, has files to compress; an empty list
        // or a lone tagged entry goes straight to submit.
        if (files.size() > 1) {
            zipAllFile(files, upFiles);
        } else {
            if (files.size() == 1 && files.get(0).getTag() != 100) {
                zipAllFile(files, upFiles);
            } else {
                //不上传图片
                List<String> picIds=new ArrayList<>();
                picIds.addAll(picIdTempList);
                String picIdsStr=TimeUtils.listToString(picIds,",");
                if (isFirstFlga){
                    applyRefundPresenter.updateApplyApi(refundId, refundReasonType,!TextUtils.isEmpty(inputRefundReasonEd.getText().toString().trim())?inputRefundReasonEd.getText().toString().trim():null, picIdsStr);
                }else {
                    applyRefundPresenter.applyRefundApi(!TextUtils.isEmpty(refundId) ? applyRefundInfo.getCommodityId() : commoditiesBean.getId(), !isHow ? 1 : 0, isReicpt ? 1 : 0, refundReasonType, TextUtils.isEmpty(inputRefundReasonEd.getText().toString().trim()) ? null : inputRefundReasonEd.getText().toString().trim(), picIdsStr);


                }
            }
        }
    }

    /**
     * Starts one asynchronous Luban job per entry not tagged 100; each callback adds a file to
     * upFiles and calls isCheck, which uploads once the count is reached.
     */
    private void zipAllFile(List<TCVideoFileInfo> files, List<File> upFiles) {
        // Reset before the loop; it turns true only if an entry tagged 100 is met, which changes
        // the count isCheck expects.
        isDelect = false;
        for (TCVideoFileInfo tcVideoFileInfo : files) {
            if (tcVideoFileInfo.getTag() != 100) {
                File uploadFile = new File(tcVideoFileInfo.getFilePath());
                if (uploadFile.exists()) {
                    Luban.with(this)
                            .load(uploadFile)                                   //传人要压缩的图片
                            .ignoreBy(200)                                  //忽略不压缩图片的大小
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // GIFs and empty paths are left uncompressed.
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() {         //设置回调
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
                                    // On a compression error the original file is used, so the
                                    // expected count can still be reached and the upload still
                                    // starts.
                                    upFiles.add(uploadFile);
                                    isCheck(upFiles);

                                    Log.d("upload", "压缩失败");

                                }
                            }).launch();    //启动压缩
                } else {
                    // Returns without launching the remaining entries; jobs already launched still
                    // run their callbacks.
                    showToast("图片不存在");
                    baseLoadingView.stop();
                    baseLoadingView.setVisibility(View.GONE);
                    return;
                }

            } else {
                isDelect = true;
            }

        }
    }

    private void isCheck(List<File> files) {
        // Expected number of new files: the view's entries minus one for the tagged entry, minus
        // each network entry. With 5 entries (the tagged one, 2 network, 2 local) this gives 4 - 2
        // = 2.
        int count = selectPhotoVideoView.getTakePhotoVideoInfos().size() - 1;
        for (TCVideoFileInfo tcVideoFileInfo : selectPhotoVideoView.getTakePhotoVideoInfos()) {
            if (tcVideoFileInfo.isNetworkUrl()) {
                count--;
            }
        }
        // The upload starts when the compressed count equals this target, so it fires once, after
        // the last job reports.
        if (files.size() == (isDelect == false ? tcVideoFileInfos.size() : count)) {
            if (files != null && files.size() > 0) {
                Log.d("upload", "上传之后" + files.size());
                applyRefundPresenter.uploadPhotoApi("4", files);

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter so late callbacks do not reach a destroyed screen.
        applyRefundPresenter.unBindView();
    }
}
