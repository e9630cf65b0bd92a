/*
 * Shows logistics tracking steps using three layouts picked by each item's type: 1 for the first
 * step, 2 for middle steps and 3 for the last. convert writes the step text into the text view
 * belonging to whichever layout the holder uses; the type values are assigned outside this
 * adapter.
 */
package com.zalletia.user.adapter;

import com.zalletia.base.baseadapter.BaseMultiItemQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.LogisticsInfo;
import com.zalletia.user.R;

import java.util.List;

/**
 * 查看物流状态
 */
public class LookOrderLogisticsAdapter extends BaseMultiItemQuickAdapter<LogisticsInfo.ContextsBean, BaseViewHolder> {

    /**
     * Takes a raw List; each element is bound as a ContextsBean. The three layouts are registered
     * here, before any binding.
     */
    public LookOrderLogisticsAdapter(List data) {
        super(data);

        addItemType(1, R.layout.recycler_look_logistics_first);
        addItemType(2, R.layout.recycler_look_logistics_midle);
        addItemType(3, R.layout.recycler_look_logistics_end);

    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsInfo.ContextsBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_message, item.getContext());
                break;
            case 2:
                helper.setText(R.id.tv_midle_message, item.getContext());
                break;
            case 3:
                helper.setText(R.id.tv_end_message, item.getContext());
                break;
            // Any other type value binds nothing.
            default:
                break;
        }
    }
}
