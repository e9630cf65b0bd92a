/*
 * Shows each string in a list as a numbered line, where the number is the holder's position plus
 * one.
 */
package com.zalletia.home.adapter;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.home.R;

import java.util.List;

public class UpdateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public UpdateAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Position 0 with the item "Faster login" gives "1.Faster login"; calling toString on a
        // String returns the same text.
        helper.setText(R.id.tv_title,(helper.getPosition()+1)+"."+item.toString());
    }
}
