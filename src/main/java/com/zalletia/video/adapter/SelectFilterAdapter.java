/*
 * Lists filter names and draws the row at the stored position in color_FD501B, with every other
 * row white; setPosition moves that highlight and redraws the whole list.
 */
package com.zalletia.video.adapter;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.video.R;

import java.util.List;

public class SelectFilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Index of the highlighted row; it starts at 0, so the first filter is marked before any
     * choice.
     */
    private int position = 0;

    public SelectFilterAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public void setPosition(int pposition) {
        position = pposition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (position == helper.getPosition()) {
            helper.setTextColor(R.id.tv_filter_name, mContext.getResources().getColor(R.color.color_FD501B));
        } else {
            helper.setTextColor(R.id.tv_filter_name,mContext.getResources().getColor(R.color.white));
        }
        helper.setText(R.id.tv_filter_name, item);
        // Registers the row root for the adapter's child-click handling, so the host decides which
        // position to pass to setPosition.
        helper.addOnClickListener(R.id.rly_root_view);
    }
}
