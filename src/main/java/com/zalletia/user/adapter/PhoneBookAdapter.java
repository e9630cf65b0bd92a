/*
 * Binds phone contacts into rows that either follow a registered user or invite an unregistered
 * one, depending on whether the contact has an id. Registered rows show an avatar, a display name
 * (the contact name, or the nickname when that is empty) and a follow button styled from
 * attentionRel, a numeric string (0 none, 1 following, 2 followed by, 3 mutual). Unregistered rows
 * show an invite button instead. A tap must pass a network check and needs a listener; it then
 * either passes the phone number to onClickInviteListener, or updates attentionRel in place,
 * restyles the button and reports the id and type through onClickListener.
 */
package com.zalletia.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.PhoneBookInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.user.R;

import java.util.List;

/**
 * <p>
 * 联系人 adapter
 */
public class PhoneBookAdapter extends BaseQuickAdapter<PhoneBookInfo, BaseViewHolder> {
    public PhoneBookAdapter(int layoutResId, @Nullable List<PhoneBookInfo> data) {
        super(layoutResId, data);
    }
    /**
     * Shared by all rows; it is set to 0 or 1 just before each onClickListener call and read only
     * there.
     */
    private int type;
    @Override
    protected void convert(BaseViewHolder helper, PhoneBookInfo item) {
        if (item != null) {
            TextView tvSearch = helper.getView(R.id.tv_collection_store);
            helper.setGone(R.id.tv_sponsor_tip, false);
            // An empty or null id marks a contact that is not registered in the app, and such rows
            // take the invite branch below.
            if (!TextUtils.isEmpty(item.getId())) {
                //3(互相关注)/0(没关注)/1(已关注)/2(被关注了)
                GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_avatar), item.getHeadPic(), R.drawable.default_feed_avatar);
                // The title uses the contact name and falls back to the nickname only when the
                // contact name is empty; the secondary line shows the contact name even when it is
                // empty.
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getLinkName()) ? item.getNickName() : item.getLinkName())
                        .setText(R.id.tv_sponsor_money, item.getLinkName());
                helper.setGone(R.id.tv_sponsor_money, true);
                // attentionRel is parsed with Integer.parseInt each time it is checked, so it must
                // hold a decimal number, since null or other text throws NumberFormatException;
                // codes outside 0–3 hide the button.
                if (Integer.parseInt(item.getAttentionRel()) == 0) {
                    tvSearch.setText("加关注");
                    tvSearch.setVisibility(View.VISIBLE);
                    tvSearch.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                    tvSearch.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
                } else if (Integer.parseInt(item.getAttentionRel()) == 1)  {
                    tvSearch.setText("已关注");
                    tvSearch.setVisibility(View.VISIBLE);
                    tvSearch.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                    tvSearch.setBackground(mContext.getResources().getDrawable(R.drawable.attention_unselect_type_shape));
                } else if (Integer.parseInt(item.getAttentionRel()) == 2) {
                    tvSearch.setText("加关注");
                    tvSearch.setVisibility(View.VISIBLE);
                    tvSearch.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                    tvSearch.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
                } else if (Integer.parseInt(item.getAttentionRel()) == 3)  {
                    tvSearch.setText("互相关注");
                    tvSearch.setVisibility(View.VISIBLE);
                    tvSearch.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                    tvSearch.setBackground(mContext.getResources().getDrawable(R.drawable.attention_coustom_shape));
                } else {
                    tvSearch.setVisibility(View.GONE);
                }
            } else {
                // Unregistered contacts hide the secondary line and get an invite button in the
                // same colours as the follow button.
                helper.setGone(R.id.tv_sponsor_money, false);
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getLinkName()) ? item.getNickName() : item.getLinkName());
                tvSearch.setText("邀请");
                tvSearch.setVisibility(View.VISIBLE);
                tvSearch.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                tvSearch.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
            }
            // Each tap reads the bound item's current id and attentionRel again, so the branch
            // taken reflects changes made by earlier taps.
            tvSearch.setOnClickListener(v -> {
                if (!TimeUtils.checkNetworkStatu()) {
                    Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onAttentionClickListener != null) {
                    if (TextUtils.isEmpty(item.getId())) {
                        // A phone number is accepted only if it is non-empty and at least 11
                        // characters long; length is the only check, so a 10-character number gets
                        // the error toast and no callback, while any longer string passes as is.
                        if (!TextUtils.isEmpty(item.getPhone()) && item.getPhone().length() >= 11) {
                            onAttentionClickListener.onClickInviteListener(item.getPhone());
                        } else {
                            Toast.makeText(mContext, "此联系人电话有误，请检查", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        // Following (0 to 1) and following back (2 to 3) change the item and the
                        // button at once and send type 0; unfollowing from 1 or 3 waits for the
                        // dialog's submit, then drops the code to 0 or 2 respectively and sends
                        // type 1.
                        if (Integer.parseInt(item.getAttentionRel()) == 0) {
                            item.setAttentionRel("1");
                            tvSearch.setText("已关注");
                            tvSearch.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                            tvSearch.setBackground(mContext.getResources().getDrawable(R.drawable.attention_unselect_type_shape));
                            type = 0;
                            onAttentionClickListener.onClickListener(item.getId(), type);
                        } else if (Integer.parseInt(item.getAttentionRel()) == 1) {
                            // The dialog text uses the same name choice as the row title, the
                            // contact name or else the nickname.
                            CoustomAttentionDialog dialog = new CoustomAttentionDialog(mContext, "不再关注" + (TextUtils.isEmpty(item.getLinkName()) ? item.getNickName() : item.getLinkName()), "取消关注");
                            dialog.setOnClickSubmitListener(() -> {
                                tvSearch.setText("加关注");
                                item.setAttentionRel("0");
                                tvSearch.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                                tvSearch.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
                                type = 1;
                                onAttentionClickListener.onClickListener(item.getId(), type);
                            });
                            dialog.show();
                        } else if (Integer.parseInt(item.getAttentionRel()) == 2) {
                            item.setAttentionRel("3");
                            tvSearch.setText("互相关注");
                            tvSearch.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                            tvSearch.setBackground(mContext.getResources().getDrawable(R.drawable.attention_coustom_shape));
                            type = 0;
                            onAttentionClickListener.onClickListener(item.getId(), type);
                        } else if (Integer.parseInt(item.getAttentionRel()) == 3) {
                            CoustomAttentionDialog dialog = new CoustomAttentionDialog(mContext, "不再关注" + (TextUtils.isEmpty(item.getLinkName()) ? item.getNickName() : item.getLinkName()), "取消关注");
                            dialog.setOnClickSubmitListener(() -> {
                                dialog.show();
                                tvSearch.setText("加关注");
                                item.setAttentionRel("2");
                                tvSearch.setTextColor(mContext.getResources().getColor(R.color.color_FD501B));
                                tvSearch.setBackground(mContext.getResources().getDrawable(R.drawable.sign_verify_click_shape));
                                type = 1;
                                onAttentionClickListener.onClickListener(item.getId(), type);
                            });
                            dialog.show();
                        }
                    }
                }
            });
        }
    }

    private onAttentionClickListener onAttentionClickListener;

    public void setOnAttentionClickListener(com.zalletia.user.adapter.PhoneBookAdapter.onAttentionClickListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
    }

    /**
     * onClickListener receives a registered user's id with the action type, and
     * onClickInviteListener receives the phone number of an unregistered contact that passed the
     * length check.
     */
    public interface onAttentionClickListener {
        //0(加关注)/1(取消关注)
        void onClickListener(String id, int type);
        void onClickInviteListener(String phone);
    }
}
