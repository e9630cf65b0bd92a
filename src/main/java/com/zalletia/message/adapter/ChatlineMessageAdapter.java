/*
 * Binds each AllMessageInfo.ListBean to one list row, showing the avatar as a circle, a cover
 * thumbnail, the news title and a time relative to now. Tapping the row opens the
 * "/publish/dynamic" route with the item's target id and a dynamicType of 6. BaseQuickAdapter
 * calls convert with a recycled holder each time a row is bound, so every view state is set again
 * on each bind.
 */
package com.zalletia.message.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.message.R;

import java.util.List;

public class ChatlineMessageAdapter extends BaseQuickAdapter<AllMessageInfo.ListBean, BaseViewHolder> {


    public ChatlineMessageAdapter(int layoutResId, @Nullable List<AllMessageInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllMessageInfo.ListBean item) {


        GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_user_avatar), item.getHeadPic());
        GlideUtils.loadRectImageViewNo((ImageView) helper.getView(R.id.img_cover), item.getTargetThumb(),10);
        // Content type 1 hides the play flag and any other number shows it. Both branches write
        // the flag so a recycled row never keeps the previous item's state. A null or non-numeric
        // content type makes parseInt throw during binding.
        if (Integer.parseInt(item.getContentType()) == 1) {
            helper.setGone(R.id.img_play_flag, false);
        } else {
            helper.setVisible(R.id.img_play_flag, true);
        }
        helper.setText(R.id.tv_message_title, item.getNewsTitle());
        // Long.valueOf throws on a null or non-numeric create time. The time is measured against
        // the clock at bind time, so it does not update until the row is bound again.
        helper.setText(R.id.tv_message_time, TimeUtils.changeCreateTime(Long.valueOf(item.getCreateTime()), System.currentTimeMillis()));


        ((RelativeLayout) helper.getView(R.id.rly_root)).setOnClickListener(view ->
                ARouter.getInstance().build("/publish/dynamic")
                        .withString("dynamicid", item.getTargetId())
                        .withInt("dynamicType", 6)
                        .navigation());

    }

}
