/*
 * Binds order rows on the same path as OrderAllAdapter: shop name, status, item count and total
 * price, with the commodities in a nested OrderAllSuperAdapter list whose taps open
 * OrderDetailsActivity for the order. Unlike the all-orders adapter, it turns both action buttons
 * off for every status. The delivery line shows the raw context text with no fallback text.
 */
package com.zalletia.user.adapter.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.OrderListInfo;
import com.zalletia.user.R;
import com.zalletia.user.activity.OrderDetailsActivity;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class OrderCloseAdapter extends BaseQuickAdapter<OrderListInfo.ListBean, BaseViewHolder> {

    public OrderCloseAdapter(int layoutResId, @Nullable List<OrderListInfo.ListBean> data) {
        super(layoutResId,  data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListInfo.ListBean item) {

        // A fresh nested adapter is built from this order's commodities on every bind, so recycled
        // holders never show another order's items.
        RecyclerView rv_super = (RecyclerView) helper.getView(R.id.recycler_commodity);
        rv_super.setLayoutManager(new LinearLayoutManager(mContext));
        OrderAllSuperAdapter orderAllAdapter = new OrderAllSuperAdapter(R.layout.recycler_order_all_super_item,item.getCommodities());
        // The tapped position is not used. The captured item's id is passed as "orderId", so any
        // commodity opens the whole order.
        orderAllAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent toOrderDetailActivity = new Intent(mContext, OrderDetailsActivity.class);
                toOrderDetailActivity.putExtra("orderId",item.getId());
                mContext.startActivity(toOrderDetailActivity);
            }
        });
        rv_super.setAdapter(orderAllAdapter);
        //店铺名字
        helper.setText(R.id.tv_commodity_name,item.getShop()!=null?item.getShop().getShopName():"");
        //订单状态
        helper.setText(R.id.tv_status_title,item.getOrderStatusName());
        //商品件数，合计
        helper.setText(R.id.tv_commodity_counts,"共"+item.getCommodityAmount()+"件商品,合计: ");

        TextView tv_money = helper.getView(R.id.tv_total_money);
        Typeface mTypeFaceTitle = Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf");
        tv_money.setTypeface(mTypeFaceTitle);
                //合计金额
        SpannableString UserName = new SpannableString("￥"+item.getTotalPriceStr());
        // The 10sp span covers only index 0, the "￥" prefix. The total digits that follow keep the
        // view's default size.
        AbsoluteSizeSpan nameSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext,10));
        UserName.setSpan(nameSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_money.setText(UserName);
        // The delivery line is off for statuses 0, 1, 10 and 30. For any other status it is shown
        // with getContext() passed through unchanged.
        if (item.getOrderStatus()==0||item.getOrderStatus()==1||item.getOrderStatus()==10||item.getOrderStatus()==30){
            helper.setGone(R.id.tv_delivery,false);
        }else {
            helper.setVisible(R.id.tv_delivery,true);
            helper.setText(R.id.tv_delivery,item.getContext());
        }
        // Both buttons are turned off regardless of status, yet their ids are still registered
        // below. Child-click registration does not depend on visibility.
        helper.setGone(R.id.tv_button_right,false);
        helper.setGone(R.id.tv_button_left,false);

        // The host's child-click listener distinguishes these targets by view id: the two buttons,
        // the row root and the shop name.
        helper.addOnClickListener(R.id.tv_button_left)
                .addOnClickListener(R.id.tv_button_right)
                .addOnClickListener(R.id.cly_root_view);
        helper.addOnClickListener(R.id.tv_commodity_name);

    }
}
