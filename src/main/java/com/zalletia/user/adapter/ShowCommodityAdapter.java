/*
 * Binds each product entry into a list row: a rounded cover image, the title, a sales line and a
 * price whose leading currency sign is drawn smaller. Taps on the row's root view go to the base
 * adapter's child-click listener, so the hosting screen decides what a tap does.
 */
package com.zalletia.user.adapter;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.ShowCommodityInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.user.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ShowCommodityAdapter extends BaseQuickAdapter<ShowCommodityInfo.ListBean, BaseViewHolder> {

    public ShowCommodityAdapter(int layoutResId, @Nullable List<ShowCommodityInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowCommodityInfo.ListBean item) {
        // A null entry leaves the recycled row exactly as it was, since none of its views are
        // reset.
        if (item != null) {
            helper.addOnClickListener(R.id.rly_root_view);
            GlideUtils.loadRadius(R.drawable.default_round, (ImageView) helper.getView(R.id.img_commodity_cover), item.getCoverPic());
            helper.setText(R.id.tv_commodity_title, item.getTitle()).
                    setText(R.id.tv_sale, "销量" + TimeUtils.changeSaleStr(item.getSaleAmount()));
            SpannableString spannableString = new SpannableString("¥" + TimeUtils.changeCommodityStr(item.getBottomPriceStr()));
            // The span covers only index 0 to 1, which is the currency sign, at 12sp converted to
            // pixels. For a formatted price P the text reads ¥ followed by P, and P keeps the text
            // view's own size.
            spannableString.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext, 12)), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_commodity_money, spannableString);
        }
    }

}
