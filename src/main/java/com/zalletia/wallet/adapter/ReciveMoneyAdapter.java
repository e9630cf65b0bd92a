/*
 * Binds received-money entries into list rows. Each row gets a fixed label chosen by log type, the
 * nickname, the receive time, the amount with a suffix, and a circular avatar loaded through
 * GlideUtils. The row root is registered as a child-click target, so taps reach whatever
 * item-child listener the host sets on this adapter.
 */
package com.zalletia.wallet.adapter;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.ReciveMoneyInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.wallet.R;

import java.util.List;

public class ReciveMoneyAdapter extends BaseQuickAdapter<ReciveMoneyInfo.ListBean, BaseViewHolder> {


    public ReciveMoneyAdapter(int layoutResId, @Nullable List<ReciveMoneyInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReciveMoneyInfo.ListBean item) {
        if (item != null) {
            // A log type of 0 selects the first fixed label; every other value, including unknown
            // ones, falls to the second.
            if (item.getLogType() == 0) {
                helper.setText(R.id.tv_counts, "推广红包");
            } else {
                helper.setText(R.id.tv_counts, "惊喜红包");
            }

            // The amount string is used as the server formatted it, with "元" appended, so "12.50"
            // is shown as "12.50元".
            helper.setText(R.id.tv_title_type, item.getNickname())
                    .setText(R.id.tv_time, TimeUtils.getWalletTime(item.getReceiveTime()))
                    .setText(R.id.tv_money_value, item.getReceivePriceStr() + "元");
            GlideUtils.loadImageViewCircle(helper.getView(R.id.img_user_avatar), item.getHeadPic());
            helper.addOnClickListener(R.id.rly_root_view);
        }
    }
}
