/*
 * Binds each post row of a feed: author header with a follow button, an image carousel or a video
 * player, optional gift-money and product strips, the description, like/share/comment controls and
 * up to two comment previews. A full bind runs converts for the row. A Bundle payload either
 * rebinds the row with a saved PlayVideoInfo so its player resumes, or refreshes only the comment
 * previews. Actions that need the server are forwarded to the one registered OnFullScreenListener,
 * while the row's item is changed in place so later binds show the new like and follow state.
 */
package com.zalletia.publish.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.moduleInfo.DynamicListInfo;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.base.utils.EmojiUtils;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.TextMsgInputDialog;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.base.video_view.BasePlayVideoView;
import com.zalletia.base.video_view.PlayVideoInfo;
import com.zalletia.library_res.ExpandableTextView;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.publish.R;
import com.zalletia.publish.activity.CommodityDetailsH5Activity;
import com.zalletia.publish.activity.DynamicCommentActivity;
import com.zalletia.publish.activity.RedpackSponsorActivity;
import com.zalletia.sign.activity.ShareDialog;
import com.tencent.rtmp.TXVodPlayer;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 获取动态列表的 adapter
 */
public class DynamicListAdapter extends BaseQuickAdapter<DynamicListInfo, BaseViewHolder> {
    /**
     * Shared by every row. onBindViewHolder clears it before each full bind and sets it from a
     * payload. converts then chooses between starting a new video (null) and resuming playback
     * with these settings (non-null).
     */
    private PlayVideoInfo playVideoInfo;
    /**
     * Player handed to BasePlayVideoView.onResumePlay when a video row is rebound with a saved
     * PlayVideoInfo. It must be supplied through setTxVodPlayer before such a payload rebind.
     */
    private TXVodPlayer txVodPlayer;


    public void setTxVodPlayer(TXVodPlayer txVodPlayer) {
        this.txVodPlayer = txVodPlayer;
    }

    /**
     * onBindViewHolder reads rows from this list by adapter position. The constructor and
     * setNewData point it at the adapter's own data list.
     */
    private List<DynamicListInfo> dynamicListInfos = new ArrayList<>();

    /**
     * After the base constructor stores the data, dynamicListInfos is pointed at the adapter's own
     * list. Rows then read the same objects the base class holds.
     */
    public DynamicListAdapter(int layoutResId, @Nullable List<DynamicListInfo> data) {
        super(layoutResId, data);
        dynamicListInfos = getData();
    }

    @Override
    public void setNewData(@Nullable List<DynamicListInfo> data) {
        super.setNewData(data);
        // A null or empty list falls back to getData(), so dynamicListInfos never points at null
        // after this call.
        if (data != null && data.size() > 0) {
            dynamicListInfos = data;
        } else {
            dynamicListInfos = getData();
        }
    }

    /**
     * Left empty on purpose, because all binding happens in converts, called from
     * onBindViewHolder. Code added here would run in addition to that binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, DynamicListInfo item) {
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * @param payloads 携带 PlayVideoInfo 或 dynamicCommentInfo 的 Bundle
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        // The base call runs before the custom binding below.
        super.onBindViewHolder(helper, position, payloads);
        // An empty payload list means a full bind. The shared video state is cleared first, so a
        // video row starts fresh instead of resuming another row's playback.
        if (payloads.isEmpty()) {
            playVideoInfo = null;
            converts(helper, dynamicListInfos.get(position));
        } else {
            // Only the first payload is read, and it must be a Bundle, or the cast throws. Both
            // keys are optional. A video entry takes precedence, and comment data is used only
            // when no video entry is present.
            Bundle bundle = (Bundle) payloads.get(0);
            PlayVideoInfo tempVideoInfo = (PlayVideoInfo) bundle.getSerializable("PlayVideoInfo");
            DynamicCommentInfo dynamicCommentInfo = (DynamicCommentInfo) bundle.getSerializable("dynamicCommentInfo");
            List<DynamicCommentInfo.ListBean> commentBeans = null;
            if (dynamicCommentInfo != null) {
                commentBeans = dynamicCommentInfo.getList();
            }
            // These two views hold the first and second comment previews, as in converts.
            TextView tvCommentName1 = helper.getView(R.id.tv_comment_name1);
            TextView tvCommentName2 = helper.getView(R.id.tv_comment_name2);
            //视频信息有修改时重新绑定整个条目
            if (tempVideoInfo != null) {
                playVideoInfo = tempVideoInfo;
                converts(helper, dynamicListInfos.get(position));
            } else {
                //当前修改的是列表中的评论信息
                if (commentBeans != null && commentBeans.size() > 0) { //判断是否需要展示评论
                    // The "view N comments" label takes the total from the payload, not the item's
                    // commentCount, so it can change without a full bind.
                    helper.setText(R.id.tv_look_more, "查看" + dynamicCommentInfo.getTotal() + "条评论");
                    tvCommentName1.setVisibility(View.VISIBLE);
                    // With one comment the second preview is hidden. With two or more both are
                    // shown, and any comments after the second are ignored by the loop below.
                    if (commentBeans.size() >= 2) {
                        tvCommentName2.setVisibility(View.VISIBLE);
                    } else {
                        tvCommentName2.setVisibility(View.GONE);
                    }
                    // Index 0 fills the first preview and index 1 the second. A non-empty replyId
                    // selects the "A replied to B" form, otherwise the "A: text" form.
                    for (int index = 0; index < commentBeans.size(); index++) {
                        DynamicCommentInfo.ListBean commentsBean = commentBeans.get(index);
                        if (index == 0) {
                            if (!TextUtils.isEmpty(commentBeans.get(index).getReplyId())) {
                                loadComment(commentsBean.getCreatorNickname(), commentsBean.getReplierNickname(), commentsBean.getReplyContent(), tvCommentName1);
                            } else {
                                loadComment(commentsBean.getCreatorNickname(), commentsBean.getReplyContent(), tvCommentName1);
                            }
                        } else if (index == 1) {
                            if (!TextUtils.isEmpty(commentBeans.get(index).getReplyId())) {
                                loadComment(commentsBean.getCreatorNickname(), commentsBean.getReplierNickname(), commentsBean.getReplyContent(), tvCommentName2);
                            } else {
                                loadComment(commentsBean.getCreatorNickname(), commentsBean.getReplyContent(), tvCommentName2);
                            }
                        }
                    }
                } else {
                    // A payload with no comments, or with a null comment list, hides both previews
                    // but leaves the "view N comments" label unchanged.
                    tvCommentName1.setVisibility(View.GONE);
                    tvCommentName2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 绑定条目数据；playVideoInfo 不为空时恢复上一次的视频播放
     */
    protected void converts(BaseViewHolder helper, DynamicListInfo item) {
        // A null item leaves every view of the recycled holder exactly as its previous row left
        // it.
        if (item != null) {
            GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_user_avatar), item.getHeadPic(), R.drawable.default_feed_avatar);

            ((ImageView) helper.getView(R.id.img_user_avatar)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar opens the author's profile route with the creator id.
                    ARouter.getInstance().build("/user/look_index").withString("userId", item.getCreateBy()).navigation();
                }
            });

            // The send time is formatted relative to the current clock at bind time, so it is not
            // refreshed while the row stays on screen.
            helper.setText(R.id.tv_user_name, item.getNickname())
                    .setText(R.id.tv_send_time, TimeUtils.changeCreateTime(item.getCreateTime(), System.currentTimeMillis()))
                    .setText(R.id.tv_dynamic_tag, item.getTopic());

            // The topic chip is hidden when the topic is null or empty. It stays clickable either
            // way and opens the topic route with the topic id.
            TextView tvDynamicTag = helper.getView(R.id.tv_dynamic_tag);

            if (TextUtils.isEmpty(item.getTopic())) {
                tvDynamicTag.setVisibility(View.GONE);
            } else {
                tvDynamicTag.setVisibility(View.VISIBLE);
            }
            tvDynamicTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/publish/topic_details").withString("id", item.getTopicId()).navigation();
                }
            });
            // The attention code picks the follow button's look. Codes 0 and 2 show the follow
            // label in the accent color, 1 the followed label in grey, and 3 the mutual label. Any
            // other value hides the button.
            TextView tvAddFriend = helper.getView(R.id.tv_add_friend);

            if (item.getAttentionRel() == 0) {
                tvAddFriend.setText("加关注");
                tvAddFriend.setVisibility(View.VISIBLE);
                tvAddFriend.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                tvAddFriend.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
            } else if (item.getAttentionRel() == 1) {
                tvAddFriend.setText("已关注");
                tvAddFriend.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                tvAddFriend.setBackground(mContext.getResources().getDrawable(R.drawable.attention_unselect_type_shape));
                tvAddFriend.setVisibility(View.VISIBLE);
            } else if (item.getAttentionRel() == 2) {
                tvAddFriend.setText("加关注");
                tvAddFriend.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                tvAddFriend.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
                tvAddFriend.setVisibility(View.VISIBLE);
            } else if (item.getAttentionRel() == 3) {
                tvAddFriend.setText("互相关注");
                tvAddFriend.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                tvAddFriend.setBackground(mContext.getResources().getDrawable(R.drawable.attention_coustom_shape));
                tvAddFriend.setVisibility(View.VISIBLE);
            } else {
                tvAddFriend.setVisibility(View.GONE);
            }

            //type 0:加关注 1:取消关注
            tvAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users who are not logged in go to the login route, and nothing else happens.
                    if (!NetworkManager.getNetworkManager().isLoginFlag(mContext)) {
                        ARouter.getInstance().build("/sign/Login").navigation();
                        return;
                    }
                    // With no listener registered the click does nothing after the login check.
                    // Without a network connection a toast is shown and the state is left as it
                    // was.
                    if (onFullScreenListener != null) {
                        if (!TimeUtils.checkNetworkStatu()) {
                            Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The four codes move in pairs. 0 becomes 1 and 2 becomes 3 at once,
                        // sending type 0. 1 goes back to 0 and 3 back to 2 only after the confirm
                        // dialog is accepted, sending type 1. Any other code is ignored.
                        if (item.getAttentionRel() == 0) {
                            item.setAttentionRel(1);
                            tvAddFriend.setText("已关注");
                            tvAddFriend.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                            tvAddFriend.setBackground(mContext.getResources().getDrawable(R.drawable.attention_unselect_type_shape));
                            type = 0;
                            onFullScreenListener.OnAttentionClickListener(item.getCreateBy(), type);
                        } else if (item.getAttentionRel() == 1) {
                            // On unfollow the view and the item change only inside the dialog's
                            // submit callback. Dismissing the dialog leaves both untouched.
                            CoustomAttentionDialog coustomAttentionDialog = new CoustomAttentionDialog(mContext, "不再关注" + item.getNickname(), "取消关注");
                            coustomAttentionDialog.setOnClickSubmitListener(() -> {
                                tvAddFriend.setText("加关注");
                                item.setAttentionRel(0);
                                tvAddFriend.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                                tvAddFriend.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
                                type = 1;
                                onFullScreenListener.OnAttentionClickListener(item.getCreateBy(), type);

                            });
                            coustomAttentionDialog.show();
                        } else if (item.getAttentionRel() == 2) {
                            //加关注
                            item.setAttentionRel(3);
                            // Following back from code 2 turns the row into the mutual state and
                            // shows the mutual label and background.
                            tvAddFriend.setText("互相关注");
                            tvAddFriend.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                            tvAddFriend.setBackground(mContext.getResources().getDrawable(R.drawable.attention_coustom_shape));
                            type = 0;
                            onFullScreenListener.OnAttentionClickListener(item.getCreateBy(), type);
                        } else if (item.getAttentionRel() == 3) {
                            CoustomAttentionDialog coustomAttentionDialog = new CoustomAttentionDialog(mContext, "不再关注" + item.getNickname(), "取消关注");
                            coustomAttentionDialog.setOnClickSubmitListener(() -> {
                                tvAddFriend.setText("加关注");
                                item.setAttentionRel(2);
                                tvAddFriend.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                                tvAddFriend.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
                                type = 1;
                                onFullScreenListener.OnAttentionClickListener(item.getCreateBy(), type);
                            });

                            coustomAttentionDialog.show();
                        }
                    }
                }
            });
            // All three media views are fetched before the branch, because each branch must set
            // the visibility of every one of them on a recycled holder.
            MZBannerView mzBannerView = helper.getView(R.id.banner);
            TextView tvBannerPosition = helper.getView(R.id.tv_banner_position);
            BasePlayVideoView basePlayVideoView = helper.getView(R.id.supplay_view);
            // Category 1 shows the carousel only when it has at least one attachment. Category 1
            // with no attachments falls through to the final else and hides all media.
            if (item.getCategory() == 1 && item.getFwDynamicAdjuncts() != null && item.getFwDynamicAdjuncts().size() > 0) {
                mzBannerView.setVisibility(View.VISIBLE);
                tvBannerPosition.setVisibility(View.VISIBLE);
                basePlayVideoView.setVisibility(View.GONE);
                mzBannerView.setIndicatorVisible(false);
                // Sets the carousel's auto-advance duration, 3000 as the value passed.
                mzBannerView.setDuration(3000);
                mzBannerView.setPages(item.getFwDynamicAdjuncts(), new MZHolderCreator<DynamicBannerHolder>() {
                    @Override
                    public DynamicBannerHolder createViewHolder() {
                        return new DynamicBannerHolder();
                    }
                });
                // The page label starts at "1/N". It is then rewritten on every scroll callback as
                // position + 1 over the attachment count. For example, the third of five pages
                // gives "3/5".
                tvBannerPosition.setText("1/" + item.getFwDynamicAdjuncts().size());
                // Each bind adds a listener to the banner view. Whether earlier listeners from a
                // recycled holder are kept depends on MZBannerView.
                mzBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        //当前图片位置展示
                        tvBannerPosition.setText((position + 1) + "/" + item.getFwDynamicAdjuncts().size());
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // A single image neither loops nor shows an indicator. Two or more images loop and
                // show the indicator, which replaces the setIndicatorVisible(false) call above.
                if (item.getFwDynamicAdjuncts().size() == 1) {
                    mzBannerView.setCanLoop(false);
                    mzBannerView.setIndicatorVisible(false);
                } else {
                    mzBannerView.setCanLoop(true);
                    mzBannerView.setIndicatorVisible(true);
                }
                // Starts the carousel after its pages and loop mode are set.
                mzBannerView.start();
            } else if (item.getCategory() == 2) {
                // Category 2 hides the carousel and its label and shows the video view.
                mzBannerView.setVisibility(View.GONE);
                tvBannerPosition.setVisibility(View.GONE);
                basePlayVideoView.setVisibility(View.VISIBLE);
                // Both callbacks are dropped when no listener is registered. Because the position
                // is read at click time, later inserts or moves are reflected.
                basePlayVideoView.setOnClickFullScreenListener(new BasePlayVideoView.onClickFullScreenListener() {
                    @Override
                    public void onClick(PlayVideoInfo playVideoInfo, int closeDynamicType, boolean isFullScreen) {
                        if (onFullScreenListener != null) {
                            // The row position plus one is passed in the parameter named
                            // screenOrientation.
                            onFullScreenListener.OnFullScreenListener(playVideoInfo, helper.getPosition() + 1, closeDynamicType, isFullScreen);
                        }
                    }

                    @Override
                    public void OnPlayClickListener(TXVodPlayer txVodPlayer, BasePlayVideoView basePlayVideoView) {
                        if (onFullScreenListener != null) {
                            // The play callback passes the plain holder position, without the +1
                            // used for full screen.
                            onFullScreenListener.OnPlayClickListener(helper.getPosition(), txVodPlayer, basePlayVideoView);
                        }
                    }
                });

                // When there is no saved state, a new PlayVideoInfo is built from the item's
                // thumbnail and first attachment URL and stored in the shared field. With no
                // attachments the URL is simply not set.
                if (playVideoInfo == null) {
                    playVideoInfo = new PlayVideoInfo();
                    playVideoInfo.setVideoCover(item.getThumb());
                    if (item.getFwDynamicAdjuncts() != null && item.getFwDynamicAdjuncts().size() > 0) {
                        playVideoInfo.setVideoUrl(item.getFwDynamicAdjuncts().get(0).getAdjunctUrl());
                    }
                    basePlayVideoView.playVideo(playVideoInfo);
                } else {
                    // A payload rebind resumes with the shared player and the saved PlayVideoInfo
                    // instead of loading the video again.
                    basePlayVideoView.onResumePlay(txVodPlayer, playVideoInfo);
                }
            } else {
                // Any other category pauses the carousel before hiding it, so a recycled carousel
                // row does not keep advancing while hidden.
                mzBannerView.pause();
                mzBannerView.setVisibility(View.GONE);
                tvBannerPosition.setVisibility(View.GONE);
                basePlayVideoView.setVisibility(View.GONE);
            }

            //根据红包长度来控制列表是否显示
            if (item.getFwDynamicGiftMoneys() != null && item.getFwDynamicGiftMoneys().size() > 0) {
                // A new horizontal adapter is built on every bind from the item's gift-money list
                // and creator id.
                helper.setVisible(R.id.ctl_redpack, true);
                RecyclerView recycler_publish_dynamic_redpack = helper.getView(R.id.recycler_publish_dynamic_redpack);
                recycler_publish_dynamic_redpack.setLayoutManager((new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)));
                DynamicRedpackAdapter dynamicRedpackAdapter = new DynamicRedpackAdapter(item.getFwDynamicGiftMoneys(), item.getCreateBy());
                // A tap on an entry's lly_root_view child opens the sponsor screen with this
                // post's id, whichever entry was tapped.
                dynamicRedpackAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.lly_root_view) {
                            Intent intent = new Intent(mContext, RedpackSponsorActivity.class);
                            intent.putExtra("dynamicId", item.getId());
                            mContext.startActivity(intent);
                        }
                    }
                });
                recycler_publish_dynamic_redpack.setAdapter(dynamicRedpackAdapter);
                TextView tvMoreRedpack = helper.getView(R.id.tv_more_redpack);
                // Toggles the strip width. Selected means expanded: a tap shrinks it to 60dp and
                // shows the "more" label with a right arrow. Unselected means collapsed: a tap
                // widens it to wrap content and shows the "collapse" label with a left arrow.
                tvMoreRedpack.setOnClickListener(v -> {
                    ViewGroup.LayoutParams layoutParams;
                    // The selected flag stores the expanded state. It is only changed here, so a
                    // recycled holder keeps whatever state the previous row left on it.
                    if (tvMoreRedpack.isSelected()) {
                        layoutParams = recycler_publish_dynamic_redpack.getLayoutParams();
                        layoutParams.width = AutoSizeUtils.dp2px(mContext, 60);
                        tvMoreRedpack.setSelected(false);
                        tvMoreRedpack.setText("更多");
                        changeDrawable(tvMoreRedpack, R.drawable.icon_dynamic_right_arrow, 1);
                    } else {
                        layoutParams = recycler_publish_dynamic_redpack.getLayoutParams();
                        tvMoreRedpack.setSelected(true);
                        tvMoreRedpack.setText("收起");
                        changeDrawable(tvMoreRedpack, R.drawable.icon_dynamic_left_arrow, 1);
                        // The strip's LayoutParams are changed and then applied again with
                        // setLayoutParams, so the new width triggers a layout pass.
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    recycler_publish_dynamic_redpack.setLayoutParams(layoutParams);
                });
            } else {
                // With no gift entries the red-pack block is hidden through the base holder's
                // setGone.
                helper.setGone(R.id.ctl_redpack, false);
            }

            ExpandableTextView etxTvDynamicTitle = helper.getView(R.id.tv_dynamic_title);
            etxTvDynamicTitle.setText(item.getIntro());

            // The product strip follows the same pattern: a new horizontal adapter per bind when
            // the item has products, hidden otherwise.
            if (item.getFwDynamicCommodities() != null && item.getFwDynamicCommodities().size() > 0) {
                helper.setVisible(R.id.recycler_dynamic_commodity, true);
                RecyclerView recyclerviewDynamic = helper.getView(R.id.recycler_dynamic_commodity);
                recyclerviewDynamic.setLayoutManager((new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)));
                DynamicCommoditiesAdapter dynamicCommoditiesAdapter = new DynamicCommoditiesAdapter(R.layout.recycler_dynamic_commodity_item, item.getFwDynamicCommodities());
                // Buy taps are forwarded with the product id only when a listener is registered.
                dynamicCommoditiesAdapter.setOnBuyCommodityListener(new DynamicCommoditiesAdapter.OnBuyCommodityListener() {
                    @Override
                    public void onBuyClick(String commodityId) {
                        if (onFullScreenListener != null) {
                            onFullScreenListener.OnBuyCommodityClickListener(commodityId);
                        }
                    }
                });
                dynamicCommoditiesAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Any child click in a product entry opens the product detail screen. It
                        // passes the product id, the flag extra message_open=true, and the post's
                        // creator id as sendId.
                        DynamicListInfo.FwDynamicCommoditiesBean fwDynamicCommoditiesBean = (DynamicListInfo.FwDynamicCommoditiesBean) adapter.getItem(position);
                        //商品信息点击进入商品详情
                        Intent intent = new Intent(mContext, CommodityDetailsH5Activity.class);
                        intent.putExtra("commodity_id", fwDynamicCommoditiesBean.getId());
                        intent.putExtra("message_open", true);
                        intent.putExtra("sendId", item.getCreateBy());
                        mContext.startActivity(intent);
                    }
                });
                recyclerviewDynamic.setAdapter(dynamicCommoditiesAdapter);
            } else {
                helper.setGone(R.id.recycler_dynamic_commodity, false);
            }

            // The liked code sets the heart's initial state: 0 means unselected with the grey
            // heart, 1 means selected with the accent heart. Other values leave the recycled
            // view's previous look.
            TextView tvZan = helper.getView(R.id.tv_dynamic_zan);
            if (item.getLiked() == 0) {
                tvZan.setSelected(false);
                helper.setTextColor(R.id.tv_dynamic_zan, mContext.getResources().getColor(R.color.color_222222));
                changeDrawable(tvZan, R.drawable.icon_dynamic_un_zan, 3);
            } else if (item.getLiked() == 1) {
                tvZan.setSelected(true);
                helper.setTextColor(R.id.tv_dynamic_zan, mContext.getResources().getColor(R.color.color_FD501B));
                changeDrawable(tvZan, R.drawable.icon_dynamic_zan, 3);
            }

            // The selected flag of tvZan, not item.getLiked(), decides the toggle direction on
            // each tap.
            tvZan.setOnClickListener(new View.OnClickListener() {
                // Scratch count, reloaded from the item at every click, so repeated taps never
                // drift from the item's value.
                private int likeCounts = 0;

                @Override
                public void onClick(View v) {
                    if (!NetworkManager.getNetworkManager().isLoginFlag(mContext)) {
                        ARouter.getInstance().build("/sign/Login").navigation();
                        return;
                    }
                    if (!TimeUtils.checkNetworkStatu()) {
                        Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!NetworkManager.getNetworkManager().isLoginFlag(mContext)) {
                        ARouter.getInstance().build("/sign/Login").navigation();
                        return;
                    }
                    // The count moves by one from the item's current value. For example, 10
                    // becomes 11 on like, and 11 goes back to 10 on unlike. The new value is
                    // written back into the item so a full rebind shows it.
                    likeCounts = item.getLikeCount();

                    if (tvZan.isSelected()) {
                        //取消点赞
                        tvZan.setSelected(false);
                        item.setLiked(0);
                        likeCounts--;
                        changeDrawable(tvZan, R.drawable.icon_dynamic_un_zan, 3);
                        helper.setTextColor(R.id.tv_dynamic_zan, mContext.getResources().getColor(R.color.color_222222));
                    } else {
                        //点赞
                        tvZan.setSelected(true);
                        item.setLiked(1);
                        likeCounts++;
                        changeDrawable(tvZan, R.drawable.icon_dynamic_zan, 3);
                        helper.setTextColor(R.id.tv_dynamic_zan, mContext.getResources().getColor(R.color.color_FD501B));
                    }
                    item.setLikeCount(likeCounts);
                    // The label is refreshed here immediately, and the server update is left to
                    // OnZanClickListener, which gets the post id and the new selected state.
                    tvZan.setText(TimeUtils.changeBigNumberStr(item.getLikeCount()));
                    if (onFullScreenListener != null) {
                        onFullScreenListener.OnZanClickListener(item.getId(), tvZan.isSelected());
                    }
                }
            });
            // The initial like count is formatted with the same helper the click handler uses, so
            // both produce the same label for the same number.
            tvZan.setText(TimeUtils.changeBigNumberStr(item.getLikeCount()));
            // Shows the raw comment count with no big-number formatting.
            helper.setText(R.id.tv_dynamic_comment, item.getCommentCount() + "");
            ImageView imgShareClick = helper.getView(R.id.img_share_click);
            imgShareClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share payload is built at click time from the item's current fields. A
                    // missing topic becomes an empty description, and the share URL is the fixed
                    // share path followed by the post id.
                    ShareWeChatInfo shareWeChatInfo = new ShareWeChatInfo();
                    shareWeChatInfo.setShareDescription(TextUtils.isEmpty(item.getTopic()) ? "" : item.getTopic());
                    shareWeChatInfo.setShareTitle(item.getIntro());
                    shareWeChatInfo.setTargetId(item.getId());
                    // The report object is the string "1".
                    shareWeChatInfo.setReportObje("1");
                    shareWeChatInfo.setShareUrl("https://wap.share-site.example/#/share/action/" + item.getId());
                    shareWeChatInfo.setShareThumb(item.getThumb());
                    new ShareDialog(mContext, shareWeChatInfo).show();
                }
            });
            // Opens a text-input dialog for a new comment. Users who are not logged in are sent to
            // the login route instead.
            TextView tvDynamicClick = helper.getView(R.id.tv_comment_click);
            tvDynamicClick.setOnClickListener(v -> {
                if (!NetworkManager.getNetworkManager().isLoginFlag(mContext)) {
                    ARouter.getInstance().build("/sign/Login").navigation();
                    return;
                }
                TextMsgInputDialog textMsgInputDialog = new TextMsgInputDialog(mContext);
                // mContext must be an AppCompatActivity here, or this cast throws.
                Display display = ((AppCompatActivity) mContext).getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams params = textMsgInputDialog.getWindow().getAttributes();

                // The dialog is widened to the full display width, and the soft keyboard is asked
                // to show when it opens.
                params.width = display.getWidth();
                textMsgInputDialog.getWindow().setAttributes(params);
                textMsgInputDialog.setCancelable(true);
                textMsgInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                textMsgInputDialog.show();
                // The sent text is forwarded with the holder's current position and the post id.
                // The dialog's tag argument is ignored.
                textMsgInputDialog.setmOnTextSendListener((msg, tag) -> {
                    if (onFullScreenListener != null) {
                        onFullScreenListener.OnNewCommentClickListener(msg, helper.getPosition(), item.getId());
                    }
                });
            });

            // Full-bind version of the preview logic in onBindViewHolder. It reads the item's own
            // comment list instead of a payload.
            TextView tvCommentName1 = helper.getView(R.id.tv_comment_name1);
            TextView tvCommentName2 = helper.getView(R.id.tv_comment_name2);

            // One comment shows only the first preview, and two or more show both. Comments beyond
            // the second are skipped.
            if (item.getFwDynamicComments() != null && item.getFwDynamicComments().size() > 0) { //判断是否需要展示评论
                tvCommentName1.setVisibility(View.VISIBLE);
                if (item.getFwDynamicComments().size() >= 2) {
                    tvCommentName2.setVisibility(View.VISIBLE);
                } else {
                    tvCommentName2.setVisibility(View.GONE);
                }
                for (int index = 0; index < item.getFwDynamicComments().size(); index++) {
                    DynamicListInfo.FwDynamicCommentsBean fwDynamicCommentsBean = item.getFwDynamicComments().get(index);
                    // The reply form is chosen when replyId is non-empty. The first argument is
                    // the comment's creator and the second the replier nickname.
                    if (index == 0) {
                        if (!TextUtils.isEmpty(item.getFwDynamicComments().get(index).getReplyId())) {
                            loadComment(fwDynamicCommentsBean.getCreatorNickname(), fwDynamicCommentsBean.getReplierNickname(), fwDynamicCommentsBean.getReplyContent(), tvCommentName1);
                        } else {
                            loadComment(fwDynamicCommentsBean.getCreatorNickname(), fwDynamicCommentsBean.getReplyContent(), tvCommentName1);
                        }
                    } else if (index == 1) {
                        if (!TextUtils.isEmpty(item.getFwDynamicComments().get(index).getReplyId())) {
                            loadComment(fwDynamicCommentsBean.getCreatorNickname(), fwDynamicCommentsBean.getReplierNickname(), fwDynamicCommentsBean.getReplyContent(), tvCommentName2);
                        } else {
                            loadComment(fwDynamicCommentsBean.getCreatorNickname(), fwDynamicCommentsBean.getReplyContent(), tvCommentName2);
                        }
                    }
                }
            } else {
                tvCommentName1.setVisibility(View.GONE);
                tvCommentName2.setVisibility(View.GONE);
            }


            TextView tvLookMore = helper.getView(R.id.tv_look_more);
            TextView tvDynamicComment = helper.getView(R.id.tv_dynamic_comment);
            // Uses the item's commentCount, whereas a comment payload rewrites this label with the
            // payload total.
            tvLookMore.setText("查看" + item.getCommentCount() + "条评论");
            // The "view comments" label and the comment counter both open the comment screen with
            // the post id.
            tvLookMore.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, DynamicCommentActivity.class);
                intent.putExtra("dynamicId", item.getId());
                mContext.startActivity(intent);
            });
            tvDynamicComment.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, DynamicCommentActivity.class);
                intent.putExtra("dynamicId", item.getId());
                mContext.startActivity(intent);
            });

        }
    }

    /**
     * 评论
     */
    private void loadComment(String creatorNickname, String content, TextView tvTitle) {
        // Builds "name: content", then runs it through the emoji parser at 17dp for both
        // dimensions. For example, "Ann" and "hi" give "Ann: hi", and the color span covers
        // characters [0, 3), the name.
        CharSequence smiledText = EmojiUtils.get(mContext).parse(creatorNickname + ": " + content, 0,
                AutoSizeUtils.dp2px(mContext, 17), AutoSizeUtils.dp2px(mContext, 17));
        SpannableString spannableString = new SpannableString(smiledText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_222222));
        // creatorNickname must not be null, or length() throws. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge out of the colored range.
        spannableString.setSpan(colorSpan, 0, creatorNickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spannableString);
    }

    /**
     * 指定谁回复谁
     */
    private void loadComment(String replierNickname, String replyIdNickname, String replyContent, TextView tvTitle) {
        // Builds "first + 回复 + second + : + content". The two-character joiner sits between the
        // names, and ": " follows the second name.
        CharSequence smiledText = EmojiUtils.get(mContext).parse(replierNickname + "回复" + replyIdNickname + ": " + replyContent, 0,
                AutoSizeUtils.dp2px(mContext, 17), AutoSizeUtils.dp2px(mContext, 17));
        SpannableString spannableString = new SpannableString(smiledText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_222222));
        spannableString.setSpan(colorSpan, 0, replierNickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_222222));
        // The second span starts after the first name and the two joiner characters, and it spans
        // the second name plus ": ". For example, "Ann" and "Bo" give "Ann回复Bo: hi", with spans
        // [0, 3) and [5, 9).
        spannableString.setSpan(colorSpan2, replierNickname.length() + 2, replierNickname.length() + 2 + replyIdNickname.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spannableString);
    }

    /**
     * 设置 textview drawableLeft 、drawableTop
     *
     * @param editText      设置的 textview
     * @param nDrawableId   drawble 的 id
     * @param nLocationType 设置的位置 3:左边 1:顶部
     */
    private void changeDrawable(TextView editText, int nDrawableId, int nLocationType) {
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first. Without this the icon would have no size.
        Drawable drawable = mContext.getResources().getDrawable(nDrawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Only types 3 (left) and 1 (top) are handled. Any other value loads the drawable but
        // leaves the TextView unchanged.
        if (nLocationType == 3) {
            editText.setCompoundDrawables(drawable, null, null, null);
        } else if (nLocationType == 1) {
            editText.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Callbacks the host must implement to carry out the server and player work for row actions.
     */
    public interface OnFullScreenListener {
        /**
         * The int parameters receive, in order, the row position plus one and the close type
         * reported by BasePlayVideoView.
         */
        void OnFullScreenListener(PlayVideoInfo playVideoInfo, int screenOrientation, int closeDynamicType, boolean isFullScreen);

        void OnZanClickListener(String id, boolean isLike);

        void OnNewCommentClickListener(String content, int position, String itemId);

        void OnBuyCommodityClickListener(String commodityId);

        void OnAttentionClickListener(String createId, int type);

        /**
         * Receives the holder position, the player, and the video view that was tapped.
         */
        void OnPlayClickListener(int index, TXVodPlayer txVodPlayer, BasePlayVideoView basePlayVideoView);
    }


    /**
     * Null until setOnFullScreenListener is called. While null, follow taps do nothing after the
     * login check. Like taps still change the view and the item locally but report nothing.
     */
    private OnFullScreenListener onFullScreenListener;

    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.onFullScreenListener = onFullScreenListener;
    }

    /**
     * Shared scratch value, written just before each OnAttentionClickListener call and passed to
     * it.
     */
    private int type = 0;

}
