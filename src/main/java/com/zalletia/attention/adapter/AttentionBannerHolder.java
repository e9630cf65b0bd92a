/*
 * Builds and fills one page of the banner carousel: createView inflates the item layout and keeps
 * its ImageView, then onBind loads the attachment's URL into it through GlideUtils, showing a
 * default banner drawable while it loads.
 */
package com.zalletia.attention.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalletia.attention.R;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * One picture of a followed post's banner.
 */
public class AttentionBannerHolder implements MZViewHolder<DynamicTableInfo.ListBean.FwDynamicAdjunctsBean> {
    /**
     * Set only in createView, so onBind depends on createView having run first on this holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item_view, null);
        imageView = view.findViewById(R.id.banner_image);
        return view;
    }

    @Override
    public void onBind(Context context, int position, DynamicTableInfo.ListBean.FwDynamicAdjunctsBean data) {
        GlideUtils.loadImageViewLoading(imageView, data.getAdjunctUrl(), R.drawable.default_banner);
    }
}
