/*
 * Binds topic search results. Each row shows an icon, the title and a count drawn in a font loaded
 * from the app assets. The root view is registered for the host's child-click listener.
 */
package com.zalletia.search.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.TopicResultInfo;
import com.zalletia.search.R;

import java.util.List;

public class TopicResultAdapter extends BaseQuickAdapter<TopicResultInfo.ListBean, BaseViewHolder> {

    public TopicResultAdapter(int layoutResId, @Nullable List<TopicResultInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicResultInfo.ListBean item) {
        if (item != null) {
            helper.addOnClickListener(R.id.rly_root_view);
            // All three views are made visible on every bind, whatever state a reused view had.
            helper.setVisible(R.id.img_icon,true);
            helper.setVisible(R.id.tv_title,true);
            helper.setVisible(R.id.tv_hot_value,true);
            helper.setText(R.id.tv_title,item.getTitle());
            TextView hotValueTv = helper.getView(R.id.tv_hot_value);
            // The font file is read from assets again each time a row binds.
            hotValueTv.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf"));
            hotValueTv.setText(item.getDynamicCount());
        }
    }

}
