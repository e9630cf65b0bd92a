/*
 * Binds a grid of posts. Each cell hides the add tile, shows a like count in an asset font with an
 * icon on its left, and loads the thumbnail. Tapping the thumbnail routes to /publish/dynamic with
 * the post id, dynamicType 3 and the user id given to setUserId.
 */
package com.zalletia.user.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.ShowPublishInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.user.R;

import java.util.List;

public class ShowPublishAdapter extends BaseQuickAdapter<ShowPublishInfo.ListBean, BaseViewHolder> {
    /**
     * This is read when the cover is tapped, not when the cell is bound. A later setUserId
     * therefore also reaches cells already on screen, and the value stays null until it is set.
     */
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ShowPublishAdapter(int layoutResId, @Nullable List<ShowPublishInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowPublishInfo.ListBean item) {
        // Visibility is set on every bind so that a recycled cell never keeps another state for
        // these three views.
        helper.setGone(R.id.rly_add, false);
        helper.setVisible(R.id.tv_play_counts, true);
        helper.setVisible(R.id.img_cover, true);
        TextView tv_play_counts = helper.getView(R.id.tv_play_counts);
        tv_play_counts.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf"));
        tv_play_counts.setText(TimeUtils.changeBigNumberStr(item.getLikeCount()));
        changeDrawable(tv_play_counts, R.drawable.icon_show_un_zan, Gravity.LEFT);
        ImageView img_cover = helper.getView(R.id.img_cover);
        GlideUtils.loadImageview(img_cover, item.getThumb(), R.drawable.default_round);
        img_cover.setOnClickListener(v -> {
            ARouter.getInstance().build("/publish/dynamic").withString("dynamicid", item.getId()).
                    withInt("dynamicType", 3).
                    withString("userId", userId).navigation();
        });
    }

    private void changeDrawable(TextView textView, int res, int location) {
        Drawable drawable = mContext.getResources().getDrawable(res);
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
        // its minimum size first; without them the icon has no size to draw at.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Gravity.LEFT puts the icon before the text. Any location other than LEFT or 1 leaves the
        // compound drawables unchanged.
        if (location == Gravity.LEFT) {
            textView.setCompoundDrawables(drawable, null, null, null);
        } else if (location == 1) {// 1: drawable on top
            textView.setCompoundDrawables(null, drawable, null, null);
        }
    }
}
