/*
 * Binds each follow-relation entry into a ranked list row with position number, nickname, circular
 * avatar, fan and post counts, and a follow button styled from the attentionRel code (0 none, 1
 * following, 2 followed by, 3 mutual). A tap on the button changes things only when the network
 * check passes and a listener is set. It then updates attentionRel on the item in place, restyles
 * the button, and reports the id through onAttentionClickListener with type 0 for follow or 1 for
 * unfollow. Leaving a mutual follow goes through a confirmation dialog; the other changes happen
 * at once.
 */
package com.zalletia.user.adapter;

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

public class MutualAttentionAdapter extends BaseQuickAdapter<MineFansInfo.ListBean, BaseViewHolder> {
    public MutualAttentionAdapter(int layoutResId, @Nullable List<MineFansInfo.ListBean> data) {
        super(layoutResId, data);
    }
    /**
     * Type of the last action sent to the listener, 0 follow or 1 unfollow, shared by all rows and
     * written just before each callback; it starts at -1 until the first tap.
     */
    int type = -1;
    @Override
    protected void convert(BaseViewHolder helper, MineFansInfo.ListBean item) {
        if (item != null) {
            helper.setGone(R.id.tv_sponsor_tip, false);
            // The rank is one-based and the sum is done before the string concatenation, so
            // position 0 shows "1", not "01".
            helper.setText(R.id.tv_sort, helper.getPosition() + 1 + "")
                    .setText(R.id.tv_name, item.getNickname()+"");
            GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_avatar), item.getHeadPic());
            ((TextView) helper.getView(R.id.tv_sponsor_money)).setText(item.getFansCount() + "粉丝" + "  " + item.getDynamicCount() + "动态");
            //3(互相关注)/0(没关注)/1(已关注)/2(被关注了)
            TextView tvSearch = helper.getView(R.id.tv_collection_store);
            // Codes 0 and 2 get the same follow style because in both the current user does not
            // yet follow the other; a code outside 0–3 leaves the text and style the view already
            // had.
            if (item.getAttentionRel() == 0) {
                tvSearch.setText("加关注");
                tvSearch.setTextColor(mContext.getResources().getColor(R.color.white));
                tvSearch.setBackground(mContext.getResources().getDrawable(R.drawable.user_add_friend_shape));
            } else if (item.getAttentionRel() == 1)  {
                tvSearch.setText("已关注");
                tvSearch.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                tvSearch.setBackground(mContext.getResources().getDrawable(R.drawable.dynamic_attention_shape));
            } else if (item.getAttentionRel() == 2) {
                tvSearch.setText("加关注");
                tvSearch.setTextColor(mContext.getResources().getColor(R.color.white));
                tvSearch.setBackground(mContext.getResources().getDrawable(R.drawable.user_add_friend_shape));
            } else if (item.getAttentionRel() == 3)  {
                tvSearch.setText("互相关注");
                tvSearch.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                tvSearch.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            // The handler captures this item and view, and the network check runs before anything
            // changes, so an offline tap only shows a toast; with no listener set the tap does
            // nothing.
            tvSearch.setOnClickListener(v -> {
                if (!TimeUtils.checkNetworkStatu()) {
                    Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onAttentionClickListener != null) {
                    // Each branch changes the item and the button before the callback, so the row
                    // shows the new state without waiting on the listener: 0 goes to 1 and 2 goes
                    // to 3 with type 0, and 1 goes back to 0 with type 1.
                    if (item.getAttentionRel() == 0) {
                        item.setAttentionRel(1);
                        tvSearch.setText("已关注");
                        tvSearch.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                        tvSearch.setBackground(mContext.getResources().getDrawable(R.drawable.dynamic_attention_shape));
                        type = 0;
                        onAttentionClickListener.onClickListener(item.getId(), type);
                    } else if (item.getAttentionRel() == 1) {
                        tvSearch.setText("加关注");
                        item.setAttentionRel(0);
                        tvSearch.setTextColor(mContext.getResources().getColor(R.color.white));
                        tvSearch.setBackground(mContext.getResources().getDrawable(R.drawable.user_add_friend_shape));
                        type = 1;
                        onAttentionClickListener.onClickListener(item.getId(), type);
                    } else if (item.getAttentionRel() == 2) {
                        item.setAttentionRel(3);
                        tvSearch.setText("互相关注");
                        tvSearch.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                        tvSearch.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        type = 0;
                        onAttentionClickListener.onClickListener(item.getId(), type);
                    } else if (item.getAttentionRel() == 3) {
                        // Leaving a mutual follow asks for confirmation first; the drop to code 2
                        // and the type 1 callback happen only in the dialog's submit callback.
                        CoustomAttentionDialog dialog = new CoustomAttentionDialog(mContext, "不再关注" + item.getNickname(), "取消关注");
                        dialog.setOnClickSubmitListener(() -> {
                            dialog.show();
                            tvSearch.setText("加关注");
                            item.setAttentionRel(2);
                            tvSearch.setTextColor(mContext.getResources().getColor(R.color.white));
                            tvSearch.setBackground(mContext.getResources().getDrawable(R.drawable.user_add_friend_shape));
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
     * Receiver for follow and unfollow taps; while it is null, a tap passes the network check and
     * then changes nothing.
     */
    private onAttentionClickListener onAttentionClickListener;

    public void setOnAttentionClickListener(com.zalletia.user.adapter.MutualAttentionAdapter.onAttentionClickListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
    }

    /**
     * Gets the target user's id together with 0 to follow or 1 to unfollow.
     */
    public interface onAttentionClickListener {
        void onClickListener(String id, int type);
    }
}
