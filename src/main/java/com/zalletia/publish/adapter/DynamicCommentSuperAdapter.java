/*
 * Binds one reply row in a comment's nested list: avatar, creator nickname, and a content line
 * ending in a relative time. The name and content views are registered as child-click targets, so
 * taps on them go to the item child click listener of whichever adapter owns this list. The two
 * ids passed in drive the row: authoId decides the badge, and lastCommentId decides between plain
 * content and a reply-to prefix.
 */
package com.zalletia.publish.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.utils.EmojiUtils;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.publish.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 动态评论回复adapter
 */
public class DynamicCommentSuperAdapter extends BaseQuickAdapter<DynamicCommentInfo.ListBean.RepliesBean, BaseViewHolder> {
    //回复作者id
    private String authoId;

    //上级评论id,用来判断是否直接回复该评论
    private String lastCommentId;

    /**
     * Both ids must be non-null, because convert calls equals on them for every row.
     */
    public DynamicCommentSuperAdapter(int layoutResId, @Nullable List<DynamicCommentInfo.ListBean.RepliesBean> data, String lastCommentId, String authoId) {
        super(layoutResId, data);
        this.lastCommentId = lastCommentId;
        this.authoId = authoId;
    }

    /**
     * 绑定control
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, DynamicCommentInfo.ListBean.RepliesBean item) {

        if (null != item) {
            // Registering these views routes their taps to the item child click listener instead
            // of handling them here.
            viewHolder.addOnClickListener(R.id.tv_second_name)
                    .addOnClickListener(R.id.tv_second_content);

            // The badge shows when the reply targets the given author id.
            if (authoId.equals(item.getReplyId())) {
                viewHolder.setVisible(R.id.tv_is_me, true);
            } else {
                viewHolder.setGone(R.id.tv_is_me, false);
            }
            TextView textView = viewHolder.getView(R.id.tv_second_content);

            GlideUtils.loadImageViewCircle((ImageView) viewHolder.getView(R.id.img_second_avatar), item.getCreatorHeadPic(), R.drawable.default_feed_avatar);
            viewHolder.setText(R.id.tv_second_name, item.getCreatorNickname());
            // The reply's createTime must parse as a long; otherwise parseLong throws.
            String dateStr = TimeUtils.changeCreateTime(Long.parseLong(item.getCreateTime()), System.currentTimeMillis());
            // A reply whose replyId equals the parent comment's id answers that comment directly,
            // so no prefix is shown.
            if (lastCommentId.equals(item.getReplyId())) {
                CharSequence t;
                String temp1 = item.getReplyContent() + dateStr;
                t = EmojiUtils.get(mContext).parse(temp1, 0, AutoSizeUtils.dp2px(mContext, 17f), AutoSizeUtils.dp2px(mContext, 17f));
                SpannableString spannableString = new SpannableString(t);//内容 比如回复 ：xxx
                // Greys the date only. For example, content "yes" (length 3) with date "2d" gives
                // a grey span of [3, 5).
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999)),
                        item.getReplyContent().length(), (item.getReplyContent() + dateStr).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            } else {
                // The label is followed by two spaces. For nickname "Al", t1 has length 6 and is
                // blue over [2, 6).
                String t1 = "回复 " + " " + item.getReplierNickname();
                String t2 = t1 + " :" + item.getReplyContent() + " ";
                String temp1 = t2 + dateStr;
                CharSequence temp = EmojiUtils.get(mContext).parse(temp1, 0, AutoSizeUtils.dp2px(mContext, 17f), AutoSizeUtils.dp2px(mContext, 17f));
                SpannableString spannableString = new SpannableString(temp);//内容 比如回复 ：xxx
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_1B7CFD)), 2, t1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Greys from the end of t2, which includes the trailing space, through the date.
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999)),
                        t2.length(), temp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
        }
    }
}
