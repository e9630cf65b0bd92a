/*
 * Lists sponsors in ranked rows that show an avatar, nickname, total amount and a follow button
 * styled by the item's attentionRel code. A tap on the button first checks the network. It then
 * updates attentionRel and the button in place and calls the registered listener with the user id
 * and an action type: 0 to follow, 1 to unfollow. Following from states 0 and 2 happens at once,
 * while unfollowing from states 1 and 3 waits for confirmation in a CoustomAttentionDialog. When
 * no listener is set, a tap does nothing after the network check.
 */
package com.zalletia.publish.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.SponsorInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.publish.R;

import java.util.List;

public class SponsorAdapter extends BaseQuickAdapter<SponsorInfo.ListBean, BaseViewHolder> {
    private onAttentionClickListener onAttentionClickListener;
    /**
     * Holds the last action type passed to the listener. It is assigned just before each listener
     * call, so it carries no meaning from one tap to the next.
     */
    int type=-1;
    public SponsorAdapter(int layoutResId, @Nullable List<SponsorInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SponsorInfo.ListBean item) {

        if (item != null) {
            // The rank is the holder position plus one, so the first row shows 1. Concatenation
            // runs left to right, so the addition happens before + "" turns the result into text.
            helper.setText(R.id.tv_sort, helper.getPosition()+1 + "")
                    .setText(R.id.tv_name, item.getNickname());
            GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_avatar)), item.getHeadPic());
            TextView tv_sponsor_money=helper.getView(R.id.tv_sponsor_money);
            Typeface typeFace =Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf");
            tv_sponsor_money.setTypeface(typeFace);

            tv_sponsor_money.setText(item.getSumTotalStr());
//            0为未关注 1 关注过 2被关注 3互相关注
            TextView tv_collection_store = helper.getView(R.id.tv_collection_store);

            // Codes 0 and 2 both show the follow prompt, 1 shows followed, and 3 shows mutual. Any
            // other value hides the button.
            if (item.getAttentionRel() == 0) {
                //未关注 未互相
                tv_collection_store.setText("加关注");
                tv_collection_store.setVisibility(View.VISIBLE);
                tv_collection_store.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                tv_collection_store.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
            }else if (item.getAttentionRel() ==  1) {
                //关注过 未互相
                tv_collection_store.setText("已关注");
                tv_collection_store.setVisibility(View.VISIBLE);
                tv_collection_store.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                tv_collection_store.setBackground(mContext.getResources().getDrawable(R.drawable.attention_unselect_type_shape));
            }else if(item.getAttentionRel() ==  2){
                //被关注 未互相  已经关注你
                tv_collection_store.setText("加关注");
                tv_collection_store.setVisibility(View.VISIBLE);
                tv_collection_store.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                tv_collection_store.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
            }else if(item.getAttentionRel() ==  3){
                //互相关注
                tv_collection_store.setText("互相关注");
                tv_collection_store.setVisibility(View.VISIBLE);
                tv_collection_store.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                tv_collection_store.setBackground(mContext.getResources().getDrawable(R.drawable.attention_coustom_shape));
            }else {
                tv_collection_store.setVisibility(View.GONE);
            }

            // The lambda reads item.getAttentionRel() at tap time. After this handler changes the
            // state, a second tap therefore acts on the new state without a rebind.
            tv_collection_store.setOnClickListener(v -> {
                if (!TimeUtils.checkNetworkStatu()) {
                    Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onAttentionClickListener != null) {
                    // A follow moves the state from 0 to 1 or from 2 to 3. A confirmed unfollow
                    // moves it from 1 to 0 or from 3 to 2. This keeps whether the other user
                    // follows you intact across the change.
                    if (item.getAttentionRel() == 0) {
                        //未关注 未互相
                        item.setAttentionRel(1);
                        tv_collection_store.setText("已关注");
                        tv_collection_store.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                        // The drawables set on tap differ from those chosen in the binding
                        // branches above. A row can therefore look different after a tap than
                        // after a rebind with the same state.
                        tv_collection_store.setBackground(mContext.getResources().getDrawable(R.drawable.dynamic_attention_shape));

                        type=0;
                        onAttentionClickListener.onClickListener(item.getId(), type);
                    } else if (item.getAttentionRel() == 1) {
                        //关注过 未互相
                        CoustomAttentionDialog attentionDialog=new CoustomAttentionDialog(mContext,"不再关注"+item.getNickname(), "取消关注");
                        // The state and the button change only inside this confirm callback.
                        // Dismissing the dialog leaves attentionRel at 1 and sends nothing to the
                        // listener.
                        attentionDialog.setOnClickSubmitListener(() -> {

                            tv_collection_store.setText("加关注");
                            item.setAttentionRel(0);
                            tv_collection_store.setTextColor(mContext.getResources().getColor(R.color.white));
                            tv_collection_store.setBackground(mContext.getResources().getDrawable(R.drawable.user_add_friend_shape));

                            type =1;
                            onAttentionClickListener.onClickListener(item.getId(), type);
                        });
                        attentionDialog.show();

                    } else if (item.getAttentionRel() ==2) {
                        //被关注 未互相  已经关注你
                        item.setAttentionRel(3);
                        tv_collection_store.setText("互相关注");
                        tv_collection_store.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                        tv_collection_store.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                        type=0;
                        onAttentionClickListener.onClickListener(item.getId(), type);
                    }else if (item.getAttentionRel() ==3){
                        //互相关注
                        CoustomAttentionDialog attentionDialog=new CoustomAttentionDialog(mContext,"不再关注"+item.getNickname(), "取消关注");
                        // As with state 1, nothing changes unless the user confirms. Confirming
                        // drops the state to 2, so the button shows the follow prompt again.
                        attentionDialog.setOnClickSubmitListener(() -> {

                            tv_collection_store.setText("加关注");
                            item.setAttentionRel(2);
                            tv_collection_store.setTextColor(mContext.getResources().getColor(R.color.white));
                            tv_collection_store.setBackground(mContext.getResources().getDrawable(R.drawable.user_add_friend_shape));

                            type =1;
                            onAttentionClickListener.onClickListener(item.getId(), type);
                        });
                        attentionDialog.show();
                    }

                }
            });
        }
    }


    public void setOnAttentionClickListener(onAttentionClickListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
    }

    /**
     * Receives the user id and type 0 after a follow or type 1 after a confirmed unfollow. By the
     * time it runs, attentionRel and the button are already updated.
     */
    public interface onAttentionClickListener {
        void onClickListener(String userId, int type);


    }
}
