/*
 * Binds reward entries into list rows. Each row is labeled by log type and shows the amount with a
 * suffix, the receive time, and a circular avatar. The row root is registered as a child-click
 * target for the host's item-child listener.
 */
package com.zalletia.wallet.adapter;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.RewardMoneyInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.wallet.R;

import java.util.List;

public class RewardMoneyAdapter extends BaseQuickAdapter<RewardMoneyInfo.ListBean, BaseViewHolder> {


    public RewardMoneyAdapter(int layoutResId, @Nullable List<RewardMoneyInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardMoneyInfo.ListBean item) {
        if (item != null) {
            // tv_counts is hidden on every row this adapter binds, whatever the entry holds.
            helper.setGone(R.id.tv_counts, false);
            // Log types 2 and 3 each select their own fixed label. Every other value, such as 0, 1
            // or 7, falls through to the third label.
            if (item.getLogType() == 2) {
                helper.setText(R.id.tv_title_type, "传播奖励");
            } else if (item.getLogType() == 3) {
                helper.setText(R.id.tv_title_type, "活动奖励");
            } else {
                helper.setText(R.id.tv_title_type, "交易分佣");
            }

            helper.setText(R.id.tv_money_value, item.getReceivePriceStr() + "元")
                    .setText(R.id.tv_time, TimeUtils.getWalletTime(item.getReceiveTime()))
                    .setText(R.id.tv_money_value, item.getReceivePriceStr() + "元");
            // The avatar URL comes from getHeadPic and is cropped to a circle by GlideUtils.
            GlideUtils.loadImageViewCircle(helper.getView(R.id.img_user_avatar), item.getHeadPic());
            helper.addOnClickListener(R.id.rly_root_view);
        }
    }
}
