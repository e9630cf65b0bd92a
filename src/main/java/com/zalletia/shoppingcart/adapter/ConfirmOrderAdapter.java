/*
 * Binds one shop group per row of an order confirmation list. Each row shows the shop name, which
 * opens the store details route for that group's id when tapped. Below it sits a nested vertical
 * list of the group's commodities drawn by ConfirmOrderSuperAdapter, then a postage line and the
 * group total with a smaller currency sign. Every bind builds a fresh layout manager and inner
 * adapter, so the nested list always shows the group just passed in.
 */
package com.zalletia.shoppingcart.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.ConfirmOrderInfo;
import com.zalletia.shoppingcart.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ConfirmOrderAdapter extends BaseQuickAdapter<ConfirmOrderInfo.GroupsBean, BaseViewHolder> {
    public ConfirmOrderAdapter(int layoutResId, @Nullable List<ConfirmOrderInfo.GroupsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderInfo.GroupsBean item) {
        TextView textView = helper.getView(R.id.tv_commodity_name);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group id travels under the extra key stroeId, spelled exactly as shown.
                ARouter.getInstance().build("/user/store_details").withString("stroeId", item.getId()).navigation();
            }
        });
        RecyclerView RecyclerCommodity = helper.getView(R.id.recycler_commodity);
        RecyclerCommodity.setLayoutManager(new LinearLayoutManager(mContext));
        ConfirmOrderSuperAdapter superAdapter = new ConfirmOrderSuperAdapter(R.layout.recycler_order_all_super_item, item.getCommodities());
        RecyclerCommodity.setAdapter(superAdapter);
        helper.setText(R.id.tv_commodity_name, item.getShopName());
        // Postage is parsed as an int. "0" shows a fixed label in place of the postage text, and
        // any other number shows getPostageStr(). A null or non-numeric postage makes
        // Integer.parseInt throw NumberFormatException here.
        if (Integer.parseInt(item.getPostage()) == 0) {
            helper.setText(R.id.tv_feight_money, "包邮");
        } else {
            helper.setText(R.id.tv_feight_money, item.getPostageStr());
        }

        TextView tvTotalMoney = helper.getView(R.id.tv_total_money);
        tvTotalMoney.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf"));
        SpannableString spanContent = new SpannableString("￥" + item.getAmountStr());
        // The 10sp span covers index 0 to 1, which is only the currency sign. For an amount string
        // "25.00" the view reads ￥25.00, with a small ￥ and the digits at the TextView's own size.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext, 10));
        spanContent.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTotalMoney.setText(spanContent);
    }
}
