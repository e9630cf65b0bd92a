/*
 * Binds TestHomeInfo items as friend rows. The name, fan count and message count texts and the
 * avatar source all take item.getDesc(). The add-friend button is registered through
 * addOnClickListener, so taps on it reach the child-click callback of the screen using the
 * adapter.
 */
package com.zalletia.user.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.testInfo.TestHomeInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.user.R;

import java.util.List;

public class FanSuperAdapter extends BaseQuickAdapter<TestHomeInfo, BaseViewHolder> {

    public FanSuperAdapter(int layoutResId, @Nullable List<TestHomeInfo> data) {

        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestHomeInfo item) {
        helper.setText(R.id.tv_friend_name, item.getDesc())
                .setText(R.id.tv_fans_counts, item.getDesc())
                .setText(R.id.tv_message_counts, item.getDesc());

        helper.addOnClickListener(R.id.tv_add_friend);
        GlideUtils.loadImageViewCircle((ImageView) helper.getView(R.id.img_friend_avatar), item.getDesc());
    }
}
