/*
 * One banner page: createView inflates the page layout and keeps its ImageView, then onBind loads
 * each URL into that view, with default_banner as the fallback image. onBind relies on the field
 * that createView set on the same holder.
 */
package com.zalletia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalletia.base.utils.GlideUtils;
import com.zalletia.user.R;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * One page of the commodity banner: a picture by URL.
 */
public class CommodityBannerHolder implements MZViewHolder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // Inflated with a null parent, so the root's layout params are not taken from a container.
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item_view, null);
        imageView = view.findViewById(R.id.banner_image);
        return view;
    }

    @Override
    public void onBind(Context context, int position, String url) {
        GlideUtils.loadImageview(imageView, url, R.drawable.default_banner);
    }
}
