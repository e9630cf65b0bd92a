package com.zalletia.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalletia.base.moduleInfo.DynamicListInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.publish.R;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * One photo page of a post's banner. createView keeps the image view for onBind, so each holder
 * instance serves a single page.
 */
public class DynamicBannerHolder implements MZViewHolder<DynamicListInfo.FwDynamicAdjunctsBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item_view, null);
        imageView = view.findViewById(R.id.banner_image);
        return view;
    }

    @Override
    public void onBind(Context context, int position, DynamicListInfo.FwDynamicAdjunctsBean adjunctsBean) {
        GlideUtils.loadImageViewLoading(imageView, adjunctsBean.getAdjunctUrl(), R.drawable.default_banner);
    }
}
