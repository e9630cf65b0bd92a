/*
 * Binds ShowPublishInfo items as evaluation cards: a round avatar, a cover with rounded corners,
 * two text lines taken from linkName and userName, and a play marker. CommodityDetailsAdapter's
 * evaluation row creates this adapter and adds a footer to it.
 */
package com.zalletia.user.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.testInfo.ShowPublishInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.user.R;

import java.util.List;

public class EvaluationAdapter extends BaseQuickAdapter<ShowPublishInfo, BaseViewHolder> {

    public EvaluationAdapter(int layoutResId, @Nullable List<ShowPublishInfo> data) {

        super(layoutResId, data);
    }

    @Override
    public int getItemCount() {

        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowPublishInfo item) {
        GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_evaluation_avatar), item.avatarUrl);
        // The drawable and the value 10 are passed to loadRectImageView along with the cover URL;
        // that helper decides how it uses them.
        GlideUtils.loadRectImageView((ImageView) helper.getView(R.id.img_cover), item.coverUrl, R.drawable.default_feed_avatar, 10);
        helper.setText(R.id.tv_evaluation_str, item.linkName)
                .setText(R.id.tv_evaluation_state, item.userName);
        // The play marker is set from isPlay on every bind, so a recycled card does not keep the
        // previous item's marker.
        if (item.isPlay) {
            helper.setVisible(R.id.tv_play_video, true);
        } else {
            helper.setGone(R.id.tv_play_video, false);
        }
    }
}
