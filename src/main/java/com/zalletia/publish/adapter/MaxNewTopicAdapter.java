/*
 * Binds new-topic dynamic cards in the same form as the hot-topic list: cover, intro, creator,
 * avatar, and a like button with its count. A cover tap opens the detail route with dynamicType 5.
 * The like icon's selected state carries the liked flag between bind and click. convert sets it
 * from getLiked(), and the click handler reads it to decide the direction, updates the bean and
 * the count text, then notifies OnZanClickListener with the post-toggle state.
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

public class MaxNewTopicAdapter extends BaseQuickAdapter<MaxHotTopicInfo.ListBean, BaseViewHolder> {

    private OnZanClickListener onZanClickListener;

    public MaxNewTopicAdapter(int layoutResId, @Nullable List<MaxHotTopicInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaxHotTopicInfo.ListBean item) {
        if (item != null) {
            GlideUtils.loadRadius(R.drawable.default_dynamic_big, helper.getView(R.id.img_cover_dynamic), item.getThumb());
            helper.setText(R.id.tv_commodity_name_dynamic, item.getIntro())
                    .setText(R.id.tv_user_name, item.getCreator())
                    .setText(R.id.tv_zan_counts, TimeUtils.changeBigNumberStr(item.getLikeCount()));
            ImageView imageView = helper.getView(R.id.img_zan_click);
            // A liked value of 0 means unliked and any other value means liked. Every bind sets
            // the icon explicitly, so a recycled view never keeps the previous item's state.
            if (item.getLiked() == 0) {
                imageView.setSelected(false);
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_un_zan));
            } else {
                imageView.setSelected(true);
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_zan));
            }
            GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_avatar_dynamic), item.getCreatorIcon(), R.drawable.default_feed_avatar);

            // dynamicType 5 marks entries from this list; the hot-topic adapter sends 4 to the
            // same route.
            helper.getView(R.id.img_cover_dynamic).setOnClickListener(view -> ARouter.getInstance()
                    .build("/publish/dynamic")
                    .withString("dynamicid", item.getId())
                    .withInt("dynamicType", 5)
                    .navigation());

            TextView tv_zan_counts = helper.getView(R.id.tv_zan_counts);
            // The count colour follows the liked flag. Unlike the hot-topic adapter, the text
            // view's selected state is not touched here.
            if (item.getLiked() == 0) {
                tv_zan_counts.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            } else {
                tv_zan_counts.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                private int lickCounts = 0;

                @Override
                public void onClick(View view) {
                    // The click is rejected with a toast when TimeUtils.checkNetworkStatu() is
                    // false, and nothing is toggled.
                    if (!TimeUtils.checkNetworkStatu()){
                        Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The direction comes from the icon's current state. A likeCount of 7 becomes
                    // 6 when the icon was selected and 8 when it was not, and the icon flips to
                    // match.
                    lickCounts = item.getLikeCount();
                    if (imageView.isSelected()) {
                        lickCounts--;
                        imageView.setSelected(false);
                        imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_un_zan));
                    } else {
                        lickCounts++;
                        imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_zan));
                        imageView.setSelected(true);
                    }
                    // The new count and liked state are kept on the item so they survive recycling and rebinding.
                    item.setLikeCount(lickCounts);
                    // liked becomes 1 when the icon ended selected and 0 otherwise, the same
                    // encoding convert reads on the next bind.
                    item.setLiked(imageView.isSelected() ? 1 : 0);

                    // The count text is refreshed directly on this holder so the change shows
                    // without notifying the adapter.
                    helper.setText(R.id.tv_zan_counts, TimeUtils.changeBigNumberStr(item.getLikeCount()));

                    if (onZanClickListener != null) {
                        // Called last, with the dynamic id and the liked state after the toggle.
                        onZanClickListener.onZanClic(item.getId(), imageView.isSelected());
                    }
                }
            });
        }
    }

    /**
     * Position 3 puts the drawable on the left and 1 puts it on top; other values change nothing.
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
     * liked is the state after the click.
     */
    public interface OnZanClickListener {
        void onZanClic(String dynamicId, boolean liked);
    }
}
