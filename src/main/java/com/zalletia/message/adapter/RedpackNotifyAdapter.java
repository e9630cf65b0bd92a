/*
 * Renders red-packet notification rows with avatar, nickname, content, time and a count label that
 * reads "1" while the item is unbrowsed. A tap on the row hides the count at once and forwards the
 * item's id and bean to OnClikMarkListener when one is set. The listener is read at click time, so
 * registering it after binding still takes effect.
 */
package com.zalletia.message.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.message.R;

import java.util.List;

public class RedpackNotifyAdapter extends BaseQuickAdapter<AllMessageInfo.ListBean, BaseViewHolder> {

    /**
     * Null until setOnClikMarkListener is called, in which case a tap only hides the count label.
     */
    private OnClikMarkListener onClikMarkListener;

    public RedpackNotifyAdapter(int layoutResId, @Nullable List<AllMessageInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllMessageInfo.ListBean item) {

        // Both views are made visible on every bind, which undoes any hidden state left on a
        // recycled row.
        helper.setVisible(R.id.img_tip, true);
        helper.setVisible(R.id.tv_share_text, true);
        GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_user_avatar), item.getHeadPic());
        helper.setText(R.id.tv_share_text, item.getContent());
        helper.setText(R.id.tv_title, item.getNickname());
        helper.setText(R.id.tv_message_time,  TimeUtils.getMessageTime(Long.valueOf(item.getCreateTime())));

        ((LinearLayout) helper.getView(R.id.rly_root_view)).setOnClickListener(v -> {
            // Hides only the view; the bean's browse flag is unchanged, so the count returns if
            // the row is rebound while isBrowse is still false.
            helper.setGone(R.id.tv_message_count, false);
            if (onClikMarkListener != null)
                onClikMarkListener.onClick(item.getId(), item);
        });
        // Browsed items hide the count and unbrowsed ones show the fixed text "1", so the label
        // marks unread status rather than a real number.
        if (item.isBrowse()) {
            helper.setVisible(R.id.tv_message_count, false);
        } else {
            helper.setVisible(R.id.tv_message_count, true);
            helper.setText(R.id.tv_message_count, "1");
        }


    }


    public void setOnClikMarkListener(OnClikMarkListener onClikMarkListener) {
        this.onClikMarkListener = onClikMarkListener;
    }

    public interface OnClikMarkListener {
        void onClick(String nid, AllMessageInfo.ListBean bean);
    }
}
