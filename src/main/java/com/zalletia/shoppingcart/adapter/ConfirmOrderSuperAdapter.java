/*
 * Draws one commodity line inside a confirm-order shop group: title, quantity prefixed with x, SKU
 * name, price, and the SKU picture. The price uses the same asset font and shrunken currency sign
 * as the group total. Only non-null items are bound; for a null item the recycled view keeps
 * whatever it showed before.
 */
package com.zalletia.shoppingcart.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.ConfirmOrderInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.shoppingcart.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ConfirmOrderSuperAdapter extends BaseQuickAdapter<ConfirmOrderInfo.GroupsBean.CommoditiesBean, BaseViewHolder> {
    public ConfirmOrderSuperAdapter(int layoutResId, @Nullable List<ConfirmOrderInfo.GroupsBean.CommoditiesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderInfo.GroupsBean.CommoditiesBean item) {
        if (item != null) {
            helper.setText(R.id.tv_commodiy_intro, item.getTitle())
                    .setText(R.id.tv_counts, "x" + item.getAmount())
                    .setText(R.id.tv_sku, item.getSkuName());

            TextView priceView = helper.getView(R.id.tv_commodity_price);
            priceView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf"));
            SpannableString spanContent = new SpannableString("￥" + item.getPriceStr());
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext, 10));
            // Span range 0 to 1 is the ￥ alone, sized at 10sp converted to pixels, so the price
            // digits stay at the TextView's size.
            spanContent.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(spanContent);


            ImageView imageViewCover = helper.getView(R.id.img_commodity_cover);
            // default_rectangle_no_round is handed to GlideUtils as the default image for the
            // cover.
            GlideUtils.loadImageview(imageViewCover, item.getSkuPic(), R.drawable.default_rectangle_no_round);
        }
    }
}
