/*
 * Binds user search results and runs a follow button driven by a relation code, 0 to 3, kept on
 * each item. Each bind draws the avatar, the name, two count lines and the button style for the
 * item's code. A button tap checks login, the listener and connectivity, then moves the item to
 * its next code and redraws the button. It then tells the listener the user id and whether the
 * change was a follow (0) or an unfollow (1). Unfollows wait for a confirm dialog, and tapping the
 * bottom area opens the user's profile.
 */
package com.zalletia.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.UserResultInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.search.R;

import java.util.List;

public class UserResultAdapter extends BaseQuickAdapter<UserResultInfo.ListBean, BaseViewHolder> {


    /**
     * Set through setOnFullScreenListener. While it is null, a logged-in tap changes nothing.
     */
    private OnFullScreenListener onFullScreenListener;
    /**
     * Shared by all rows; it holds the action of the latest click just long enough to pass it on:
     * 0 for follow, 1 for unfollow.
     */
    private int type;

    public UserResultAdapter(int layoutResId, @Nullable List<UserResultInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserResultInfo.ListBean item) {

        if (item != null) {

            GlideUtils.loadImageViewCircle(helper.getView(R.id.img_self_avatar),item.getHeadPic());

            helper.setText(R.id.tv_friend_name, item.getNickname())
                    .setText(R.id.tv_friend_fans, item.getFansCount() + "好友")
                    .setText(R.id.tv_friend_dynamic, item.getDynamicCount() + "被赞");

            TextView addFriendTv = helper.getView(R.id.tv_attention);

            // The relation code picks the button style: 0 and 2 show the follow prompt in the
            // accent colour, 1 the grey followed style, and 3 the mutual style. Any other code
            // keeps whatever text and colours the reused view last had.
            if (item.getAttentionRel() == 0){
                addFriendTv.setText("加关注");
                addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
            }else if (item.getAttentionRel() == 1){
                addFriendTv.setText("已关注");
                addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.attention_unselect_type_shape));
            }else if (item.getAttentionRel() == 2){
                addFriendTv.setText("加关注");
                addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));

            }else if (item.getAttentionRel() == 3){
                addFriendTv.setText("互相关注");
                addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.attention_coustom_shape));
            }

            addFriendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked first, so a logged-out user reaches the login route even
                    // when no listener is set.
                    if (!NetworkManager.getNetworkManager().isLoginFlag(mContext)) {
                        ARouter.getInstance().build("/sign/Login").navigation();
                        return;
                    }else {
                        // The listener check comes before the network check. Offline taps then
                        // return with a toast before the item, the button or the listener is
                        // touched.
                        if (onFullScreenListener != null){

                            //检测网络
                            if (!TimeUtils.checkNetworkStatu()){
                                Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Transitions 0 to 1 and 2 to 3 happen at once and report type 0.
                            // Transitions 1 to 0 and 3 to 2 wait for the dialog's confirmation and
                            // report type 1. For example, tapping a code-2 row makes it 3 with the
                            // mutual style.
                            if (item.getAttentionRel() == 0){
                                item.setAttentionRel(1);
                                addFriendTv.setText("已关注");
                                addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                                addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.attention_unselect_type_shape));
                                type = 0;
                                onFullScreenListener.OnAttentionClickListener(item.getId(),type);
                            }else if (item.getAttentionRel() == 1){

                                // The dialog message includes the nickname. Nothing changes unless
                                // its submit callback runs, so dismissing the dialog keeps the
                                // code at 1.
                                CoustomAttentionDialog dialog = new CoustomAttentionDialog(mContext,
                                        "不再关注"+item.getNickname(),"取消关注");
                                dialog.setOnClickSubmitListener(() -> {

                                    addFriendTv.setText("加关注");
                                    item.setAttentionRel(0);
                                    addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                                    addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
                                    type = 1;
                                    onFullScreenListener.OnAttentionClickListener(item.getId(),type);
                                });

                                dialog.show();

                            }else if (item.getAttentionRel() == 2){
                                item.setAttentionRel(3);
                                addFriendTv.setText("互相关注");
                                addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                                addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.attention_coustom_shape));

                                type = 0;
                                onFullScreenListener.OnAttentionClickListener(item.getId(),type);

                            }else if (item.getAttentionRel() == 3){
                                CoustomAttentionDialog dialog = new CoustomAttentionDialog(mContext,
                                        "不再关注"+item.getNickname(),"取消关注");

                                // Confirming moves the code from 3 back to 2, not to 0, and the
                                // button returns to the follow prompt.
                                dialog.setOnClickSubmitListener(() -> {
                                    dialog.show();
                                    addFriendTv.setText("加关注");
                                    item.setAttentionRel(2);
                                    addFriendTv.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                                    addFriendTv.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));

                                    type = 1;
                                    onFullScreenListener.OnAttentionClickListener(item.getId(),type);
                                });

                                dialog.show();

                            }
                        }
                    }
                }
            });

            RelativeLayout bottomRly = helper.getView(R.id.rly_bottom);
            // Opens the profile route keyed by the item id, the same id that is sent with follow
            // changes.
            bottomRly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ARouter.getInstance().build("/user/look_index").withString("userId",item.getId()).navigation();

                }
            });
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener){
        this.onFullScreenListener = onFullScreenListener;
    }

    public interface OnFullScreenListener{
        /**
         * The id is the result's user id; type is 0 after a follow and 1 after an unfollow.
         */
        void OnAttentionClickListener(String id,int type);
    }
}
