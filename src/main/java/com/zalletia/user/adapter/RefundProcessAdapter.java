/*
 * Shows each refund progress step as a line of text with an inline icon in front. Two spaces are
 * put before the text and the icon span replaces the first of them, leaving the second as a gap
 * between icon and text.
 */
package com.zalletia.user.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.utils.HotelListImageSpan;
import com.zalletia.user.R;

import java.util.List;

public class RefundProcessAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public RefundProcessAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvContent = helper.getView(R.id.tv_content);
        SpannableString spannableString = new SpannableString("  " + item);
        //描绘一个矩阵的边界
        Drawable mDrawableNo = mContext.getResources().getDrawable(R.drawable.icon_refund_details);
        // An image span draws its drawable within the drawable's bounds, so the intrinsic size is
        // set here to show the icon unscaled.
        mDrawableNo.setBounds(0, 0, mDrawableNo.getIntrinsicWidth(), mDrawableNo.getIntrinsicHeight());
        HotelListImageSpan imageNoSpan = new HotelListImageSpan(mDrawableNo);
        // The span covers index 0 up to 1, only the first of the two added spaces.
        spannableString.setSpan(imageNoSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
    }
}
