/*
 * Binds each commodity in a store's nested grid: cover image, price, and a cover tap that opens
 * commodity details through ARouter with the commodity id. The price string is parsed as a double
 * and reformatted through TimeUtils.doubleToString.
 */
package com.zalletia.home.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.AllStoreInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.home.R;

import java.util.List;

public class StoreRecommendSuperAdapter extends BaseQuickAdapter<AllStoreInfo.ListBean.CommodityListBean, BaseViewHolder> {
    public StoreRecommendSuperAdapter(int layoutResId, @Nullable List<AllStoreInfo.ListBean.CommodityListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllStoreInfo.ListBean.CommodityListBean item) {
        ImageView imgCover = helper.getView(R.id.img_commodity_cover);

        imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this bind's item, so a recycled cover always routes to the
                // commodity it currently shows.
                ARouter.getInstance().build("/publish/commodity_details")
                        .withString("commodity_id", item.getCommodityId()).navigation();
            }
        });

        // Double.parseDouble throws NumberFormatException for a non-numeric price string and
        // NullPointerException for null, so the price must be a number written as text.
        helper.setText(R.id.tv_commodity_money, TimeUtils.doubleToString(Double.parseDouble(item.getBottomPriceStr())));

        GlideUtils.loadImageview(helper.getView(R.id.img_commodity_cover), item.getCommodityPic(), R.drawable.default_rectangle_no_round);
    }
}
