/*
 * Supplies banner pages to an MZBanner. createView inflates one page layout and keeps its image
 * view in a field, and onBind loads the advertisement picture into that view. onBind also sets a
 * click handler that opens a route chosen by the advertisement's URL type. Because onBind uses the
 * field that createView fills, each holder must have createView called before onBind.
 */
package com.zalletia.home.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.moduleInfo.HomeBannerInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.home.R;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class HomeBannerHolder implements MZViewHolder<HomeBannerInfo.AdvertisementsBean> {
    /**
     * Set only in createView, so one holder instance serves one page view.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // 返回页面布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item_view, null);
        imageView = view.findViewById(R.id.banner_image);
        return view;
    }

    @Override
    public void onBind(Context context, int position, HomeBannerInfo.AdvertisementsBean advertisementsBean) {
        // 数据绑定
        GlideUtils.loadImageViewLoading(imageView, advertisementsBean.getAdvPic(), R.drawable.default_banner);
        // setOnClickListener replaces any earlier listener, so after rebinding to another
        // advertisement only the newest handler remains, and it captures that advertisement.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // URL types 0, 1 and 2 pass the extra parameter as the id, under a different key
                // for each route. Type 3 passes the whole advertisement object instead. Any other
                // type makes the tap do nothing.
                if (advertisementsBean.getUrlType() == 0) {
                    ARouter.getInstance().build("/publish/topic_details")
                            .withString("id", advertisementsBean.getExtraParam()).navigation();
                } else if (advertisementsBean.getUrlType() == 1) {
                    ARouter.getInstance().build("/publish/commodity_details")
                            .withString("commodity_id", advertisementsBean.getExtraParam()).navigation();
                } else if (advertisementsBean.getUrlType() == 2) {
                    ARouter.getInstance().build("/publish/redpack_details")
                            .withString("redpack_id", advertisementsBean.getExtraParam()).navigation();
                } else if (advertisementsBean.getUrlType() == 3) {
                    ARouter.getInstance().build("/user/special_topic")
                            .withInt("protocol_type", 6)
                            .withSerializable("advertisementsBean", advertisementsBean)
                            .navigation();
                }
            }
        });
    }
}
