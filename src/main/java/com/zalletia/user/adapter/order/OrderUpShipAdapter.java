/*
 * Binds one order row: shop name, status, item count and styled total, a nested list of the
 * order's commodities, and a delivery line and buttons picked by order status. Each bind builds a
 * fresh inner adapter, and a child click in it opens the details screen for this order. Clicks on
 * the buttons, the row and the shop name are only registered here; the outer list's own
 * child-click listener decides what they do.
 */
package com.zalletia.user.adapter.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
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

public class OrderUpShipAdapter extends BaseQuickAdapter<OrderListInfo.ListBean, BaseViewHolder> {

    public OrderUpShipAdapter(int layoutResId, @Nullable List<OrderListInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListInfo.ListBean item) {
        RecyclerView commodityRecycler = helper.getView(R.id.recycler_commodity);
        commodityRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // A new layout manager and adapter are made on every bind, so a recycled row never keeps
        // the previous order's commodities.
        OrderAllSuperAdapter orderAllSuperAdapter = new OrderAllSuperAdapter(R.layout.recycler_order_all_super_item, item.getCommodities());

        orderAllSuperAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, OrderDetailsActivity.class);
            // The lambda captures this bind's item, so a tap opens details for the order the row
            // currently shows.
            intent.putExtra("orderId", item.getId());
            mContext.startActivity(intent);
        });
        commodityRecycler.setAdapter(orderAllSuperAdapter);

        helper.setText(R.id.tv_commodity_name, item.getShop() != null ? item.getShop().getShopName() : "")
                .setText(R.id.tv_status_title, item.getOrderStatusName())
                .setText(R.id.tv_commodity_counts, "共" + item.getCommodityAmount() + "件商品,合计: ");

        TextView moneyTv = helper.getView(R.id.tv_total_money);
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf");//字体文件
        moneyTv.setTypeface(typeface);

        SpannableString spannableString = new SpannableString("￥" + item.getTotalPriceStr());
        // The 10sp size covers only index 0 to 1, the currency sign; for "￥12.50" the sign is
        // small and "12.50" keeps the view's own text size.
        spannableString.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext, 10)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyTv.setText(spannableString);

        // Statuses 0, 1, 10 and 30 pass false to setGone for the delivery line; every other status
        // shows it with the text from item.getContext().
        if (item.getOrderStatus() == 0 || item.getOrderStatus() == 1 || item.getOrderStatus() == 10 || item.getOrderStatus() == 30) {
            helper.setGone(R.id.tv_delivery, false);
        } else {
            helper.setVisible(R.id.tv_delivery, true);
            helper.setText(R.id.tv_delivery, item.getContext());
        }

        // Only status 10 sets the buttons here: the right one shows the remind label from the
        // item's buttons, and the left one goes through setGone with false.
        if (item.getOrderStatus() == 10) {
            helper.setVisible(R.id.tv_button_right, true);
            helper.setGone(R.id.tv_button_left, false);
            helper.setText(R.id.tv_button_right, item.getButtons().getRemindName());
        }

        helper.addOnClickListener(R.id.tv_button_left)
                .addOnClickListener(R.id.tv_button_right)
                .addOnClickListener(R.id.cly_root_view)
                .addOnClickListener(R.id.tv_commodity_name);
    }
}
