/*
 * Binds each commodity of a dynamic into one card showing its title, a price prefixed with a
 * smaller currency sign, and a cover image. Tapping the card opens the commodity detail route with
 * the adapter-wide sendId. The go-to-store button does not navigate; it hands the commodity id to
 * an optional buy listener.
 */
package com.zalletia.attention.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.attention.R;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 动态信息中的列表 适配器
 */
public class AttentionCommoditiesAdapter extends BaseQuickAdapter<DynamicTableInfo.ListBean.FwDynamicCommoditiesBean, BaseViewHolder> {

    /**
     * Passed unchanged as the sendId extra of every detail navigation from this adapter.
     */
    private String sendId;
    private OnBuyCommodityListener onBuyCommodityListener;

    public AttentionCommoditiesAdapter(int layoutResId, @Nullable List<DynamicTableInfo.ListBean.FwDynamicCommoditiesBean> data,String sendId) {
        super(layoutResId, data);
        this.sendId = sendId;
    }

    /**
     * Both click listeners are replaced on every bind, so a recycled row acts on the item it now
     * shows; a null item skips everything and leaves the row's views and listeners from its
     * previous bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, DynamicTableInfo.ListBean.FwDynamicCommoditiesBean item) {
        if (item != null) {
            helper.setText(R.id.tv_title, item.getTitle());
            TextView textView = helper.getView(R.id.tv_commodity_price);
            SpannableString ss = new SpannableString("￥" + item.getBottomPriceStr());
            AbsoluteSizeSpan size = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext, 12));//字体大小
            // The span covers only index 0, the currency sign: for a price string "12.50" the text
            // "￥12.50" draws the sign at 12sp while the digits keep the TextView's own size.
            ss.setSpan(size, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
            GlideUtils.loadImageViewLoading((ImageView) helper.getView(R.id.img_commodity_cover), item.getCoverPic(), R.drawable.default_rectangle_no_round);
            TextView TV_GOTO = helper.getView(R.id.tv_go_store);

            ConstraintLayout rlyRootView = helper.getView(R.id.rly_root_view);
            rlyRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/publish/commodity_details")
                            .withString("commodity_id", item.getId())
                            .withBoolean("message_open", true)
                            .withString("sendId", sendId)
                            .navigation();

                }
            });

            TV_GOTO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The buy callback fires only when TimeUtils.Utils.isShowLogin() returns true
                    // and a listener has been set; otherwise the tap does nothing.
                    if(TimeUtils.Utils.isShowLogin() && onBuyCommodityListener != null){
                        onBuyCommodityListener.onBuyClick(item.getId());
                    }
                }
            });
        }
    }

    public interface OnBuyCommodityListener {
        void onBuyClick(String commodityId);
    }

    public void setOnBuyCommodityListener(OnBuyCommodityListener onBuyCommodityListener) {
        this.onBuyCommodityListener = onBuyCommodityListener;
    }
}
