/*
 * Binds each feed post into a card with an author row, a follow button, an image carousel or a
 * video player, gift and commodity strips, like, share and comment actions, and up to two preview
 * comments. onBindViewHolder drives all binding. A full bind clears the shared playVideoInfo and
 * calls converts. A Bundle payload either restores video state and rebinds the whole card, or
 * refreshes only the comment preview. User actions update the item and its views in place, then
 * report to the single OnFullScreenListener, and the player from setTxVodPlayer is used only when
 * a card is rebound with a saved PlayVideoInfo.
 */
package com.zalletia.attention.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.attention.R;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.base.utils.EmojiUtils;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TextMsgInputDialog;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.base.video_view.BasePlayVideoView;
import com.zalletia.base.video_view.PlayVideoInfo;
import com.zalletia.library_res.ExpandableTextView;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.sign.activity.ShareDialog;
import com.tencent.rtmp.TXVodPlayer;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DynamicAttentionAdapter extends BaseQuickAdapter<DynamicTableInfo.ListBean, BaseViewHolder> {
    /**
     * Held for the whole adapter, not per item. It is reset to null on each full bind and set from
     * a payload just before converts, so a category 2 card either starts fresh playback (null) or
     * resumes with this info.
     */
    private PlayVideoInfo playVideoInfo;
    /**
     * Read only when playVideoInfo is non-null, to resume playback through onResumePlay, so it
     * must be set before a video payload is dispatched.
     */
    private TXVodPlayer txVodPlayer;
    /**
     * Rows are read from this list by position rather than from getData(); it starts as the same
     * list object handed to the base adapter.
     */
    private List<DynamicTableInfo.ListBean> dynamicListInfos = new ArrayList<>();
    /**
     * One listener receives every outward event. Callers check it for null, and without it the
     * follow button ignores clicks entirely.
     */
    private OnFullScreenListener onFullScreenListener;
    /**
     * Last follow action reported: 0 when following, 1 when unfollowing. It is shared by all rows
     * and overwritten by each click.
     */
    private int type;

    public DynamicAttentionAdapter(int layoutResId, @Nullable List<DynamicTableInfo.ListBean> data) {
        super(layoutResId, data);
        // Keeps the very same reference as the base adapter, so changes to that list object show
        // up in both.
        dynamicListInfos = data;
    }

    public void setTxVodPlayer(TXVodPlayer txVodPlayer) {
        this.txVodPlayer = txVodPlayer;
    }

    @Override
    public void setNewData(@Nullable List<DynamicTableInfo.ListBean> data) {
        super.setNewData(data);
        if (null != data && data.size() > 0){
            dynamicListInfos = data;
        }else {
            dynamicListInfos = getData();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base binding runs first; since convert below is empty, the card content itself comes
        // from converts.
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list means a full bind of the card.
        if (payloads.isEmpty()) {
            // Cleared so a video card starts new playback instead of resuming state left behind by
            // another row.
            playVideoInfo = null;
            // setNewData() shares the base adapter's list for null or empty data, so an empty feed
            // skips binding here.
            if (null != dynamicListInfos && dynamicListInfos.size() > 0) {
                converts(holder, dynamicListInfos.get(position));
            }
        } else {
            // Only the first payload is read, and it must be a Bundle. It carries either a
            // "PlayVideoInfo" to resume a video or a "dynamicCommentInfo" with the latest
            // comments.
            Bundle bundle = (Bundle) payloads.get(0);
            PlayVideoInfo videoInfo = (PlayVideoInfo) bundle.getSerializable("PlayVideoInfo");
            DynamicCommentInfo dynamicCommentInfo = (DynamicCommentInfo) bundle.getSerializable("dynamicCommentInfo");
            TextView tv_comment_name1 = holder.getView(R.id.tv_comment_name1);
            TextView tv_comment_name2 = holder.getView(R.id.tv_comment_name2);
            // Saved video state takes priority over comments: the whole card is rebound, and
            // converts resumes playback with txVodPlayer.
            if (null != videoInfo) {
                playVideoInfo = videoInfo;
                converts(holder, dynamicListInfos.get(position));
            } else if (null != dynamicCommentInfo.getList() && dynamicCommentInfo.getList().size() > 0) {
                // Uses the total carried in the payload, not item.getCommentCount(), so this text
                // can differ from the count on the comment button.
                holder.setText(R.id.tv_look_more, "查看" + dynamicCommentInfo.getTotal() + "条评论");
                List<DynamicCommentInfo.ListBean> commentList = dynamicCommentInfo.getList();
                if (commentList != null && commentList.size() > 0) {
                    tv_comment_name1.setVisibility(View.VISIBLE);
                    if (commentList.size() >= 2) {
                        tv_comment_name2.setVisibility(View.VISIBLE);
                    } else {
                        tv_comment_name2.setVisibility(View.GONE);
                    }
                    // Only indexes 0 and 1 are rendered. A non-empty reply id selects the reply
                    // form "A回复B: text", otherwise "A: text" is used. For example, with three
                    // comments both lines are filled and the third is skipped.
                    for (int i = 0; i < commentList.size(); i++) {
                        DynamicCommentInfo.ListBean listBean = commentList.get(i);
                        if (i == 0) {
                            if (!TextUtils.isEmpty(listBean.getReplyId())) {
                                loadComment(listBean.getCreatorNickname(), listBean.getReplierNickname(), listBean.getReplyContent(), tv_comment_name1);
                            } else {
                                loadComment(listBean.getCreatorNickname(), listBean.getReplyContent(), tv_comment_name1);
                            }
                        } else if (i == 1) {
                            if (!TextUtils.isEmpty(listBean.getReplyId())) {
                                loadComment(listBean.getCreatorNickname(), listBean.getReplierNickname(), listBean.getReplyContent(), tv_comment_name2);
                            } else {
                                loadComment(listBean.getCreatorNickname(), listBean.getReplyContent(), tv_comment_name2);
                            }
                        }
                    }
                }
            } else {
                // A null or empty list hides both preview lines but leaves the look-more text as
                // it was.
                tv_comment_name1.setVisibility(View.GONE);
                tv_comment_name2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing; all card binding happens in converts, which onBindViewHolder calls with the
     * item at the bound position.
     */
    @Override
    protected void convert(BaseViewHolder helper, DynamicTableInfo.ListBean item) {
    }

    /**
     * Rebinds every part of a card from item. Listeners are recreated on each call and capture
     * item, so clicks edit the bound item object directly. A null item leaves the views untouched.
     */
    protected void converts(BaseViewHolder helper, DynamicTableInfo.ListBean item) {
        if (item != null) {
            ImageView img_user_avatar = helper.getView(R.id.img_user_avatar);
            img_user_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the author's profile page, keyed by the creator id.
                    ARouter.getInstance().build("/user/look_index").withString("userId",item.getCreateBy()).navigation();
                }
            });
            GlideUtils.loadImageViewCircle(img_user_avatar, item.getHeadPic(), R.drawable.default_feed_avatar);
            // createTime must parse as a long, or parseLong throws. It is passed with the current
            // time in milliseconds to produce the send-time text.
            helper.setText(R.id.tv_user_name, item.getNickname()).setText(R.id.tv_send_time, TimeUtils.changeCreateTime(Long.parseLong(item.getCreateTime()), System.currentTimeMillis()))
                    .setText(R.id.tv_dynamic_tag, item.getTopic());
            TextView tv_add_friend = helper.getView(R.id.tv_add_friend);
            // Default label, replaced for each known relation value below.
            tv_add_friend.setText("已关注");
            // attentionRel 0 and 2 both show "加关注" in orange, 1 shows "已关注" in grey, and 3 shows
            // "互相关注"; any other value hides the button.
            if (item.getAttentionRel() == 0) {
                tv_add_friend.setText("加关注");
                tv_add_friend.setVisibility(View.VISIBLE);
                tv_add_friend.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                tv_add_friend.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
            }else if (item.getAttentionRel() == 1){
                tv_add_friend.setText("已关注");
                tv_add_friend.setVisibility(View.VISIBLE);
                tv_add_friend.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                tv_add_friend.setBackground(mContext.getResources().getDrawable(R.drawable.attention_unselect_type_shape));
            }else if (item.getAttentionRel() == 2){
                tv_add_friend.setText("加关注");
                tv_add_friend.setVisibility(View.VISIBLE);
                tv_add_friend.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                tv_add_friend.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
            }else if (item.getAttentionRel() == 3){
                //互相加关注
                tv_add_friend.setText("互相关注");
                tv_add_friend.setVisibility(View.VISIBLE);
                tv_add_friend.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                tv_add_friend.setBackground(mContext.getResources().getDrawable(R.drawable.attention_coustom_shape));
            }else {
                tv_add_friend.setVisibility(View.GONE);
            }
            TextView tv_dynamic_tag = helper.getView(R.id.tv_dynamic_tag);
            // An empty topic hides the tag, but the click listener that opens the topic page by
            // topic id is still attached.
            if (TextUtils.isEmpty(item.getTopic())) {
                tv_dynamic_tag.setVisibility(View.GONE);
            } else {
                tv_dynamic_tag.setVisibility(View.VISIBLE);
            }
            tv_dynamic_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/publish/topic_details").withString("id", item.getTopicId()).navigation();
                }
            });
            //加关注
            tv_add_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener the click is ignored. A failed network check shows a toast
                    // and returns before any state changes.
                    if (onFullScreenListener != null) {
                        if (!TimeUtils.checkNetworkStatu()) {
                            Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Transitions 0 to 1 and 2 to 3 apply at once, while 1 to 0 and 3 to 2
                        // wait for confirmation in a dialog. Each change updates item and button
                        // first, then reports the creator id with type 0 for follow or 1 for
                        // unfollow.
                        if (item.getAttentionRel() == 0) {
                            item.setAttentionRel(1);
                            tv_add_friend.setText("已关注");
                            tv_add_friend.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                            tv_add_friend.setBackground(mContext.getResources().getDrawable(R.drawable.attention_unselect_type_shape));
                            type = 0;
                            onFullScreenListener.OnAttentionClickListener(item.getCreateBy(),type);
                        }else if (item.getAttentionRel() == 1){
                            // Dismissing the dialog without submitting keeps the relation. Only
                            // the submit callback changes the item and the button.
                            CoustomAttentionDialog dialog = new CoustomAttentionDialog(mContext, "不再关注" + item.getNickname(), "取消关注");
                            dialog.setOnClickSubmitListener(() -> {
                                tv_add_friend.setText("加关注");
                                item.setAttentionRel(0);
                                tv_add_friend.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                                tv_add_friend.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
                                type = 1;
                                onFullScreenListener.OnAttentionClickListener(item.getCreateBy(),type);
                            });
                            dialog.show();
                        }else if (item.getAttentionRel() == 2){
                            // Relation 2 becomes 3, so the button switches to the mutual label and
                            // style.
                            item.setAttentionRel(3);
                            tv_add_friend.setText("互相关注");
                            tv_add_friend.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                            tv_add_friend.setBackground(mContext.getResources().getDrawable(R.drawable.attention_coustom_shape));
                            type = 0;
                            onFullScreenListener.OnAttentionClickListener(item.getCreateBy(),type);
                        }else if (item.getAttentionRel() == 3){
                            CoustomAttentionDialog dialog = new CoustomAttentionDialog(mContext, "不再关注" + item.getNickname(), "取消关注");
                            dialog.setOnClickSubmitListener(() -> {
                                tv_add_friend.setText("加关注");
                                // Unfollowing from the mutual state returns to 2, not 0, so the
                                // next follow click leads back to 3.
                                item.setAttentionRel(2);
                                tv_add_friend.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                                tv_add_friend.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
                                type = 1;
                                onFullScreenListener.OnAttentionClickListener(item.getCreateBy(),type);
                            });
                            dialog.show();
                        }

                    }
                }
            });
            MZBannerView banner = helper.getView(R.id.banner);
            TextView tv_banner_position = helper.getView(R.id.tv_banner_position);
            BasePlayVideoView itemVideoView = helper.getView(R.id.supplay_view);
            // Category 1 with at least one adjunct shows an image carousel. Category 2 shows the
            // video player. Any other category hides the banner and the video.
            if (item.getCategory() == 1 && item.getFwDynamicAdjuncts() != null && item.getFwDynamicAdjuncts().size() > 0) {
                banner.setVisibility(View.VISIBLE);
                tv_banner_position.setVisibility(View.VISIBLE);
                itemVideoView.setVisibility(View.GONE);
                // The indicator starts off and is turned on below only when there are several
                // pages.
                banner.setIndicatorVisible(false);
                banner.setDuration(3000);
                // Each adjunct becomes one carousel page built by AttentionBannerHolder.
                banner.setPages(item.getFwDynamicAdjuncts(), new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new AttentionBannerHolder();
                    }
                });
                // The counter starts on page one; for example, three adjuncts show "1/3".
                tv_banner_position.setText("1/" + item.getFwDynamicAdjuncts().size());
                // The counter is updated from onPageScrolled with the page index plus one, so
                // index 1 of 3 shows "2/3". The other two callbacks do nothing.
                banner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        tv_banner_position.setText(i + 1 + "/" + item.getFwDynamicAdjuncts().size());
                    }

                    @Override
                    public void onPageSelected(int i) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
                // A single page disables both looping and the indicator; two or more pages enable
                // both.
                if (item.getFwDynamicAdjuncts().size() == 1) {
                    banner.setCanLoop(false);
                    banner.setIndicatorVisible(false);
                } else {
                    banner.setCanLoop(true);
                    banner.setIndicatorVisible(true);
                }
                // Started only after the pages and the loop mode are set.
                banner.start();
            } else if (item.getCategory() == 2) {
                banner.setVisibility(View.GONE);
                tv_banner_position.setVisibility(View.GONE);
                itemVideoView.setVisibility(View.VISIBLE);
                // Full-screen taps report the holder position plus one, while play taps report the
                // holder position unchanged.
                itemVideoView.setOnClickFullScreenListener(new BasePlayVideoView.onClickFullScreenListener() {
                    @Override
                    public void onClick(PlayVideoInfo videoInfo, int mCurrentState, boolean isFirstVisible) {
                        if (onFullScreenListener != null) {
                            onFullScreenListener.OnFullScreenListener(videoInfo, helper.getPosition() + 1, mCurrentState, isFirstVisible);
                        }
                    }

                    @Override
                    public void OnPlayClickListener(TXVodPlayer txVodPlayer, BasePlayVideoView basePlayVideoView) {
                        if (onFullScreenListener != null) onFullScreenListener.OnPlayClickListener(helper.getPosition(), txVodPlayer, basePlayVideoView);
                    }
                });
                // Null means a fresh bind: info is built from the thumb and the first adjunct URL,
                // and playback starts. Non-null means a video payload, and playback resumes on the
                // shared txVodPlayer. With no adjuncts, the video URL stays unset.
                if (playVideoInfo == null) {
                    playVideoInfo = new PlayVideoInfo();
                    playVideoInfo.setVideoCover(item.getThumb());
                    if (item.getFwDynamicAdjuncts() != null && item.getFwDynamicAdjuncts().size() > 0) {
                        playVideoInfo.setVideoUrl(item.getFwDynamicAdjuncts().get(0).getAdjunctUrl());
                    }
                    itemVideoView.playVideo(playVideoInfo);
                } else {
                    itemVideoView.onResumePlay(txVodPlayer, playVideoInfo);
                }
            } else {
                banner.setVisibility(View.GONE);
                tv_banner_position.setVisibility(View.GONE);
                itemVideoView.setVisibility(View.GONE);
            }
            // The gift money strip appears only when the list is non-empty. It is a nested
            // horizontal RecyclerView with a new adapter built on every bind.
            if (item.getFwDynamicGiftMoneys() != null && item.getFwDynamicGiftMoneys().size() > 0) {
                helper.setVisible(R.id.ctl_redpack, true);
                RecyclerView recycler_publish_dynamic_redpack = helper.getView(R.id.recycler_publish_dynamic_redpack);
                recycler_publish_dynamic_redpack.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                DynamicRedpackAdapter redpackAdapter = new DynamicRedpackAdapter(item.getFwDynamicGiftMoneys(),item.getCreateBy());
                // Only taps on the child lly_root_view act, opening the sponsor page for this
                // post; taps on other child views are ignored.
                redpackAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        if (view.getId() == R.id.lly_root_view){
                            ARouter.getInstance().build("/publish/sponsor").withString("dynamicId", item.getId()).navigation();
                        }
                    }
                });
                recycler_publish_dynamic_redpack.setAdapter(redpackAdapter);
                TextView tv_more_redpack = helper.getView(R.id.tv_more_redpack);
                // The button's selected flag toggles the strip between collapsed (60dp wide) and
                // expanded (wrap content), switching the label and the top arrow icon. The layout
                // params are edited in place and then reassigned so that the new width takes
                // effect.
                tv_more_redpack.setOnClickListener(view -> {
                    ViewGroup.LayoutParams layoutParams;
                    if (tv_more_redpack.isSelected()) {
                        layoutParams = recycler_publish_dynamic_redpack.getLayoutParams();
                        layoutParams.width = AutoSizeUtils.dp2px(mContext, 60);
                        tv_more_redpack.setSelected(false);
                        tv_more_redpack.setText("更多");
                        changeDrawable(tv_more_redpack, R.drawable.icon_dynamic_right_arrow, 1);
                    } else {
                        layoutParams = recycler_publish_dynamic_redpack.getLayoutParams();
                        tv_more_redpack.setSelected(true);
                        tv_more_redpack.setText("收起");
                        changeDrawable(tv_more_redpack, R.drawable.icon_dynamic_left_arrow, 1);
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    recycler_publish_dynamic_redpack.setLayoutParams(layoutParams);
                });
            } else {
                helper.setGone(R.id.ctl_redpack, false);
            }
            ExpandableTextView tv_dynamic_title = helper.getView(R.id.tv_dynamic_title);
            tv_dynamic_title.setText(item.getIntro());
            // Same pattern as the gift strip. Buy taps inside the nested adapter forward the
            // commodity id to the host.
            if (item.getFwDynamicCommodities() != null && item.getFwDynamicCommodities().size() > 0) {
                helper.setVisible(R.id.recycler_dynamic_commodity, true);
                RecyclerView recycler_dynamic_commodity = helper.getView(R.id.recycler_dynamic_commodity);
                recycler_dynamic_commodity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                AttentionCommoditiesAdapter commoditiesAdapter = new AttentionCommoditiesAdapter(R.layout.recycler_dynamic_commodity_item, item.getFwDynamicCommodities(),item.getCreateBy());
                commoditiesAdapter.setOnBuyCommodityListener(new AttentionCommoditiesAdapter.OnBuyCommodityListener() {
                    @Override
                    public void onBuyClick(String commdityId) {
                        if (null != onFullScreenListener) onFullScreenListener.OnBuyCommodityClickListener(commdityId);
                    }
                });
                recycler_dynamic_commodity.setAdapter(commoditiesAdapter);
            } else {
                helper.setGone(R.id.recycler_dynamic_commodity, false);
            }
            TextView tv_dynamic_zan = helper.getView(R.id.tv_dynamic_zan);
            // liked 1 selects the button, colors it orange and shows the filled icon; 0 clears the
            // selection and shows grey. The icon goes on the left, through changeDrawable code 3.
            if (item.getLiked() == 1) {
                tv_dynamic_zan.setSelected(true);
                tv_dynamic_zan.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                changeDrawable(tv_dynamic_zan, R.drawable.icon_dynamic_zan, 3);
            } else if (item.getLiked() == 0) {
                tv_dynamic_zan.setSelected(false);
                tv_dynamic_zan.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                changeDrawable(tv_dynamic_zan, R.drawable.icon_dynamic_un_zan, 3);
            }
            tv_dynamic_zan.setOnClickListener(new View.OnClickListener() {
                // Reloaded from item on every click, so it never drifts from the item's stored
                // count.
                private int likeCounts = 0;

                @Override
                public void onClick(View view) {
                    if (!TimeUtils.checkNetworkStatu()) {
                        Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    likeCounts = item.getLikeCount();
                    // The toggle follows the view's selected flag, not item.getLiked(). Example: a
                    // count of 12 while unselected becomes 13 with liked 1, and a second tap gives
                    // 12 with liked 0. The post id and the new selected state are then reported.
                    if (tv_dynamic_zan.isSelected()) {
                        tv_dynamic_zan.setSelected(false);
                        item.setLiked(0);
                        likeCounts--;
                        changeDrawable(tv_dynamic_zan, R.drawable.icon_dynamic_un_zan, 3);
                        tv_dynamic_zan.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                    } else {
                        tv_dynamic_zan.setSelected(true);
                        item.setLiked(1);
                        likeCounts++;
                        tv_dynamic_zan.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                        changeDrawable(tv_dynamic_zan, R.drawable.icon_dynamic_zan, 3);
                    }
                    item.setLikeCount(likeCounts);
                    // The count is formatted through changeBigNumberStr, the same as at bind time
                    // below.
                    tv_dynamic_zan.setText(TimeUtils.changeBigNumberStr(item.getLikeCount()));
                    if (onFullScreenListener != null){
                        onFullScreenListener.OnZanClickListener(item.getId(),tv_dynamic_zan.isSelected());
                    }
                }
            });
            tv_dynamic_zan.setText(TimeUtils.changeBigNumberStr(item.getLikeCount()));
            // The comment count is shown raw, without the big-number formatting used for likes.
            helper.setText(R.id.tv_dynamic_comment, "" + item.getCommentCount());
            ImageView img_share_click = helper.getView(R.id.img_share_click);
            img_share_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareWeChatInfo shareInfo = new ShareWeChatInfo();
                    // An empty topic falls back to a fixed description. The title comes from the
                    // intro, and the share link is a fixed path with the post id appended.
                    shareInfo.setShareDescription(TextUtils.isEmpty(item.getTopic())?"点击查看详情":item.getTopic());
                    shareInfo.setShareTitle(item.getIntro());
                    shareInfo.setTargetId(item.getId());
                    shareInfo.setReportObje("1");
                    shareInfo.setShareUrl("https://wap.shareapp.example/#/share/action/"+item.getId());
                    shareInfo.setShareThumb(item.getThumb());
                    new ShareDialog(mContext, shareInfo).show();
                }
            });
            TextView tv_comment_click = helper.getView(R.id.tv_comment_click);
            // Opens an input dialog as wide as the screen with the keyboard shown. On send it
            // forwards the text, the holder position and the post id; nothing here posts the
            // comment or changes the displayed count.
            tv_comment_click.setOnClickListener(view -> {
                TextMsgInputDialog textMsgInputDialog = new TextMsgInputDialog(mContext);
                // mContext must be an AppCompatActivity, otherwise this cast throws.
                Display d = ((AppCompatActivity) mContext).getWindowManager().getDefaultDisplay();
                android.view.WindowManager.LayoutParams p = textMsgInputDialog.getWindow().getAttributes();  //获取对话框当前的参数值
                p.width = d.getWidth();    //宽度设置为屏幕的宽度
                textMsgInputDialog.getWindow().setAttributes(p);
                textMsgInputDialog.setCancelable(true);
                textMsgInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                textMsgInputDialog.show();
                textMsgInputDialog.setmOnTextSendListener((msgContent, sendIsShow) -> {
                    if (null != onFullScreenListener) {
                        onFullScreenListener.OnNewCommentClickListener(msgContent, helper.getPosition(), item.getId());
                    }
                });
            });
            TextView tv_comment_name1 = helper.getView(R.id.tv_comment_name1);
            TextView tv_comment_name2 = helper.getView(R.id.tv_comment_name2);
            // Applies the same two-line preview rules as the payload branch, using the comments
            // embedded in the item.
            if (item.getFwDynamicComments() == null || item.getFwDynamicComments().size() <= 0) {
                tv_comment_name1.setVisibility(View.GONE);
                tv_comment_name2.setVisibility(View.GONE);
            } else {
                tv_comment_name1.setVisibility(View.VISIBLE);
                if (item.getFwDynamicComments().size() >= 2) {
                    tv_comment_name2.setVisibility(View.VISIBLE);
                } else {
                    tv_comment_name2.setVisibility(View.GONE);
                }
                for (int i = 0; i < item.getFwDynamicComments().size(); i++) {
                    DynamicTableInfo.ListBean.FwDynamicCommentsBean commentsBean = item.getFwDynamicComments().get(i);
                    if (i == 0) {
                        if (!TextUtils.isEmpty(item.getFwDynamicComments().get(i).getReplyId())) {
                            loadComment(commentsBean.getCreatorNickname(), commentsBean.getReplierNickname(), commentsBean.getReplyContent(), tv_comment_name1);
                        } else {
                            loadComment(commentsBean.getCreatorNickname(), commentsBean.getReplyContent(), tv_comment_name1);
                        }
                    } else if (i == 1) {
                        if (!TextUtils.isEmpty(item.getFwDynamicComments().get(i).getReplyId())) {
                            loadComment(commentsBean.getCreatorNickname(), commentsBean.getReplierNickname(), commentsBean.getReplyContent(), tv_comment_name2);
                        } else {
                            loadComment(commentsBean.getCreatorNickname(), commentsBean.getReplyContent(), tv_comment_name2);
                        }
                    }
                }
            }
            TextView tv_look_more = helper.getView(R.id.tv_look_more);
            TextView tv_dynamic_comment = helper.getView(R.id.tv_dynamic_comment);
            // Uses the item's own comment count. Both this text and the comment count view open
            // the comment page for this post.
            tv_look_more.setText("查看" + item.getCommentCount() + "条评论");
            tv_look_more.setOnClickListener(view -> {
                ARouter.getInstance().build("/publish/comment").withString("dynamicId", item.getId()).navigation();
            });
            tv_dynamic_comment.setOnClickListener(view -> {
                ARouter.getInstance().build("/publish/comment").withString("dynamicId", item.getId()).navigation();
            });
        }
    }

    /**
     * Builds "nickname: content", parses emoji at 17dp, then colors only the nickname with
     * color_222222. For example, "Ann" colors indexes 0 to 3, leaving ": " and the content in the
     * default color.
     */
    private void loadComment(String nickname, String content, TextView textView) {
        String name = nickname + ": ";
        CharSequence commentSpan = EmojiUtils.get(mContext).parse(name + content, ImageSpan.ALIGN_BOTTOM, AutoSizeUtils.dp2px(mContext, 17), AutoSizeUtils.dp2px(mContext, 17));
        SpannableString spannableString = new SpannableString(commentSpan);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_222222)), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Reply form: both nicknames are colored, and the second span also covers ": ". Example: "Ann"
     * and "Bo" give name "Ann回复Bo: " of length 9, with spans 0 to 3 and 5 to 9. The +2 skips the
     * two-character joiner.
     */
    private void loadComment(String nicknameOne, String nicknameTwo, String content, TextView textView) {
        String name = nicknameOne + "回复" + nicknameTwo + ": ";
        CharSequence commentSpan = EmojiUtils.get(mContext).parse(name + content, ImageSpan.ALIGN_BOTTOM, AutoSizeUtils.dp2px(mContext, 17), AutoSizeUtils.dp2px(mContext, 17));
        SpannableString spannableString = new SpannableString(commentSpan);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_222222)), 0, nicknameOne.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_222222)), nicknameOne.length() + 2, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables uses the bounds
     * as given. Code 3 places the icon on the left and code 1 on top; any other code leaves the
     * view unchanged.
     */
    private void changeDrawable(TextView view, int res, int drawableBounds) {
        Drawable drawableTop = mContext.getResources().getDrawable(res);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        if (drawableBounds == 3) { //图标在左侧
            view.setCompoundDrawables(drawableTop, null, null, null);
        } else if (drawableBounds == 1) { //图标在上方
            view.setCompoundDrawables(null, drawableTop, null, null);
        }
    }

    /**
     * Same sizing, but the icon always goes on the left.
     */
    private void changeDrawable(TextView view, int res) {
        Drawable drawableTop = mContext.getResources().getDrawable(res);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        view.setCompoundDrawables(drawableTop, null, null, null);
    }

    /**
     * Replaces any previous listener. Click handlers read the field at click time, so cards
     * already bound use the new listener too.
     */
    public void setOnFullScreenListener(OnFullScreenListener listener) {
        onFullScreenListener = listener;
    }

    /**
     * Host callbacks. Positions come from helper.getPosition() at the time of the click.
     */
    public interface OnFullScreenListener {
        /**
         * position is the holder position plus one. The last flag is the isFirstVisible value
         * passed through from the video view.
         */
        void OnFullScreenListener(PlayVideoInfo playVideoInfo, int position, int mCurrentState, boolean isFullScreen);

        void OnPlayClickListener(int position, TXVodPlayer txVodPlayer, BasePlayVideoView basePlayVideoView);

        void OnNewCommentClickListener(String commentContent, int position, String dynamicId);
        
        /**
         * isCancle is the shared type field: 0 after a follow, 1 after a confirmed unfollow.
         */
        void OnAttentionClickListener(String userId, int isCancle);

        /**
         * isZan is the button's selected state after the toggle, so true means the post is now
         * liked.
         */
        void OnZanClickListener(String dynamicId,boolean isZan);

        void OnBuyCommodityClickListener(String commodityId);
    }
}
