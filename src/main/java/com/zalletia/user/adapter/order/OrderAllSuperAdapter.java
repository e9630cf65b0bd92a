/*
 * Binds one commodity row inside an order card: name, "x" plus quantity, SKU, unit price with a
 * smaller currency sign, cover image, and a refund label that is shown only when the commodity has
 * a refund status name. The row root is registered as a child-click target. The order-list
 * adapters rely on this: they attach an item-child-click listener to this adapter to open order
 * details.
 */
package com.zalletia.user.adapter.order;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.OrderListInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.user.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class OrderAllSuperAdapter extends BaseQuickAdapter<OrderListInfo.ListBean.CommoditiesBean, BaseViewHolder> {

    public OrderAllSuperAdapter(int layoutResId, @Nullable List<OrderListInfo.ListBean.CommoditiesBean> data) {
        super(layoutResId,  data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListInfo.ListBean.CommoditiesBean item) {
        // A null entry returns before any view is touched, so that holder keeps whatever it showed
        // from its previous bind.
        if (item==null){
            return;
        }
        helper.setText(R.id.tv_commodiy_intro,item.getCommodityName()).setText(R.id.tv_counts,"x"+item.getCommodityNumber()).setText(R.id.tv_sku,item.getCommoditySku());
        TextView tv_price = helper.getView(R.id.tv_commodity_price);
        Typeface mTypeFaceTitle = Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf");
        tv_price.setTypeface(mTypeFaceTitle);
                //商品单价
        SpannableString price = new SpannableString("￥"+item.getCommodityPriceStr());
        AbsoluteSizeSpan priceSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext,10));
        // Only the first character, the "￥" sign, gets the 10sp size. For example, "￥8.00" keeps
        // its digits at the view's size.
        price.setSpan(priceSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_price.setText(price);
        //图片
        ImageView img_pic = helper.getView(R.id.img_commodity_cover);
        GlideUtils.loadImageview(img_pic,item.getCommodityPic(),R.drawable.default_rectangle_no_round);
        //退款
        if (item.getRefundStatusName()==null){
            // A null refund status name turns the label off through setGone(..., false). Any
            // non-null name, including an empty one, makes it visible with that text.
            helper.setGone(R.id.tv_return,false);
        }else {
            helper.setVisible(R.id.tv_return,true);
            helper.setText(R.id.tv_return,item.getRefundStatusName());
        }
        // This registration is what lets the parent adapters' OnItemChildClickListener receive a
        // tap anywhere on the commodity row.
        helper.addOnClickListener(R.id.rly_root_view_sup);
    }
}
