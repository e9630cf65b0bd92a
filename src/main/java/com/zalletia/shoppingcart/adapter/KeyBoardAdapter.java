/*
 * Fills a keypad grid: each string becomes a key label in tv_number, and that view is registered
 * through addOnClickListener so taps reach the host as child clicks.
 */
package com.zalletia.shoppingcart.adapter;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.shoppingcart.R;

import java.util.List;

public class KeyBoardAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public KeyBoardAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_number, item).addOnClickListener(R.id.tv_number);
    }
}
