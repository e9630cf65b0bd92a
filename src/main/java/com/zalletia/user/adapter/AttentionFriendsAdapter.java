/*
 * Binds one row per user in a follow list: one-based rank, circular avatar, nickname, fan and post
 * counts, and a follow button whose text, colour and background follow the item's attentionRel
 * code. Tapping the button first checks the network and that a listener is registered. It then
 * moves the item to its next relation code, restyles the button at once, and reports the user id
 * with type 0 or 1 to the host through onAttentionClickListener. Leaving a mutual follow needs
 * confirmation in a dialog first. The item bean itself is changed, so a later rebind of the same
 * row shows the new state.
 */
package com.zalletia.user.adapter;

import android.view.View;
import android.widget.ImageView;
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

import java.util.List;

public class AttentionFriendsAdapter extends BaseQuickAdapter<MineFansInfo.ListBean, BaseViewHolder> {
    /**
     * Host callback that does the actual follow or unfollow; while it is null, taps on the button
     * change nothing at all.
     */
    private AttentionFriendsAdapter.onAttentionClickListener onAttentionClickListener;
    /**
     * Last type passed to the listener; all rows share it and every accepted tap overwrites it, so
     * it only means something at the moment of the call.
     */
    int type = -1;
    //0 关注  1 取消关注

    public AttentionFriendsAdapter(int layoutResId, @Nullable List<MineFansInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MineFansInfo.ListBean item) {
        if (item != null) {
            // Registers the whole row with the base adapter's item-child click dispatch, so the
            // host gets row taps apart from the follow button.
            helper.addOnClickListener(R.id.rly_root);
            helper.setGone(R.id.tv_sponsor_tip, false);
            // The rank is one-based: the row at position 0 reads "1", the row at position 4 reads
            // "5".
            helper.setText(R.id.tv_sort, "" + (helper.getPosition() + 1));
            helper.setText(R.id.tv_name, item.getNickname() + "");
            GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_avatar)), item.getHeadPic());
            ((TextView) helper.getView(R.id.tv_sponsor_money)).setText(item.getFansCount() + "粉丝  " + item.getDynamicCount() + "动态");
            final TextView view = ((TextView) helper.getView(R.id.tv_collection_store));
            view.setVisibility(View.GONE);
            // Each of the four codes sets text, colour and background together, so a recycled view
            // never keeps another row's styling; a code outside 0 to 3 leaves whatever the view
            // showed before.
            if (item.getAttentionRel() == 0) {
                //加关注
                view.setText("加关注");
                view.setTextColor(mContext.getResources().getColor(R.color.white));
                view.setBackground(mContext.getResources().getDrawable(R.drawable.user_add_friend_shape));
            } else if (item.getAttentionRel() == 1) {
                //0 未关注 1 已关注 2 被关注 3 互相关注
                view.setText("已关注");
                view.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                view.setBackground(mContext.getResources().getDrawable(R.drawable.dynamic_attention_shape));
            } else if (item.getAttentionRel() == 2) {
                //加关注
                view.setText("加关注");
                view.setTextColor(mContext.getResources().getColor(R.color.white));
                view.setBackground(mContext.getResources().getDrawable(R.drawable.user_add_friend_shape));
            } else if (item.getAttentionRel() == 3) {
                //互相关注
                view.setText("互相关注");
                view.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            // The lambda captures this row's item and button, and each rebind replaces it with one
            // bound to the current item.
            view.setOnClickListener(view1 -> {
                // Offline taps show a toast and return before any state or styling changes.
                if (!TimeUtils.checkNetworkStatu()) {
                    Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (onAttentionClickListener != null) {
                    // The item and button are updated before the host is called, so the row
                    // changes at once; the host receives the item's id and the type.
                    if (item.getAttentionRel() == 0) {
                        //加关注--->已关注
                        item.setAttentionRel(1);
                        view.setText("已关注");
                        view.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.dynamic_attention_shape));
                        type = 0;
                        onAttentionClickListener.onClickListener(item.getId(), type);
                    } else if (item.getAttentionRel() == 1) {
                        //已关注--->加关注
                        view.setText("加关注");
                        item.setAttentionRel(0);
                        view.setTextColor(mContext.getResources().getColor(R.color.white));
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.user_add_friend_shape));
                        type = 1;
                        onAttentionClickListener.onClickListener(item.getId(), type);
                    } else if (item.getAttentionRel() == 2) {
                        //加关注--->互相关注
                        item.setAttentionRel(3);
                        view.setText("互相关注");
                        view.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                        view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        type = 0;
                        onAttentionClickListener.onClickListener(item.getId(), type);
                    } else if (item.getAttentionRel() == 3) {
                        //互相关注--->加关注
                        CoustomAttentionDialog dialog = new CoustomAttentionDialog(mContext, "不再关注" + item.getNickname(), "取消关注");
                        dialog.setOnClickSubmitListener(() -> {
                            dialog.show();
                            view.setText("加关注");
                            item.setAttentionRel(2);
                            view.setTextColor(mContext.getResources().getColor(R.color.white));
                            view.setBackground(mContext.getResources().getDrawable(R.drawable.user_add_friend_shape));
                            type = 1;
                            onAttentionClickListener.onClickListener(item.getId(), type);

                        });
                        dialog.show();

                    }
                }
            });
        }

    }

    /**
     * The adapter holds a single listener, and setting it replaces any earlier one; it is read at
     * tap time, so setting it after binding still works.
     */
    public void setOnAttentionClickListener(AttentionFriendsAdapter.onAttentionClickListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
    }

    /**
     * type is 0 for the 0 to 1 and 2 to 3 changes, and 1 for the 1 to 0 and 3 to 2 changes.
     */
    public interface onAttentionClickListener {
        void onClickListener(String userId, int type);
    }
}
