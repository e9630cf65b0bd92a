/*
 * Binds coupon record entries into list rows for a BaseQuickAdapter-backed list. Each row shows
 * the formatted creation time, the entry's type text, and the coupon amount text. The amount is
 * colored by whether its string carries a plus sign. The base adapter calls convert once per bound
 * row, passing the row's holder and bean.
 */
package com.zalletia.wallet.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.CouponRecordInfo;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.wallet.R;

import java.util.List;

public class CouponRecordAdapter extends BaseQuickAdapter<CouponRecordInfo.ListBean, BaseViewHolder> {

    public CouponRecordAdapter(int layoutResId, @Nullable List<CouponRecordInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponRecordInfo.ListBean item) {
        // A null item is skipped, so the recycled row keeps whatever the previous binding left in
        // it.
        if (item != null) {
            helper.setText(R.id.tv_time, TimeUtils.getWalletTime(item.getCreateTime()))
                    .setText(R.id.tv_title, item.getIoTypeStr());
            TextView tvStatus = helper.getView(R.id.tv_money);
            // A "+" anywhere in the string, such as "+5.00", selects color_FD501B, and any other
            // string, such as "-5.00", selects color_222222. Both branches set the text and the
            // color, so a recycled view never keeps the previous row's color.
            if (item.getCouponPriceStr().contains("+")) {
                tvStatus.setText(item.getCouponPriceStr());
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
            } else {
                tvStatus.setText(item.getCouponPriceStr());
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            }
        }
    }
}
