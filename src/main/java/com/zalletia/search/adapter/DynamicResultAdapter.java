/*
 * Binds feed-post search results. Each row gets a gift badge, a video marker, a cover, an intro,
 * the author's name and avatar, and a like count. Taps on the row open the author's profile or the
 * post, and the like button toggles the like. A toggle updates the row and the bound item in
 * place, so a later rebind shows the new state. It then reports the post id and the new state to
 * the single listener, if one is set.
 */
package com.zalletia.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.DynamicResultInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.search.R;

import java.util.List;

public class DynamicResultAdapter extends BaseQuickAdapter<DynamicResultInfo.ListBean, BaseViewHolder> {

    /**
     * Read at click time rather than bind time, so a listener set after rows are bound still
     * receives their like toggles.
     */
    private OnclickZanListener onclickZanListener;

    public DynamicResultAdapter(int layoutResId, @Nullable List<DynamicResultInfo.ListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DynamicResultInfo.ListBean item) {


        // The gift count picks a badge image: 1 gives the one-image, 2 the two-image, and any
        // larger count, for example 7, the three-image. Zero or a negative count passes false to
        // setGone instead.
        if (item.getGiftCount()>0){
            helper.setVisible(R.id.img_redpack_counts,true);
            if (item.getGiftCount() == 1){
                helper.setImageDrawable(R.id.img_redpack_counts,(mContext.getResources().getDrawable(R.drawable.icon_redpack_one)));
            }else if (item.getGiftCount() == 2){
                helper.setImageDrawable(R.id.img_redpack_counts,(mContext.getResources().getDrawable(R.drawable.icon_redpack_two)));
            }else {
                helper.setImageDrawable(R.id.img_redpack_counts,(mContext.getResources().getDrawable(R.drawable.icon_redpack_three)));
            }
        }else {
            helper.setGone(R.id.img_redpack_counts,false);
        }

        // Category 1 passes false to setGone for the video marker; any other category value shows
        // it.
        if (item.getCategory() == 1){
            helper.setGone(R.id.img_video_dynamic,false);
        }else {
            helper.setVisible(R.id.img_video_dynamic,true);
        }

        ImageView imageView = helper.getView(R.id.img_avatar_dynamic);

        TextView nickNameTv = helper.getView(R.id.tv_user_name);

        // The name and the avatar open the same profile route, keyed by the post creator's id.
        nickNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/look_index").withString("userId",item.getCreateBy()).navigation();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/look_index").withString("userId",item.getCreateBy()).navigation();
            }
        });

        GlideUtils.loadRadius(R.drawable.default_dynamic_big, helper.getView(R.id.img_cover_dynamic), item.getThumb());

        helper.setText(R.id.tv_commodity_name_dynamic, item.getIntro())
                .setText(R.id.tv_user_name, item.getNickname())
                .setText(R.id.tv_zan_counts, TimeUtils.changeBigNumberStr(item.getLikeCount() ));

        ImageView zanImg = helper.getView(R.id.img_zan_click);
        // The initial like state comes from the item, where 0 means unliked and any other value
        // means liked. The image's selected flag mirrors it, and the click handler later reads
        // that flag.
        if (item.getLiked() == 0) {
            zanImg.setSelected(false);
            zanImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_un_zan));
        }else {
            zanImg.setSelected(true);
            zanImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_zan));
        }

        zanImg.setOnClickListener(new View.OnClickListener() {

            // Reloaded from the item at the start of every accepted click, so nothing carries over
            // between clicks.
            private int lickCounts = 0;

            @Override
            public void onClick(View v) {
                // Login is checked before connectivity, so a logged-out user goes to the login
                // route even when offline. Neither failed check changes the row.
                if (!NetworkManager.getNetworkManager().isLoginFlag(mContext)) {
                    ARouter.getInstance().build("/sign/Login").navigation();
                    return;
                }

                //判断之前的点赞状态和点赞人数,点赞数大小取整数
                if (!TimeUtils.checkNetworkStatu()) {
                    Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The new count comes from the item, not from the shown text. With likeCount 10, a
                // selected image yields 9 and becomes unselected; an unselected image yields 11
                // and becomes selected.
                lickCounts =item.getLikeCount();
                if (zanImg.isSelected()) {
                    lickCounts-- ;
                    zanImg.setSelected(false);
                    zanImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_un_zan));
                }else {
                    lickCounts++ ;
                    zanImg.setSelected(true);
                    zanImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_zan));
                }

                // Writing back to the item keeps the change across recycling, because convert
                // rebuilds the row from these fields.
                item.setLikeCount(lickCounts);
                item.setLiked(zanImg.isSelected() ? 1 : 0);
                helper.setText(R.id.tv_zan_counts, TimeUtils.changeBigNumberStr(item.getLikeCount()));

                // The listener receives the post id, with true for a new like or false for a
                // removed one, after the UI has already changed.
                if (onclickZanListener != null){
                    onclickZanListener.onClick(item.getId(),zanImg.isSelected());
                }
            }
        });

        GlideUtils.loadImageViewCircle(helper.getView(R.id.img_avatar_dynamic),item.getHeadPic());

        //跳转至动态
        ImageView videoView = helper.getView(R.id.img_cover_dynamic);

        // A cover tap opens the post route with the post id and a fixed dynamicType of 6.
        videoView.setOnClickListener(v -> {
            ARouter.getInstance().build("/publish/dynamic").withString("dynamicid",item.getId()).withInt("dynamicType",6).navigation();
        });

    }





    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setOnclickZanListener(OnclickZanListener onclickZanListener){
        this.onclickZanListener = onclickZanListener;

    }

    public interface OnclickZanListener{
        void onClick(String id, boolean zan);
    }
}
