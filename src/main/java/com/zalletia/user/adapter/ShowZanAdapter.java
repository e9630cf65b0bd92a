/*
 * Binds a grid of liked posts. Each cell hides the add tile, shows the like count in an asset font
 * with an icon on its left, and loads the thumbnail. Tapping the thumbnail routes to
 * /publish/dynamic with the post id, dynamicType 2 and the user id set through setUserId.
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
import com.zalletia.base.moduleInfo.ShowZanInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.user.R;

import java.util.List;

public class ShowZanAdapter extends BaseQuickAdapter<ShowZanInfo.ListBean, BaseViewHolder> {
    /**
     * This is captured only when the cover is clicked. Setting it after binding still affects
     * existing cells, and until it is set the route gets null.
     */
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ShowZanAdapter(int layoutResId, @Nullable List<ShowZanInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowZanInfo.ListBean item) {
        // These views are forced into one state on each bind so that recycled cells never show a
        // leftover add tile.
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
                    withInt("dynamicType", 2).
                    withString("userId", userId).navigation();
        });
    }

    private void changeDrawable(TextView textView, int res, int location) {
        Drawable drawable = mContext.getResources().getDrawable(res);
        // The bounds must be set because setCompoundDrawables uses them as they are; a drawable
        // with empty bounds would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // LEFT places the icon left of the text and 1 places it on top. Any other location changes
        // nothing.
        if (location == Gravity.LEFT) {
            textView.setCompoundDrawables(drawable, null, null, null);
        } else if (location == 1) {// 1: drawable on top
            textView.setCompoundDrawables(null, drawable, null, null);
        }
    }
}
