/*
 * Binds hot-topic dynamic cards: cover, intro, creator name and avatar, and a like button with its
 * count. Tapping the cover opens the dynamic detail route with dynamicType 4. A like tap toggles
 * state locally: it flips the icon's selected state, moves the count by one, writes both back to
 * the bean, and then reports the new state through OnZanClickListener. Each bind resets the icon's
 * selected state from getLiked(), so a recycled view starts in step with its item before any click
 * reads it.
 */
package com.zalletia.publish.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.MaxHotTopicInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.publish.R;

import java.util.List;

public class MaxHotTopicAdapter extends BaseQuickAdapter<MaxHotTopicInfo.ListBean, BaseViewHolder> {

    private OnZanClickListener onZanClickListener;

    public MaxHotTopicAdapter(int layoutResId, @Nullable List<MaxHotTopicInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaxHotTopicInfo.ListBean item) {
        if (item != null) {
            GlideUtils.loadRadius(R.drawable.default_dynamic_big, helper.getView(R.id.img_cover_dynamic), item.getThumb());
            helper.setText(R.id.tv_commodity_name_dynamic, item.getIntro())
                    .setText(R.id.tv_user_name, item.getCreator())
                    .setText(R.id.tv_zan_counts, TimeUtils.changeBigNumberStr(item.getLikeCount()));
            ImageView imageView =helper.getView(R.id.img_zan_click);
            // Any liked value other than 0 counts as liked. The selected state set here is what
            // the click handler later reads to choose between liking and unliking.
            if (item.getLiked()==0) {
                imageView.setSelected(false);
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_un_zan));
            }else {
                imageView.setSelected(true);
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_zan));
            }
            GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_avatar_dynamic), item.getCreatorIcon(), R.drawable.default_feed_avatar);

            // This list passes dynamicType 4 to the detail route; the new-topic adapter passes 5
            // to the same route.
            helper.getView(R.id.img_cover_dynamic).setOnClickListener(view -> ARouter.getInstance()
                    .build("/publish/dynamic")
                    .withString("dynamicid", item.getId())
                    .withInt("dynamicType", 4)
                    .navigation());

            TextView tv_zan_counts = helper.getView(R.id.tv_zan_counts);
            // The count text is dark when unliked and highlighted when liked; only the liked
            // branch also marks the text view as selected.
            if (item.getLiked()==0) {
                tv_zan_counts.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            }else {
                tv_zan_counts.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                tv_zan_counts.setSelected(true);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                // Reloaded from the item at the start of each click, so its initial 0 never
                // reaches the displayed count.
                private int lickCounts = 0;

                @Override
                public void onClick(View view) {
                    // With no network the click returns before anything changes, so the icon, the
                    // bean and the listener are all left untouched.
                    if (!TimeUtils.checkNetworkStatu()) {
                        Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The count comes from the bean rather than from the text. With likeCount 10,
                    // a selected icon gives 9 (unlike) and an unselected one gives 11 (like).
                    lickCounts = item.getLikeCount();
                    if (imageView.isSelected()) {
                        lickCounts--;
                        imageView.setSelected(false);
                        imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_un_zan));
                    }else {
                        lickCounts++;
                        imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_zan));
                        imageView.setSelected(true);
                    }
                    // The count and liked flag are written back to the item so a rebind shows the new state.
                    item.setLikeCount(lickCounts);
                    // Stored as 1 or 0 from the icon's selected state after the toggle, matching
                    // the check in convert.
                    item.setLiked(imageView.isSelected() ? 1 : 0);
                    helper.setText(R.id.tv_zan_counts, TimeUtils.changeBigNumberStr(item.getLikeCount()));
                    if (onZanClickListener != null) {
                        // The listener receives the dynamic id and the new liked state. It runs
                        // only after the icon, the bean and the count text are already updated.
                        onZanClickListener.onZanClic(item.getId(), imageView.isSelected());
                    }
                }
            });
        }
    }

    /**
     * Attaches the drawable on the left when position is 3 and on top when it is 1; any other
     * value leaves the TextView unchanged.
     */
    private void changeDrawable(TextView view, int resId, int position) {
        Drawable drawable = mContext.getResources().getDrawable(resId);
        // 必须设置图片大小，否则不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (position == 3) { // 左边
            view.setCompoundDrawables(drawable, null, null, null);
        } else if (position == 1) { // 上边
            view.setCompoundDrawables(null, drawable, null, null);
        }
    }

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.onZanClickListener = onZanClickListener;
    }

    /**
     * liked carries the state after the toggle.
     */
    public interface OnZanClickListener {
        void onZanClic(String dynamicId, boolean liked);
    }
}
