package com.zalletia.publish.adapter;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.SelectTopicInfo;
import com.zalletia.publish.R;

import java.util.List;

/**
 * Topic rows of the topic picker. Row 0 is the placeholder for posting without a topic; a tap on a
 * row goes to the item-child click listener.
 */
public class SelectDynamicTopicAdapter extends BaseQuickAdapter<SelectTopicInfo.ListBean, BaseViewHolder> {

    public SelectDynamicTopicAdapter(int layoutResId, @Nullable List<SelectTopicInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectTopicInfo.ListBean item) {
        helper.setText(R.id.tv_topic_title, helper.getPosition() == 0 ? "不参与话题" : "# " + item.getTitle());
        helper.addOnClickListener(R.id.rly_root_view);
    }
}
