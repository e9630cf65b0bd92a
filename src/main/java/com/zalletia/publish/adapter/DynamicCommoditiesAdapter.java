/*
 * Binds commodity rows for a dynamic post: the title, a price prefixed with the yuan sign, and a
 * cover image. Each row's go-to-store button forwards the commodity id to the listener set through
 * setOnBuyCommodityListener. Root-view clicks are not handled here; they are registered with the
 * base adapter's child-click handling. The listener is read at click time, so it may be set after
 * rows are bound.
 */
package com.zalletia.publish.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.DynamicListInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.publish.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DynamicCommoditiesAdapter extends BaseQuickAdapter<DynamicListInfo.FwDynamicCommoditiesBean, BaseViewHolder> {

    /**
     * Stays null until setOnBuyCommodityListener is called; buy clicks are dropped while it is
     * null.
     */
    private OnBuyCommodityListener onBuyCommodityListener;

    public DynamicCommoditiesAdapter(int layoutResId, @Nullable List<DynamicListInfo.FwDynamicCommoditiesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicListInfo.FwDynamicCommoditiesBean item) {
        if (null != item) {
            helper.setText(R.id.tv_title, item.getTitle());
            TextView tv_commodity_price = helper.getView(R.id.tv_commodity_price);
            SpannableString spannableString = new SpannableString("￥" + item.getBottomPriceStr());

            // The span covers index 0 to 1, which is only the '￥' prefix, and shrinks it to 12sp
            // converted to pixels. The digits keep the TextView's own size, so '￥99.00' draws just
            // '￥' smaller.
            spannableString.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext, 12)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_commodity_price.setText(spannableString);
            GlideUtils.loadImageview((ImageView) helper.getView(R.id.img_commodity_cover), item.getCoverPic(), R.drawable.default_rectangle_no_round);

            View tv_go_store = helper.getView(R.id.tv_go_store);
            // A new listener is set on every bind and replaces the one left by the recycled row,
            // so the captured item always matches the row on screen.
            tv_go_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The buy id is forwarded only when TimeUtils.Utils.isShowLogin() returns
                    // true; otherwise the click does nothing here.
                    if (TimeUtils.Utils.isShowLogin()) {
                        if (onBuyCommodityListener != null)
                            onBuyCommodityListener.onBuyClick(item.getId());
                    }
                }
            });
            // The root view's click goes to the adapter's item-child click listener rather than
            // being handled in this class.
            helper.addOnClickListener(R.id.rly_root_view);
        }
    }

    public void setOnBuyCommodityListener(OnBuyCommodityListener onBuyCommodityListener) {
        this.onBuyCommodityListener = onBuyCommodityListener;
    }

    public interface OnBuyCommodityListener {
        void onBuyClick(String goodSpuId);
    }

}
