/*
 * Binds withdrawal record entries into list rows showing type text, formatted creation time and
 * the server-formatted amount, with no color or click handling. A null item is skipped and leaves
 * the recycled row unchanged.
 */
package com.zalletia.wallet.adapter;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.WithdrawRecordInfo;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.wallet.R;

import java.util.List;

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecordInfo.ListBean, BaseViewHolder> {

    public WithdrawRecordAdapter(int layoutResId, @Nullable List<WithdrawRecordInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecordInfo.ListBean item) {
        if (item != null) {
            helper.setText(R.id.tv_redpack_type, item.getIoTypeStr());
            helper.setText(R.id.tv_redpack_time, TimeUtils.getWalletTime(item.getCreateTime()));
            // The amount string is shown exactly as received, with no color chosen by sign or
            // type.
            helper.setText(R.id.tv_redpack_money, item.getWalletPriceStr());
        }
    }
}
