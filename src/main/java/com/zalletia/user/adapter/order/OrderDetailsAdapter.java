/*
 * Binds commodity rows for an order-details screen: name, quantity, SKU, unit price with a smaller
 * currency sign, and cover image. It also binds a refund label whose rules depend on a screen-wide
 * flag. setRefundFlag stores the flag and rebinds every row, so the label logic in convert reads
 * the current flag each time. The refund label and the row root are child-click targets, handled
 * by whoever hosts the adapter.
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
import com.zalletia.base.moduleInfo.OrderDetailsInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.user.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class OrderDetailsAdapter extends BaseQuickAdapter<OrderDetailsInfo.CommoditiesBean, BaseViewHolder> {

    public OrderDetailsAdapter(int layoutResId, @Nullable List<OrderDetailsInfo.CommoditiesBean> data) {
        super(layoutResId,  data);
    }

    /**
     * Defaults to false, so the refund label starts in its status-only mode until
     * setRefundFlag(true) is called.
     */
    private boolean isRefundFlag;
    /**
     * notifyDataSetChanged is needed because convert reads the flag only while binding. Without
     * it, rows already on screen would keep their old refund-label state.
     */
    public void setRefundFlag(boolean isFlag){
        isRefundFlag=isFlag;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsInfo.CommoditiesBean item) {
        // A null entry is skipped entirely, leaving the holder's views as last bound.
        if (item==null){
            return;
        }
            helper.setText(R.id.tv_commodiy_intro,item.getCommodityName()).setText(R.id.tv_counts,"x"+item.getCommodityNumber()).setText(R.id.tv_sku,item.getCommoditySku());
            TextView tv_price = helper.getView(R.id.tv_commodity_price);
            Typeface mTypeFaceTitle = Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf");
            tv_price.setTypeface(mTypeFaceTitle);
                //商品单价
            SpannableString UserName = new SpannableString("￥"+item.getCommodityPriceStr());
            // Only the first character, "￥", is resized to 10sp. For example, "￥25.90" keeps
            // "25.90" at the view's size.
            AbsoluteSizeSpan nameSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext,10));
            UserName.setSpan(nameSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_price.setText(UserName);
            //图片
            ImageView img_pic = helper.getView(R.id.img_commodity_cover);
            GlideUtils.loadImageview(img_pic,item.getCommodityPic(),R.drawable.default_rectangle_no_round);
            // With the flag on, the label is always visible: it reads "退款" when there is no refund
            // status, or the status name otherwise. With the flag off, it appears only when a
            // status name exists and is turned off when the name is null.
            if (isRefundFlag){
                helper.setVisible(R.id.tv_return,true);
                if (item.getRefundStatusName()==null){
                    helper.setText(R.id.tv_return,"退款");
                }else {
                    helper.setText(R.id.tv_return,item.getRefundStatusName());
                }
            }else {
                if (item.getRefundStatusName()==null){
                    helper.setGone(R.id.tv_return,false);
                }else {
                    helper.setVisible(R.id.tv_return,true);
                    helper.setText(R.id.tv_return,item.getRefundStatusName());
                }
            }


            // tv_return is registered even when it is turned off. The host reacts to it by id
            // alongside taps on the row root rly_root_view.
            helper.addOnClickListener(R.id.tv_return);
            helper.addOnClickListener(R.id.rly_root_view);

    }

}
