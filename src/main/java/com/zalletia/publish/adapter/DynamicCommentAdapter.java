/*
 * A plain RecyclerView adapter for the same comment rows. It inflates
 * recycler_dynamic_comment_item, caches the row views in CommentViewHolder, and binds through
 * convert inside the payload overload of onBindViewHolder. Data can be replaced, appended or
 * prepended, and each of these calls notifyDataSetChanged. No expanded state is kept, so every
 * bind shows the row collapsed again. The listener receives the row position and the first reply's
 * id when the preview nickname is tapped.
 */
package com.zalletia.publish.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.utils.EmojiUtils;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.publish.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DynamicCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DynamicCommentInfo.ListBean> data;
    private Context mContext;

    public DynamicCommentAdapter(List<DynamicCommentInfo.ListBean> data, Context mContext) {
        this.data = data;
        this.mContext = mContext;
    }

    /**
     * A null or empty list installs a new empty list and leaves the old list object unchanged.
     */
    public void setNewData(List<DynamicCommentInfo.ListBean> list) {
        if (list != null && list.size() > 0) {
            // When the new list is a different object, clear() empties the previous list object,
            // including one a caller still holds, before the reference is swapped to the new list.
            if (this.data != list) {
                this.data.clear();
            }
            this.data = list;
        } else {
            this.data = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list object in place, and notifies even when nothing was added.
     */
    public void addData(List<DynamicCommentInfo.ListBean> list) {
        if (list != null && list.size() > 0) {
            this.data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts the given items at the front of the current list. For example, data [a, b] and list
     * [x] give [x, a, b]. It does not scroll anything itself.
     */
    public void scrollToTop(List<DynamicCommentInfo.ListBean> list) {
        if (list != null && list.size() > 0) {
            this.data.addAll(0, list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CommentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_dynamic_comment_item, viewGroup, false));
    }

    /**
     * Left empty, because RecyclerView calls the payload overload below, which does all of the
     * binding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            // A full bind reads the item at this position from data.
            convert((CommentViewHolder) holder, data.get(position));
        } else {
            // Only the first payload's Bundle is read. A missing key passes null, which convert
            // ignores.
            DynamicCommentInfo.ListBean dynamicCommentInfo = (DynamicCommentInfo.ListBean) ((Bundle) payloads.get(0)).getSerializable("dynamicCommentInfo");
            convert((CommentViewHolder) holder, dynamicCommentInfo);
            Log.d("刷新了", dynamicCommentInfo == null ? "空了" : "没空");
        }


        // The click listeners always capture data.get(position), even after a payload bind, so a
        // tap refers to the list's item and not to the payload's copy.
        setOnclick((CommentViewHolder) holder, position, data.get(position));
    }

    private void setOnclick(CommentViewHolder holder, int position, DynamicCommentInfo.ListBean item) {

        holder.contentNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.superName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onClickAdapterListener != null) {
                    // Reports the position captured at bind time and the first reply's id.
                    onClickAdapterListener.onCommentSuperClick(position, item.getReplies().get(0).getId());
                }

            }
        });

    }

    /**
     * 绑定control
     */
    protected void convert(CommentViewHolder viewHolder, DynamicCommentInfo.ListBean item) {

        if (null != item) {
            // The badge here marks a creator who is also the replier. When the comment has
            // replies, the check below sets the same view again, and that later result wins.
            if (item.getCreatorId().equals(item.getReplierId())) {
                viewHolder.isMe.setVisibility(View.VISIBLE);
            } else {
                viewHolder.isMe.setVisibility(View.GONE);
            }

            // Shows the nested list and hides the label but leaves the preview visible. Nothing is
            // stored, so the next bind collapses the row.
            viewHolder.expandTv.setOnClickListener(v -> {
                viewHolder.recyclerView.setVisibility(View.VISIBLE);
                viewHolder.expandTv.setVisibility(View.GONE);
            });

            if (item.getReplies() != null && item.getReplies().size() > 0) {

                viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // A new nested adapter is built per bind, from this comment's replies, its id and
                // its replier id.
                DynamicCommentSuperAdapter dynamicCommentSuperAdapter = new DynamicCommentSuperAdapter(R.layout.recycler_dynamic_comment_super_item, item.getReplies(), item.getId(), item.getReplierId());
                viewHolder.recyclerView.setAdapter(dynamicCommentSuperAdapter);
                // Every bind with replies shows the label and preview again. The nested list is
                // hidden until the label is tapped.
                viewHolder.recyclerView.setVisibility(View.GONE);
                viewHolder.expandTv.setVisibility(View.VISIBLE);
                viewHolder.cltOne.setVisibility(View.VISIBLE);
                // Uses the overload without a placeholder drawable.
                GlideUtils.loadImageViewCircle(viewHolder.imgAvatarSuper, item.getReplies().get(0).getCreatorHeadPic());
                // Shows the first reply's replier nickname.
                viewHolder.superName.setText(item.getReplies().get(0).getReplierNickname());
                if (item.getReplierId().equals(item.getReplies().get(0).getReplyId())) {
                    viewHolder.isMe.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.isMe.setVisibility(View.GONE);
                }

                // createTime must parse as a long; otherwise parseLong throws.
                String dateStr = TimeUtils.changeCreateTime(Long.parseLong(item.getReplies().get(0).getCreateTime()), System.currentTimeMillis());
                if (item.getId().equals(item.getReplies().get(0).getReplyId())) {
                    String temp1 = item.getReplies().get(0).getReplyContent() + dateStr;
                    String temp = (String) EmojiUtils.get(mContext).parse(temp1, 0, AutoSizeUtils.dp2px(mContext, 17f), AutoSizeUtils.dp2px(mContext, 17f));
                    SpannableString spannableString = new SpannableString(temp);//内容 比如回复 ：xxx
                    // Greys the date after the content. For example, content "ok" (length 2) with
                    // date "1h" gives a grey span of [2, 4).
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999)),
                            item.getReplies().get(0).getReplyContent().length(), temp1.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.superContentTv.setText(spannableString);
                } else {
                    // The prefix has a single space before the nickname. For nickname "Al", t1 has
                    // length 5 and is blue over [2, 5). The date is grey from t2's length to the
                    // end.
                    String t1 = "回复 " + item.getReplies().get(0).getReplierNickname();
                    String t2 = t1 + " :" + item.getReplies().get(0).getReplyContent() + " ";
                    String temp1 = t2 + dateStr;
                    CharSequence temp = EmojiUtils.get(mContext).parse(temp1, 0, AutoSizeUtils.dp2px(mContext, 17f), AutoSizeUtils.dp2px(mContext, 17f));
                    SpannableString spannableString = new SpannableString(temp);//内容 比如回复 ：xxx
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_1B7CFD)), 2, t1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999)),
                            t2.length(), temp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.superContentTv.setText(spannableString);
                }
            } else {
                // Without replies, the preview, label and nested list are all hidden.
                viewHolder.cltOne.setVisibility(View.GONE);
                viewHolder.expandTv.setVisibility(View.GONE);
                viewHolder.recyclerView.setVisibility(View.GONE);
            }


            viewHolder.expandTv.setText("展开" + item.getReplyAmount() + "条回复");
            viewHolder.contentNameTv.setText(item.getCreatorNickname());
            // The content is emoji-parsed, with the emoji sized to 17dp in both dimensions.
            viewHolder.contentFirstInfoTv.setText(EmojiUtils.get(mContext).parse(item.getReplyContent(), 0, AutoSizeUtils.dp2px(mContext, 17f), AutoSizeUtils.dp2px(mContext, 17f)));
            viewHolder.contentFirstTimeTv.setText(TimeUtils.changeCreateTime(Long.parseLong(item.getCreateTime()), System.currentTimeMillis()));

            GlideUtils.loadImageViewCircle(viewHolder.img_first_avatar, item.getCreatorHeadPic());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 items.
        return data != null && data.size() > 0 ? data.size() : 0;
    }


    private OnClickAdapterListener onClickAdapterListener;

    public void setOnClickAdapter(OnClickAdapterListener onClickAdapterListener) {
        this.onClickAdapterListener = onClickAdapterListener;
    }

    /**
     * Called only from the preview nickname tap, with the bound position and the first reply's id.
     */
    public interface OnClickAdapterListener {
        /**
         * 回复的点击事件回调
         */
        void onCommentSuperClick(int position, String replyId);

    }


    /**
     * Looks each view up once when the holder is created, so a bind only sets values.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView isMe;
        private ImageView imgAvatarSuper;
        private TextView superName;
        private TextView superContentTv;
        private TextView contentNameTv;
        private TextView contentFirstInfoTv;
        private TextView contentFirstTimeTv;
        private ImageView img_first_avatar;
        private RecyclerView recyclerView;
        private TextView expandTv;
        private ConstraintLayout cltOne;

        public CommentViewHolder(View view) {
            super(view);
            isMe = view.findViewById(R.id.tv_is_me_first);
            expandTv = view.findViewById(R.id.tv_expand);
            recyclerView = view.findViewById(R.id.recycler_dynamic_comment_super);
            cltOne = view.findViewById(R.id.clt_one);
            imgAvatarSuper = view.findViewById(R.id.img_second_avatar_first);
            superName = view.findViewById(R.id.tv_second_name_first);
            superContentTv = view.findViewById(R.id.tv_second_content_first);
            contentNameTv = view.findViewById(R.id.tv_first_name);
            contentFirstInfoTv = view.findViewById(R.id.tv_first_content);
            contentFirstTimeTv = view.findViewById(R.id.tv_first_time);
            img_first_avatar = view.findViewById(R.id.img_first_avatar);
        }
    }

}
