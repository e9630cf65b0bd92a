/*
 * Binds each restock dynamic: the shop's avatar, name and certification badge, a relative creation
 * time, like, buyer and comment counts, up to three buyer avatars, and a three-column grid of the
 * dynamic's commodities. Tapping the like text toggles the like locally, writes the new count and
 * state back into the item so later binds agree, and reports the change through the full-screen
 * listener. The commodity list is edited in place so that it ends with a marker entry of type -1
 * before it is handed to a fresh TypeCommodityAdapter.
 */
package com.zalletia.attention.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.attention.R;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;

import java.util.List;

/**
 * 上补货 类型的 适配器
 */
public class OnlineAttentionAdapter extends BaseQuickAdapter<DynamicTableInfo.ListBean, BaseViewHolder> {
    /**
     * Optional; when null, like taps still update the row and the item but report nothing.
     */
    private RedpackAttentionAdapter.OnFullScreenListener onFullScreenListener;

    public void setOnFullScreenListener(RedpackAttentionAdapter.OnFullScreenListener onFullScreenListener){
        this.onFullScreenListener = onFullScreenListener;
    }

    public OnlineAttentionAdapter(int layoutResId, @Nullable List<DynamicTableInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicTableInfo.ListBean item) {
        if (item != null) {
            // Without a shop an empty URL string is passed to the loader, and the avatar click
            // still opens the creator's profile by createBy.
            GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_uprefresh_avatar), item.getShop() == null ? "" : item.getShop().getShopPic(), R.drawable.default_feed_avatar);
            ((ImageView) helper.getView(R.id.img_uprefresh_avatar)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/user/look_index")
                            .withString("userId", item.getCreateBy())
                            .navigation();
                }
            });

            if (item.getShop() != null) {
                // An approveStatus of 2 is the only value that shows the certification badge;
                // every other value, and a missing shop, takes the hide path.
                if (item.getShop().getApproveStatus() == 2) {
                    helper.setVisible(R.id.img_shop_certification, true);
                } else {
                    helper.setGone(R.id.img_shop_certification, false);
                }
                helper.setText(R.id.tv_uprefresh_name, item.getShop().getShopName());
            } else {
                helper.setGone(R.id.img_shop_certification, false);
                helper.setText(R.id.tv_uprefresh_name, "");
            }
            // createTime must be a decimal number string, since Long.parseLong throws
            // NumberFormatException for null or non-numeric text.
            helper.setText(R.id.tv_uprefresh_time, TimeUtils.changeCreateTime(Long.parseLong(item.getCreateTime()), System.currentTimeMillis()) + "  上了新商品");

            // Liked 0 means not liked; any non-zero value counts as liked here and in the selected
            // state set below.
            if (item.getLiked() == 0) {
                helper.setTextColor(R.id.tv_uprefresh_zan,mContext.getResources().getColor(R.color.color_222222));
                changeDrawable((TextView) helper.getView(R.id.tv_uprefresh_zan), R.drawable.icon_dynamic_un_zan);
            } else {
                changeDrawable((TextView) helper.getView(R.id.tv_uprefresh_zan), R.drawable.icon_dynamic_zan);
                helper.setTextColor(R.id.tv_uprefresh_zan,mContext.getResources().getColor(R.color.color_FD501B));
            }
            helper.setText(R.id.tv_uprefresh_receive, item.getCommodityBuyerCount() + "人已购买");
            helper.setText(R.id.tv_uprefresh_zan, "" + item.getLikeCount());
            helper.setText(R.id.tv_uprefresh_cotent, "" + item.getCommentCount());

            //购买用户
            if (item.getCommodityBuyers() != null && item.getCommodityBuyers().size() > 0) {
                // Buyer avatars fill slots in order: one buyer shows slot one, two show slots one
                // and two, and three or more show all three slots using only the first three
                // entries.
                helper.setVisible(R.id.rly_uprefresh, true);
                if(item.getCommodityBuyers().size() == 1){
                    GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_one_uprefresh), item.getCommodityBuyers().get(0).getHeadPic());
                    helper.setVisible(R.id.img_one_uprefresh, true);
                    helper.setGone(R.id.img_two_uprefresh,false);
                    helper.setGone(R.id.img_three_uprefresh, false);
                }else if(item.getCommodityBuyers().size() == 2){
                    GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_one_uprefresh), item.getCommodityBuyers().get(0).getHeadPic());
                    GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_two_uprefresh), item.getCommodityBuyers().get(1).getHeadPic());
                    helper.setVisible(R.id.img_one_uprefresh, true);
                    helper.setVisible(R.id.img_two_uprefresh, true);
                    helper.setGone(R.id.img_three_uprefresh, false);
                }else{
                    GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_one_uprefresh), item.getCommodityBuyers().get(0).getHeadPic());
                    GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_two_uprefresh), item.getCommodityBuyers().get(1).getHeadPic());
                    GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_three_uprefresh), item.getCommodityBuyers().get(2).getHeadPic());
                    helper.setVisible(R.id.img_one_uprefresh, true);
                    helper.setVisible(R.id.img_two_uprefresh, true);
                    helper.setVisible(R.id.img_three_uprefresh, true);
                }
            } else {
                helper.setGone(R.id.rly_uprefresh, false);
            }
            TextView likedClick = helper.getView(R.id.tv_uprefresh_zan);
            // The view's selected flag mirrors item.getLiked() so the click handler can read the
            // current like state from the view itself.
            likedClick.setSelected(item.getLiked() != 0);
            likedClick.setOnClickListener(new View.OnClickListener() {
                // Only a scratch value; it is reloaded from the item at the start of every click.
                private int likeCounts = 0;

                @Override
                public void onClick(View view) {
                    // With no network the tap only shows a toast and changes neither the view nor
                    // the item.
                    if (!TimeUtils.checkNetworkStatu()) {
                        Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Worked case: likeCount 5 and not selected becomes selected with 6 and liked
                    // 1; tapping again reads 6 from the item and returns to 5 and liked 0.
                    likeCounts = item.getLikeCount();
                    if (likedClick.isSelected()) {
                        likedClick.setSelected(false);
                        likeCounts = likeCounts - 1;
                        changeDrawable(likedClick, R.drawable.icon_dynamic_un_zan);
                    } else {
                        likedClick.setSelected(true);
                        likeCounts = likeCounts + 1;
                        changeDrawable(likedClick, R.drawable.icon_dynamic_zan);
                    }

                    // Writing back into the bean keeps the state across rebinds, since convert
                    // rebuilds the icon and count from these fields.
                    item.setLikeCount(likeCounts);
                    item.setLiked(likedClick.isSelected() ? 1 : 0);
                    likedClick.setText(TimeUtils.changeBigNumberStr(item.getLikeCount()));
                    if (onFullScreenListener != null) {
                        // Arguments are the dynamic id and the liked state after the toggle.
                        onFullScreenListener.OnZanClickListener(item.getId(), likedClick.isSelected());
                    }
                }
            });

            RecyclerView recyclerViews = helper.getView(R.id.recycler_type_uprefresh);
            // A new three-column vertical grid layout manager is installed on every bind.
            recyclerViews.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            // Adds the divider only when the RecyclerView has no decoration at index 0, so
            // rebinding a recycled row does not stack another divider.
            if (recyclerViews.getItemDecorationCount() > 0) {
                if (recyclerViews.getItemDecorationAt(0) == null) {
                    DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
                    decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.item_commodity_divider_shape));
                    recyclerViews.addItemDecoration(decoration);
                }

            } else {
                DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
                decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.item_commodity_divider_shape));
                recyclerViews.addItemDecoration(decoration);
            }

            if (item.getFwDynamicCommodities() != null && item.getFwDynamicCommodities().size() > 0) {
                // Drops type -1 entries left by an earlier bind of the same item before a new
                // marker is appended below; the list must be mutable because it is edited in
                // place.
                for (int k = 0; k < item.getFwDynamicCommodities().size(); k++) {
                    if (item.getFwDynamicCommodities().get(k).getType() == -1) {
                        item.getFwDynamicCommodities().remove(k);
                    }
                }

                DynamicTableInfo.ListBean.FwDynamicCommoditiesBean bean = new DynamicTableInfo.ListBean.FwDynamicCommoditiesBean();
                // Appended last, so the marker sits after every real commodity in the grid.
                bean.setType(-1);//用来对应添加商品
                item.getFwDynamicCommodities().add(bean);
                // The child adapter also receives the commodity count and the creator id, and a
                // new adapter replaces any previous one on every bind.
                TypeCommodityAdapter infoAdapter = new TypeCommodityAdapter(R.layout.recycler_type_commodity_item, item.getFwDynamicCommodities(), item.getCommodityCount(), item.getCreateBy());
                recyclerViews.setAdapter(infoAdapter);
                recyclerViews.setVisibility(View.VISIBLE);
            } else {
                // Without commodities the grid is hidden and the list is left untouched, so no
                // marker is added.
                recyclerViews.setVisibility(View.GONE);
            }

        }
    }

    /**
     * setBounds is needed because setCompoundDrawables draws with the drawable's current bounds;
     * the icon goes on the left and the null arguments clear any top, right or bottom drawables.
     */
    private void changeDrawable(TextView textView, int resource) {
        Drawable greenmap = mContext.getResources().getDrawable(resource);
        greenmap.setBounds(0, 0, greenmap.getMinimumWidth(), greenmap.getMinimumHeight());
        textView.setCompoundDrawables(greenmap, null, null, null);
    }

    /**
     * Reports a like toggle as the dynamic id plus whether it is now liked.
     */
    public interface OnFullScreenListener {
        void OnZanClickListener(String dynamicId, boolean isChecked);
    }
}
