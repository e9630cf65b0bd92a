/*
 * Binds each refund entry into a row with product image, name, quantity, SKU, shop name, status
 * and three prices: the unit price, the refund amount and the total. Each price is shown in a font
 * loaded from assets, with a leading ￥ sign drawn smaller than the digits. loadMoneys does this
 * for two of the prices, and convert repeats the same steps inline for the total. Clicks on the
 * right-hand button are registered with the base adapter rather than handled here.
 */
package com.zalletia.user.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.RefundListInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.user.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class RefundListAdapter extends BaseQuickAdapter<RefundListInfo.ListBean, BaseViewHolder> {
    public RefundListAdapter(int layoutResId, @Nullable List<RefundListInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundListInfo.ListBean item) {
        GlideUtils.loadImageview((ImageView) helper.getView(R.id.img_commodity_cover), item.getCommodityPic());
        helper.setText(R.id.tv_commodiy_intro, item.getCommodityName())
            .setText(R.id.tv_counts, "x" + item.getCommodityNumber() + "")
            .setText(R.id.tv_sku, item.getCommoditySku());
        TextView originalPrice = helper.getView(R.id.tv_commodity_price);
        TextView aoffer = helper.getView(R.id.tv_refund_money);
        loadMoneys(originalPrice, item.getCommodityPriceStr());
        loadMoneys(aoffer, item.getRefundPriceStr());

        // A missing shop object gives an empty shop name instead of a null dereference.
        helper.setText(R.id.tv_commodity_name, item.getShop() != null ? item.getShop().getShopName() : "")
        .setText(R.id.tv_status_title, item.getStatusName());
        TextView tvTotalMoney = helper.getView(R.id.tv_total_money);
        //自定义字体
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf");
        tvTotalMoney.setTypeface(typeFace);
        SpannableString msp = new SpannableString("￥" + item.getTotalPriceStr());
        // The span covers only index 0 up to 1, which is the ￥ sign, and sets it to 10sp converted
        // to pixels; in "￥12.50" only the first character shrinks and the digits keep the view's
        // own size.
        msp.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext, 10)), 0, 1 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTotalMoney.setText(msp);
        // Registers the button with the adapter's child-click mechanism, so whoever owns this
        // adapter handles the action.
        helper.addOnClickListener(R.id.tv_button_right);
    }

    /**
     * Writes "￥" followed by the given amount into the view, using the asset font and a 10sp sign;
     * the amount is used as given, so null shows as "null".
     */
    private void loadMoneys(TextView tvMoney, String money) {
        //自定义字体
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf");
        tvMoney.setTypeface(typeFace);
        SpannableString msp = new SpannableString("￥" + money);
        msp.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext, 10)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMoney.setText(msp);
    }
}
