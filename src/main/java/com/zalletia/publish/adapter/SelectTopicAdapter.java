/*
 * Renders each selected topic item as a cell that shows its cover picture, loaded through
 * GlideUtils with a corner value of 10 and a loading placeholder.
 */
package com.zalletia.publish.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.SelectCommodityTopicInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.publish.R;

import java.util.List;

public class SelectTopicAdapter extends BaseQuickAdapter<SelectCommodityTopicInfo.ListBean, BaseViewHolder> {

    public SelectTopicAdapter(int layoutResId, @Nullable List<SelectCommodityTopicInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectCommodityTopicInfo.ListBean item) {
        GlideUtils.loadRectImageViewNo(((ImageView) helper.getView(R.id.img_video_cover)), item.getCoverPic(), 10, R.drawable.icon_loading_88);
        // Only the delete icon is registered here, so the owner's child-click callback decides
        // what removing an item means.
        helper.addOnClickListener(R.id.img_delect);
    }
}
