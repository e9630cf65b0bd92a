/*
 * Binds order rows for a list where only status 30 gets action buttons: delivery and reorder
 * labels taken from the order's button data. Every other status has both buttons turned off. Shop
 * name, status, item count and total price are bound the same way as in the all-orders adapter.
 * The nested OrderAllSuperAdapter lists the commodities, and tapping any of them opens
 * OrderDetailsActivity with this order's id.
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

public class OrderFinishAdapter extends BaseQuickAdapter<OrderListInfo.ListBean, BaseViewHolder> {

    public OrderFinishAdapter(int layoutResId, @Nullable List<OrderListInfo.ListBean> data) {
        super(layoutResId,  data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderListInfo.ListBean item) {

        // A new layout manager and inner adapter are created per bind from this order's
        // commodities, tying the nested list to the current item.
        RecyclerView rv_super = (RecyclerView) helper.getView(R.id.recycler_commodity);
        rv_super.setLayoutManager(new LinearLayoutManager(mContext));
        OrderAllSuperAdapter orderAllAdapter = new OrderAllSuperAdapter(R.layout.recycler_order_all_super_item,item.getCommodities());
        // The listener ignores the tapped position and uses the captured item, so every commodity
        // row leads to the same order's details under "orderId".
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
        // The span runs from index 0 to 1, shrinking only the "￥" sign to 10sp. For example,
        // "￥99.00" keeps its digits at full size.
        AbsoluteSizeSpan nameSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext,10));
        UserName.setSpan(nameSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_money.setText(UserName);
        // Both branches set both buttons, so a recycled holder cannot carry buttons over from a
        // previous order. A status-30 row shows delivery on the left and reorder on the right.
        if (item.getOrderStatus()==30){
            helper.setVisible(R.id.tv_button_right,true);
            helper.setVisible(R.id.tv_button_left,true);
            helper.setText(R.id.tv_button_left,item.getButtons().getDeliveryName()).setText(R.id.tv_button_right,item.getButtons().getReorderName());
        } else {
            helper.setGone(R.id.tv_button_right,false);
            helper.setGone(R.id.tv_button_left,false);
        }
            //行套中操作按钮

        helper.addOnClickListener(R.id.tv_button_left)
                .addOnClickListener(R.id.tv_button_right)
                .addOnClickListener(R.id.cly_root_view);
        // The shop name is a child-click target too. Together with the buttons and the row root
        // registered above, the host distinguishes all four by view id.
        helper.addOnClickListener(R.id.tv_commodity_name);

    }
}
