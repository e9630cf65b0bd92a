/*
 * Binds one MineFansInfo.ListBean per row of a fans list: rank, nickname, circular avatar, a line
 * with fan and post counts, and a fixed orange label reading "mutual follow". Null items are
 * skipped, so the recycled row keeps whatever it showed before.
 */
package com.zalletia.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.MineFansInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.user.R;

import java.util.List;

/**
 * 我的粉丝 主页
 */
public class CommonAttentionAdapter extends BaseQuickAdapter<MineFansInfo.ListBean, BaseViewHolder> {

    public CommonAttentionAdapter(int layoutResId, @Nullable List<MineFansInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineFansInfo.ListBean item) {
        if (item != null) {
            helper.setGone(R.id.tv_sponsor_tip, false);
            // The rank is the holder position plus one, so position 0 shows 1. Appending "" makes
            // a null nickname show as the text null.
            helper.setText(R.id.tv_sort, (helper.getPosition() + 1) + "")
                    .setText(R.id.tv_name, item.getNickname() + "");
            GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_avatar), item.getHeadPic());
            TextView sponsorAmount = (TextView) helper.getView(R.id.tv_sponsor_money);
            // For 12 fans and 5 posts this gives 12粉丝, two spaces, then 5动态.
            String fontString = item.getFansCount() + "粉丝" + "  " + item.getDynamicCount() + "动态";
            sponsorAmount.setText(fontString);

            helper.setVisible(R.id.tv_collection_store, true);
            helper.setText(R.id.tv_collection_store, "互相关注");
            helper.setTextColor(R.id.tv_collection_store, mContext.getResources().getColor(R.color.color_FD501B));
        }
    }
}
