/*
 * Binds each recommended user row: avatar, name, fan and post counts, a follow toggle, and a
 * horizontal list of that user's dynamics drawn by RecommendSuperAdapter. Follow state lives in
 * followedIds, keyed by user id, so a recycled row redraws from the set rather than from whatever
 * the reused view last showed. setNewData empties that set. Follow taps and like taps from the
 * nested list both leave through one OnAttentionClickListener, and taps made before it is set are
 * not reported.
 */
package com.zalletia.attention.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.attention.R;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.RecommendAttentionInfo;
import com.zalletia.base.utils.GlideUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecommendAdapter extends BaseQuickAdapter<RecommendAttentionInfo, BaseViewHolder> {

    private OnAttentionClickListener onAttentionClickListener;

    /**
     * User ids toggled to followed in this adapter. Rows sharing an id share one state, and only
     * setNewData clears it.
     */
    private final Set<String> followedIds = new HashSet<>();

    public RecommendAdapter(int layoutResId, @Nullable List<RecommendAttentionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecommendAttentionInfo item) {

        // A fresh layout manager and inner adapter are built on every bind, so the nested list
        // always shows this item's dynamics and never those of the row the view came from.
        RecyclerView recyclerView = helper.getView(R.id.recycler_recommend_super);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        RecommendSuperAdapter recommendSuperAdapter = new RecommendSuperAdapter(R.layout.recycler_recommed_spuer_item, item.getDynamics());
        // Like taps in the nested list are passed up with the dynamic id and the new selected
        // state, and are dropped when no outer listener is set.
        recommendSuperAdapter.setOnZanClickListener(new RecommendSuperAdapter.OnZanClickListener() {
            @Override
            public void onZanClic(String dynamicId, boolean selected) {
                if (onAttentionClickListener != null) {
                    onAttentionClickListener.OnZanClick(dynamicId, selected);
                }
            }
        });
        recyclerView.setAdapter(recommendSuperAdapter);

        //设置数据
        GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_avatar_recommed), item.getHeadPic(), R.drawable.default_feed_avatar);
        ((ImageView) helper.getView(R.id.img_avatar_recommed)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile route with this row's user id.
                ARouter.getInstance().build("/user/look_index").withString("userId", item.getId()).navigation();
            }
        });
        helper.setText(R.id.tv_name_recommed, item.getNickname());
        helper.setText(R.id.tv_fans_recommed, item.getFanCount() + "粉丝" + "  " + item.getDynamicCount() + "动态");

        //加关注
        final TextView attentionClick = helper.getView(R.id.tv_add_friend);
        // The button state comes from the set, not from the view's selected flag, because the view
        // may belong to another row. Example: an id "u1" absent from the set gets the unfollowed
        // label, orange text and the sign_verify shape.
        boolean followed = followedIds.contains(item.getId());
        attentionClick.setSelected(followed);
        attentionClick.setText(followed ? "已关注" : "加关注");
        attentionClick.setTextColor(mContext.getResources().getColor(followed ? R.color.color_666666 : R.color.color_FD501B));
        attentionClick.setBackground(mContext.getResources().getDrawable(followed ? R.drawable.attention_unselect_type_shape : R.drawable.sign_verify_click_shape));
        attentionClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selected flag and applies the matching label, text color and
                // background.
                if (!attentionClick.isSelected()) {
                    attentionClick.setText("已关注");
                    attentionClick.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                    attentionClick.setSelected(true);
                    attentionClick.setBackground(mContext.getResources().getDrawable(R.drawable.attention_unselect_type_shape));
                } else {
                    attentionClick.setText("加关注");
                    attentionClick.setSelected(false);
                    attentionClick.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                    attentionClick.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
                }
                // Records the new state by id so the next bind of this row shows it. Example: a
                // first tap on "u1" adds it and reports ("u1", true), and a second tap removes it
                // and reports ("u1", false).
                if (attentionClick.isSelected()) {
                    followedIds.add(item.getId());
                } else {
                    followedIds.remove(item.getId());
                }
                if (onAttentionClickListener != null) {
                    onAttentionClickListener.OnAttentionClick(item.getId(), attentionClick.isSelected());
                }
            }
        });

    }

    @Override
    public void setNewData(@Nullable List<RecommendAttentionInfo> data) {
        // Clearing before the base call keeps follow marks from the old list off rows of the new
        // one.
        followedIds.clear();
        super.setNewData(data);
    }

    public void setOnAttentionClickListener(OnAttentionClickListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
    }

    public interface OnAttentionClickListener {
        void OnAttentionClick(String userId, boolean select);

        void OnZanClick(String dynamicId, boolean select);
    }
}
