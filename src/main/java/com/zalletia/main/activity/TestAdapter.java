/*
 * Fills each row of the given layout by writing its String item into the tv_test view.
 */
package com.zalletia.main.activity;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.main.R;

import java.util.List;

public class TestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TestAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // toString on a String returns the same text.
        helper.setText(R.id.tv_test,item.toString());
    }
}
