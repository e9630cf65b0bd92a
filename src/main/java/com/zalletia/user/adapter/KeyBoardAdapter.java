/*
 * Shows each string as one key of a keypad and registers that key's text view for child clicks, so
 * the hosting screen learns from the clicked position which key was pressed.
 */
package com.zalletia.user.adapter;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.user.R;

import java.util.List;

/**
 * 键盘
 */
public class KeyBoardAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public KeyBoardAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_number,item).addOnClickListener(R.id.tv_number);
    }
}
