/*
 * Binds a feed of posts into RecyclerView rows of four view types: plain-text and image-text posts
 * (types 1 and 2, one shared layout), red-packet posts (3) and new-commodity posts (4).
 * onBindViewHolder is the entry point. A bind with no payload clears the shared video state and
 * runs converts on the item that dynamicListInfos holds at that position. A Bundle payload instead
 * either rebinds with a given PlayVideoInfo, so the row's video resumes on the player set through
 * setTxVodPlayer, or redraws only the comment preview. Taps change the bound ListBean in place
 * (follow state, like flag and count), report to the one OnFullScreenListener, and open other
 * screens through ARouter paths.
 */
package com.zalletia.attention.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.attention.R;
import com.zalletia.base.baseadapter.BaseMultiItemQuickAdapter;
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

/**
 * Multi-type adapter whose real binding happens in converts, called from onBindViewHolder, while
 * the inherited convert hook is left empty.
 */
public class TypeAttentionAdapter extends BaseMultiItemQuickAdapter<DynamicTableInfo.ListBean, BaseViewHolder> {

    /**
     * Position-indexed source that onBindViewHolder reads items from. The constructor and
     * setNewData assign it, so it has to stay aligned with the adapter's own data list or rows
     * bind the wrong item.
     */
    private List<DynamicTableInfo.ListBean> dynamicListInfos = new ArrayList<>();
    /**
     * Single receiver for follow, like, play, full-screen, new-comment and buy events. Most
     * handlers check it for null before calling, so with no listener set those taps only update
     * the local UI or do nothing.
     */
    private OnFullScreenListener onFullScreenListener;
    /**
     * Player handed in from outside through setTxVodPlayer and passed to onResumePlay when a video
     * row is rebound with an existing PlayVideoInfo.
     */
    private TXVodPlayer txVodPlayer;
    /**
     * Adapter-wide video state, not per row. Every full bind sets it to null before converts, and
     * a payload bind sets it from the Bundle. Inside converts, null means start fresh playback for
     * the row, and non-null means resume with txVodPlayer.
     */
    private PlayVideoInfo playVideoInfo;
    /**
     * Last follow action sent to OnAttentionClickListener. It is written just before each call: 0
     * when following, 1 when unfollowing after confirmation.
     */
    private int type;

    /**
     * Chooses the row layout logic from the holder's view type. Types 1 and 2 share one branch, a
     * null item leaves the recycled views as they were, and a type with no case binds nothing.
     * Views are reused, so each branch sets both the shown and the hidden state of optional parts;
     * otherwise content from an earlier item would leak into the row.
     */
    protected void converts(BaseViewHolder helper, DynamicTableInfo.ListBean item) {
        switch (helper.getItemViewType()) {
            case 1://纯文本
            case 2://图文
                // Everything below reads the item directly, so a null item skips the whole post
                // layout.
                if (item != null) {

                    // Tapping the avatar opens the author's profile, keyed by the item's creator
                    // id.
                    helper.getView(R.id.img_user_avatar).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build("/user/look_index")
                                    .withString("userId", item.getCreateBy())
                                    .navigation();
                        }
                    });

                    GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_user_avatar)), item.getHeadPic(), R.drawable.default_feed_avatar);

                    // The creation time must be a numeric string of epoch milliseconds.
                    // Long.parseLong throws NumberFormatException on null or non-numeric text, and
                    // that would abort the whole bind.
                    helper.setText(R.id.tv_user_name, item.getNickname())
                            .setText(R.id.tv_send_time, TimeUtils.changeCreateTime(Long.parseLong(item.getCreateTime()), System.currentTimeMillis()))
                            .setText(R.id.tv_dynamic_tag, item.getTopic());

                    // A post with no topic hides the tag view, so a recycled row never shows the
                    // previous item's topic chip.
                    if (TextUtils.isEmpty(item.getTopic())) {
                        helper.setGone(R.id.tv_dynamic_tag, false);
                    } else {
                        helper.setVisible(R.id.tv_dynamic_tag, true);
                    }

                    // The tag opens the topic detail page for this item's topic id. The listener
                    // is attached even when the tag is hidden, where it cannot be tapped.
                    helper.getView(R.id.tv_dynamic_tag).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build("/publish/topic_details")
                                    .withString("id", item.getTopicId())
                                    .navigation();
                        }
                    });

                    // Values 0 and 2 get the orange follow style, 1 the grey followed style, 3 the
                    // mutual style, and any other value hides the button. Text, color and
                    // background are all set in every visible branch so a reused view never keeps
                    // old styling.
                    TextView addFriendTv = helper.getView(R.id.tv_add_friend);
                    addFriendTv.setText("已关注");
                    //加关注状态@property 是否关注，0=未关注，1=已关注，2=相互关注未关注，3=相互关注已关注
                    if (item.getAttentionRel() == 0) {
                        addFriendTv.setText("加关注");
                        addFriendTv.setVisibility(View.VISIBLE);
                        addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                        addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
                    } else if (item.getAttentionRel() == 1) {
                        addFriendTv.setText("已关注");
                        addFriendTv.setVisibility(View.VISIBLE);
                        addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                        addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.attention_unselect_type_shape));
                    } else if (item.getAttentionRel() == 2) {
                        addFriendTv.setText("加关注");
                        addFriendTv.setVisibility(View.VISIBLE);
                        addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                        addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
                    } else if (item.getAttentionRel() == 3) {
                        addFriendTv.setText("互相关注");
                        addFriendTv.setVisibility(View.VISIBLE);
                        addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                        addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.attention_coustom_shape));
                    } else {
                        addFriendTv.setVisibility(View.GONE);
                    }

                    // Works only when a listener is set, and stops with a toast when the network
                    // check fails. Following (0 to 1, or 2 to 3) takes effect at once and reports
                    // type 0. Unfollowing (1 to 0, or 3 to 2) waits for the confirm dialog and
                    // then reports type 1. Example: a row with relation 2 is tapped, so the item
                    // becomes 3, the label switches to the mutual style, and the listener gets
                    // (creator id, 0).
                    addFriendTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onFullScreenListener != null) {
                                if (!TimeUtils.checkNetworkStatu()) {
                                    Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (item.getAttentionRel() == 0) {
                                    // The bean is updated before the callback, so a later rebind
                                    // of this row shows the new state even before any server
                                    // reply.
                                    item.setAttentionRel(1);
                                    addFriendTv.setText("已关注");
                                    addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                                    addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.attention_unselect_type_shape));

                                    type = 0;
                                    onFullScreenListener.OnAttentionClickListener(item.getCreateBy(), type);
                                } else if (item.getAttentionRel() == 1) {
                                    // The dialog names the author. Only its submit callback
                                    // changes the item and the button, so dismissing it leaves the
                                    // relation unchanged.
                                    CoustomAttentionDialog dialog = new CoustomAttentionDialog(mContext, "不再关注" + item.getNickname(), "取消关注");
                                    dialog.setOnClickSubmitListener(() -> {
                                        addFriendTv.setText("加关注");
                                        item.setAttentionRel(0);

                                        addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                                        addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));

                                        type = 1;
                                        onFullScreenListener.OnAttentionClickListener(item.getCreateBy(), type);
                                    });
                                    dialog.show();
                                } else if (item.getAttentionRel() == 2) {
                                    // Following back from state 2 moves straight to the mutual
                                    // state 3 rather than to 1.
                                    item.setAttentionRel(3);
                                    addFriendTv.setText("互相关注");
                                    addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                                    addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.attention_coustom_shape));

                                    type = 0;
                                    onFullScreenListener.OnAttentionClickListener(item.getCreateBy(), type);
                                } else if (item.getAttentionRel() == 3) {
                                    CoustomAttentionDialog dialog = new CoustomAttentionDialog(mContext, "不再关注" + item.getNickname(), "取消关注");
                                    dialog.setOnClickSubmitListener(() -> {
                                        addFriendTv.setText("加关注");
                                        // Unfollowing from mutual goes back to 2, which keeps the
                                        // row showing the follow prompt while still recording that
                                        // the other side follows.
                                        item.setAttentionRel(2);

                                        addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                                        addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));

                                        type = 1;
                                        onFullScreenListener.OnAttentionClickListener(item.getCreateBy(), type);
                                    });
                                    dialog.show();
                                }
                            }
                        }
                    });

                    // Media area. Category 1 with at least one attachment shows the image banner,
                    // and category 2 shows the video player. Any other case hides all three views,
                    // including category 1 with a null or empty attachment list.
                    MZBannerView mMZBanner = helper.getView(R.id.banner);
                    TextView positionTv = helper.getView(R.id.tv_banner_position);
                    BasePlayVideoView playVideoView = helper.getView(R.id.supplay_view);
                    if (item.getCategory() == 1 && item.getFwDynamicAdjuncts() != null && item.getFwDynamicAdjuncts().size() > 0) {
                        mMZBanner.setVisibility(View.VISIBLE);
                        positionTv.setVisibility(View.VISIBLE);
                        playVideoView.setVisibility(View.GONE);

                        // The indicator is switched off here and then set again below by
                        // attachment count. The later call decides the final state.
                        mMZBanner.setIndicatorVisible(false);
                        mMZBanner.setDuration(3000);
                        // Each attachment becomes a banner page built by a new
                        // AttentionBannerHolder.
                        mMZBanner.setPages(item.getFwDynamicAdjuncts(), new MZHolderCreator() {
                            @Override
                            public MZViewHolder createViewHolder() {
                                return new AttentionBannerHolder();
                            }
                        });
                        // The counter starts at the first page over the total, for example "1/4"
                        // for four attachments.
                        positionTv.setText("1/" + item.getFwDynamicAdjuncts().size());
                        // The counter follows onPageScrolled's first argument, the current page
                        // index. With three images, a scroll that reports index 1 shows "2/3".
                        mMZBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {
                                positionTv.setText((i + 1) + "/" + item.getFwDynamicAdjuncts().size());
                            }

                            @Override
                            public void onPageSelected(int i) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });
                        // One image turns off looping and the indicator, because a single page has
                        // nothing to cycle through. Two or more turn both on.
                        if (item.getFwDynamicAdjuncts().size() == 1) {
                            mMZBanner.setCanLoop(false);
                            mMZBanner.setIndicatorVisible(false);
                        } else {
                            mMZBanner.setCanLoop(true);
                            mMZBanner.setIndicatorVisible(true);
                        }
                        // Starts the banner only after pages, loop mode and the indicator are
                        // configured, so the first cycle already uses these settings.
                        mMZBanner.start();
                    } else if (item.getCategory() == 2) {
                        mMZBanner.setVisibility(View.GONE);
                        positionTv.setVisibility(View.GONE);
                        playVideoView.setVisibility(View.VISIBLE);
                        // Full-screen taps report the row position plus one as the post position,
                        // while the play callback below passes the raw adapter position.
                        playVideoView.setOnClickFullScreenListener(new BasePlayVideoView.onClickFullScreenListener() {
                            @Override
                            public void onClick(PlayVideoInfo playVideoInfo, int position, boolean isPortraitVideo) {
                                if (onFullScreenListener != null) {
                                    onFullScreenListener.OnFullScreenListener(playVideoInfo, helper.getPosition() + 1, position, isPortraitVideo);
                                }
                            }

                            @Override
                            public void OnPlayClickListener(TXVodPlayer txVodPlayer, BasePlayVideoView playVideoView) {
                                // The play event is forwarded 1000 ms after the tap. The row
                                // position is read when the runnable runs, not at tap time, so it
                                // reflects any shift in the list during that delay.
                                Handler mHandler = new Handler();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onFullScreenListener.OnPlayClickListener(helper.getPosition(), txVodPlayer, playVideoView);
                                    }
                                }, 1000);
                            }
                        });
                        // When the field is null the row builds fresh playback info from its own
                        // thumbnail and first attachment and assigns it to the shared field. A
                        // payload bind that passed a PlayVideoInfo takes the resume path instead.
                        if (playVideoInfo == null) {
                            //手动触发播放
                            playVideoInfo = new PlayVideoInfo();
                            playVideoInfo.setVideoCover(item.getThumb());
                            // Only the first attachment is used as the video URL. With no
                            // attachments the info carries a cover but no URL.
                            if (item.getFwDynamicAdjuncts() != null && item.getFwDynamicAdjuncts().size() > 0) {
                                playVideoInfo.setVideoUrl(item.getFwDynamicAdjuncts().get(0).getAdjunctUrl());
                            }
                            playVideoView.playVideo(playVideoInfo);
                        } else {
                            //免手动触发播放
                            playVideoView.onResumePlay(txVodPlayer, playVideoInfo);
                        }
                    } else {
                        mMZBanner.setVisibility(View.GONE);
                        positionTv.setVisibility(View.GONE);
                        playVideoView.setVisibility(View.GONE);
                    }

                    //加载红包
                    if (item.getFwDynamicGiftMoneys() != null && item.getFwDynamicGiftMoneys().size() > 0) {
                        helper.setVisible(R.id.ctl_redpack, true);
                        RecyclerView recyclyerView = helper.getView(R.id.recycler_publish_dynamic_redpack);
                        recyclyerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        DynamicRedpackAdapter redpackAdapter = new DynamicRedpackAdapter(item.getFwDynamicGiftMoneys(), item.getCreateBy());
                        // Only taps on the row root view of a red-packet item open the sponsor
                        // page, passing this post's id.
                        redpackAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                if (view.getId() == R.id.lly_root_view) {
                                    ARouter.getInstance()
                                            .build("/publish/sponsor")
                                            .withString("dynamicId", item.getId())
                                            .navigation();
                                }
                            }
                        });
                        recyclyerView.setAdapter(redpackAdapter);
                        // The button's selected state records whether the strip is expanded.
                        // Collapsed gives a 60 dp wide list with a right arrow above the label.
                        // Expanded uses width -2, which is ViewGroup.LayoutParams.WRAP_CONTENT,
                        // with a left arrow. The changed params are applied at the end so the list
                        // re-lays out.
                        TextView moreTv = helper.getView(R.id.tv_more_redpack);
                        moreTv.setOnClickListener(v -> {
                            ViewGroup.LayoutParams layoutParams;
                            if (moreTv.isSelected()) {
                                layoutParams = recyclyerView.getLayoutParams();
                                layoutParams.width = AutoSizeUtils.dp2px(mContext, 60f);
                                moreTv.setSelected(false);
                                moreTv.setText("更多");
                                changeDrawable(moreTv, R.drawable.icon_dynamic_right_arrow, 1);
                            } else {
                                layoutParams = recyclyerView.getLayoutParams();
                                moreTv.setSelected(true);
                                moreTv.setText("收起");
                                changeDrawable(moreTv, R.drawable.icon_dynamic_left_arrow, 1);
                                layoutParams.width = -2;
                            }
                            recyclyerView.setLayoutParams(layoutParams);
                        });
                    } else {
                        helper.setGone(R.id.ctl_redpack, false);
                    }

                    // Shows the post intro in the expandable text view.
                    ExpandableTextView contentTv = helper.getView(R.id.tv_dynamic_title);
                    contentTv.setText(item.getIntro());

                    // Linked commodities show as a horizontal list. Buy taps are forwarded with
                    // the commodity id only when a listener is set.
                    if (item.getFwDynamicCommodities() != null && item.getFwDynamicCommodities().size() > 0) {
                        helper.setVisible(R.id.recycler_dynamic_commodity, true);
                        RecyclerView recyclyerView = helper.getView(R.id.recycler_dynamic_commodity);
                        recyclyerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        AttentionCommoditiesAdapter commoditiesAdapter = new AttentionCommoditiesAdapter(R.layout.recycler_dynamic_commodity_item, item.getFwDynamicCommodities(), item.getCreateBy());
                        commoditiesAdapter.setOnBuyCommodityListener(new AttentionCommoditiesAdapter.OnBuyCommodityListener() {
                            @Override
                            public void onBuyClick(String commodityId) {
                                if (onFullScreenListener != null) {
                                    onFullScreenListener.OnBuyCommodityClickListener(commodityId);
                                }
                            }
                        });
                        recyclyerView.setAdapter(commoditiesAdapter);
                    } else {
                        helper.setGone(R.id.recycler_dynamic_commodity, false);
                    }

                    // Liked 1 shows the selected orange icon on the left, and 0 shows the grey
                    // unselected one. Other values change nothing here. The selected flag set here
                    // is what the tap handler reads later.
                    TextView zanTvClick = helper.getView(R.id.tv_dynamic_zan);
                    if (item.getLiked() == 1) {
                        zanTvClick.setSelected(true);
                        zanTvClick.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                        changeDrawable(zanTvClick, R.drawable.icon_dynamic_zan, 3);
                    } else if (item.getLiked() == 0) {
                        zanTvClick.setSelected(false);
                        zanTvClick.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                        changeDrawable(zanTvClick, R.drawable.icon_dynamic_un_zan, 3);
                    }
                    // The like toggle is driven by the view's selected state, not by the item's
                    // liked field. It starts from the item's current count and adds or subtracts
                    // one. Example: count 9 with the view unselected becomes selected, count 10
                    // and liked 1, and the listener gets (post id, true). The likeCounts field is
                    // only scratch space that each click overwrites.
                    zanTvClick.setOnClickListener(new View.OnClickListener() {

                        private int likeCounts = 0;

                        @Override
                        public void onClick(View v) {
                            // A failed network check returns before any local change, so the UI
                            // and the bean stay consistent with the server.
                            if (!TimeUtils.checkNetworkStatu()) {
                                Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            likeCounts = item.getLikeCount();
                            if (zanTvClick.isSelected()) {
                                zanTvClick.setSelected(false);
                                likeCounts -= 1;
                                zanTvClick.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                                changeDrawable(zanTvClick, R.drawable.icon_dynamic_un_zan, 3);
                            } else {
                                zanTvClick.setSelected(true);
                                likeCounts += 1;
                                zanTvClick.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                                changeDrawable(zanTvClick, R.drawable.icon_dynamic_zan, 3);
                            }
                            item.setLikeCount(likeCounts);
                            // The liked flag is taken from the view after toggling, so the bean
                            // always matches what the user sees.
                            item.setLiked(zanTvClick.isSelected() ? 1 : 0);
                            zanTvClick.setText(TimeUtils.changeBigNumberStr(item.getLikeCount()));

                            if (onFullScreenListener != null) {
                                onFullScreenListener.OnZanClickListener(item.getId(), zanTvClick.isSelected());
                            }
                        }
                    });

                    // Initial like text uses the same formatter as the tap handler, so a tap does
                    // not change the number's style.
                    zanTvClick.setText(TimeUtils.changeBigNumberStr(item.getLikeCount()));

                    // The comment count is shown as a raw number.
                    helper.setText(R.id.tv_dynamic_comment, item.getCommentCount() + "");

                    // Builds share data for the post. The description falls back to a fixed prompt
                    // when there is no topic, the title is the intro, and the post id is both the
                    // report target and the end of the share path. The post thumbnail is the share
                    // image.
                    helper.getView(R.id.img_share_click).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareWeChatInfo shareWeChatInfo = new ShareWeChatInfo();
                            shareWeChatInfo.setShareDescription(TextUtils.isEmpty(item.getTopic()) ? "点击查看详情" : item.getTopic());
                            shareWeChatInfo.setShareTitle(item.getIntro());
                            shareWeChatInfo.setTargetId(item.getId());
                            shareWeChatInfo.setReportObje("1");
                            shareWeChatInfo.setShareUrl("https://wap.app.example/#/share/action/" + item.getId());
                            shareWeChatInfo.setShareThumb(item.getThumb());
                            new ShareDialog(mContext, shareWeChatInfo).show();
                        }
                    });

                    // Opens a full-width comment input with the keyboard shown. Reading the
                    // display requires the adapter's context to be an AppCompatActivity, since the
                    // cast fails otherwise. The send callback ignores its flag and forwards the
                    // text, the row position and the post id to the listener, which adds the
                    // comment.
                    helper.getView(R.id.tv_comment_click).setOnClickListener(v -> {
                        TextMsgInputDialog textMsgInputDialog = new TextMsgInputDialog(mContext);
                        Display display = ((AppCompatActivity) mContext).getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams attributes = textMsgInputDialog.getWindow().getAttributes();
                        attributes.width = display.getWidth();
                        textMsgInputDialog.getWindow().setAttributes(attributes);

                        textMsgInputDialog.setCancelable(true);
                        textMsgInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        textMsgInputDialog.show();
                        textMsgInputDialog.setmOnTextSendListener((msg, flag) -> {
                            if (onFullScreenListener != null) {
                                onFullScreenListener.OnNewCommentClickListener(msg, helper.getPosition(), item.getId());
                            }
                        });
                    });

                    // Preview of at most two comments. The first line shows when there is at least
                    // one comment, and the second only with two or more. A comment with a
                    // non-empty reply id is drawn as a reply between two names.
                    TextView comment_tv = helper.getView(R.id.tv_comment_name1);
                    TextView comment_two_tv = helper.getView(R.id.tv_comment_name2);
                    if (item.getFwDynamicComments() != null && item.getFwDynamicComments().size() > 0) {
                        comment_tv.setVisibility(View.VISIBLE);
                        if (item.getFwDynamicComments().size() >= 2) {
                            comment_two_tv.setVisibility(View.VISIBLE);
                        } else {
                            comment_two_tv.setVisibility(View.GONE);
                        }
                        // The loop visits every comment but fills only indices 0 and 1, so further
                        // entries have no effect.
                        for (int i = 0; i < item.getFwDynamicComments().size(); i++) {
                            DynamicTableInfo.ListBean.FwDynamicCommentsBean commentsBean = item.getFwDynamicComments().get(i);
                            if (i == 0) {
                                if (!TextUtils.isEmpty(item.getFwDynamicComments().get(i).getReplyId())) {
                                    loadComment(commentsBean.getCreatorNickname(), commentsBean.getReplierNickname(), commentsBean.getReplyContent(), comment_tv);
                                } else {
                                    loadComment(commentsBean.getCreatorNickname(), commentsBean.getReplyContent(), comment_tv);
                                }
                            } else if (i == 1) {
                                if (!TextUtils.isEmpty(item.getFwDynamicComments().get(i).getReplyId())) {
                                    loadComment(commentsBean.getCreatorNickname(), commentsBean.getReplierNickname(), commentsBean.getReplyContent(), comment_two_tv);
                                } else {
                                    loadComment(commentsBean.getCreatorNickname(), commentsBean.getReplyContent(), comment_two_tv);
                                }
                            }
                        }
                    } else {
                        comment_tv.setVisibility(View.GONE);
                        comment_two_tv.setVisibility(View.GONE);
                    }

                    // The "view all" label uses the item's comment count. It and the comment-count
                    // view both open the full comment page for this post.
                    TextView more_tv = helper.getView(R.id.tv_look_more);
                    TextView comment_click_tv = helper.getView(R.id.tv_dynamic_comment);
                    more_tv.setText("查看" + item.getCommentCount() + "条评论");
                    more_tv.setOnClickListener(v -> {
                        ARouter.getInstance().build("/publish/comment")
                                .withString("dynamicId", item.getId())
                                .navigation();
                    });
                    comment_click_tv.setOnClickListener(v -> {
                        ARouter.getInstance().build("/publish/comment")
                                .withString("dynamicId", item.getId())
                                .navigation();
                    });
                }
                break;
            // Red-packet announcement row. It uses the post author's avatar and name and shows the
            // time followed by a fixed sent-a-red-packet suffix.
            case 3:
                if (item != null) {
                    RelativeLayout redPackInfoLayout = helper.getView(R.id.rly_redpack);
                    redPackInfoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the first gift entry when tapped; without one nothing opens.
                            if (item.getFwDynamicGiftMoneys() == null || item.getFwDynamicGiftMoneys().size() == 0) {
                                return;
                            }
                            ARouter.getInstance()
                                    .build("/publish/redpack_details")
                                    .withString("redpack_id", item.getFwDynamicGiftMoneys().get(0).getId())
                                    .withBoolean("message_open", true)
                                    .withString("sendId", item.getCreateBy())
                                    .navigation();
                        }
                    });
                    // The avatar opens the author's profile, the same way as in the post row.
                    helper.getView(R.id.img_redpack_avatar).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build("/user/look_index")
                                    .withString("userId", item.getCreateBy())
                                    .navigation();
                        }
                    });
                    GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_redpack_avatar)), item.getHeadPic(), R.drawable.default_feed_avatar);
                    helper.setText(R.id.tv_redpack_name, item.getNickname());
                    helper.setText(R.id.tv_redpack_time, TimeUtils.changeCreateTime(Long.parseLong(item.getCreateTime()), System.currentTimeMillis()) + "  发了一个红包");

                    // Initial like styling uses the left-drawable variant of changeDrawable, with
                    // dark text when not liked. Any non-zero liked value counts as liked.
                    if (item.getLiked() == 0) {
                        changeDrawable(helper.getView(R.id.tv_redpack_zan), R.drawable.icon_dynamic_un_zan);
                        helper.setTextColor(R.id.tv_redpack_zan, mContext.getResources().getColor(R.color.color_222222));
                    } else {
                        helper.setTextColor(R.id.tv_redpack_zan, mContext.getResources().getColor(R.color.color_FD501B));
                        changeDrawable(helper.getView(R.id.tv_redpack_zan), R.drawable.icon_dynamic_zan);
                    }
                    TextView zanTvClick = helper.getView(R.id.tv_redpack_zan);
                    // The selected flag is set from the item here because the tap handler toggles
                    // on the view state.
                    zanTvClick.setSelected(item.getLiked() != 0);
                    // Same like toggle as the post row: network check, plus or minus one from the
                    // item's count, write back count and flag, then notify the listener. The
                    // not-liked color here is the darker 222222 instead of 666666.
                    zanTvClick.setOnClickListener(new View.OnClickListener() {

                        private int likeCounts = 0;

                        @Override
                        public void onClick(View v) {
                            if (!TimeUtils.checkNetworkStatu()) {
                                Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            likeCounts = item.getLikeCount();
                            if (zanTvClick.isSelected()) {
                                zanTvClick.setSelected(false);
                                likeCounts -= 1;
                                changeDrawable(zanTvClick, R.drawable.icon_dynamic_un_zan, 3);
                                helper.setTextColor(R.id.tv_redpack_zan, mContext.getResources().getColor(R.color.color_222222));
                            } else {
                                zanTvClick.setSelected(true);
                                likeCounts += 1;
                                changeDrawable(zanTvClick, R.drawable.icon_dynamic_zan, 3);
                                helper.setTextColor(R.id.tv_redpack_zan, mContext.getResources().getColor(R.color.color_FD501B));
                            }
                            item.setLikeCount(likeCounts);
                            item.setLiked(zanTvClick.isSelected() ? 1 : 0);
                            zanTvClick.setText(TimeUtils.changeBigNumberStr(item.getLikeCount()));

                            if (onFullScreenListener != null) {
                                onFullScreenListener.OnZanClickListener(item.getId(), zanTvClick.isSelected());
                            }
                        }
                    });

                    // At bind time the like count is raw digits. After a tap the handler rewrites
                    // it through changeBigNumberStr, so the two can look different for the same
                    // value.
                    helper.setText(R.id.tv_redpack_zan, item.getLikeCount() + "");
                    helper.setText(R.id.tv_redpack_cotent, item.getCommentCount() + "");

                    //根据领取人数显示头像
                    if (item.getFwDynamicGiftMoneys() != null && item.getFwDynamicGiftMoneys().size() > 0) {
                        if (item.getFwDynamicGiftMoneys().get(0).getReceives() != null && item.getFwDynamicGiftMoneys().get(0).getReceives().size() > 0) {
                            helper.setVisible(R.id.rly_receive_redpack, true);
                            helper.setText(R.id.tv_redpack_receive, item.getFwDynamicGiftMoneys().get(0).getReceiveCount() + "人已领取");
                            List<DynamicTableInfo.ListBean.FwDynamicGiftMoneysBean.ReceivesBean> receivesBeanList = item.getFwDynamicGiftMoneys().get(0).getReceives();
                            if (receivesBeanList.size() == 1) {
                                GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_one)), receivesBeanList.get(0).getHeadPic(), R.drawable.default_feed_avatar);
                                helper.setVisible(R.id.img_one, true);
                                helper.setGone(R.id.img_two, false);
                                helper.setGone(R.id.img_three, false);
                            } else if (receivesBeanList.size() == 2) {
                                GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_one)), receivesBeanList.get(0).getHeadPic(), R.drawable.default_feed_avatar);
                                GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_two)), receivesBeanList.get(1).getHeadPic(), R.drawable.default_feed_avatar);
                                helper.setVisible(R.id.img_one, true);
                                helper.setVisible(R.id.img_two, true);
                                helper.setGone(R.id.img_three, false);
                            } else {
                                GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_one)), receivesBeanList.get(0).getHeadPic(), R.drawable.default_feed_avatar);
                                GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_two)), receivesBeanList.get(1).getHeadPic(), R.drawable.default_feed_avatar);
                                GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_three)), receivesBeanList.get(2).getHeadPic(), R.drawable.default_feed_avatar);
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
                    break;
                }

            // New-commodity row. It shows the shop's picture and name rather than the author's,
            // yet tapping the avatar opens the creator's profile.
            case 4:
                if (item != null) {
                    // Approve status 2 shows the certification badge. The row requires a non-null
                    // shop, since getShop() is dereferenced without a check.
                    if (item.getShop().getApproveStatus() == 2) {
                        helper.setVisible(R.id.img_shop_certification, true);
                    } else {
                        helper.setGone(R.id.img_shop_certification, false);
                    }
                    // Buyer count label text comes from the item's commodity buyer count, not from
                    // the size of the buyer list below.
                    helper.setText(R.id.tv_uprefresh_receive, item.getCommodityBuyerCount() + "人已购买");
                    ImageView avatarImg = helper.getView(R.id.img_uprefresh_avatar);
                    avatarImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build("/user/look_index")
                                    .withString("userId", item.getCreateBy())
                                    .navigation();
                        }
                    });

                    GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_uprefresh_avatar)), item.getShop().getShopPic(), R.drawable.default_feed_avatar);
                    helper.setText(R.id.tv_uprefresh_name, item.getShop().getShopName());
                    // Same relative time as the other rows, followed by a fixed
                    // posted-a-new-product suffix.
                    helper.setText(R.id.tv_uprefresh_time, TimeUtils.changeCreateTime(Long.parseLong(item.getCreateTime()), System.currentTimeMillis()) + "  上了新商品");

                    // Initial like styling follows the same rule as the red-packet row: 0 means
                    // not liked, anything else means liked.
                    if (item.getLiked() == 0) {
                        helper.setTextColor(R.id.tv_uprefresh_zan, mContext.getResources().getColor(R.color.color_222222));
                        changeDrawable(helper.getView(R.id.tv_uprefresh_zan), R.drawable.icon_dynamic_un_zan);
                    } else {
                        changeDrawable(helper.getView(R.id.tv_uprefresh_zan), R.drawable.icon_dynamic_zan);
                        helper.setTextColor(R.id.tv_uprefresh_zan, mContext.getResources().getColor(R.color.color_FD501B));
                    }
                    TextView likekTv = helper.getView(R.id.tv_uprefresh_zan);
                    likekTv.setSelected(item.getLiked() != 0);
                    // Same toggle logic as the other rows. Count and flag are written back to the
                    // item before the listener gets the post id and the new liked state.
                    likekTv.setOnClickListener(new View.OnClickListener() {

                        private int likeCounts = 0;

                        @Override
                        public void onClick(View v) {
                            if (!TimeUtils.checkNetworkStatu()) {
                                Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            likeCounts = item.getLikeCount();
                            if (likekTv.isSelected()) {
                                likekTv.setSelected(false);
                                likeCounts -= 1;
                                changeDrawable(likekTv, R.drawable.icon_dynamic_un_zan, 3);
                                helper.setTextColor(R.id.tv_uprefresh_zan, mContext.getResources().getColor(R.color.color_222222));
                            } else {
                                likekTv.setSelected(true);
                                likeCounts += 1;
                                changeDrawable(likekTv, R.drawable.icon_dynamic_zan, 3);
                                helper.setTextColor(R.id.tv_uprefresh_zan, mContext.getResources().getColor(R.color.color_FD501B));
                            }
                            item.setLikeCount(likeCounts);
                            item.setLiked(likekTv.isSelected() ? 1 : 0);
                            likekTv.setText(TimeUtils.changeBigNumberStr(item.getLikeCount()));

                            if (onFullScreenListener != null) {
                                onFullScreenListener.OnZanClickListener(item.getId(), likekTv.isSelected());
                            }
                        }
                    });

                    // Raw counts at bind time. The like text is reformatted only after a tap.
                    helper.setText(R.id.tv_uprefresh_zan, item.getLikeCount() + "");
                    helper.setText(R.id.tv_uprefresh_cotent, item.getCommentCount() + "");

                    // Buyer avatars follow the same one, two, or three-or-more rule as the
                    // red-packet receivers. An empty or null list hides the whole block.
                    if (item.getCommodityBuyers() != null && item.getCommodityBuyers().size() > 0) {
                        helper.setVisible(R.id.rly_uprefresh, true);

                        if (item.getCommodityBuyers().size() == 1) {
                            GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_one_uprefresh)), item.getCommodityBuyers().get(0).getHeadPic(), R.drawable.default_feed_avatar);
                            helper.setVisible(R.id.img_one_uprefresh, true);
                            helper.setGone(R.id.img_two_uprefresh, false);
                            helper.setGone(R.id.img_three_uprefresh, false);
                        } else if (item.getCommodityBuyers().size() == 2) {
                            GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_one_uprefresh)), item.getCommodityBuyers().get(0).getHeadPic(), R.drawable.default_feed_avatar);
                            GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_two_uprefresh)), item.getCommodityBuyers().get(1).getHeadPic(), R.drawable.default_feed_avatar);
                            helper.setVisible(R.id.img_one_uprefresh, true);
                            helper.setVisible(R.id.img_two_uprefresh, true);
                            helper.setGone(R.id.img_three_uprefresh, false);
                        } else {
                            GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_one_uprefresh)), item.getCommodityBuyers().get(0).getHeadPic(), R.drawable.default_feed_avatar);
                            GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_two_uprefresh)), item.getCommodityBuyers().get(1).getHeadPic(), R.drawable.default_feed_avatar);
                            GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_three_uprefresh)), item.getCommodityBuyers().get(2).getHeadPic(), R.drawable.default_feed_avatar);
                            helper.setVisible(R.id.img_one_uprefresh, true);
                            helper.setVisible(R.id.img_two_uprefresh, true);
                            helper.setVisible(R.id.img_three_uprefresh, true);
                        }
                    } else {
                        helper.setGone(R.id.rly_uprefresh, false);
                    }

                    // Commodity grid with three columns. A divider is added only when the list has
                    // no decoration yet, or when index 0 returns null, so rebinding a recycled row
                    // does not stack dividers.
                    RecyclerView commdoityRecycler = helper.getView(R.id.recycler_type_uprefresh);
                    commdoityRecycler.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
                    if (commdoityRecycler.getItemDecorationCount() > 0) {
                        if (commdoityRecycler.getItemDecorationAt(0) == null) {
                            DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
                            itemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.item_commodity_divider_shape));
                            commdoityRecycler.addItemDecoration(itemDecoration);
                        }
                    } else {
                        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
                        itemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.item_commodity_divider_shape));
                        commdoityRecycler.addItemDecoration(itemDecoration);
                    }
                    // With no commodities the grid is hidden, so a recycled row cannot show
                    // another item's products.
                    if (item.getFwDynamicCommodities() != null && item.getFwDynamicCommodities().size() > 0) {
                        // Removes the type -1 bean an earlier bind left, then appends a new one to
                        // the item's own commodity list before handing it to TypeCommodityAdapter,
                        // which also gets the total commodity count.
                        for (int k = 0; k < item.getFwDynamicCommodities().size(); k++) {
                            if (item.getFwDynamicCommodities().get(k).getType() == -1) {
                                item.getFwDynamicCommodities().remove(k);
                            }
                        }
                        DynamicTableInfo.ListBean.FwDynamicCommoditiesBean fwDynamicCommoditiesBean = new DynamicTableInfo.ListBean.FwDynamicCommoditiesBean();
                        fwDynamicCommoditiesBean.setType(-1);
                        item.getFwDynamicCommodities().add(fwDynamicCommoditiesBean);
                        // The item's commodity count is passed separately from the list, which now
                        // also holds the placeholder entry.
                        TypeCommodityAdapter commodityAdapter = new TypeCommodityAdapter(R.layout.recycler_type_commodity_item, item.getFwDynamicCommodities(), item.getCommodityCount(), item.getCreateBy());
                        commdoityRecycler.setAdapter(commodityAdapter);
                        commdoityRecycler.setVisibility(View.VISIBLE);
                    } else {
                        commdoityRecycler.setVisibility(View.GONE);
                    }
                    break;
                }
        }
    }

    /**
     * Types 1 and 2 map to the same post layout, so all type differences inside a post come from
     * the data. The list given here is also kept as dynamicListInfos for position lookups.
     */
    public TypeAttentionAdapter(List<DynamicTableInfo.ListBean> listBeans) {
        super(listBeans);
        addItemType(1, R.layout.recycler_dynamic_item);
        addItemType(2, R.layout.recycler_dynamic_item);
        addItemType(3, R.layout.recycler_type_redpack_item);
        addItemType(4, R.layout.recycler_type_uprefresh_item);
        this.dynamicListInfos = listBeans;
    }

    /**
     * Left empty because binding happens in converts, called from the payload-aware
     * onBindViewHolder.
     */
    @Override
    protected void convert(BaseViewHolder helper, DynamicTableInfo.ListBean item) {

    }

    /**
     * Must be set before a payload bind that resumes video, because converts passes this player to
     * onResumePlay.
     */
    public void setTxVodPlayer(TXVodPlayer txVodPlayer) {
        this.txVodPlayer = txVodPlayer;
    }

    /**
     * Keeps the lookup list aligned with the adapter after a data swap. A null or empty argument
     * falls back to whatever getData() returns after the superclass has applied it.
     */
    @Override
    public void setNewData(@Nullable List<DynamicTableInfo.ListBean> data) {
        super.setNewData(data);
        if (data != null && data.size() > 0) {
            this.dynamicListInfos = data;
        } else {
            this.dynamicListInfos = getData();
        }
    }

    /**
     * The superclass binds first, then this method does the real work. An empty payload list means
     * a full rebind. Otherwise only the first payload is read, and it must be a Bundle. A Bundle
     * without a "PlayVideoInfo" entry must carry a "dynamicCommentInfo" entry, because the comment
     * path reads it without a null check.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            // Clearing the shared video state before converts makes a full bind start playback
            // from the item's data instead of resuming an earlier row's session.
            playVideoInfo = null;
            this.converts(holder, dynamicListInfos.get(position));
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            PlayVideoInfo playVideoInfo = (PlayVideoInfo) bundle.getSerializable("PlayVideoInfo");
            DynamicCommentInfo dynamicCommentInfo = (DynamicCommentInfo) bundle.getSerializable("dynamicCommentInfo");
            TextView comment_tv = holder.getView(R.id.tv_comment_name1);
            TextView comment_two_tv = holder.getView(R.id.tv_comment_name2);
            // A video payload stores the info in the field and reruns the full bind, which takes
            // the resume branch in converts.
            if (playVideoInfo != null) {
                this.playVideoInfo = playVideoInfo;
                converts(holder, dynamicListInfos.get(position));
            } else {
                // A comment payload refreshes only the "view all" label from the reply's total and
                // the two preview lines, leaving the rest of the row untouched. An empty list
                // hides both preview lines but keeps the old label.
                if (dynamicCommentInfo.getList() != null && dynamicCommentInfo.getList().size() > 0) {
                    holder.setText(R.id.tv_look_more, "查看" + dynamicCommentInfo.getTotal() + "条评论");
                    List<DynamicCommentInfo.ListBean> listBeans = dynamicCommentInfo.getList();
                    if (listBeans != null && listBeans.size() > 0) {
                        comment_tv.setVisibility(View.VISIBLE);
                        if (listBeans.size() >= 2) {
                            comment_two_tv.setVisibility(View.VISIBLE);
                        } else {
                            comment_two_tv.setVisibility(View.GONE);
                        }
                        // Same two-line rule as in converts: only indices 0 and 1 are drawn, and a
                        // non-empty reply id selects the reply form.
                        for (int i = 0; i < listBeans.size(); i++) {
                            DynamicCommentInfo.ListBean listBean = listBeans.get(i);
                            if (i == 0) {
                                if (!TextUtils.isEmpty(listBean.getReplyId())) {
                                    loadComment(listBean.getCreatorNickname(), listBean.getReplierNickname(), listBean.getReplyContent(), comment_tv);
                                } else {
                                    loadComment(listBean.getCreatorNickname(), listBean.getReplyContent(), comment_tv);
                                }
                            } else if (i == 1) {
                                if (!TextUtils.isEmpty(listBean.getReplyId())) {
                                    loadComment(listBean.getCreatorNickname(), listBean.getReplierNickname(), listBean.getReplyContent(), comment_two_tv);
                                } else {
                                    loadComment(listBean.getCreatorNickname(), listBean.getReplyContent(), comment_two_tv);
                                }
                            }
                        }
                    }
                } else {
                    comment_tv.setVisibility(View.GONE);
                    comment_two_tv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds "name: content", converts emoji markers into 17 dp images, and colors the name span.
     * Example: name "Ann" and content "hi" give "Ann: hi" with color on characters 0 to 3. The
     * span indices come from the plain name, so they assume emoji parsing keeps the prefix length.
     */
    private void loadComment(String comUserId, String comContent, TextView dynamicTvHot) {
        String typeUserName = comUserId + ": ";
        CharSequence charSequence = EmojiUtils.get(mContext).parse(typeUserName + comContent, 0, AutoSizeUtils.dp2px(mContext, 17f), AutoSizeUtils.dp2px(mContext, 17f));

        SpannableString spannableString = new SpannableString(charSequence);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_222222));
        spannableString.setSpan(redSpan, 0, comUserId.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dynamicTvHot.setText(spannableString);
    }

    /**
     * Builds "A" plus the two-character reply word plus "B: " plus content. The first span covers
     * A. The second starts after A and the reply word and runs to the end of the prefix. Example:
     * A "Ann" and B "Bo" give a prefix of length 9, with spans 0 to 3 and 5 to 9. Both spans use
     * the same color.
     */
    private void loadComment(String comUserId, String comTypeUserId, String comContent, TextView dynamicTvHot) {
        String typeUserName = comUserId + "回复" + comTypeUserId + ": ";
        CharSequence charSequence = EmojiUtils.get(mContext).parse(typeUserName + comContent, 0, AutoSizeUtils.dp2px(mContext, 17f), AutoSizeUtils.dp2px(mContext, 17f));

        SpannableString spannableString = new SpannableString(charSequence);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_222222));
        spannableString.setSpan(redSpan, 0, comUserId.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan greySpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_222222));
        spannableString.setSpan(greySpan, comUserId.length() + 2, typeUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dynamicTvHot.setText(spannableString);
    }

    //第二个参数是图片,第三个参数是图片在文本的哪个方向,1=顶部，3=左边
    private void changeDrawable(TextView textView, int drawable, int i) {
        Drawable drawable1 = mContext.getResources().getDrawable(drawable);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        if (i == 3) {
            textView.setCompoundDrawables(drawable1, null, null, null);
        } else if (i == 1) {
            textView.setCompoundDrawables(null, drawable1, null, null);
        }
    }


    /**
     * Left-side shortcut of the three-argument version, used for the initial like icon in the
     * red-packet and commodity rows.
     */
    private void changeDrawable(TextView textView, int drawable) {
        Drawable drawable1 = mContext.getResources().getDrawable(drawable);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        textView.setCompoundDrawables(drawable1, null, null, null);
    }

    /**
     * 全屏接口
     */
    public interface OnFullScreenListener {

        /**
         * 全屏监听
         *
         * @param playVideoInfo   视频信息
         * @param dynamicPosition 动态所在位置
         * @param position        视频所在位置
         * @param isPortraitVideo 是否为竖屏视频
         */
        void OnFullScreenListener(PlayVideoInfo playVideoInfo, int dynamicPosition, int position, boolean isPortraitVideo);

        /**
         * 关注点击事件
         *
         * @param userId
         * @param type:关注的类型，0：加关注，1：取消关注
         */
        void OnAttentionClickListener(String userId, int type);

        /**
         * 点赞点击事件
         *
         * @param dynamicId
         */
        void OnZanClickListener(String dynamicId, boolean isLiked);

        /**
         * 播放事件
         *
         * @param position    列表位置
         * @param txVodPlayer 播放器
         */
        void OnPlayClickListener(int position, TXVodPlayer txVodPlayer, BasePlayVideoView basePlayVideoView);

        /**
         * 新评论点击事件
         *
         * @param content
         * @param position
         */
        void OnNewCommentClickListener(String content, int position, String dynamicId);

        /**
         * 购买商品点击事件
         *
         * @param commdotyId
         */
        void OnBuyCommodityClickListener(String commdotyId);

    }

    /**
     * Registering a listener enables follow, buy and full-screen callbacks, whose handlers check
     * for null. Set it before the list is shown, because the play handler calls the listener after
     * its delay without checking.
     */
    public void setOnFullScreenListener(OnFullScreenListener listener) {
        this.onFullScreenListener = listener;
    }
}
