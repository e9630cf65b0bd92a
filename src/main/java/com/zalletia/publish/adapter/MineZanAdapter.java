/*
 * Binds one cell of the liked-posts grid: the cover thumbnail, the like count as a short number
 * string, and the pick state. Picking is matched by the id that idOf returns.
 */
package com.zalletia.publish.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.MineZanInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.publish.R;

import java.util.List;

/** Grid of the posts the user liked, to pick for a red packet (no add cell, unlike MinePublishAdapter). */
public class MineZanAdapter extends PickContentAdapter<MineZanInfo.ListBean> {

    public MineZanAdapter(int layoutResId, @Nullable List<MineZanInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    String idOf(MineZanInfo.ListBean item) {
        return item.getId();
    }

    @Override
    protected void convert(BaseViewHolder helper, MineZanInfo.ListBean item) {
        GlideUtils.loadImageview((ImageView) helper.getView(R.id.img_cover), item.getThumb());
        helper.setText(R.id.tv_play_counts, TimeUtils.changeBigNumberStr(item.getLikeCount()));
        // bindPick must run on every bind, because it sets the cover's selected state and the
        // img_delect mark for this item on a reused holder.
        bindPick(helper, item, R.id.img_cover);
    }
}
