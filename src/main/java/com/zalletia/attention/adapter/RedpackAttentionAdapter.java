/*
 * Binds red-packet posts in the attention feed: the poster's avatar and name, the relative post
 * time, like and comment counts, and up to three avatars of people who took the packet. Tapping
 * the card opens the packet details, and tapping the avatar opens the poster's profile. The like
 * counter toggles locally after a network check. Like state is stored back on the ListBean as 0 or
 * 1 together with the adjusted count, and each toggle is reported through OnFullScreenListener
 * with the dynamic id.
 */
package com.zalletia.attention.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.attention.R;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;

import java.util.List;

/**
 * 红包
 */
public class RedpackAttentionAdapter extends BaseQuickAdapter<DynamicTableInfo.ListBean, BaseViewHolder> {
    /**
     * Receives like toggles. While it is null, toggles change only local state.
     */
    private OnFullScreenListener onFullScreenListener;

    public RedpackAttentionAdapter(int layoutResId, @Nullable List<DynamicTableInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicTableInfo.ListBean item) {
        // A null item binds nothing, so the row keeps whatever the reused view last showed.
        if (item != null) {
            ((RelativeLayout) helper.getView(R.id.rly_redpack)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first gift entry's id is opened; a row without one opens nothing.
                    if (item.getFwDynamicGiftMoneys() == null || item.getFwDynamicGiftMoneys().size() == 0) {
                        return;
                    }
                    // Opens the packet details with the poster id as sendId and the first gift
                    // entry's id.
                    ARouter.getInstance().build("/publish/redpack_details")
                            .withBoolean("message_open", true)
                            .withString("sendId", item.getCreateBy())
                            .withString("redpack_id", item.getFwDynamicGiftMoneys().get(0).getId()).navigation();
                }
            });

            GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_redpack_avatar), item.getHeadPic(), R.drawable.default_feed_avatar);
            ((ImageView) helper.getView(R.id.img_redpack_avatar)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile route is keyed by createBy, the same id that is sent as sendId
                    // above.
                    ARouter.getInstance().build("/user/look_index").withString("userId", item.getCreateBy()).navigation();
                }
            });
            helper.setText(R.id.tv_redpack_name, item.getNickname());
            // createTime is parsed as a long and turned into relative text against the current
            // clock. A non-numeric value makes parseLong throw NumberFormatException.
            helper.setText(R.id.tv_redpack_time, TimeUtils.changeCreateTime(Long.parseLong(item.getCreateTime()), System.currentTimeMillis()) + "  发了一个红包");
            // Liked is an int flag: 0 means not liked and any other value means liked, which
            // matches the selected flag set below.
            if (item.getLiked() == 0) {
                changeDrawable((TextView) helper.getView(R.id.tv_redpack_zan), R.drawable.icon_dynamic_un_zan);
                helper.setTextColor(R.id.tv_redpack_zan, mContext.getResources().getColor(R.color.color_222222));
            } else {
                changeDrawable((TextView) helper.getView(R.id.tv_redpack_zan), R.drawable.icon_dynamic_zan);
                helper.setTextColor(R.id.tv_redpack_zan, mContext.getResources().getColor(R.color.color_FD501B));
            }
            //点赞
            final TextView likedClick = helper.getView(R.id.tv_redpack_zan);
            // The selected flag is the state the tap handler toggles, so it is reset from the item
            // on every bind.
            likedClick.setSelected(item.getLiked() != 0);
            likedClick.setOnClickListener(new View.OnClickListener() {

                private int likeCounts = 0;

                @Override
                public void onClick(View v) {
                    // With no network, the tap shows a toast and returns before any state or count
                    // changes and before the listener is called.
                    if (!TimeUtils.checkNetworkStatu()) {
                        Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The count is re-read from the item on each tap. Example: liked with 12
                    // becomes unliked with 11, stores liked as 0 and reports (id, false).
                    likeCounts = item.getLikeCount();
                    if (likedClick.isSelected()) {
                        likedClick.setSelected(false);
                        likeCounts--;
                        changeDrawable(likedClick, R.drawable.icon_dynamic_un_zan);
                        helper.setTextColor(R.id.tv_redpack_zan, mContext.getResources().getColor(R.color.color_222222));
                    } else {
                        likedClick.setSelected(true);
                        likeCounts++;
                        changeDrawable(likedClick, R.drawable.icon_dynamic_zan);
                        helper.setTextColor(R.id.tv_redpack_zan, mContext.getResources().getColor(R.color.color_FD501B));
                    }
                    item.setLikeCount(likeCounts);
                    // Stored as 1 or 0, so the check on the next bind reads it the same way.
                    item.setLiked(likedClick.isSelected() ? 1 : 0);
                    likedClick.setText(TimeUtils.changeBigNumberStr(item.getLikeCount()));
                    if (onFullScreenListener != null) {
                        onFullScreenListener.OnZanClickListener(item.getId(), likedClick.isSelected());
                    }
                }

            });
            helper.setText(R.id.tv_redpack_zan, item.getLikeCount() + "");
            helper.setText(R.id.tv_redpack_cotent, item.getCommentCount() + "");
            // The receiver area is shown only when the first gift entry has receivers. Without a
            // gift entry, it is hidden.
            if (item.getFwDynamicGiftMoneys() != null && item.getFwDynamicGiftMoneys().size() > 0) {
                // The receiver list is checked on the first gift entry only.
                if (item.getFwDynamicGiftMoneys().get(0).getReceives() != null && item.getFwDynamicGiftMoneys().get(0).getReceives().size() > 0) {
                    helper.setVisible(R.id.rly_receive_redpack, true);
                    // The label uses the entry's receive count, which can exceed the three avatars
                    // drawn. Example: five receivers give a count of five and show only the first
                    // three avatars.
                    helper.setText(R.id.tv_redpack_receive, item.getFwDynamicGiftMoneys().get(0).getReceiveCount() + "人已领取");
                    List<DynamicTableInfo.ListBean.FwDynamicGiftMoneysBean.ReceivesBean> receivesBeans = item.getFwDynamicGiftMoneys().get(0).getReceives();
                    // Each branch sets all three avatar slots, so a recycled row never keeps an
                    // avatar from a previous post.
                    if (receivesBeans.size() == 1) {
                        GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_one), receivesBeans.get(0).getHeadPic(), R.drawable.default_feed_avatar);
                        helper.setVisible(R.id.img_one, true);
                        helper.setGone(R.id.img_two, false);
                        helper.setGone(R.id.img_three, false);
                    } else if (receivesBeans.size() == 2) {
                        GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_one), receivesBeans.get(0).getHeadPic(), R.drawable.default_feed_avatar);
                        GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_two), receivesBeans.get(1).getHeadPic(), R.drawable.default_feed_avatar);
                        helper.setVisible(R.id.img_one, true);
                        helper.setVisible(R.id.img_two, true);
                        helper.setGone(R.id.img_three, false);
                    } else {
                        GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_one), receivesBeans.get(0).getHeadPic(), R.drawable.default_feed_avatar);
                        GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_two), receivesBeans.get(1).getHeadPic(), R.drawable.default_feed_avatar);
                        GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_three), receivesBeans.get(2).getHeadPic(), R.drawable.default_feed_avatar);
                        helper.setVisible(R.id.img_one, true);
                        helper.setVisible(R.id.img_two, true);
                        helper.setVisible(R.id.img_three, true);
                    }
                } else {
                    helper.setGone(R.id.rly_receive_redpack, false);
                }
            } else {
                helper.setGone(R.id.rly_receive_redpack, false);
            }
        }
    }

    /**
     * Puts the icon to the left of the text at its minimum size. The bounds are set first because
     * setCompoundDrawables uses them as given.
     */
    private void changeDrawable(TextView textView, int resId) {
        Drawable drawable = mContext.getResources().getDrawable(resId);
        //调整图标尺寸
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }


    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.onFullScreenListener = onFullScreenListener;
    }

    public interface OnFullScreenListener {
        void OnZanClickListener(String dynamicId, boolean select);
    }

}
