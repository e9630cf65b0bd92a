/*
 * Shows one after-sales refund record and turns its state into status text, a process-tip list,
 * goods details and up to three action buttons. The record id comes from the launching intent.
 * initView binds the views and reads that id. onResume asks the presenter for the details each
 * time the screen comes back to the front, and the presenter answers through onloadRefundSuccess
 * or onloadRefundfAIL. The loaded record is kept in a field that onClick reads to choose, by apply
 * type "0" or "1" and the button flags, between confirming a cancel, opening another screen and
 * dialling the shop. A successful cancel reloads the record.
 */
package com.zalletia.user.activity.refund;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.RefundDetailsInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.library_res.UserItemView;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.user.R;
import com.zalletia.user.activity.LookOrderLogisticsActivity;
import com.zalletia.user.adapter.RefundProcessAdapter;
import com.zalletia.user.mvp.presenter.RefundDetailsPresenter;
import com.zalletia.user.mvp.view.IRefundDetailsView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/*
 * 售后详情
 * */
@Route(path = "/user/refund_details")
public class RefundDetailsActivity extends BaseActivity implements IRefundDetailsView {
    /**
     * rightClick, midleClick and leftClick are the three action buttons. Their visibility and
     * labels are set only in onloadRefundSuccess, from the record's button flags.
     */
    private TextView refundTitleTv,remainderTv,processTitleTv,rightClick,midleClick,leftClick;
    private ImageView commodityCoverImg,finishimg;
    private TextView commodiyIntroTv,commodityPriceTv,commodityCountsTv,commoditySkuTv,
            refundReasonTv,refundMoneyTv,refundTimeTv,refundIdTv;
    private RelativeLayout bottomClick,tipRly;
    private RefundProcessAdapter refundProcessAdapter;
    /**
     * Starts empty and backs the adapter until a successful load passes the process tips in with
     * setNewData.
     */
    private List<String> strings=new ArrayList<>();
    private RefundDetailsPresenter refundDetailsPresenter;
    /**
     * Read from the "refund_id" extra. It is used for every reload and sent as "asId" to the
     * negotiation history, so these work even before any details have loaded.
     */
    private String refundIdTemp;
    /**
     * Null until the first successful load. A later callback that brings null data leaves the
     * previous record in place.
     */
    private RefundDetailsInfo refundDetailsInfo;
    private UserItemView historyUIV;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_refund_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Created before any view is bound because onResume calls it to start every load.
        refundDetailsPresenter=new RefundDetailsPresenter(this);
        View mView= (View) findViewById(R.id.view_space);
        StatusBarUtil.setFadeStatusBarHeight(mActivity,mView);
        refundTitleTv= (TextView) findViewById(R.id.tv_order_status);
        remainderTv= (TextView) findViewById(R.id.tv_time);
        processTitleTv= (TextView) findViewById(R.id.tv_refund_tip);
        RecyclerView recyclerView=(RecyclerView)findViewById(R.id.recycler_refund_tip);
        // A vertical list whose adapter shares the strings list, so it shows nothing until tips
        // arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        refundProcessAdapter=new RefundProcessAdapter(R.layout.recycler_refund_process_item, strings);
        recyclerView.setAdapter(refundProcessAdapter);

        rightClick= (TextView) findViewById(R.id.tv_button_right);
        midleClick= (TextView) findViewById(R.id.tv_button_midle);
        leftClick= (TextView) findViewById(R.id.tv_button_left);
        commodityCoverImg= (ImageView) findViewById(R.id.img_commodity_cover);
        commodiyIntroTv= (TextView) findViewById(R.id.tv_commodiy_intro);
        commodityPriceTv= (TextView) findViewById(R.id.tv_commodity_price);
        commodityCountsTv= (TextView) findViewById(R.id.tv_counts);
        commoditySkuTv= (TextView) findViewById(R.id.tv_sku);

        refundReasonTv= (TextView) findViewById(R.id.tv_refund_reason);
        refundMoneyTv= (TextView) findViewById(R.id.tv_refund_money);
        refundTimeTv= (TextView) findViewById(R.id.tv_refund_time);
        refundIdTv= (TextView) findViewById(R.id.tv_refund_id);
        bottomClick= (RelativeLayout) findViewById(R.id.rly_bottom);
        finishimg= (ImageView) findViewById(R.id.img_finish);
        historyUIV= (UserItemView) findViewById(R.id.uiv_history);
        tipRly= (RelativeLayout) findViewById(R.id.rly_tip);
        // If the extra is absent this stays null and is passed unchanged to every presenter call.
        refundIdTemp=getIntent().getStringExtra("refund_id");
        initLoading(R.id.base_loadingview);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // All five views route to the id-based branches in onClick below.
        bottomClick.setOnClickListener(this);
        rightClick.setOnClickListener(this);
        midleClick.setOnClickListener(this);
        leftClick.setOnClickListener(this);
        finishimg.setOnClickListener(this);
        historyUIV.setOnUserItemViewClick(new UserItemView.onUserItemViewClick() {
            @Override
            public void onItemClickListener(View mView) {
                //协商历史
                Intent intent=new Intent(mActivity,NegotiateHistoryActivity.class);
                // Uses the id from the intent rather than the loaded record, so the history can
                // open before a load completes.
                intent.putExtra("asId",refundIdTemp);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取售后详情信息
        refundDetailsPresenter.refundDetailsInfoApi(refundIdTemp);
    }

    /**
     * refundDetailsInfo is assigned only in onloadRefundSuccess. Every branch except the close
     * button reads it, so they do nothing until a detail load has completed.
     */
    @Override
    public void onClick(View v,int position) {
        if(refundDetailsInfo==null&&v.getId()!=R.id.img_finish){
            return;
        }
        if(v.getId()==R.id.tv_button_right){
            // For type "0" the right button only cancels, and onloadRefundSuccess shows it only
            // when the cancel flag is 1.
            if(refundDetailsInfo.getApplyType().equals("0")){
                CoustomAttentionDialog coustomAttentionDialog=new CoustomAttentionDialog(mActivity, "是否撤销，撤销后将关闭退款", "确认", "取消");
                coustomAttentionDialog.setOnClickSubmitListener(new CoustomAttentionDialog.OnClickSubmitListener() {
                    @Override
                    public void onSureClick() {
                        // Cancels by the loaded record's id. A successful cancel arrives in
                        // onCancleRefundSuccess, which reloads the details.
                        refundDetailsPresenter.cancleRefundApi(refundDetailsInfo.getId());
                    }
                });
                coustomAttentionDialog.show();
            }else if(refundDetailsInfo.getApplyType().equals("1")){
                // For type "1", a right-button tap follows the label priority refund, then
                // delivery, then cancel. Only the first flag equal to 1 acts.
                if(refundDetailsInfo.getButtons().getCancel()==1&&refundDetailsInfo.getButtons().getRefund()!=1&&refundDetailsInfo.getButtons().getDelivery()!=1){//撤销申请
                    CoustomAttentionDialog coustomAttentionDialog=new CoustomAttentionDialog(mActivity, "是否撤销，撤销后将关闭退款", "确认", "取消");
                    coustomAttentionDialog.setOnClickSubmitListener(new CoustomAttentionDialog.OnClickSubmitListener() {
                        @Override
                        public void onSureClick() {
                            refundDetailsPresenter.cancleRefundApi(refundDetailsInfo.getId());
                        }
                    });
                    coustomAttentionDialog.show();

                }else if(refundDetailsInfo.getButtons().getRefund()==1){
                    //退货
                    Intent intent=new Intent(mActivity,RefundCommodityActivity.class);
                    intent.putExtra("asId",refundDetailsInfo.getId());
                    startActivity(intent);
                }else if(refundDetailsInfo.getButtons().getDelivery()==1){//查看物流
                    Intent intent=new Intent(mActivity, LookOrderLogisticsActivity.class);
                    // The record id goes under "order_id", with isRefund set to true, for the
                    // logistics screen.
                    intent.putExtra("order_id",refundDetailsInfo.getId());
                    intent.putExtra("isRefund",true);
                    startActivity(intent);
                }
            }
        }else if(v.getId()==R.id.tv_button_midle){
            if(refundDetailsInfo.getApplyType().equals("0")){
                //修改申请
                Intent intent=new Intent(mActivity, ApplyRefundActivity.class);
                intent.putExtra("refund_id",refundDetailsInfo.getId());
                startActivity(intent);
            }else if(refundDetailsInfo.getApplyType().equals("1")){
                // Modify takes precedence over platform here, matching the middle label: with
                // modify=1 and platform=1 the button shows the modify name and opens the
                // application screen.
                if(refundDetailsInfo.getButtons().getModify()==1){//修改申请
                    Intent intent=new Intent(mActivity, ApplyRefundActivity.class);
                    intent.putExtra("refund_id",refundDetailsInfo.getId());
                    startActivity(intent);
                }else if(refundDetailsInfo.getButtons().getPlatform()==1){//平台介入
                    Intent intent=new Intent(mActivity, PlatformJionRefundActivity.class);
                    // The whole loaded record is passed as an extra rather than its id.
                    intent.putExtra("refund_info",refundDetailsInfo);
                    startActivity(intent);
                }
            }
        }else if(v.getId()==R.id.tv_button_left){
            // Both apply types open the same platform screen. The button is visible only when the
            // platform flag allows it.
            if(refundDetailsInfo.getApplyType().equals("0")){
                //平台介入
                Intent intent=new Intent(mActivity, PlatformJionRefundActivity.class);
                intent.putExtra("refund_info",refundDetailsInfo);
                startActivity(intent);
            }else if(refundDetailsInfo.getApplyType().equals("1")){
                //平台介入
                Intent intent=new Intent(mActivity, PlatformJionRefundActivity.class);
                intent.putExtra("refund_info",refundDetailsInfo);
                startActivity(intent);
            }
        }else if(v.getId()==R.id.rly_bottom){//拨打电话
            // Dials the shop phone from the loaded record.
            TimeUtils.tellPhone(mActivity,refundDetailsInfo.getShop().getPhone());
        }else if(v.getId()==R.id.img_finish){//关闭
            finishActivity(mActivity);
        }
    }

    @Override
    public void onloadRefundSuccess(RefundDetailsInfo refundDetailsInfo) {
        // A null result skips all view updates but still hides the loading state below.
        if(refundDetailsInfo!=null){
            this.refundDetailsInfo=refundDetailsInfo;
            refundTitleTv.setText(refundDetailsInfo.getStatusName());
            // Statuses 30, 50 and 60 clear the countdown text without changing its visibility. Any
            // other status prefixes the remainder string and makes the view visible.
            if(refundDetailsInfo.getStatus()==30||refundDetailsInfo.getStatus()==50||refundDetailsInfo.getStatus()==60){
                remainderTv.setText("");
            }else{
                remainderTv.setText("还剩余"+refundDetailsInfo.getRemainderStr());
                remainderTv.setVisibility(View.VISIBLE);
            }
            processTitleTv.setText(refundDetailsInfo.getProcessTitle());
            // The tip block is hidden when the list is null or empty.
            if(refundDetailsInfo.getProcessTips()!=null&&refundDetailsInfo.getProcessTips().size()>0){
                refundProcessAdapter.setNewData(refundDetailsInfo.getProcessTips());
                tipRly.setVisibility(View.VISIBLE);
            }else{
                tipRly.setVisibility(View.GONE);
            }
            // For type "0" each button maps to exactly one flag, and its label is set even while
            // the button is hidden.
            if(refundDetailsInfo.getApplyType().equals("0")){
                rightClick.setVisibility(refundDetailsInfo.getButtons().getCancel()==1?View.VISIBLE:View.GONE);
                midleClick.setVisibility(refundDetailsInfo.getButtons().getModify()==1?View.VISIBLE:View.GONE);
                leftClick.setVisibility(refundDetailsInfo.getButtons().getPlatform()==1?View.VISIBLE:View.GONE);
                rightClick.setText(refundDetailsInfo.getButtons().getCancelName());
                midleClick.setText(refundDetailsInfo.getButtons().getModifyName());
                leftClick.setText(refundDetailsInfo.getButtons().getPlatformName());
            }else if(refundDetailsInfo.getApplyType().equals("1")){
                // The right button shows if any of refund, delivery or cancel is 1. The label
                // follows the order refund, delivery, cancel: refund=0, delivery=0, cancel=1 gives
                // the cancel name.
                if(refundDetailsInfo.getButtons().getRefund()==1||
                        refundDetailsInfo.getButtons().getDelivery()==1||
                        refundDetailsInfo.getButtons().getCancel()==1){
                    rightClick.setVisibility(View.VISIBLE);
                    rightClick.setText(refundDetailsInfo.getButtons().getRefund()==1?refundDetailsInfo.getButtons().getRefundName()
                            :refundDetailsInfo.getButtons().getDelivery()==1?refundDetailsInfo.getButtons().getDeliveryName()
                            :refundDetailsInfo.getButtons().getCancelName());
                }else{
                    rightClick.setVisibility(View.GONE);
                }
                if(refundDetailsInfo.getButtons().getPlatform()==1||
                        refundDetailsInfo.getButtons().getModify()==1){
                    midleClick.setVisibility(View.VISIBLE);
                    midleClick.setText(refundDetailsInfo.getButtons().getModify()==1?refundDetailsInfo.getButtons().getModifyName()
                            :refundDetailsInfo.getButtons().getPlatformName());
                }else{
                    midleClick.setVisibility(View.GONE);
                }
                //中间按钮已显示平台介入时，左侧按钮不再重复显示
                if(refundDetailsInfo.getButtons().getPlatform()==1&&!midleClick.getText().toString().equals("平台介入")){
                    leftClick.setVisibility(View.VISIBLE);
                    leftClick.setText(refundDetailsInfo.getButtons().getPlatformName());
                }else{
                    leftClick.setVisibility(View.GONE);
                }
            }
            GlideUtils.loadImageview(commodityCoverImg,refundDetailsInfo.getCommodityPic());
            commodiyIntroTv.setText(refundDetailsInfo.getCommodityName());
            // The font is loaded from assets on every successful load and used only for the price.
            Typeface mTypeface = Typeface.createFromAsset(getAssets(), "DINMittelschrift.otf");
            commodityPriceTv.setTypeface(mTypeface);
            SpannableString sp=new SpannableString("￥"+refundDetailsInfo.getCommodityPriceStr());
            // Only the first character, the currency sign, is set to 10sp converted with
            // AutoSizeUtils. The digits keep the view's own size.
            sp.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mActivity, 10)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            commodityPriceTv.setText(sp);
            // The count is shown with an "x " prefix, so 2 becomes "x 2".
            commodityCountsTv.setText("x "+refundDetailsInfo.getCommodityNumber());
            commoditySkuTv.setText(refundDetailsInfo.getCommoditySku());
            modifyColor("退款原因:","退款原因:"+refundDetailsInfo.getReasonStr(),refundReasonTv);
            modifyColor("退款金额:","退款金额:"+refundDetailsInfo.getRefundPriceStr(),refundMoneyTv);
            // The apply time is formatted by TimeUtils.getTimeMillis before it is joined to its
            // grey label.
            modifyColor("申请时间:","申请时间:"+ TimeUtils.getTimeMillis(refundDetailsInfo.getApplyTime()),refundTimeTv);
            modifyColor("退款编号:","退款编号:"+refundDetailsInfo.getAsCode(),refundIdTv);
        }
        // Runs after every success callback, including one with null data.
        onPauseloading();
    }

    /**
     * Joins a grey label to its value in one view. Each caller builds tips as pc plus the value,
     * so the span length always fits.
     */
    public void modifyColor(String pc,String tips,TextView mTextView){
        SpannableString sp=new SpannableString(tips);
        // Only the first pc.length() characters of tips are greyed, so tips must be at least that
        // long or setSpan throws. For example, "退款原因:" is 5 characters, so indices 0 to 4 of the
        // shown text turn grey.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_666666)), 0, pc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(sp);
    }

    @Override
    public void onloadRefundfAIL(String code) {
        // The failure argument is shown directly as the toast text, and the loading state ends.
        showToast(code);
        onPauseloading();
    }

    @Override
    public void onCancleRefundSuccess(String msg) {
        showToast(msg);
        // Reloads with the original intent id and puts the loading state back until
        // onloadRefundSuccess or onloadRefundfAIL ends it.
        refundDetailsPresenter.refundDetailsInfoApi(refundIdTemp);
        onResumeloading();
    }

    @Override
    public void onCancleRefundFail(String msg) {
        // A failed cancel only shows the message, and the displayed record stays as it was.
        showToast(msg);
    }
}
