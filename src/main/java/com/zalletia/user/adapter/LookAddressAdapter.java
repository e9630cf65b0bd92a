/*
 * Binds saved addresses: the contact name, phone and a region line, plus edit, delete, set-default
 * and whole-row targets registered for the adapter's child-click callback. The set-default label
 * and its left icon follow isPriority on every bind.
 */
package com.zalletia.user.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.LookAddressListInfo;
import com.zalletia.user.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 查看地址
 */


public class LookAddressAdapter extends BaseQuickAdapter<LookAddressListInfo.ListBean, BaseViewHolder> {

    public LookAddressAdapter(int layoutResId, @Nullable List<LookAddressListInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LookAddressListInfo.ListBean item) {
        // The region is province, city and district joined with no separator; a null part shows as
        // the text null.
        helper.setText(R.id.tv_link_name, item.getLinkman())
                .setText(R.id.tv_link_phone, item.getPhone())
                .setText(R.id.tv_link_address, (item.getProvince() + item.getCity() + item.getDistrict()))
                .addOnClickListener(R.id.tv_edit)
                .addOnClickListener(R.id.img_delect)
                .addOnClickListener(R.id.tv_select);
        TextView selectTextView = (TextView) helper.getView(R.id.tv_select);
        // Both branches set the text, padding and icon, so a recycled row cannot keep the other
        // state. The padding is 10dp converted to pixels.
        if (item.isPriority()) {
            selectTextView.setText("已设为默认");
            selectTextView.setCompoundDrawablePadding(AutoSizeUtils.dp2px(mContext, 10));
            selectTextView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_select_address), null, null, null);
        } else {
            selectTextView.setText("设为默认");
            selectTextView.setCompoundDrawablePadding(AutoSizeUtils.dp2px(mContext, 10));
            selectTextView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_unselect_address), null, null, null);
        }

        // The whole row is also registered, separately from the three controls above.
        helper.addOnClickListener(R.id.rly_root_view);
    }
}
