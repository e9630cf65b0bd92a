/*
 * Binds a post's commodity strip. Every position but the last shows a cover and price and opens
 * that commodity's details. The last position becomes a summary cell that shows buyCount and opens
 * the store given by id_2. The list passed in is kept in data to find that last position, so the
 * item stored there is never shown as a commodity.
 */
package com.zalletia.attention.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.attention.R;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class TypeCommodityAdapter extends BaseQuickAdapter<DynamicTableInfo.ListBean.FwDynamicCommoditiesBean, BaseViewHolder> {

    private int buyCount;
    private String id_2;
    List<DynamicTableInfo.ListBean.FwDynamicCommoditiesBean> data = new ArrayList<>();

    /**
     * buyCount is the total shown in the summary cell, and id_2 is passed to the store screen
     * under the key stroeId.
     */
    public TypeCommodityAdapter(int layoutResId, @Nullable List<DynamicTableInfo.ListBean.FwDynamicCommoditiesBean> data, int buyCount, String id_2) {
        super(layoutResId, data);
        this.buyCount = buyCount;
        this.data = data;
        this.id_2 = id_2;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicTableInfo.ListBean.FwDynamicCommoditiesBean item) {
        // Example: with four entries, positions 0 to 2 show commodities and position 3 shows the
        // count.
        if (helper.getPosition() == data.size() - 1) {
            // Hides cover and price and shows the count text. The root click is then cleared so a
            // listener left by an earlier commodity binding on this reused view cannot open
            // details.
            helper.setGone(R.id.img_commodity_cover, false);
            helper.setGone(R.id.tv_money, false);
            helper.setVisible(R.id.tv_counts_commodity, true);
            helper.setText(R.id.tv_counts_commodity, "共" + buyCount + "个商品");
            ((RelativeLayout) helper.getView(R.id.rly_root_view)).setOnClickListener(null);

            ((TextView) helper.getView(R.id.tv_counts_commodity)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The route is resolved so that a plain Intent can be built and the store id
                    // added as an extra.
                    Postcard postcard = ARouter.getInstance().build("/user/store_details");
                    LogisticsCenter.completion(postcard);
                    Intent intent = new Intent(mContext, postcard.getDestination());
                    intent.putExtras(postcard.getExtras());
                    intent.putExtra("stroeId", id_2);
                    mContext.startActivity(intent);
                }
            });

        } else {
            ((RelativeLayout) helper.getView(R.id.rly_root_view)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/publish/commodity_details").withString("commodity_id", item.getId()).navigation();
                }
            });
            // Restores cover and price, which a summary binding on this reused view may have
            // hidden.
            helper.setVisible(R.id.img_commodity_cover, true);
            helper.setVisible(R.id.tv_money, true);
            helper.setGone(R.id.tv_counts_commodity,false);
            // With a null item, the cover image and price are not set.
            if (item != null) {
                GlideUtils.loadImageview((ImageView) helper.getView(R.id.img_commodity_cover), item.getCoverPic(), R.drawable.default_rectangle_no_round);
                helper.setText(R.id.tv_money, "￥ " + item.getBottomPriceStr());
            }
        }
    }

}
