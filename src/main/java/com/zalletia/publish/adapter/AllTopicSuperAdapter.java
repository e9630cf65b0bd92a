/*
 * Renders one topic's dynamics in a horizontal strip using two view types. Type 0 shows a
 * dynamic's cover with its like count and a like toggle. Type 1 is a "more" footer that opens the
 * topic details for topicId. A like tap updates the icon, the count text and the item itself, then
 * reports the dynamic id and new state through OnZanClickListener, which AllTopicAdapter relays
 * upward.
 */
package com.zalletia.publish.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.baseadapter.BaseMultiItemQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.AllTopicInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.publish.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class AllTopicSuperAdapter extends BaseMultiItemQuickAdapter<AllTopicInfo.ListBean.FwDynamicsBean, BaseViewHolder> {
    /**
     * Only the footer uses this, because the footer entry carries no data of its own.
     */
    private String topicId;

    public AllTopicSuperAdapter(List<AllTopicInfo.ListBean.FwDynamicsBean> data, String topicId) {
        super(data);
        this.topicId = topicId;
        // Maps each entry's type to a layout. Type 1 entries are the footer that AllTopicAdapter
        // appends to lists of three or more.
        addItemType(0, R.layout.recycler_topic_all_super_item);
        addItemType(1, R.layout.recycler_all_topic_footview);

    }

    /**
     * One field shared by every row's click handler. Each click reloads it from its item before
     * changing it, so no value carries over between clicks.
     */
    private int likeCounts = 0;

    @Override
    protected void convert(BaseViewHolder helper, final AllTopicInfo.ListBean.FwDynamicsBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                if (item != null) {
                    // The cover opens the dynamic screen for this item's id, and the like icon
                    // below reflects the stored state.
                    GlideUtils.loadRectImageViewNo(((ImageView) helper.getView(R.id.img_cover_activities)), item.getThumb(), 10, R.drawable.default_round);
                    helper.setText(R.id.tv_zan_counts, TimeUtils.changeBigNumberStr(item.getLikeCount()));

                    ImageView img_cover_activities = helper.getView(R.id.img_cover_activities);
                    img_cover_activities.setOnClickListener(view -> ARouter.getInstance().build("/publish/dynamic")
                            .withString("dynamicid", item.getId())
                            .withInt("dynamicType", 4)
                            .navigation());

                    ImageView lly_zan_click = helper.getView(R.id.img_zan_click);
                    // A liked value of 0 means not liked. Any other value is drawn as liked, with
                    // the highlight colour and the filled icon.
                    if (item.getLiked() == 0) {
                        lly_zan_click.setSelected(false);
                        helper.setTextColor(R.id.tv_zan_counts, mContext.getResources().getColor(R.color.white));
                        lly_zan_click.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_show_un_zan));
                    } else {
                        lly_zan_click.setSelected(true);
                        helper.setTextColor(R.id.tv_zan_counts, mContext.getResources().getColor(R.color.color_FD501B));
                        lly_zan_click.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_zan));
                    }

                    // The icon's selected state, not getLiked(), decides the direction, and the
                    // count moves by one: 12 becomes 11 on unlike, 13 on like. The count and the
                    // liked flag are written back to the item.
                    lly_zan_click.setOnClickListener(view -> {
                        // The item's stored count, not the field, is the starting point of each
                        // toggle.
                        likeCounts = item.getLikeCount();
                        if (lly_zan_click.isSelected()) {
                            likeCounts--;
                            lly_zan_click.setSelected(false);
                            helper.setTextColor(R.id.tv_zan_counts, mContext.getResources().getColor(R.color.white));
                            lly_zan_click.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_show_un_zan));
                        } else {
                            likeCounts++;
                            lly_zan_click.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_zan));
                            lly_zan_click.setSelected(true);
                            helper.setTextColor(R.id.tv_zan_counts, mContext.getResources().getColor(R.color.color_FD501B));
                        }
                        item.setLikeCount(likeCounts);
                        // The liked flag is derived from the icon after the toggle, so the item,
                        // the icon and the reported flag always agree.
                        item.setLiked(lly_zan_click.isSelected() ? 1 : 0);
                        helper.setText(R.id.tv_zan_counts, TimeUtils.changeBigNumberStr(item.getLikeCount()));
                        if (null != onZanClickListener) {
                            // The second argument is the new state, so true means this tap liked
                            // the dynamic.
                            onZanClickListener.onZanClic(item.getId(), lly_zan_click.isSelected());
                        }
                    });

                }
                break;
            case 1:
                View lly_bottom = helper.getView(R.id.lly_bottom);
                ViewGroup.LayoutParams params = lly_bottom.getLayoutParams();
                // The footer is sized to 50 by 180 dp, converted to pixels for the current screen,
                // before the layout params are set back on the view.
                params.width = AutoSizeUtils.dp2px(mContext, 50);
                params.height = AutoSizeUtils.dp2px(mContext, 180);
                helper.getView(R.id.lly_bottom).setLayoutParams(params);
                TextView tv_more = helper.getView(R.id.tv_more);
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/publish/topic_details").withString("id", topicId).navigation();
                    }
                });
                break;
        }


    }

    private OnZanClickListener onZanClickListener;

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.onZanClickListener = onZanClickListener;
    }

    public interface OnZanClickListener {
        void onZanClic(String id, boolean flag);
    }
}
