/*
 * Shows each HelpDetailsInfo title in a row and registers the whole row view as a child-click
 * target, so the hosting screen's child-click callback handles the tap. Null items are left
 * unbound.
 */
package com.zalletia.user.adapter;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.HelpDetailsInfo;
import com.zalletia.user.R;

import java.util.List;

public class HelpAdapter extends BaseQuickAdapter<HelpDetailsInfo, BaseViewHolder> {
    public HelpAdapter(int layoutResId, @Nullable List<HelpDetailsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpDetailsInfo item) {
        if (item != null) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.addOnClickListener(R.id.rly_root_view);
        }
    }
}
