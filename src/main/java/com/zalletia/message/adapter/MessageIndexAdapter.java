/*
 * Renders message home rows with avatar, nickname, content, time and an unread badge that is shown
 * only while the bean is not browsed. A tap on the row hides the badge in place and then reports
 * the item's id and bean through OnClikMarkListener, leaving the read request to whoever
 * registered it. The listener field is the only state this adapter adds, and it is read at click
 * time, so it can be set before or after rows are bound.
 */
package com.zalletia.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.CountMessageView;
import com.zalletia.message.R;

import java.util.List;

public class MessageIndexAdapter extends BaseQuickAdapter<AllMessageInfo.ListBean, BaseViewHolder> {

    /**
     * Stays null until setOnClikMarkListener is called; until then a tap only hides the badge.
     */
    private OnClikMarkListener onClikMarkListener;

    public MessageIndexAdapter(int layoutResId, @Nullable List<AllMessageInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllMessageInfo.ListBean item) {
        if (item != null) {


            GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_user_avatar), item.getHeadPic());
            helper.setText(R.id.tv_title, item.getNickname());
            // Forced visible on every bind so a recycled row that had it hidden shows the text
            // again.
            helper.setVisible(R.id.tv_share_text, true);
            helper.setText(R.id.tv_share_text, item.getContent());
            helper.setText(R.id.tv_message_time, TimeUtils.getMessageTime(Long.valueOf(item.getCreateTime())));


            helper.setVisible(R.id.cmv_counts, true);
            CountMessageView cmv_counts = (CountMessageView) helper.getView(R.id.cmv_counts);
            cmv_counts.setSingleTv(1, false);
            // The badge is derived from isBrowse on every bind. The hide done in the click handler
            // does not change the bean, so a rebound row shows the badge again while isBrowse is
            // still false.
            cmv_counts.setVisibility(item.isBrowse() ? View.GONE : View.VISIBLE);

            helper.addOnClickListener(R.id.rly_root_view);
            ((LinearLayout) helper.getView(R.id.rly_root_view)).setOnClickListener(v -> {
                // Hides the badge right away, before any read request, and then hands the id and
                // bean to the listener if one is set.
                helper.setGone(R.id.cmv_counts, false);
                if (onClikMarkListener != null)
                    onClikMarkListener.onClick(item.getId(), item);
            });
        }
    }


    public void setOnClikMarkListener(OnClikMarkListener onClikMarkListener) {
        this.onClikMarkListener = onClikMarkListener;
    }

    /**
     * nid receives item.getId() and bean receives the same item that was bound, so the receiver
     * does not need to look the row up again.
     */
    public interface OnClikMarkListener {
        void onClick(String nid, AllMessageInfo.ListBean bean);
    }

}
