/*
 * Binds rows of the followed-users list: a circular avatar that opens that user's profile through
 * an ARouter route, a rounded preview of their latest post, and their nickname, fan count and post
 * count. The post's category decides which of the preview image, the tv_invite_friend view and the
 * play flag appear. Both counts pass through TimeUtils.changeBigNumberStr before their suffix is
 * added.
 */
package com.zalletia.user.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.MyAttentionListInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.user.R;

import java.util.List;

public class AttentionIndexAdapter extends BaseQuickAdapter<MyAttentionListInfo.ListBean, BaseViewHolder> {


    public AttentionIndexAdapter(int layoutResId, @Nullable List<MyAttentionListInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAttentionListInfo.ListBean item) {
        GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_self_avatar)), item.getHeadPic());
        ((ImageView) helper.getView(R.id.img_self_avatar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item's id under the "userId" key; the route string must match the one
                // registered for the target page.
                ARouter.getInstance().build("/user/look_index")
                        .withString("userId", item.getId())
                        .navigation();
            }
        });
        // The preview is loaded for every row with corner radius 10 and default_dynamic_big as
        // placeholder, even when the branch below hides the view.
        GlideUtils.loadRectImageViewNo(((ImageView) helper.getView(R.id.img_preview_photo)),
                item.getFwDynamicThumb(),
                10, R.drawable.default_dynamic_big);
        // Every branch sets all three views, so a recycled row never keeps another item's
        // visibility. Category 2 shows all three, 1 shows the preview and tv_invite_friend but
        // removes the play flag, and any other value removes all three.
        if (item.getFwDynamicCategory() == 2) {
            helper.setVisible(R.id.img_preview_photo, true);
            helper.setVisible(R.id.tv_invite_friend, true);
            helper.setVisible(R.id.img_play_flag, true);
        } else if (item.getFwDynamicCategory() == 1) {
            helper.setVisible(R.id.img_preview_photo, true);
            helper.setVisible(R.id.tv_invite_friend, true);
            helper.setGone(R.id.img_play_flag, false);
        } else {
            helper.setGone(R.id.img_preview_photo, false);
            helper.setGone(R.id.tv_invite_friend, false);
            helper.setGone(R.id.img_play_flag, false);
        }

        // getDynamicCount returns a string that must hold an integer, because Integer.parseInt
        // throws NumberFormatException on anything else.
        helper.setText(R.id.tv_friend_name, item.getNickname() + "")
                .setText(R.id.tv_friend_fans, TimeUtils.changeBigNumberStr(item.getFansCount()) + "粉丝")
                .setText(R.id.tv_friend_dynamic, TimeUtils.changeBigNumberStr(Integer.parseInt(item.getDynamicCount())) + "动态");


    }
}
