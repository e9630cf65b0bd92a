/*
 * Binds wallet money detail entries into list rows showing type text, formatted creation time and
 * the amount string. The amount's color comes from the moneyType given at construction, so every
 * row in one adapter shares the same color whatever the entry says.
 */
package com.zalletia.wallet.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.WalletMoneyDetailsInfo;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.wallet.R;

import java.util.List;

public class IncomeOutMoneyAdapter extends BaseQuickAdapter<WalletMoneyDetailsInfo.ListBean, BaseViewHolder> {

    /**
     * Only 0 and 1 change how convert renders the amount; the -1 initializer is always overwritten
     * by the constructor.
     */
    private int moneyType = -1;

    public IncomeOutMoneyAdapter(int layoutResId, @Nullable List<WalletMoneyDetailsInfo.ListBean> data, int moneyType) {
        super(layoutResId, data);
        this.moneyType = moneyType;
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletMoneyDetailsInfo.ListBean item) {
        if (item != null) {
            helper.setText(R.id.tv_redpack_type, item.getIoTypeStr());
            helper.setText(R.id.tv_redpack_time, TimeUtils.getWalletTime(item.getCreateTime()));
            TextView tvStatus = helper.getView(R.id.tv_redpack_money);
            // With moneyType 0 the amount is drawn in color_FD501B, and with 1 in color_222222.
            // Any other value leaves tv_redpack_money's text and color untouched, so a recycled
            // row would keep the last values written to it.
            if (moneyType == 0) {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                tvStatus.setText(item.getWalletPriceStr());
            } else if (moneyType == 1) {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_222222));
                tvStatus.setText(item.getWalletPriceStr());
            }
        }
    }
}
