/*
 * Binds commodity search results into list rows. Each row gets a rounded cover image, its title, a
 * sales line and a price whose leading currency sign is drawn smaller than the digits. Row taps
 * are not handled here: the root view is registered as a child-click target, so the host's
 * child-click listener receives them.
 */
package com.zalletia.search.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.CommodityResultInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.search.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CommodityResultAdapter extends BaseQuickAdapter<CommodityResultInfo.ListBean, BaseViewHolder> {


    public CommodityResultAdapter(int layoutResId, @Nullable List<CommodityResultInfo.ListBean> data) {
        super(layoutResId, data);
    }




    @Override
    protected void convert(BaseViewHolder helper, CommodityResultInfo.ListBean item) {
        // A null item leaves the row's views unchanged.
        if (item != null) {
            GlideUtils.loadRadius(R.drawable.default_dynamic_big, helper.getView(R.id.img_commodity_cover), item.getCoverPic());
            helper.setText(R.id.tv_commodity_title, item.getTitle()).setText(R.id.tv_sale,"销量"+ TimeUtils.changeSaleStr(item.getSaleAmount()));
            SpannableString spannableString = new SpannableString("¥"+TimeUtils.changeCommodityStr(item.getBottomPriceStr()));
            // The span covers only index 0 to 1, which is the "¥" prefix, and sets it to 12sp
            // converted to pixels for this context. The number after it keeps the TextView's own
            // size.
            spannableString.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext,12)),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_commodity_money,spannableString);
            helper.addOnClickListener(R.id.rly_root_view);
        }
    }



}
