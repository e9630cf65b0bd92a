/*
 * Binds order item rows with the item's cover, its name, and its price in an asset font with a
 * smaller currency sign. Tapping the comment button routes to /publish/edit_dynamic and passes the
 * whole bound item as a serializable extra named orderCommodity_info.
 */
package com.zalletia.user.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.UnOrderCommentInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.user.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class UnCommentOrderAdapter extends BaseQuickAdapter<UnOrderCommentInfo.ListBean, BaseViewHolder> {
    public UnCommentOrderAdapter(int layoutResId, @Nullable List<UnOrderCommentInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnOrderCommentInfo.ListBean item) {
        // A null entry leaves the recycled row untouched, including its previous comment listener.
        if (item != null) {
            GlideUtils.loadImageview((ImageView) helper.getView(R.id.img_commodity_cover), item.getCommodityPic());
            helper.setText(R.id.tv_commodiy_intro, item.getCommodityName());
            TextView textView = helper.getView(R.id.tv_price);
            textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf"));
            // The price string is shown as given, with no formatting, after a full-width yen sign.
            // Only that first character is set to 10sp, converted to pixels.
            SpannableString spannableString = new SpannableString("￥" + item.getCommodityPriceStr());
            spannableString.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext, 10)), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            TextView tv_comment = helper.getView(R.id.tv_comment);
            // Each bind replaces the previous listener, so a recycled row always opens the item
            // currently bound to it.
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/publish/edit_dynamic").withSerializable("orderCommodity_info",item).navigation();
                }
            });
        }
    }
}
