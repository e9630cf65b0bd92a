/*
 * Binds one order row per entry: shop name, status text, item count, total price and, depending on
 * the numeric order status, a delivery line and up to two action buttons. The order's commodities
 * are shown in a nested vertical list driven by OrderAllSuperAdapter. A tap on any commodity opens
 * OrderDetailsActivity for the whole order. The row's buttons, root view and shop name are
 * registered as child-click targets, so the screen hosting this adapter handles those taps by view
 * id.
 */
package com.zalletia.user.adapter.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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

public class OrderAllAdapter extends BaseQuickAdapter<OrderListInfo.ListBean, BaseViewHolder> {

    public OrderAllAdapter(int layoutResId, @Nullable List<OrderListInfo.ListBean> data) {
        super(layoutResId,  data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListInfo.ListBean item) {

        // Each bind builds a new layout manager and a new OrderAllSuperAdapter from this order's
        // commodity list, so the nested list always matches the item being bound, even in a
        // recycled holder.
        RecyclerView rv_super = (RecyclerView) helper.getView(R.id.recycler_commodity);
        rv_super.setLayoutManager(new LinearLayoutManager(mContext));
        OrderAllSuperAdapter orderAllAdapter = new OrderAllSuperAdapter(R.layout.recycler_order_all_super_item,item.getCommodities());
        // This fires for the child views the inner adapter registers (rly_root_view_sup). The
        // position argument is ignored and the captured item supplies the id, so every commodity
        // in the nested list opens the same order's details under the "orderId" extra.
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
        // The font is loaded from the app's assets on every bind.
        Typeface mTypeFaceTitle = Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf");
        tv_money.setTypeface(mTypeFaceTitle);
                //合计金额
        SpannableString UserName = new SpannableString("￥"+item.getTotalPriceStr());
        // The span covers only index 0, which is the currency sign. For example, a total string of
        // "12.50" becomes "￥12.50", and only the "￥" is drawn at 10sp (converted to pixels) while
        // the digits keep the view's own size.
        AbsoluteSizeSpan nameSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext,10));
        UserName.setSpan(nameSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_money.setText(UserName);
        // The delivery line is turned off for statuses 0, 1, 10 and 30. For any other status, such
        // as 20, it is shown with the order's context text, or a fixed fallback text when that
        // text is null or empty.
        if (item.getOrderStatus()==0||item.getOrderStatus()==1||item.getOrderStatus()==10||item.getOrderStatus()==30){
            helper.setGone(R.id.tv_delivery,false);
        }else {
            helper.setVisible(R.id.tv_delivery,true);
            helper.setText(R.id.tv_delivery,TextUtils.isEmpty(item.getContext())?"暂无物流新息":item.getContext());
        }
        // Each branch takes its button labels from getButtons(). Status 0 turns both buttons off,
        // 1 shows pay and cancel, 10 shows only the right button with the remind label, 20 shows
        // delivery and confirm, and 30 shows delivery and reorder. For any other status no branch
        // runs, and the buttons are left as they were.
        if (item.getOrderStatus()==0){
            helper.setGone(R.id.tv_button_right,false);
            helper.setGone(R.id.tv_button_left,false);
        }else if (item.getOrderStatus()==1){
            helper.setVisible(R.id.tv_button_right,true);
            helper.setVisible(R.id.tv_button_left,true);
            helper.setText(R.id.tv_button_left,item.getButtons().getPayName()).setText(R.id.tv_button_right,item.getButtons().getCancelName());
        }else if (item.getOrderStatus()==10){//催单按钮
            helper.setVisible(R.id.tv_button_right,true);
            helper.setGone(R.id.tv_button_left,false);
            helper.setText(R.id.tv_button_right,item.getButtons().getRemindName());
        }else if (item.getOrderStatus()==20){
            helper.setVisible(R.id.tv_button_right,true);
            helper.setVisible(R.id.tv_button_left,true);
            helper.setText(R.id.tv_button_left,item.getButtons().getDeliveryName()).setText(R.id.tv_button_right,item.getButtons().getConfirmName());
        }else if (item.getOrderStatus()==30){
            helper.setVisible(R.id.tv_button_right,true);
            helper.setVisible(R.id.tv_button_left,true);
            helper.setText(R.id.tv_button_left,item.getButtons().getDeliveryName()).setText(R.id.tv_button_right,item.getButtons().getReorderName());
        }

        //行套中操作按钮
        TextView tv_button_left = helper.getView(R.id.tv_button_left);
        TextView tv_button_right = helper.getView(R.id.tv_button_right);

        // These ids are reported through this adapter's item-child-click listener. The host tells
        // the left button, right button, whole-row root and shop name apart by view id.
        helper.addOnClickListener(R.id.tv_button_left)
                .addOnClickListener(R.id.tv_button_right)
                .addOnClickListener(R.id.cly_root_view);
        helper.addOnClickListener(R.id.tv_commodity_name);

    }
}
