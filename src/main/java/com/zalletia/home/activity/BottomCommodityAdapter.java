/*
 * Binds each recommended commodity into one list row: its cover image, its title, a price string
 * reformatted by TimeUtils.changeCommodityStr, and a label built around the sale amount. When the
 * item has comments, the first one fills a comment block. Clicks on the row root and on the buy
 * button are registered as child clicks, which CommodityRecommendActivity handles through its
 * OnItemChildClickListener.
 */
package com.zalletia.home.activity;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.RecommendCommodityInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.home.R;

import java.util.List;

public class BottomCommodityAdapter extends BaseQuickAdapter<RecommendCommodityInfo.ListBean, BaseViewHolder> {

    public BottomCommodityAdapter(int layoutResId, @Nullable List<RecommendCommodityInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendCommodityInfo.ListBean item) {
        GlideUtils.loadImageview(((ImageView) helper.getView(R.id.img_commodity_cover)), item.getCoverPic(), R.drawable.default_rectangle_no_round);
        helper.setText(R.id.tv_commodity_intro, item.getTitle()).setText(R.id.tv_commodity_money, TimeUtils.changeCommodityStr(item.getBottomPriceStr())).
                setText(R.id.tv_sale, "已抢购" + item.getSaleAmount() + "件");
        // Rows are recycled, so both branches must set the comment block. A null or empty list
        // hides it with setGone(..., false). Otherwise the block is shown again and filled from
        // index 0 only.
        if (item.getCommentList() != null && item.getCommentList().size() > 0) {
            helper.setVisible(R.id.rly_first_comment, true);
            helper.setText(R.id.tv_name, item.getCommentList().get(0).getNickname()).setText(R.id.tv_commodity_comment, item.getCommentList().get(0).getIntro());
            GlideUtils.loadImageViewCircle(helper.getView(R.id.img_user_avatar), item.getCommentList().get(0).getHeadPic(), R.drawable.default_feed_avatar);
        } else {
            helper.setGone(R.id.rly_first_comment, false);
        }
        // Without these registrations the activity's child-click listener would never see taps on
        // the row or on the buy button.
        helper.addOnClickListener(R.id.rly_root_view).addOnClickListener(R.id.tv_buy_commodity);
    }
}
