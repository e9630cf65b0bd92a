/*
 * Shows each detail string of a negotiation history record as one text row, set as is, forming the
 * inner list of NegotiateHistoryAdapter.
 */
package com.zalletia.user.adapter;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.user.R;

import java.util.List;

public class NegotiateHistorySuperAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public NegotiateHistorySuperAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_intro, item);
    }
}
