/*
 * Binds the thumbnails of one user's dynamics inside a recommend row, each with a like counter
 * that toggles on tap. Like state and count are written back onto the DynamicsBean itself, so a
 * rebind after scrolling shows the tapped values. Taps are reported through OnZanClickListener,
 * which RecommendAdapter sets. Tapping the photo opens the publish dynamic screen for that
 * dynamic.
 */
package com.zalletia.attention.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.attention.R;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.RecommendAttentionInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;

import java.util.List;

public class RecommendSuperAdapter extends BaseQuickAdapter<RecommendAttentionInfo.DynamicsBean, BaseViewHolder> {

    private OnZanClickListener onZanClickListener;

    public RecommendSuperAdapter(int layoutResId, @Nullable List<RecommendAttentionInfo.DynamicsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecommendAttentionInfo.DynamicsBean item) {
        GlideUtils.loadRectImageViewNo((ImageView) helper.getView(R.id.img_photo), item.getThumb(), 10, R.drawable.default_round);
        helper.setText(R.id.tv_zan_counts, TimeUtils.changeBigNumberStr(item.getLikeCount()));

        final TextView textView = helper.getView(R.id.tv_zan_counts);
        // The initial state comes from the bean, because the recycled TextView may still carry
        // another item's selection.
        boolean liked = item.isLiked();
        textView.setSelected(liked);
        textView.setTextColor(mContext.getResources().getColor(liked ? R.color.color_FD501B : R.color.white));
        changeDrawable(textView, liked ? R.drawable.icon_feed_zan : R.drawable.icon_feed_un_zan, 3);
        textView.setOnClickListener(new View.OnClickListener() {

            private int likeCounts = 0;

            @Override
            public void onClick(View v) {
                // The count is reloaded from the bean on each tap, so the field never drifts from
                // the stored value. Example: a count of 5 while liked becomes 4 and unliked,
                // reporting (id, false), and a further tap gives 5 and liked.
                likeCounts = item.getLikeCount();
                if (textView.isSelected()) {
                    likeCounts--;
                    textView.setSelected(false);
                    textView.setTextColor(mContext.getResources().getColor(R.color.white));
                    changeDrawable(textView, R.drawable.icon_feed_un_zan, 3);
                } else {
                    likeCounts++;
                    textView.setSelected(true);
                    changeDrawable(textView, R.drawable.icon_feed_zan, 3);
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                }
                // Writing back to the bean is what keeps the new count and state when this view is
                // recycled and rebound.
                item.setLikeCount(likeCounts);
                item.setLiked(textView.isSelected());
                helper.setText(R.id.tv_zan_counts, TimeUtils.changeBigNumberStr(item.getLikeCount()));
                if (onZanClickListener != null) {
                    onZanClickListener.onZanClic(item.getId(), textView.isSelected());
                }
            }
        });

        ((ImageView) helper.getView(R.id.img_photo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard postcard = ARouter.getInstance().build("/publish/dynamic");
                // completion resolves the route so its destination class and extras are filled in.
                // This lets a plain Intent carry the extra keys and be started through mContext.
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(mContext, postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                intent.putExtra("dynamicid", item.getId());
                intent.putExtra("dynamicType", 6);
                mContext.startActivity(intent);
            }
        });
    }

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.onZanClickListener = onZanClickListener;
    }

    /**
     * Sets the icon beside the text. A dir of 3 puts it on the left, 1 puts it on top, and any
     * other value leaves the drawables unchanged.
     */
    private void changeDrawable(TextView textView, int resId, int dir) {
        // The bounds must be set because setCompoundDrawables draws with the drawable's own
        // bounds. Here they are taken from its minimum size.
        Drawable drawable = mContext.getResources().getDrawable(resId);
        //调整图标尺寸
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        if (dir == 3) {
            //3 为左侧，1 为顶部
            textView.setCompoundDrawables(drawable, null, null, null);
        } else if (dir == 1) {
            textView.setCompoundDrawables(null, drawable, null, null);
        }
    }


    public interface OnZanClickListener {
        void onZanClic(String id, boolean select);
    }
}
