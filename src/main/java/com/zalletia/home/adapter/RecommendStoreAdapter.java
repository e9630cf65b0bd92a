/*
 * Binds each recommended store into a list row: the shop name, a circular shop picture, and zero,
 * one or two product cover thumbnails depending on how many commodities the store carries. Clicks
 * on the go-to-store button, both thumbnails, the name and the cover are registered as child
 * clicks, so whatever owns the adapter decides what each tap does.
 */
package com.zalletia.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.RecommendStoreInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.home.R;

import java.util.List;

public class RecommendStoreAdapter extends BaseQuickAdapter<RecommendStoreInfo, BaseViewHolder> {
    public RecommendStoreAdapter(int layoutResId, @Nullable List<RecommendStoreInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendStoreInfo item) {
        helper.setText(R.id.tv_commodity_name, item.getShopName());
        GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_commodity_cover), item.getShopPic(), R.drawable.default_feed_avatar);
        // A null or empty commodity list takes the else branch, which passes false to setGone for
        // both thumbnails.
        if (item.getCommodityList() != null && item.getCommodityList().size() > 0) {
            helper.setVisible(R.id.img_commodity_one, true);
            // Only a list of exactly two fills both slots. A list of one, or of three or more,
            // fills only the first slot with element 0, so a store with three commodities shows
            // one thumbnail.
            if (item.getCommodityList().size() == 2) {
                helper.setVisible(R.id.img_commodity_two, true);
                GlideUtils.loadImageview((ImageView) helper.getView(R.id.img_commodity_one), item.getCommodityList().get(0).getCoverPic(), R.drawable.default_rectangle_no_round);
                GlideUtils.loadImageview((ImageView) helper.getView(R.id.img_commodity_two), item.getCommodityList().get(1).getCoverPic(), R.drawable.default_rectangle_no_round);
            } else {
                GlideUtils.loadImageview((ImageView) helper.getView(R.id.img_commodity_one), item.getCommodityList().get(0).getCoverPic(), R.drawable.default_rectangle_no_round);
                helper.setGone(R.id.img_commodity_two, false);
            }
        } else {
            helper.setGone(R.id.img_commodity_one, false);
            helper.setGone(R.id.img_commodity_two, false);

        }
        // These are registered on every bind whichever branch ran, including for thumbnails that
        // were given setGone(false).
        helper.addOnClickListener(R.id.tv_go_store)
                .addOnClickListener(R.id.img_commodity_one)
                .addOnClickListener(R.id.img_commodity_two)
                .addOnClickListener(R.id.tv_commodity_name)
                .addOnClickListener(R.id.img_commodity_cover);
    }
}
