/*
 * Takes the ordered item from the "commodityInfo" extra, shows its name, SKU and cover, and offers
 * two refund choices. Either choice opens ApplyRefundActivity with the same item under the key
 * "commodity_info" and a flag for which choice was made. It then closes this screen, so going back
 * from the refund form skips it.
 */
package com.zalletia.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.OrderDetailsInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.library_res.UserItemView;
import com.zalletia.user.R;
import com.zalletia.user.activity.refund.ApplyRefundActivity;

/**
 * 选择售后类型：仅退款或退货退款（未发货的订单只能仅退款），然后进入申请退款。
 */
public class SelectReturnCommodityActivity extends BaseActivity {
    private OrderDetailsInfo.CommoditiesBean commodityInfo;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_return_commodity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_select_return);
        // The extra must be present: the lines that follow use it without a null check.
        commodityInfo = (OrderDetailsInfo.CommoditiesBean) getIntent().getSerializableExtra("commodityInfo");
        ((TextView) findViewById(R.id.tv_commodiy_intro)).setText(commodityInfo.getCommodityName());
        ((TextView) findViewById(R.id.tv_sku)).setText(commodityInfo.getCommoditySku());
        GlideUtils.loadImageview((ImageView) findViewById(R.id.img_commodity_cover), commodityInfo.getCommodityPic());
        UserItemView returnRefund = findViewById(R.id.uiv_return_refund);
        // 待发货（10）的订单还没有货可退
        if (getIntent().getIntExtra("order_status", 0) == 10) {
            returnRefund.setVisibility(View.GONE);
        }
        ((UserItemView) findViewById(R.id.uiv_only_refund)).setOnUserItemViewClick(view -> applyRefund(true));
        returnRefund.setOnUserItemViewClick(view -> applyRefund(false));
    }

    /**
     * isHow is true for the refund-only choice and false for return and refund, as the two click
     * handlers above pass it.
     */
    private void applyRefund(boolean isHow) {
        Intent intent = new Intent(mActivity, ApplyRefundActivity.class);
        intent.putExtra("commodity_info", commodityInfo);
        intent.putExtra("isHow", isHow);
        startActivity(intent);
        finishActivity(mActivity);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view, int id) {

    }
}
