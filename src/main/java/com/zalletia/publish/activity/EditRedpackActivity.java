/*
 * Activity screen for filling in and sending a "redpack" promotion, either new or prefilled from
 * an earlier send whose id arrives in the intent. When there is an id, initData first loads that
 * send's details, which set the count, amount, ad text, location and ad type, and then loads the
 * config; otherwise it loads the config straight away. The config fills selectNumberInfo and the
 * count grid. Submit validates the form against those limits, compresses and uploads any new local
 * pictures, and then calls sendRedpackApi. A successful send opens ConfirmPayRedpackActivity. The
 * shared fields targetNumber (0 means unset, -1 means over the limit) and selectAdType (-1 means
 * no ad) tie the callbacks together.
 */
package com.zalletia.publish.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.AginSendDMInfo;
import com.zalletia.base.moduleInfo.RedpackAddressInfo;
import com.zalletia.base.moduleInfo.SelectBrandInfo;
import com.zalletia.base.moduleInfo.SelectNumberInfo;
import com.zalletia.base.moduleInfo.SelectNumberTypeInfo;
import com.zalletia.base.moduleInfo.SendDMInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.base.utils.VerifyPhoneUtils;
import com.zalletia.library_res.BaseLoadingView;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.library_res.UserItemView;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.library_res.dialog.CoustomSelectDialog;
import com.zalletia.library_res.dialog.SelectADTypeDialog;
import com.zalletia.publish.R;
import com.zalletia.publish.activity.video.SelectBrandView;
import com.zalletia.publish.activity.video.SelectCommodityView;
import com.zalletia.publish.activity.video.SelectPhotoVideoPublishView;
import com.zalletia.publish.activity.video.SelectURLView;
import com.zalletia.publish.adapter.SelectMoreUserAdapter;
import com.zalletia.publish.mvp.presenter.EditRedpackPresenter;
import com.zalletia.publish.mvp.view.IEditRedpackView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 编辑发出的拼手气
 */
@Route(path = "/publish/edit_redpack")
public class EditRedpackActivity extends BaseActivity implements IEditRedpackView, UserItemView.onUserItemViewClick {

    //广告类型
    private static final int AD_COMMODITY_TYPE = 1;
    /**
     * These ad-type codes are only local; sendFinalRedpack maps them to the string type codes the
     * API expects, and onloadAginRedpackDetailSuccess maps the API's dmType back to them.
     */
    private static final int AD_VIDEO_TYPE = 2;
    private static final int AD_URL_TYPE = 3;
    private static final int AD_BRAND_TYPE = 4;

    private BaseToolBar baseToolBar;
    /**
     * Backing list of the count grid; onloadNumberSuccess replaces the adapter data with a freshly
     * built list rather than editing this one.
     */
    private List<SelectNumberTypeInfo> selectNumberTypeInfos = new ArrayList<>();
    private SelectMoreUserAdapter selectMoreUserAdapter;
    /**
     * Index of the preset count that is currently highlighted, or -1 when the free-input entry is
     * in use or nothing is chosen.
     */
    private int showPosition = -1; //记录编辑框的位置
    private EditText inputMoneyEd;
    private EditText inputAdTipEd;
    private TextView redpackTipTv;
    private UserItemView locationItemView;
    private UserItemView adTypeItemView;
    private SelectPhotoVideoPublishView selectPhotoVideoPublishView;
    private BaseLoadingView baseLoadingView;
    private EditRedpackPresenter editRedpackPresenter;
    private NestedScrollView scrollView;
    private SelectCommodityView selectCommodityView;
    private RelativeLayout submitRly;
    private SelectURLView selectURLView;
    private SelectBrandView selectBrandView;
    /**
     * Chosen participant count: 0 means nothing chosen yet and -1 means the last choice exceeded
     * the config limit; onClick rejects both before any network call.
     */
    private int targetNumber = 0;
    /**
     * One of the AD_*_TYPE codes, or -1 when no ad content was picked, in which case submit asks
     * for confirmation and sends without ad fields.
     */
    private int selectAdType = -1;
    /**
     * Location chosen in SettingRedpackAddressActivity or rebuilt from a previous send; when null,
     * every location argument of sendRedpackApi is null.
     */
    private RedpackAddressInfo redpackAddressInfo;
    /**
     * Details of the send being edited, kept so matchADType can prefill the URL; it stays null for
     * a new send.
     */
    private AginSendDMInfo aginSendDMInfo;
    /**
     * Limits and defaults from redpackConfigApi; the count and amount checks parse its strings, so
     * they rely on this being set before the user taps.
     */
    private SelectNumberInfo selectNumberInfo;
    private String commodityIdStr;//商品id
    private String redpackIdStr;
    private boolean isPlazaH5Flag;
    /**
     * Set when a restored targetNumber matched a preset count; it is a field, so once set it stays
     * true for later config reloads.
     */
    private boolean isMacthNumberFlag;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_edit_redpack;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        editRedpackPresenter=new EditRedpackPresenter(this);
        baseToolBar = findViewById(R.id.base_title_edit_redpack);
        RecyclerView recycler_money_select = findViewById(R.id.recycler_money_select);
        // Four columns; the item decoration below computes each cell's column as position % 4 and
        // must use the same count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4, RecyclerView.VERTICAL, false);
        recycler_money_select.setLayoutManager(gridLayoutManager);
        recycler_money_select.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives every cell 10 px of bottom spacing. Horizontally it adds 15 px at the
                // outer edges and 8 px between columns, e.g. position 7 → 7 % 4 = 3 → left 0,
                // right 15.
                int space = 10;
                outRect.top = 0;
                outRect.bottom = space;
                int pos = parent.getChildLayoutPosition(view) % 4;
                switch (pos) {
                    case 0:
                        outRect.left = 15;
                        outRect.right = 8;
                        break;
                    case 1:
                    case 2:
                        outRect.left = 0;
                        outRect.right = 8;
                        break;
                    case 3:
                        outRect.left = 0;
                        outRect.right = 15;
                        break;
                }
            }
        });
        selectMoreUserAdapter = new SelectMoreUserAdapter(R.layout.recycler_edit_number_item, selectNumberTypeInfos);
        selectMoreUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped preset is checked against the config limit, where "0" means no limit.
                // With limit "5000" and an item of 10000, it is rejected, targetNumber becomes -1
                // and the highlight does not move.
                SelectNumberTypeInfo item = (SelectNumberTypeInfo) adapter.getItem(position);
                if (view.getId() == R.id.tv_number) {
                    if (Integer.parseInt(selectNumberInfo.getRedpackLimit().getRedpackNumber())!=0&&Integer.parseInt(selectNumberInfo.getRedpackLimit().getRedpackNumber())<item.getNumber()) {
                        showToast("发红包人数超过上限");
                        targetNumber = -1;
                    } else {
                        selectMoreUserAdapter.setPosition(position);
                        showPosition = position;
                        targetNumber = item.getNumber();
                    }
                }
            }
        });
        selectMoreUserAdapter.setOnTouchEditTextListener(new SelectMoreUserAdapter.OnTouchEditTextListener() {
            @Override
            public void onTouchEditTextClick() {
                // When the user touches the free-input field while a preset is highlighted, the
                // old preset is rebound with a payload (a partial update rather than a full
                // rebind). showPosition is then reset so that later touches skip this step.
                if (showPosition != -1) {
                    Bundle payload = new Bundle();
                    payload.putSerializable("dynamicCommentInfo", "");
                    selectMoreUserAdapter.notifyItemChanged(selectMoreUserAdapter.getPosition(), payload); //刷新
                    showPosition = -1;
                }
            }

            @Override
            public void onInputNumberClick(String inputNumber) {
                // Typed counts above a positive limit set targetNumber to -1, e.g. limit "2000"
                // and input "3000". An empty input leaves targetNumber as it was. parseInt throws
                // on text that is not an integer.
                if (!TextUtils.isEmpty(inputNumber)&&selectNumberInfo!=null&&Integer.parseInt(selectNumberInfo.getRedpackLimit().getRedpackNumber())>0&&Integer.parseInt(selectNumberInfo.getRedpackLimit().getRedpackNumber())<Integer.parseInt(inputNumber)) {
                    targetNumber = -1;
                    showToast("人数不可超过"+selectNumberInfo.getRedpackLimit().getRedpackNumber());
                }else if (!TextUtils.isEmpty(inputNumber)) {
                    targetNumber = Integer.parseInt(inputNumber);
                }
            }
        });
        recycler_money_select.setAdapter(selectMoreUserAdapter);
        redpackTipTv = findViewById(R.id.tv_select_tip);
        locationItemView = findViewById(R.id.uiv_loaction);
        adTypeItemView = findViewById(R.id.uiv_ad_type);
        selectPhotoVideoPublishView = findViewById(R.id.view_select_photo);
        scrollView = findViewById(R.id.scroll_view);
        selectCommodityView = findViewById(R.id.view_select_commodity);
        selectBrandView = findViewById(R.id.webview_send_redpack);
        selectURLView = findViewById(R.id.view_select_url);
        submitRly = findViewById(R.id.rly_submit);
        inputMoneyEd = findViewById(R.id.edit_input_money);
        inputAdTipEd = findViewById(R.id.edit_ad);
        baseLoadingView=findViewById(R.id.base_loadingview);

    }

    @Override
    public void initListener() {
        // All three targets are dispatched through this activity: the item views go to
        // onItemClickListener and the submit row goes to onClick(View, int).
        locationItemView.setOnUserItemViewClick(this);
        adTypeItemView.setOnUserItemViewClick(this);
        submitRly.setOnClickListener(this);
        baseToolBar.setBaseToolBarListenter(new BaseToolBar.BaseToolBarListenter() {
            @Override
            public void leftIconListenter() {
                // The toolbar's back icon goes through the same leave-confirmation dialog as the
                // hardware back key.
                showDialog();
            }
        });
        selectPhotoVideoPublishView.setClickTakePhotoListener(new SelectPhotoVideoPublishView.OnClickTakePhotoListener() {
            @Override
            public void onClickTakePhoto(boolean isTakePhoto, List<TCVideoFileInfo> selectResult) {
                // This works out how many more pictures the picker may return, from a cap of 9.
                // selectResult is reversed in place, so only the element iterated last (its
                // original first element) decides the result. If that element is tagged 100, the
                // limit is 9 - (size - 1), otherwise 9 - size. An empty list leaves -2.
                int limit = -2;
                Collections.reverse(selectResult);
                for (TCVideoFileInfo tcVideoFileInfo : selectResult) {
                    int selectAmount;
                    if (tcVideoFileInfo.getTag() == 100) {
                        if (selectResult.size() == 1) {
                            selectAmount = selectResult.size() - 1;
                            limit = 9 - selectAmount;
                            continue;
                        }
                        selectAmount = selectResult.size() - 1;
                    } else {
                        selectAmount = selectResult.size();
                    }
                    limit = 9 - selectAmount;
                }
                // Only local items are handed to the picker as its preselection; items already on
                // the server (isNetworkUrl) stay in the publish view and are not sent back.
                List<TCVideoFileInfo> information = new ArrayList<>();
                for (TCVideoFileInfo tcVideoFileInfo : selectResult) {
                        if (tcVideoFileInfo.isNetworkUrl()) {
                            continue;
                        } else {
                            information.add(tcVideoFileInfo);
                        }
                }
                // Request code 10001 brings the chosen pictures back through onActivityResult
                // under the "photo_info" extra.
                ARouter.getInstance().build("/video/select_photo").withSerializable("is_select",(Serializable)information).withInt("is_mode",1).withInt("is_limit",limit).navigation(mActivity,10001);
            }

            @Override
            public void onClickTakeVideo(boolean isTakPhoto) {
                // Request code 10002 returns the chosen video under the "video_info" extra.
                ARouter.getInstance().build("/video/select_video").navigation(mActivity,10002);
            }
        });
    }

    @Override
    public void initData() {
        isPlazaH5Flag=getIntent().getBooleanExtra("plaza_skip",false);
        redpackIdStr= getIntent().getStringExtra("redpackId");
        commodityIdStr = getIntent().getStringExtra("commodityId");
        // Editing a previous send loads its details first; onloadAginRedpackDetailSuccess then
        // calls redpackConfigApi itself, so targetNumber is already set when the count grid is
        // built.
        if (!TextUtils.isEmpty(redpackIdStr)) {
            editRedpackPresenter.aginRedpackDetailsApi(redpackIdStr);
        }else {
            editRedpackPresenter.redpackConfigApi();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //从小程序回来做刷新操作
        if (selectAdType == AD_COMMODITY_TYPE&&selectCommodityView.isSkipMini()) {
           editRedpackPresenter.redpackConfigApi();
            selectCommodityView.setSkipMini(false);
        } else if (selectAdType == AD_BRAND_TYPE&&selectBrandView.isSkipMini()) {
            editRedpackPresenter.redpackConfigApi();
            selectBrandView.setSkipMini(false);
        }
    }

    @Override
    public void onClick(View v, int viewId) {
        // Checks run in a fixed order and stop at the first failure with a toast. The order is
        // count, then amount and ad text, then the per-person minimum, the amount cap, and the
        // fields specific to the ad type.
        if (viewId == R.id.rly_submit) {
            if (targetNumber == 0) {
                showToast("数量不能为空");
                return;
            } else {
                if (targetNumber == -1) {
                    showToast("人数不可超过" + selectNumberInfo.getRedpackLimit().getRedpackNumber());
                    return;
                }

            }
            String moneyStr = inputMoneyEd.getText().toString().trim();
            String adStr = inputAdTipEd.getText().toString().trim();
            if (TextUtils.isEmpty(moneyStr)) {
                showToast("金额不能为空");
                return;
            } else if (TextUtils.isEmpty(adStr)) {
                showToast("请输入广告词");
                return;
            }
            // The per-person minimum is 0.1 of the amount, e.g. 1000 people need at least 100, so
            // an amount of 50 is rejected.
            if (targetNumber != -1 && Double.parseDouble(moneyStr) < 0.1 * targetNumber) {
                showToast("此为拼手气领取，人均推广费不得低于0.1元");
                return;
            }
            // The amount cap is read with Integer.parseInt, so the config value must be an integer
            // string; "0" disables the check. For example, with a cap of "500", an amount of 600
            // is rejected.
            if (Integer.parseInt(selectNumberInfo.getRedpackLimit().getRedpackAmount()) != 0 && Double.parseDouble(moneyStr) > Double.parseDouble(selectNumberInfo.getRedpackLimit().getRedpackAmount())) {
                showToast("金额不可超过" + selectNumberInfo.getRedpackLimit().getRedpackAmount() + "元");
                return;
            }
            if (selectAdType == AD_COMMODITY_TYPE) {
                if (TextUtils.isEmpty(selectCommodityView.getCommodityId())) {
                    showToast("请选择商品");
                    return;
                }
            }
            // The URL type gets two separate checks: first that something was entered, then that
            // VerifyPhoneUtils.isHttpUrl accepts it.
            if (selectAdType == AD_URL_TYPE) {
                if (TextUtils.isEmpty(selectURLView.getURL())) {
                    showToast("请输入短链");
                    return;
                }
            }
            if (selectAdType == AD_URL_TYPE) {
                if (!VerifyPhoneUtils.isHttpUrl(selectURLView.getURL())) {
                    showToast("请输入正确短链");
                    return;
                }
            }
            // With no ad type picked, nothing is sent until the user confirms in the dialog; the
            // loading view is only shown after that confirmation.
            if (selectAdType == -1) {
                CoustomSelectDialog selectDialog = new CoustomSelectDialog(mActivity, "尚未添加广告内容，是否确认支付发出推广？", "确认支付");
                selectDialog.setOnClickSubmitListener(new CoustomSelectDialog.OnClickSubmitListener() {
                    @Override
                    public void onSureClick() {
                        baseLoadingView.setVisibility(View.VISIBLE);
                        baseLoadingView.loading();
                        sendFinalRedpack(null);
                    }
                });
                selectDialog.show();
                return;
            }
            baseLoadingView.setVisibility(View.VISIBLE);
            baseLoadingView.loading();
            // For the media type, when isHowPhoto() is true, only the first item's file id is
            // sent. Otherwise the items are split: ids already on the server go to picIdTempList,
            // and local items go to tcVideoFileInfos for compression and upload.
            if (selectAdType == AD_VIDEO_TYPE) {
                if (selectPhotoVideoPublishView.isHowPhoto()) {
                    sendFinalRedpack(selectPhotoVideoPublishView.getTakePhotoVideoInfos().get(0).getFileId());
                } else {
                    if (selectPhotoVideoPublishView.getTakePhotoVideoInfos() != null && selectPhotoVideoPublishView.getTakePhotoVideoInfos().size() > 0) {
                        picIdTempList=new ArrayList<>();
                        tcVideoFileInfos=new ArrayList<>();
                        for (TCVideoFileInfo tcVideoFileInfo : selectPhotoVideoPublishView.getTakePhotoVideoInfos()) {
                            if (tcVideoFileInfo.isNetworkUrl()) {
                                picIdTempList.add(tcVideoFileInfo.getId());
                            }else {
                                tcVideoFileInfos.add(tcVideoFileInfo);
                            }
                        }
                        // When the only local item is the one tagged 100, there is nothing new to
                        // upload, so the existing ids are joined and sent directly. For example,
                        // network ids a and b become "a,b".
                        if (tcVideoFileInfos.size() == 1 && tcVideoFileInfos.get(tcVideoFileInfos.size() - 1).getTag() == 100) {
                            sendFinalRedpack(TimeUtils.listToString(picIdTempList,","));
                        } else {
                            //启动压缩
                            zipFile(tcVideoFileInfos);
                        }
                    } else {
                        // Showing the loading view earlier means every path that returns without a
                        // network call has to hide it again, as here.
                        showToast("请上传至少一张图片");
                        baseLoadingView.setVisibility(View.GONE);
                        baseLoadingView.stop();
                    }
                }
            } else {
                sendFinalRedpack(null);
            }

        }

    }

    //发送最终的发红包
    private void sendFinalRedpack(String fileId) {
        // Each ad-specific argument is non-null only for its own type. The brand id also needs a
        // loaded brand, and fileId is passed only for the media type.
        String brandId = null;
        if (selectAdType == AD_BRAND_TYPE && selectBrandView.getSelectBrandInfo() != null) {
            brandId = selectBrandView.getSelectBrandInfo().getId();
        }
        String type=null;

        if (selectAdType == AD_COMMODITY_TYPE) {
            type = "1";
        }else if (selectAdType == AD_VIDEO_TYPE) {
            // The media type maps to "5" when isHowPhoto() is true and to "4" otherwise, the same
            // codes onloadAginRedpackDetailSuccess reads back from dmType.
            type=selectPhotoVideoPublishView.isHowPhoto()?"5":"4";
        }else if (selectAdType == AD_URL_TYPE) {
            type = "3";
        }else if (selectAdType == AD_BRAND_TYPE) {
            type = "2";
        }
        // The first argument is always "2" here; the location fields are pulled from
        // redpackAddressInfo individually, each falling back to null when no location is set.
        editRedpackPresenter.sendRedpackApi("2", String.valueOf(targetNumber), inputMoneyEd.getText().toString().trim(), inputAdTipEd.getText().toString().trim(),
                redpackAddressInfo == null ? null : redpackAddressInfo.getExactType(), redpackAddressInfo == null ? null : (redpackAddressInfo.getLocationType() == null ? null : redpackAddressInfo.getLocationType()),
                redpackAddressInfo == null ? null : redpackAddressInfo.getScopeRadii(), redpackAddressInfo == null ? null : redpackAddressInfo.getLng(),
                redpackAddressInfo == null ? null : redpackAddressInfo.getLat(), redpackAddressInfo == null ? null : redpackAddressInfo.getProvince(),
                redpackAddressInfo == null ? null : redpackAddressInfo.getCity(), redpackAddressInfo == null ? null : redpackAddressInfo.getDistrictCode(),
                redpackAddressInfo == null ? null : redpackAddressInfo.getCue(), type, selectAdType == AD_COMMODITY_TYPE ? selectCommodityView.getCommodityId() : null, brandId, selectAdType == AD_URL_TYPE ? selectURLView.getURL() : null,
               selectAdType == AD_VIDEO_TYPE ? fileId : null);
    }

    @Override
    public void onloadNumberSuccess(SelectNumberInfo numberTypeInfos) {
        // The preset entries are the config's default numbers times 1000, e.g. defaults [1, 5]
        // give presets 1000 and 5000, each with type 1. One type-0 entry is always appended after
        // them.
        if (numberTypeInfos != null) {
            selectNumberInfo = numberTypeInfos;
            List<SelectNumberTypeInfo> numberTypeInfoList = new ArrayList<>();
            if (numberTypeInfos.getRedpackDefaultContent() != null&&numberTypeInfos.getRedpackDefaultContent().getDefaultNumber() != null&&numberTypeInfos.getRedpackDefaultContent().getDefaultNumber().size()>0) {
                for (Integer integer : numberTypeInfos.getRedpackDefaultContent().getDefaultNumber()) {
                    SelectNumberTypeInfo numberTypeInfo = new SelectNumberTypeInfo();
                    numberTypeInfo.setNumber(integer * 1000);
                    numberTypeInfo.setType(1);
                    numberTypeInfoList.add(numberTypeInfo);
                }
            }
            if (numberTypeInfos.getRedpackDefaultContent() != null) {
                redpackTipTv.setText(numberTypeInfos.getRedpackDefaultContent().getDefaultTips());
            }
            // A non-zero targetNumber comes from a previous send. If it equals a preset, that
            // preset is highlighted; if not, the trailing type-0 entry is marked
            // selectLastPosition and carries the value. For example, 3000 with presets 1000 and
            // 5000 ends up in the trailing entry.
            if (targetNumber != 0) {
                for (int i = 0; i < numberTypeInfoList.size(); i++) {
                    if (numberTypeInfoList.get(i).getNumber() == targetNumber) {
                        isMacthNumberFlag = true;
                        selectMoreUserAdapter.setPosition(i);
                        showPosition = i;
                        targetNumber = numberTypeInfoList.get(i).getNumber();
                    }
                }
                SelectNumberTypeInfo numberTypeInfo = new SelectNumberTypeInfo();
                numberTypeInfo.setType(0);
                if (!isMacthNumberFlag) {//没有匹配成功但是有数据就手动赋值给输入框
                    numberTypeInfo.setSelectLastPosition(true);

                    numberTypeInfo.setNumber(targetNumber);
                }
                numberTypeInfoList.add(numberTypeInfo);
            } else {
                SelectNumberTypeInfo numberTypeInfo = new SelectNumberTypeInfo();
                numberTypeInfo.setType(0);
                numberTypeInfoList.add(numberTypeInfo);
            }
            selectMoreUserAdapter.setNewData(numberTypeInfoList);
        }
        // The loading view is hidden even when the config object is null, so a failed parse does
        // not leave the screen blocked.
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }

    @Override
    public void onloadNumberFail(String msg) {
        showToast(msg);
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }

    @Override
    public void onloadSendPackSuccess(SendDMInfo dmInfo) {
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
        Intent intent =new Intent(mActivity,ConfirmPayRedpackActivity.class);
        intent.putExtra("dminfo",dmInfo);
        startActivity(intent);
    }

    @Override
    public void onloadSendPackFail(String msg,String code) {
        // The error code "108000" is shown in a dialog that needs dismissing; every other code
        // gets a toast.
        if (code.equals("108000")) {
            CoustomOnlyNoTitleSelectDialog selectDialog = new CoustomOnlyNoTitleSelectDialog(mActivity, msg, "我知道了");
            selectDialog.show();
        }else {
            showToast(msg);
        }
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }

    @Override
    public void uploadFileSuccess(List<TCVideoFileInfo> tcVideoFileInfos) {
        // The ids of pictures that were already uploaded come first, followed by the newly
        // uploaded ids in the order the presenter returns them, and all are joined with commas as
        // the file id.
        List<String> allPicIdList=new ArrayList<>();
        allPicIdList.addAll(picIdTempList);
        for (TCVideoFileInfo tcVideoFileInfo : tcVideoFileInfos) {
            allPicIdList.add(tcVideoFileInfo.getId());
        }
        sendFinalRedpack(TimeUtils.listToString(allPicIdList, ","));
    }

    @Override
    public void uploadFileFail(String msg) {
        showToast(msg);
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onloadBrandSuccess(SelectBrandInfo selectBrandInfo) {
        // matchADType does not change view visibility for the brand type; these callbacks do that
        // once selectBrandApi answers.
        selectBrandView.changeView(selectBrandInfo);
        selectBrandView.setVisibility(View.VISIBLE);
        selectPhotoVideoPublishView.setVisibility(View.GONE);
        selectCommodityView.setVisibility(View.GONE);
        selectURLView.setVisibility(View.GONE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onloadBrandFail() {
        // On failure the brand view is still shown, bound to an empty SelectBrandInfo.
        // sendFinalRedpack sends a brand id only if getSelectBrandInfo() is non-null.
        selectBrandView.changeView(new SelectBrandInfo());
        selectBrandView.setVisibility(View.VISIBLE);
        selectPhotoVideoPublishView.setVisibility(View.GONE);
        selectCommodityView.setVisibility(View.GONE);
        selectURLView.setVisibility(View.GONE);
    }

    @Override
    public void onloadAginRedpackDetailSuccess(AginSendDMInfo tempDMInfo) {
        if(tempDMInfo!=null) {
            aginSendDMInfo=tempDMInfo;
            // The targetNumber set here is used by onloadNumberSuccess after the redpackConfigApi
            // call below, so assigning it first lets the count grid preselect the earlier value.
            targetNumber=Integer.parseInt(tempDMInfo.getTargetNumber());
            inputMoneyEd.setText(tempDMInfo.getTotalPriceStr());
            inputAdTipEd.setText(tempDMInfo.getAdverts());
            //设置位置
            redpackAddressInfo=new RedpackAddressInfo();
            redpackAddressInfo.setCue(tempDMInfo.getCue());
            redpackAddressInfo.setExactType(tempDMInfo.getExactType());
            redpackAddressInfo.setScopeRadii(tempDMInfo.getScopeRadii());
            redpackAddressInfo.setDetailsAddress(null);
            redpackAddressInfo.setDistrictCode(tempDMInfo.getDistrictCode());
            redpackAddressInfo.setProvince(tempDMInfo.getProvince());
            redpackAddressInfo.setCity(tempDMInfo.getCity());
            redpackAddressInfo.setLng(tempDMInfo.getLng());
            redpackAddressInfo.setLat(tempDMInfo.getLat());
            redpackAddressInfo.setLocationType(tempDMInfo.getLat());
            redpackAddressInfo.setLocationType(tempDMInfo.getLocationType());
            locationItemView.setItemTypeTitle(redpackAddressInfo.getCue());
            editRedpackPresenter.redpackConfigApi();
            //设置广告类型
            if (tempDMInfo.getDmType() == 1) {
                matchADType(AD_COMMODITY_TYPE);
            } else if (tempDMInfo.getDmType() == 2) {
                matchADType(AD_BRAND_TYPE);
            } else if (tempDMInfo.getDmType() == 3) {
                matchADType(AD_URL_TYPE);
            } else if (tempDMInfo.getDmType() == 4||tempDMInfo.getDmType() == 5) {
                matchADType(AD_VIDEO_TYPE);
            }
            if(tempDMInfo.getDmType() == 4){//图片
                if(tempDMInfo.getMaterial()!=null&&tempDMInfo.getMaterial().size()>0) {
                    // A full set of 9 pictures passes -1 as the remaining limit; otherwise the
                    // remainder is passed, e.g. 4 existing pictures give 5.
                    selectPhotoVideoPublishView.setMode(1,tempDMInfo.getMaterial().size()==9?-1:9-tempDMInfo.getMaterial().size());
                    List<TCVideoFileInfo> tempList=new ArrayList<>();
                    for (AginSendDMInfo.MaterialBean material : tempDMInfo.getMaterial()) {
                        TCVideoFileInfo tcVideoFileInfo=new TCVideoFileInfo();
                        tcVideoFileInfo.setFileId(material.getPicId());
                        tcVideoFileInfo.setId(material.getPicId());
                        tcVideoFileInfo.setUrl(material.getPicUrl());
                        tcVideoFileInfo.setHowPhoto(false);
                        tcVideoFileInfo.setNetworkUrl(true);
                        // Restored pictures are marked isNetworkUrl, so on submit their ids go
                        // straight into picIdTempList and are not uploaded again.
                        tempList.add(tcVideoFileInfo);
                    }
                    selectPhotoVideoPublishView.setTakePhotoVideoInfos(tempList);
                }
            }else{//视频
                // This branch runs for every dmType other than 4. It expects each material to
                // carry adjunctMeta, whose video id becomes the file id and whose cover URL is
                // used as both url and thumbnail.
                if(tempDMInfo.getMaterial()!=null&&tempDMInfo.getMaterial().size()>0) {
                    List<TCVideoFileInfo> tempList=new ArrayList<>();
                    for (AginSendDMInfo.MaterialBean material : tempDMInfo.getMaterial()) {
                        TCVideoFileInfo tcVideoFileInfo=new TCVideoFileInfo();
                        tcVideoFileInfo.setId(material.getPicId());
                        tcVideoFileInfo.setFileId(material.getAdjunctMeta().getVideoId());
                        tcVideoFileInfo.setUrl(material.getAdjunctMeta().getCoverUrl());
                        tcVideoFileInfo.setThumbPath(material.getAdjunctMeta().getCoverUrl());
                        tcVideoFileInfo.setHowPhoto(true);
                        tcVideoFileInfo.setNetworkUrl(true);
                        tempList.add(tcVideoFileInfo);
                    }
                    selectPhotoVideoPublishView.changeRecyclerStatus(true,tempList,true);
                }

            }

        }
    }

    @Override
    public void onloadAginRedpackDetailFail(String msg) {
        // If the earlier send cannot be loaded, the config is still fetched, so the form opens as
        // a new send.
        editRedpackPresenter.redpackConfigApi();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the leave-confirmation dialog and is consumed here.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClickListener(View v) {
        if (v.getId() == R.id.uiv_loaction) {
            Intent intent = new Intent(mActivity, SettingRedpackAddressActivity.class);
            // Request code 1000 returns the chosen location under the "addres_info" extra in
            // onActivityResult.
            startActivityForResult(intent, 1000);
        } else if (v.getId() == R.id.uiv_ad_type) {//广告类型
            SelectADTypeDialog adTypeDialog = new SelectADTypeDialog(this);
            adTypeDialog.setOnSelectADTypeListener(new SelectADTypeDialog.OnSelectADTypeListener() {
                @Override
                public void onSelectListener(int type) {
                    matchADType(type);
                }
            });
            adTypeDialog.show();
        }
    }

    /**
     * This function sets selectAdType, labels the ad-type row and shows only the matching editor
     * view. The brand type instead starts selectBrandApi and leaves visibility to its callbacks.
     */
    private  void  matchADType(int type){
        if (type == AD_COMMODITY_TYPE) {
            selectAdType = AD_COMMODITY_TYPE;
            adTypeItemView.setItemStatusTitle("商品");
            selectBrandView.setVisibility(View.GONE);
            selectPhotoVideoPublishView.setVisibility(View.GONE);
            // The commodity view is bound with the commodity id from the launch intent, which may
            // be null.
            selectCommodityView.changeView(commodityIdStr);
            selectCommodityView.setVisibility(View.VISIBLE);
            selectURLView.setVisibility(View.GONE);
        } else if (type == AD_VIDEO_TYPE) {
            selectAdType = AD_VIDEO_TYPE;
            adTypeItemView.setItemStatusTitle("图片/视频");
            selectBrandView.setVisibility(View.GONE);
            selectCommodityView.setVisibility(View.GONE);
            selectPhotoVideoPublishView.setVisibility(View.VISIBLE);
            selectURLView.setVisibility(View.GONE);
            // The scroll is posted with a 100 ms delay so it runs after the newly visible section
            // has been laid out; otherwise fullScroll would not reach its new bottom.
            scrollView.postDelayed(() -> scrollView.fullScroll(View.FOCUS_DOWN), 100);
        } else if (type == AD_URL_TYPE) {
            selectAdType = AD_URL_TYPE;
            adTypeItemView.setItemStatusTitle("短链");
            selectBrandView.setVisibility(View.GONE);
            selectPhotoVideoPublishView.setVisibility(View.GONE);
            selectCommodityView.setVisibility(View.GONE);
            selectURLView.setVisibility(View.VISIBLE);
            // When editing a previous send, the URL field is prefilled from that send's short
            // link.
            if(aginSendDMInfo != null) selectURLView.setURL(aginSendDMInfo.getSortUrl());
            scrollView.postDelayed(() -> scrollView.fullScroll(View.FOCUS_DOWN), 100);
        } else if (type == AD_BRAND_TYPE) {
            selectAdType = AD_BRAND_TYPE;
            adTypeItemView.setItemStatusTitle("品牌");
            editRedpackPresenter.selectBrandApi();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, for example when the picked screen is cancelled, is ignored, so
        // earlier selections are kept.
        if (requestCode == 1000 && data != null) {
            redpackAddressInfo = (RedpackAddressInfo) data.getSerializableExtra("addres_info");
            locationItemView.setItemTypeTitle(redpackAddressInfo.getCue());
        } else if (requestCode == 10001 && data != null) {
            // Picked pictures replace the publish view's list, passing false as the first
            // argument; picked videos use true.
            List<TCVideoFileInfo> videoFileInfos = (List<TCVideoFileInfo>) data.getSerializableExtra("photo_info");
            selectPhotoVideoPublishView.changeRecyclerStatus(false, videoFileInfos,true);
        } else if (requestCode == 10002 && data != null) {
            List<TCVideoFileInfo> videoFileInfos = (List<TCVideoFileInfo>) data.getSerializableExtra("video_info");
            selectPhotoVideoPublishView.changeRecyclerStatus(true, videoFileInfos,true);
        }
    }
    /**
     * Local items waiting for compression and upload. onClick fills this list, zipFile reverses it
     * in place, and isCheck reads its size.
     */
    private List<TCVideoFileInfo> tcVideoFileInfos;//item数据源
    /**
     * Ids of items already on the server, filled in onClick and prepended to the new ids in
     * uploadFileSuccess.
     */
    private List<String> picIdTempList;//编辑时候如果有的话把pic提出出来
    /**
     * Set by zipFile when the list contains an item tagged 100; isCheck then computes the expected
     * file count from the publish view instead of from tcVideoFileInfos.
     */
    boolean isDelect = false; //是否选择+号

    //压缩图片
    public void zipFile(final List<TCVideoFileInfo> tcVideoFileInfos) {
        // Each file is compressed asynchronously and its result is added to upFiles. isCheck runs
        // after every callback and starts the upload only once the count is complete.
        final List<File> upFiles = new ArrayList<>(); //压缩后待上传的文件
        isDelect = false;
        // The item tagged 100 is skipped, and a missing file stops the loop with a toast. The
        // compressions already launched are not cancelled.
        Collections.reverse(tcVideoFileInfos);
        for (TCVideoFileInfo tcVideoFileInfo : tcVideoFileInfos) {
            if(tcVideoFileInfo.getTag() == 100){
                isDelect = true;
                continue;
            }
            final File file = new File(tcVideoFileInfo.getFilePath());
            if(!file.exists()) {
                showToast("图片不存在");
                baseLoadingView.setVisibility(View.GONE);
                baseLoadingView.stop();
                return;
            }
            // With Luban, ignoreBy(200) leaves files below 200 KB uncompressed, and the filter
            // keeps GIFs and empty paths from being compressed.
            Luban.with(this)
                    .load(file)                                   // 传人要压缩的图片
                    .ignoreBy(200)                                // 忽略不压缩图片的大小
                    .filter(new CompressionPredicate() {         //过滤图片类型
                        @Override
                        public boolean apply(String path) {
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            upFiles.add(file);
                            isCheck(upFiles);
                            Log.d("upload","压缩成功");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a compression error the original file is added instead, so the
                            // expected count is still reached and the upload still goes ahead.
                            upFiles.add(file);
                            isCheck(upFiles);
                            Log.d("upload","压缩失败");
                        }
                    }).launch();    //启动压缩

        }
    }
    private void isCheck(List<File> files) {
        int mSum = 0;
        // The expected count is the publish view's size minus one, minus its network items. For
        // example, 5 items with 2 on the server and one tagged 100 give 5 - 1 - 2 = 2 files.
        int selectAmount = selectPhotoVideoPublishView.getTakePhotoVideoInfos().size()-1;
        for (TCVideoFileInfo tcVideoFileInfo : selectPhotoVideoPublishView.getTakePhotoVideoInfos()) {
            if (tcVideoFileInfo.isNetworkUrl()) {
                selectAmount--;
            }
        }
        if (isDelect) {
            mSum = selectAmount;
        } else {
            mSum = tcVideoFileInfos.size();
        }

        // The upload starts only when the size equals the expected count exactly, so it fires
        // once, on the callback that completes the set.
        if (files.size() == mSum && files != null && files.size() > 0) {
            Log.d("upload","上传之后"+files.size());
            editRedpackPresenter.uploadPhotoApi("1",files);
        }
    }

    //提示框
    private void showDialog() {
        // The submit listener is empty, so that button leaves the user on the screen; only the
        // cancel button leaves.
        CoustomAttentionDialog selectDialog = new CoustomAttentionDialog(mActivity,  getString(R.string.red_text_edit_redpack), getString(R.string.red_text_edit_redpack_righ_operating),getString(R.string.red_text_edit_redpack_left_operating));
        selectDialog.setOnClickSubmitListener(new CoustomAttentionDialog.OnClickSubmitListener() {
            @Override
            public void onSureClick() {
            }
        });
        selectDialog.setOnClickCancleListener(new CoustomAttentionDialog.OnClickCancleListener() {
            @Override
            public void onCancleClick() {
                // After finishing, unless the screen was opened with plaza_skip true, removeAll is
                // called and the main route is opened.
                finishActivity(mActivity);
                if(!isPlazaH5Flag){
                    removeAll();
                    ARouter.getInstance().build("/main/Main").navigation();
                }
            }
        });
        selectDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from the presenter when the activity is destroyed, so pending API
        // callbacks no longer update this activity.
        editRedpackPresenter.unBindView();
    }
}
