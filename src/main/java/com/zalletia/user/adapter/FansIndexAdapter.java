/*
 * Binds a list of MineFansInfo.ListBean fans and lets the user follow or unfollow each one.
 * convert fills in the rank, name, avatar and counts, opens LookIndexActivity with the fan's id
 * when the row is tapped, and styles the follow button from attentionRel. Tapping the button
 * changes attentionRel and the button's look at once, then reports the fan id and an action type
 * to the listener set through setOnAttentionClickListener. Nothing changes if that listener is
 * unset or the network check fails. The shared type field holds the last action sent.
 */
package com.zalletia.user.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.MineFansInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.user.R;
import com.zalletia.user.activity.LookIndexActivity;

import java.util.List;

/**
 * 我的粉丝 主页
 */
public class FansIndexAdapter extends BaseQuickAdapter<MineFansInfo.ListBean, BaseViewHolder> {

    public FansIndexAdapter(int layoutResId, @Nullable List<MineFansInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineFansInfo.ListBean item) {
        if (item != null) {
            helper.setGone(R.id.tv_sponsor_tip, false);
            // The rank is the holder position plus one, so position 0 shows 1.
            helper.setText(R.id.tv_sort, (helper.getPosition() + 1) + "")
                    .setText(R.id.tv_name, item.getNickname() + "");
            GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_avatar), item.getHeadPic());

            RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rly_root);

            // The row's click listener is replaced on every bind, so it captures the item the row
            // now shows.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,LookIndexActivity.class);
                    // The fan id is passed under the key userId.
                    intent.putExtra("userId",item.getId());
                    mContext.startActivity(intent);
                }
            });


            TextView sponsorAmount = (TextView) helper.getView(R.id.tv_sponsor_money);
            String fontString = item.getFansCount() + "粉丝" + "  " + item.getDynamicCount() + "动态";
            sponsorAmount.setText(fontString);

            // Sets the starting style from attentionRel: 0 and 2 get the white follow style, 1 the
            // grey followed style, and 3 orange mutual text on white. Any other value leaves the
            // recycled view's previous text and style.
            TextView attentionTv = (TextView) helper.getView(R.id.tv_collection_store);
            //0还没关注 显示加关注
            //1已经关注了 显示已关注
            //2互相关注 粉丝身份 显示 加关注
            //3这种关系为  关注了博主或被博主关注 显示互相关注
            if (item.getAttentionRel() == 0) {
                attentionTv.setText("加关注");
                attentionTv.setTextColor(mContext.getResources().getColor(R.color.white));
                attentionTv.setBackground(mContext.getResources().getDrawable(R.drawable.user_add_friend_shape));//未关注
            } else if (item.getAttentionRel() == 1) {
                attentionTv.setText("已关注");
                attentionTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                attentionTv.setBackground(mContext.getResources().getDrawable(R.drawable.dynamic_attention_shape));//已关注
            } else if (item.getAttentionRel() == 2) {
                attentionTv.setText("加关注");
                attentionTv.setTextColor(mContext.getResources().getColor(R.color.white));//未关注
                attentionTv.setBackground(mContext.getResources().getDrawable(R.drawable.user_add_friend_shape));
            } else if (item.getAttentionRel() == 3) {
                attentionTv.setText("互相关注");
                attentionTv.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                attentionTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));//互相关注
            }
            // The click first checks the network, then needs a listener before changing anything,
            // so the item and button stay as they are if either check fails.
            attentionTv.setOnClickListener(v->{
                        if (!TimeUtils.checkNetworkStatu()) {
                            Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (onAttentionClickListener != null) {
                            // The item is changed in place, so the new state lasts when rows
                            // rebind from the same list. Going 0 to 1 or 2 to 3 reports type 0;
                            // going 1 to 0 or 3 to 2 reports type 1.
                            if (item.getAttentionRel() == 0) {
                                item.setAttentionRel(1);
                                attentionTv.setText("已关注");
                                attentionTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                                attentionTv.setBackground(mContext.getResources().getDrawable(R.drawable.dynamic_attention_shape));//已关注

                                // type is an adapter-wide field, overwritten on each click and
                                // then passed to the listener.
                                type = 0;
                                onAttentionClickListener.onClickListener(item.getId(), type);
                            } else if (item.getAttentionRel() == 1) {
                                attentionTv.setText("加关注");
                                item.setAttentionRel(0);
                                attentionTv.setTextColor(mContext.getResources().getColor(R.color.white));
                                attentionTv.setBackground(mContext.getResources().getDrawable(R.drawable.user_add_friend_shape));//未关注
                                type = 1;
                                onAttentionClickListener.onClickListener(item.getId(), type);
                            } else if (item.getAttentionRel() == 2) {
                                item.setAttentionRel(3);
                                attentionTv.setText("互相关注");
                                attentionTv.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                                attentionTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));//互相关注
                                type = 0;
                                onAttentionClickListener.onClickListener(item.getId(), type);
                            } else if (item.getAttentionRel() == 3) {
                                // Unfollowing a mutual follow asks for confirmation first. Only
                                // the dialog's submit callback moves the state from 3 to 2 and
                                // reports type 1; until it runs, nothing changes.
                                CoustomAttentionDialog dialog = new CoustomAttentionDialog(mContext, "不再关注" + item.getNickname(), "取消关注");
                                dialog.setOnClickSubmitListener(() -> {
                                    dialog.show();
                                    attentionTv.setText("加关注");
                                    item.setAttentionRel(2);
                                    attentionTv.setTextColor(mContext.getResources().getColor(R.color.white));
                                    attentionTv.setBackground(mContext.getResources().getDrawable(R.drawable.user_add_friend_shape));//未关注
                                    type = 1;
                                    onAttentionClickListener.onClickListener(item.getId(), type);
                                });
                                dialog.show();
                            }
                        }
                    }
            );

        }
    }

    /**
     * 内部的接口 关注回调
     */
    private onAttentionClickListener onAttentionClickListener;

    /**
     * The last action sent: -1 before any click, then 0 after a follow and 1 after an unfollow.
     */
    int type = -1;


    public void setOnAttentionClickListener(FansIndexAdapter.onAttentionClickListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
    }

    /**
     * Receives the fan's id and the action type set in the click handler, 0 for a follow and 1 for
     * an unfollow.
     */
    public interface onAttentionClickListener {
        void onClickListener(String uId, int type);
    }
}
