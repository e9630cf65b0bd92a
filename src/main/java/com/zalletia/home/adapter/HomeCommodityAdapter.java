/*
 * Binds each home recommendation to a commodity cell: a cover loaded through GlideUtils with a
 * placeholder, and a price formatted by TimeUtils.changeCommodityStr. A cover tap is only
 * registered as a child click, so the host decides what happens.
 */
package com.zalletia.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.HomeRecommendInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.home.R;

import java.util.List;

public class HomeCommodityAdapter extends BaseQuickAdapter<HomeRecommendInfo, BaseViewHolder> {
    public HomeCommodityAdapter(int layoutResId, @Nullable List<HomeRecommendInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendInfo item) {
        // Registering the cover as a child click means taps reach the adapter's
        // OnItemChildClickListener with the view id and position, rather than being handled here.
        helper.addOnClickListener(R.id.img_commodity_cover);

        GlideUtils.loadRectImageViewNo(helper.getView(R.id.img_commodity_cover), item.getCommodityPic(), 4, R.drawable.default_round);
        helper.setText(R.id.tv_commodity_money, TimeUtils.changeCommodityStr(item.getBottomPriceStr()));
    }
}
