/*
 * Fills logistics message rows with a formatted time, the content and the title. It shows a "look
 * more" view only when the item carries a link type, and it registers that view for the adapter's
 * child-click callback so the hosting screen decides what the tap does.
 */
package com.zalletia.message.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.message.R;

import java.util.List;

public class LogisticsMessageAdapter extends BaseQuickAdapter<AllMessageInfo.ListBean, BaseViewHolder> {


    public LogisticsMessageAdapter(int layoutResId, @Nullable List<AllMessageInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllMessageInfo.ListBean item) {

        if (item != null) {
            helper.setText(R.id.tv_time, TimeUtils.getSystemMessageTime(Long.valueOf(item.getCreateTime())))
                    .setText(R.id.tv_comment, item.getContent())
                    .setText(R.id.tv_activities_tip, item.getNewsTitle());
            // A null or empty link type hides "look more", and any other value shows it. Both
            // branches run on every bind because rows are recycled.
            if (TextUtils.isEmpty(item.getLinkType())) {
                helper.setGone(R.id.tv_look_more, false);
            } else {
                helper.setVisible(R.id.tv_look_more, true);
            }

            // The child click is registered even when the view is hidden, so a hidden view simply
            // never receives the tap.
            helper.addOnClickListener(R.id.tv_look_more);
        }
    }

}
