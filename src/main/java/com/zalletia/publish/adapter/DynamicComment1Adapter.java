/*
 * Binds one comment row per list item: the author's name, avatar, emoji-parsed content and
 * relative time. When the comment has replies, it also shows a preview of the first reply and a
 * nested reply list run by DynamicCommentSuperAdapter, which stays hidden until the expand label
 * is tapped. Which comments are expanded is kept in a set of comment ids, so the choice survives
 * rebinding of recycled holders. Every name or content tap first checks login through
 * NetworkManager: a logged-out user is routed to the login path, and a logged-in one triggers
 * onCommentSuperClick with the outer row position, the tapped comment or reply id and a nickname.
 * Full binds read from the adapter's own data field, while payload binds read an item carried in a
 * Bundle.
 */
package com.zalletia.publish.adapter;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.utils.EmojiUtils;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.publish.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 动态评论二级回复adapter
 */
public class DynamicComment1Adapter extends BaseQuickAdapter<DynamicCommentInfo.ListBean, BaseViewHolder> {

    /**
     * This keeps the list given to the constructor or last given to setNewData. Full binds index into it rather than the base
     * adapter's list.
     */
    private List<DynamicCommentInfo.ListBean> data = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Ids of comments whose reply list was opened by the expand tap. Entries are only ever added,
     * here and in nothing shown, so an id stays expanded across setNewData calls.
     */
    private final Set<String> expandedIds = new HashSet<>();

    /**
     * The base adapter gets the argument as is, but a null or empty list leaves this.data as the
     * fresh empty ArrayList.
     */
    public DynamicComment1Adapter(int layoutResId, @Nullable List<DynamicCommentInfo.ListBean> data) {
        super(layoutResId, data);
        if (data != null && data.size() > 0) {
            this.data = data;
        }
    }

    /**
     * Null or empty input installs a new empty list, so a later full bind sees size 0 and binds
     * nothing.
     */
    @Override
    public void setNewData(@Nullable List<DynamicCommentInfo.ListBean> data) {
        super.setNewData(data);
        if (data != null && data.size() > 0) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // With no data the holder is left showing whatever it was last bound to.
            if (data != null && data.size() > 0) {
                convert(holder, data.get(position));
            }
        } else {
            // Only the first payload is read, as a Bundle holding the item under
            // "dynamicCommentInfo"; any later payloads are ignored. A missing key yields null, and
            // convert's null check then skips the whole bind.
            DynamicCommentInfo.ListBean dynamicCommentInfo = (DynamicCommentInfo.ListBean) ((Bundle) payloads.get(0)).getSerializable("dynamicCommentInfo");
            convert(holder, dynamicCommentInfo);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicCommentInfo.ListBean item) {
        // A null item changes no views.
        if (null != item) {
            if (item.getCreatorId().equals(item.getReplierId())) {
                holder.setVisible(R.id.tv_is_me_first, true);
            } else {
                holder.setGone(R.id.tv_is_me_first, false);
            }

            TextView textView = holder.getView(R.id.tv_expand);

            // The id is recorded so the next bind of this comment, in any holder, takes the
            // expanded branch below instead of collapsing again.
            textView.setOnClickListener(v -> {
                expandedIds.add(item.getId());
                holder.setGone(R.id.clt_one, false);
                holder.setVisible(R.id.recycler_dynamic_comment_super, true);
                textView.setVisibility(View.GONE);
            });

            if (item.getReplies() != null && item.getReplies().size() > 0) {
                // This row's own list is kept locally, so the scroll in the reply tap uses the
                // list of the tapped row.
                RecyclerView recyclerView = holder.getView(R.id.recycler_dynamic_comment_super);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // A new nested adapter is built on each bind. It is given this comment's id to
                // tell direct replies apart and this comment's replier id for the badge in each
                // reply row.
                DynamicCommentSuperAdapter dynamicCommentSuperAdapter = new DynamicCommentSuperAdapter(R.layout.recycler_dynamic_comment_super_item, item.getReplies(), item.getId(), item.getReplierId());
                // Taps reach here only for the name and content views that
                // DynamicCommentSuperAdapter registers as child-click targets.
                dynamicCommentSuperAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    if (view.getId() == R.id.tv_second_name || view.getId() == R.id.tv_second_content) {
                        if (!NetworkManager.getNetworkManager().isLoginFlag(mContext)) {
                            ARouter.getInstance().build("/sign/Login").navigation();
                        } else {
                            DynamicCommentInfo.ListBean.RepliesBean repliesBean = (DynamicCommentInfo.ListBean.RepliesBean) adapter.getItem(position);
                            // Scrolls toward the row after the tapped one: tapping reply 2 scrolls
                            // to position 3.
                            recyclerView.smoothScrollToPosition(position + 1);
                            if (onClickAdapterListener != null) {
                                // Reports the outer row's position with the tapped reply's id and
                                // its creator's nickname.
                                onClickAdapterListener.onCommentSuperClick(holder.getPosition(), repliesBean.getId(), repliesBean.getCreatorNickname());
                            }
                        }
                    }

                });
                recyclerView.setAdapter(dynamicCommentSuperAdapter);
                // The expanded state is kept per comment id. A comment expanded by the tap keeps
                // its preview and expand label hidden when the row is rebound. A collapsed one
                // shows both.
                if (expandedIds.contains(item.getId())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                    holder.setGone(R.id.clt_one, false);
                } else {
                    holder.setGone(R.id.recycler_dynamic_comment_super, false);
                    textView.setVisibility(View.VISIBLE);
                    holder.setVisible(R.id.clt_one, true);
                }
                // The preview always uses the first reply, index 0.
                GlideUtils.loadImageViewCircle((ImageView) holder.getView(R.id.img_second_avatar_first), item.getReplies().get(0).getCreatorHeadPic(), R.drawable.default_feed_avatar);
                holder.setText(R.id.tv_second_name_first, item.getReplies().get(0).getCreatorNickname());

                TextView superName = holder.getView(R.id.tv_second_name_first);

                superName.setOnClickListener(v -> {
                    if (!NetworkManager.getNetworkManager().isLoginFlag(mContext)) {
                        ARouter.getInstance().build("/sign/Login").navigation();
                    } else {
                        if (onClickAdapterListener != null) {
                            // The nickname comes from the TextView, which was just set to the
                            // first reply's creator nickname.
                            onClickAdapterListener.onCommentSuperClick(holder.getPosition(), item.getReplies().get(0).getId(), superName.getText().toString());
                        }
                    }
                });
                // The preview badge shows when this comment's replier id equals the first reply's
                // replyId.
                if (item.getReplierId().equals(item.getReplies().get(0).getReplyId())) {
                    holder.setVisible(R.id.tv_is_me_show, true);
                } else {
                    holder.setGone(R.id.tv_is_me_show, false);
                }
                TextView superContent = holder.getView(R.id.tv_second_content_first);

                superContent.setOnClickListener(v -> {
                    //跳转到回复
                    if (!NetworkManager.getNetworkManager().isLoginFlag(mContext)) {
                        ARouter.getInstance().build("/sign/Login").navigation();
                    } else {
                        if (onClickAdapterListener != null) {
                            onClickAdapterListener.onCommentSuperClick(holder.getPosition(), item.getReplies().get(0).getId(), superName.getText().toString());
                        }
                    }
                });
                // createTime is a numeric string in milliseconds; a non-numeric value throws
                // NumberFormatException from parseLong.
                String dateStr = TimeUtils.changeCreateTime(Long.parseLong(item.getReplies().get(0).getCreateTime()), System.currentTimeMillis());
                // A first reply that answers this comment directly shows only its content followed
                // by the date.
                if (item.getId().equals(item.getReplies().get(0).getReplyId())) {
                    String temp1 = item.getReplies().get(0).getReplyContent() + dateStr;
                    // The span offsets come from the raw text lengths, so they hold only if parse
                    // leaves the text length unchanged (emoji tags become spans over the same text).
                    CharSequence temp = EmojiUtils.get(mContext).parse(temp1, 0, AutoSizeUtils.dp2px(mContext, 17f), AutoSizeUtils.dp2px(mContext, 17f));
                    SpannableString spannableString = new SpannableString(temp);//内容 比如回复 ：xxx
                    // Greys only the date. For example, content "hi" (length 2) with a date "3m"
                    // gives a grey span of [2, 4).
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999)),
                            item.getReplies().get(0).getReplyContent().length(), (item.getReplies().get(0).getReplyContent() + dateStr).length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    superContent.setText(spannableString);
                } else {
                    // Otherwise the text is prefixed with a label and the replier's nickname. The
                    // blue span starts at 2, so the label's first two characters stay uncoloured.
                    // For nickname "Al", t1 has length 6 and is blue over [2, 6). With content
                    // "ok", t2 has length 11, and the date is grey from 11 to the end.
                    String t1 = "回复  " + item.getReplies().get(0).getReplierNickname();
                    String t2 = t1 + " :" + item.getReplies().get(0).getReplyContent() + " ";
                    String temp1 = t2 + dateStr;
                    CharSequence temp = EmojiUtils.get(mContext).parse(temp1, 0, AutoSizeUtils.dp2px(mContext, 17f), AutoSizeUtils.dp2px(mContext, 17f));
                    SpannableString spannableString = new SpannableString(temp);//内容 比如回复 ：xxx
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_1B7CFD)), 2, t1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999)),
                            t2.length(), temp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    superContent.setText(spannableString);
                }
            } else {
                holder.setGone(R.id.clt_one, false);
                textView.setVisibility(View.GONE);
                holder.setGone(R.id.recycler_dynamic_comment_super, false);
            }

            // The label text is set on every bind, even when the label is hidden.
            holder.setText(R.id.tv_expand, "展开" + item.getReplyAmount() + "条回复")
                    .setText(R.id.tv_first_name, item.getCreatorNickname())
                    .setText(R.id.tv_first_content, EmojiUtils.get(mContext).parse(item.getReplyContent(), 0, AutoSizeUtils.dp2px(mContext, 17f), AutoSizeUtils.dp2px(mContext, 17f)))
                    .setText(R.id.tv_first_time, TimeUtils.changeCreateTime(Long.parseLong(item.getCreateTime()), System.currentTimeMillis()));

            TextView contentName = holder.getView(R.id.tv_first_name);

            // A tap on the comment's name or content reports this comment's own id and its
            // creator's nickname.
            contentName.setOnClickListener(v -> {
                if (!NetworkManager.getNetworkManager().isLoginFlag(mContext)) {
                    ARouter.getInstance().build("/sign/Login").navigation();
                } else {
                    if (onClickAdapterListener != null) {
                        onClickAdapterListener.onCommentSuperClick(holder.getPosition(), item.getId(), contentName.getText().toString());
                    }
                }
            });

            TextView contentContent = holder.getView(R.id.tv_first_content);
            contentContent.setOnClickListener(v -> {

                //跳转到xxx回复xx
                if (!NetworkManager.getNetworkManager().isLoginFlag(mContext)) {
                    ARouter.getInstance().build("/sign/Login").navigation();
                } else {
                    if (onClickAdapterListener != null) {
                        onClickAdapterListener.onCommentSuperClick(holder.getPosition(), item.getId(), contentName.getText().toString());
                    }
                }
            });

            // Falls back to default_feed_avatar when the picture is missing or fails to load.
            GlideUtils.loadImageViewCircle((ImageView) holder.getView(R.id.img_first_avatar), item.getCreatorHeadPic(), R.drawable.default_feed_avatar);
        }
    }


    /**
     * While no listener is set, a logged-in tap does nothing beyond the login check.
     */
    private OnClickAdapterListener onClickAdapterListener;

    public void setOnClickAdapter(OnClickAdapterListener onClickAdapterListener) {
        this.onClickAdapterListener = onClickAdapterListener;
    }

    /**
     * position is the outer holder position; replyId is the id of the tapped comment or reply;
     * tabName is the nickname shown.
     */
    public interface OnClickAdapterListener {
        /**
         * 评论或回复的点击事件回调
         */
        void onCommentSuperClick(int position, String replyId, String tabName);

    }
}
