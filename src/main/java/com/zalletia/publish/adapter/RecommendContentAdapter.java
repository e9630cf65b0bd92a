/*
 * Binds one content-library post: its cover, round avatar, intro, nickname and shortened like
 * count. Tapping the cover picks the post, keyed by idOf's id.
 */
package com.zalletia.publish.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.ContentInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.publish.R;

import java.util.List;

/** The content library's posts (recommended, most viewed, most liked), to pick for a red packet. */
public class RecommendContentAdapter extends PickContentAdapter<ContentInfo.ListBean> {

    public RecommendContentAdapter(int layoutResId, @Nullable List<ContentInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    String idOf(ContentInfo.ListBean item) {
        return item.getId();
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentInfo.ListBean item) {
        GlideUtils.loadImageview((ImageView) helper.getView(R.id.img_cover_dynamic), item.getThumb());
        GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_avatar_dynamic), item.getHeadPic());
        // img_video_dynamic gets the flag category != 1, passed to setGone the same way bindPick
        // passes picked for img_delect.
        helper.setText(R.id.tv_commodity_name_dynamic, item.getIntro())
                .setText(R.id.tv_user_name, item.getNickname())
                .setText(R.id.tv_zan_counts, TimeUtils.changeBigNumberStr(item.getLikeCount()))
                .setGone(R.id.img_video_dynamic, item.getCategory() != 1);
        bindPick(helper, item, R.id.img_cover_dynamic);
    }

    /**
     * Adds nothing to OnPickListener; an implementation can be handed to
     * setOnClickMinePbulishItemListener.
     */
    public interface OnClickMinePbulishItemListener extends OnPickListener<ContentInfo.ListBean> {
    }
}
