package com.zalletia.publish.adapter;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.ShowCommodityInfo;
import com.zalletia.publish.R;
import com.zalletia.user.adapter.ShowCommodityAdapter;

import java.util.List;

/**
 * The caller's commodities a red packet can advertise, shown as the store's commodity rows; the
 * one at position (the first until a tap) is marked. A tap on a row reaches the item child click
 * listener.
 */
public class SelectCommodityAdapter extends ShowCommodityAdapter {

    private int position = 0;

    public SelectCommodityAdapter(int layoutResId, @Nullable List<ShowCommodityInfo.ListBean> data) {
        super(layoutResId, data);
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowCommodityInfo.ListBean item) {
        super.convert(helper, item);
        helper.setImageDrawable(R.id.img_select, mContext.getResources().getDrawable(position == helper.getAdapterPosition()
                ? R.drawable.icon_select_location_press : R.drawable.icon_select_location_normal));
    }
}
