/*
 * Binds system message rows: title, formatted time, and content with emoji parsed into images,
 * plus a "look more" view that is shown only when a link type exists. "Look more" is registered
 * for the adapter's child-click callback so the hosting screen handles the tap.
 */
package com.zalletia.message.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.utils.EmojiUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.message.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SystemMessageAdapter extends BaseQuickAdapter<AllMessageInfo.ListBean, BaseViewHolder> {


    public SystemMessageAdapter(int layoutResId, @Nullable List<AllMessageInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllMessageInfo.ListBean item) {

        if (item != null) {
            // Null or empty link type hides "look more"; both branches write the state because
            // holders are recycled.
            if (TextUtils.isEmpty(item.getLinkType())) {
                helper.setGone(R.id.tv_look_more, false);
            } else {
                helper.setVisible(R.id.tv_look_more, true);
            }
            helper.setText(R.id.tv_activities_tip, item.getNewsTitle());

            // The emoji images are sized to 17dp, converted to pixels for the current screen
            // density, so they match the line height on any device.
            helper.setText(R.id.tv_time, TimeUtils.getSystemMessageTime(Long.valueOf(item.getCreateTime())))
                    .setText(R.id.tv_comment,
                            EmojiUtils.get(mContext).parse(item.getContent(),
                                    0,
                                    AutoSizeUtils.dp2px(mContext, 17),
                                    AutoSizeUtils.dp2px(mContext, 17)));
            helper.addOnClickListener(R.id.tv_look_more);
        }
    }

}
