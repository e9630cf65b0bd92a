/*
 * Binds store product rows with a rounded cover, title, sales line and price. The currency sign is
 * shrunk to 12sp, and taps on the row's root view are passed to the base adapter's child-click
 * listener.
 */
package com.zalletia.user.adapter;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.StoreTableInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.user.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class StoreTableAdapter extends BaseQuickAdapter<StoreTableInfo.ListBean, BaseViewHolder> {

    public StoreTableAdapter(int layoutResId, @Nullable List<StoreTableInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreTableInfo.ListBean item) {
        // A null entry skips the whole bind, including the click registration, so the recycled row
        // keeps its earlier content.
        if (item != null) {
            GlideUtils.loadRadius(R.drawable.default_round, (ImageView) helper.getView(R.id.img_commodity_cover), item.getCoverPic());
            helper.setText(R.id.tv_commodity_title, item.getTitle()).
                    setText(R.id.tv_sale, "销量" + TimeUtils.changeSaleStr(item.getSaleAmount()));
            SpannableString spannableString = new SpannableString("¥" + TimeUtils.changeCommodityStr(item.getBottomPriceStr()));
            // Only the first character, the currency sign, gets the fixed size; the formatted
            // price after it keeps the view's default text size.
            spannableString.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext, 12)), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_commodity_money, spannableString);
            helper.addOnClickListener(R.id.rly_root_view);
        }
    }

}
