/*
 * Renders the home feed as a multi-type list with four layouts: small and large gift cards,
 * dynamic posts with likes and red-pack badges, and activity topics. convert switches on the row's
 * view type and reads only the matching part of HomeFeedInfo (getGift, getDynamic or getTopic).
 * Like taps change the post's bean and row at once, then tell an optional OnclickZanListener.
 * Other taps navigate directly through ARouter or are reported as child clicks.
 */
package com.zalletia.home.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.baseadapter.BaseMultiItemQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.HomeFeedInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.HotelListImageSpan;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.home.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeFeedInfo, BaseViewHolder> {

    public HomeAdapter(List<HomeFeedInfo> data) {
        super(data);

        // Each view type is mapped to its layout here. convert's switch must use the same four
        // values, or a row is inflated without being bound.
        addItemType(-1, R.layout.recycler_home_feed_small_item);
        addItemType(-2, R.layout.recycler_home_feed_big_item);
        addItemType(1, R.layout.recycler_home_feed_dynamic_item);
        addItemType(2, R.layout.recycler_home_feed_activities_item);
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFeedInfo item) {
        switch (helper.getItemViewType()) {
            // small gift item
            case -1:
                // The whole small card is a child-click target for the host, while the cover opens
                // the gift creator's profile directly.
                helper.addOnClickListener(R.id.rly_small_view);
                ImageView imgCover = helper.getView(R.id.img_cover);
                imgCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/user/look_index").withString("userId", item.getGift().getCreateBy()).navigation();
                    }
                });

                helper.setText(R.id.tv_commodity_name, item.getGift().getNickname());
                GlideUtils.loadImageViewCircle(helper.getView(R.id.img_cover), item.getGift().getHeadPic(), R.drawable.default_feed_avatar);
                break;
            // big gift item
            case -2:
                // Same split as the small card: the card body is reported as a child click, and
                // the cover opens the creator's profile.
                helper.addOnClickListener(R.id.rly_big_view);

                ImageView imgCoverBig = helper.getView(R.id.img_cover_big);
                imgCoverBig.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/user/look_index").withString("userId", item.getGift().getCreateBy()).navigation();
                    }
                });

                helper.setText(R.id.tv_commodity_name_big, item.getGift().getNickname());
                GlideUtils.loadImageViewCircle(helper.getView(R.id.img_cover_big), item.getGift().getHeadPic(), R.drawable.default_feed_avatar);
                break;
            // dynamic item
            case 1:
                // Badge choice by gift count: 1 uses the one icon, 2 the two icon, and 3 or more
                // the three icon. A count of 0 or below takes the else branch instead.
                if (item.getDynamic().getGiftCount() > 0){
                    helper.setVisible(R.id.img_redpack_counts, true);
                    if (item.getDynamic().getGiftCount() == 1){
                        helper.setImageDrawable(R.id.img_redpack_counts, mContext.getResources().getDrawable(R.drawable.icon_redpack_one));
                    }else if (item.getDynamic().getGiftCount() == 2){
                        helper.setImageDrawable(R.id.img_redpack_counts, mContext.getResources().getDrawable(R.drawable.icon_redpack_two));
                    }else {
                        helper.setImageDrawable(R.id.img_redpack_counts, mContext.getResources().getDrawable(R.drawable.icon_redpack_three));
                    }
                }else {
                    helper.setGone(R.id.img_redpack_counts, false);
                }
                // Category 1 takes the setGone branch for the video marker. Any other category
                // calls setVisible with true.
                if (item.getDynamic().getCategory() == 1){
                    helper.setGone(R.id.img_video_dynamic, false);
                }else {
                    helper.setVisible(R.id.img_video_dynamic, true);
                }

                ImageView imgAvatar = helper.getView(R.id.img_avatar_dynamic);

                TextView tvUserName = helper.getView(R.id.tv_user_name);
                tvUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/user/look_index").withString("userId", item.getDynamic().getCreateBy()).navigation();
                    }
                });
                imgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/user/look_index").withString("userId", item.getDynamic().getCreateBy()).navigation();
                    }
                });
                // The cover is given a fixed 162 by 240 dp size, converted to pixels, before the
                // image loads, so every dynamic card has the same footprint whatever the
                // thumbnail's size.
                ViewGroup.LayoutParams dynamicLayoutParams = helper.getView(R.id.img_cover_dynamic).getLayoutParams();
                dynamicLayoutParams.height = AutoSizeUtils.dp2px(mContext, 240);
                dynamicLayoutParams.width = AutoSizeUtils.dp2px(mContext, 162);
                helper.getView(R.id.img_cover_dynamic).setLayoutParams(dynamicLayoutParams);
                GlideUtils.loadRadius(R.drawable.default_dynamic_big, (ImageView) helper.getView(R.id.img_cover_dynamic), item.getDynamic().getThumb());
                helper.setText(R.id.tv_commodity_name_dynamic, item.getDynamic().getIntro())
                        .setText(R.id.tv_user_name, item.getDynamic().getNickname())
                        .setText(R.id.tv_zan_counts, TimeUtils.changeBigNumberStr(item.getDynamic().getLikeCount()));
                ImageView imgZanClick = helper.getView(R.id.img_zan_click);
                // The initial like state comes from the bean's liked field: 0 shows the unliked
                // icon and grey count, and any other value shows the liked icon and highlighted
                // count. The selected flag records this state for the click handler.
                if (item.getDynamic().getLiked() == 0) {
                    imgZanClick.setSelected(false);
                    helper.setTextColor(R.id.tv_zan_counts, mContext.getResources().getColor(R.color.color_222222));
                    imgZanClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_un_zan));
                } else {
                    imgZanClick.setSelected(true);
                    imgZanClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_zan));
                    helper.setTextColor(R.id.tv_zan_counts, mContext.getResources().getColor(R.color.color_FD501B));
                }
                // The listener field is overwritten from the bean on every click, so it holds no
                // count between clicks.
                imgZanClick.setOnClickListener(new View.OnClickListener() {
                    private int lickCounts = 0;
                    @Override
                    public void onClick(View v) {
                        // With no network the tap is rejected before anything changes, so the UI,
                        // the bean and the callback stay in step.
                        if (!TimeUtils.checkNetworkStatu()) {
                            Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        lickCounts = item.getDynamic().getLikeCount();
                        // The toggle direction comes from the view's selected flag. Example: 9
                        // likes, unselected, becomes 10, selected, liked=1, and the callback gets
                        // the post id and true.
                        if (imgZanClick.isSelected()) {
                            lickCounts--;
                            imgZanClick.setSelected(false);
                            helper.setTextColor(R.id.tv_zan_counts, mContext.getResources().getColor(R.color.color_222222));
                            imgZanClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_un_zan));
                        } else {
                            lickCounts++;
                            imgZanClick.setSelected(true);
                            helper.setTextColor(R.id.tv_zan_counts, mContext.getResources().getColor(R.color.color_FD501B));
                            imgZanClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_zan));
                        }
                        // Count and liked flag are written back to the bean so that rebinding the
                        // row after recycling shows the new state.
                        item.getDynamic().setLikeCount(lickCounts);
                        item.getDynamic().setLiked(imgZanClick.isSelected() ? 1 : 0);

                        helper.setText(R.id.tv_zan_counts, TimeUtils.changeBigNumberStr(item.getDynamic().getLikeCount()));
                        if (onclickZanListener != null) {
                            onclickZanListener.onClick(item.getDynamic().getId(), imgZanClick.isSelected());
                        }
                    }
                });
                GlideUtils.loadImageViewCircle(helper.getView(R.id.img_avatar_dynamic), item.getDynamic().getHeadPic(), R.drawable.default_feed_avatar);
                ((ImageView) helper.getView(R.id.img_cover_dynamic)).setOnClickListener(v -> {
                    ARouter.getInstance().build("/publish/dynamic").withString("dynamicid", item.getDynamic().getId()).withInt("dynamicType", 1).navigation();
                });
                break;
            // activities item
            case 2:
                RelativeLayout rlyZanzu = helper.getView(R.id.rly_zanzu);
                ImageView tvAttentionAvatar = (ImageView) helper.getView(R.id.tv_attention_avatar);
                TextView tvZantip = (TextView) helper.getView(R.id.tv_zan_tip);
                // With an empty merchant id, the sponsor block, avatar and tip are hidden
                // together. Otherwise all three are shown, because a recycled row may have hidden
                // them.
                if (TextUtils.isEmpty(item.getTopic().getMerchantId())) {
                    rlyZanzu.setVisibility(View.GONE);
                    tvAttentionAvatar.setVisibility(View.GONE);
                    tvZantip.setVisibility(View.GONE);
                } else {
                    tvZantip.setVisibility(View.VISIBLE);
                    tvAttentionAvatar.setVisibility(View.VISIBLE);
                    rlyZanzu.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_zanzu_name, item.getTopic().getNickname());
                    GlideUtils.loadImageViewCircle(helper.getView(R.id.tv_attention_avatar), item.getTopic().getHeadPic(), R.drawable.default_feed_avatar);
                }

                TextView tvTitle = helper.getView(R.id.tv_title_activies);
                // Two spaces go before the title. The image span covers only index 0, replacing
                // the first space with the badge drawable, and the second space separates the
                // badge from the text.
                SpannableString activies = new SpannableString("  " + item.getTopic().getTitle());
                Drawable images = mContext.getResources().getDrawable(R.drawable.icon_feed_activities_background);
                // Bounds are set to the drawable's intrinsic size because a drawable inside a span
                // draws at its bounds, which would otherwise be empty.
                images.setBounds(0, 0, images.getIntrinsicWidth(), images.getIntrinsicHeight());
                HotelListImageSpan imageSpan = new HotelListImageSpan(images);
                activies.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTitle.setText(activies);

                // Only the height is fixed, at 208 dp converted to pixels. The width stays as the
                // layout defines it.
                ViewGroup.LayoutParams params = helper.getView(R.id.img_cover_activities).getLayoutParams();
                params.height = AutoSizeUtils.dp2px(mContext, 208);
                helper.getView(R.id.img_cover_activities).setLayoutParams(params);
                GlideUtils.loadRadius(R.drawable.default_dynamic_big, (ImageView) helper.getView(R.id.img_cover_activities), item.getTopic().getCoverPic());

                TextView tvJoin = helper.getView(R.id.tv_join);
                // Join opens topic details keyed by the topic id captured at this bind.
                tvJoin.setOnClickListener(v ->
                        ARouter.getInstance().build("/publish/topic_details").withString("id", item.getTopic().getId()).navigation());
                break;
        }
    }

    /**
     * Optional receiver for like toggles. When it is null, likes still change locally but are not
     * reported.
     */
    private OnclickZanListener onclickZanListener;

    public void setOnclickZanListener(OnclickZanListener onclickZanListener) {
        this.onclickZanListener = onclickZanListener;
    }

    /**
     * onClick receives the post id and whether the post is now liked.
     */
    public interface OnclickZanListener {
        void onClick(String zanId, boolean isZan);

        void onGiveRedpackClick(int userId);
    }

}
