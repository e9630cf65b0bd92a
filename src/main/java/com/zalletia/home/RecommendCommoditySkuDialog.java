/*
 * Full-screen purchase dialog for one product. It shows the cover, price, stock and a grid of spec
 * chips, and lets the user pick a spec and a quantity. It then passes the chosen spec id and count
 * to an OnModiftyListener for buy-now or add-to-cart. The chosen spec is held in skusBeans: a chip
 * click updates it and oldSelectId, then rebuilds the grid, and the grid's preselection pass
 * repaints the chosen chip. Product status gates the buttons: buying and adding need status 1, and
 * changing the quantity needs an enabled product whose status is not 0.
 */
package com.zalletia.home;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.library_res.FlowLayout;
import com.zalletia.library_res.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class RecommendCommoditySkuDialog extends Dialog {
    private TextView addShoppingCartClick;
    private TextView commodityCountsClick;

    private SkuInfo newSkuInfo = null;
    private TextView commodityInventory;
    private TextView selectSku;
    private TextView commodityPrice;
    private FlowLayout flowLayout;
    private OnModiftyListener onModiftyListener;
    /**
     * Spec id to highlight when the grid is built; it starts as the caller's value and is replaced
     * on each chip click.
     */
    private String oldSelectId = "";

    /**
     * Initial quantity text; when it is non-empty it replaces the count shown after the status
     * check.
     */
    private String number = "";

    /**
     * Starts as an empty bean, so the buttons ask for a spec until an id is set. Preselection
     * sets it to the matching bean. A click replaces it with the clicked bean.
     */
    private SkuInfo.SkusBean skusBeans = new SkuInfo.SkusBean();

    /**
     * setContentView must run before initView, because every findViewById there reads this layout.
     */
    public RecommendCommoditySkuDialog(@NonNull Context context, SkuInfo skuInfo, String selectId, String number) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_buy_commodity_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        this.newSkuInfo = skuInfo;
        this.oldSelectId = selectId;
        this.number = number;
        initView(context, skuInfo);
        getWindow().setWindowAnimations(R.style.mydialogstyle);
    }

    private void initView(Context context, SkuInfo skuInfo) {
        commodityCountsClick = (TextView) findViewById(R.id.tv_commodity_counts);

        ImageView closeView = (ImageView) findViewById(R.id.img_close);

        addShoppingCartClick = (TextView) findViewById(R.id.tv_add_cart);

        TextView sureView = (TextView) findViewById(R.id.tv_sure);
        // A disabled product or status 0 marks it off the shelf, and the count text is set to 0.
        if(!skuInfo.isEnable() || newSkuInfo.getStatus() == 0){
            sureView.setText("该商品已下架");
            commodityCountsClick.setText("0");
            sureView.setBackground(context.getResources().getDrawable(R.drawable.user_loginout_black_shape));
        }else{
            sureView.setText("立即购买");
            sureView.setBackground(context.getResources().getDrawable(R.drawable.user_loginout_shape));
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RelativeLayout submitTo = (RelativeLayout) findViewById(R.id.rly_submit);
        submitTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 1 allows buying; any other status makes the click do nothing, with
                // no toast.
                if(newSkuInfo.getStatus() == 1){
                    if(onModiftyListener != null && !TextUtils.isEmpty(skusBeans.getId())){
                        // The quantity is read back from the count text, so that text must stay a
                        // plain integer string or parseInt throws.
                        onModiftyListener.onClickListener(skusBeans.getId(),Integer.parseInt(commodityCountsClick.getText().toString()));
                        dismiss();
                    }else{
                        Toast.makeText(context,"请选择商品规格",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        final ImageView commodityCover = (ImageView) findViewById(R.id.img_commodity_cover);
        GlideUtils.loadImageview(commodityCover, skuInfo.getCoverPic());

        commodityInventory = (TextView) findViewById(R.id.tv_commodity_inventory);
        commodityInventory.setText("库存" + skuInfo.getInventorySum() + "件");

        selectSku = (TextView) findViewById(R.id.tv_select_sku);
        commodityPrice = (TextView) findViewById(R.id.tv_commodity_price);

        // Shows one price when the bottom and top strings match, else a range: 9.90 and 19.90 give
        // ￥9.90-19.90.
        if (skuInfo.getBottomPriceStr().equals(skuInfo.getTopPriceStr())) {
            setFront(skuInfo.getBottomPriceStr(), commodityPrice);
        } else {
            setFront(skuInfo.getBottomPriceStr() + "-" + skuInfo.getTopPriceStr(), commodityPrice);
        }

        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        // Must come after the lookups of commodityInventory and commodityPrice, because
        // preselecting a spec writes to both.
        initFlowlayout(skuInfo.getSkus());

        final ImageView delectCart = (ImageView) findViewById(R.id.img_delect_cart);
        final ImageView addCart = (ImageView) findViewById(R.id.img_add_cart);

        delectCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(skuInfo.isEnable() && skuInfo.getStatus()!=0){
                    int coutnts = Integer.parseInt(commodityCountsClick.getText().toString());
                    // The floor is 1: a press at 2 gives 1, and a press at 1 shows a toast.
                    if (coutnts > 1) {
                        coutnts = coutnts - 1;
                        commodityCountsClick.setText(coutnts + "");
                    } else {
                        Toast.makeText(context, "商品数量不能低于1", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(skuInfo.isEnable() && skuInfo.getStatus()!=0){
                    if(onModiftyListener != null && !TextUtils.isEmpty(skusBeans.getId())){
                        int coutnts = Integer.parseInt(commodityCountsClick.getText().toString());
                        // The ceiling is the selected spec's stock: with inventory 3, a count of 2
                        // becomes 3, and the next press shows a toast.
                        if (coutnts < skusBeans.getInventory()) {
                            coutnts = coutnts + 1;
                            commodityCountsClick.setText(coutnts + "");
                        } else {
                            Toast.makeText(context, "不能超过库存", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(context,"请选择商品规格", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Runs after the status branch, so a non-empty number overrides the 0 set for an off-shelf
        // product.
        if(!TextUtils.isEmpty(number)){
            commodityCountsClick.setText(number);
        }
        // Add-to-cart uses the same status and spec checks as buy-now, and dismisses only after
        // the listener has been called.
        addShoppingCartClick.setOnClickListener(view -> {
            if(newSkuInfo.getStatus() != 1){
                return;
            }
            if(onModiftyListener != null && !TextUtils.isEmpty(skusBeans.getId())){
                onModiftyListener.onAddCartClickListener(skusBeans.getId(),Integer.parseInt(commodityCountsClick.getText().toString()));
                dismiss();
            }else{
                Toast.makeText(context,"请选择商品规格",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Prefixes ￥ and shrinks only that first character to 10sp, converted to pixels, so the digits
     * keep the view's own size; "12.50" becomes "￥12.50" with a small sign.
     */
    public void setFront(String str, TextView textView) {
        String moneyStr = "￥" + str;
        SpannableString spannableString = new SpannableString(moneyStr);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getContext(),10));
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    private void initFlowlayout(List<SkuInfo.SkusBean> skusBeanList) {
        // A lone spec gets two empty beans appended to the given list. Their null names skip the
        // styling below, so they show as blank chips.
        if (skusBeanList.size() == 1) {
            skusBeanList.add(new SkuInfo.SkusBean());
            skusBeanList.add(new SkuInfo.SkusBean());
        }
        for (int i = 0; i < skusBeanList.size(); i++) {
            SkuInfo.SkusBean skusBean = skusBeanList.get(i);
            final TextView view = new TextView(getContext());
            view.setText(skusBean.getSkuName());
            if (skusBean.getSkuName() != null) {
                if (skusBean.getInventory() == 0) {
                    view.setTextColor(getContext().getResources().getColor(R.color.color_CCCCCC));
                    view.setBackground(getContext().getResources().getDrawable(R.drawable.not_amount_sku_shape));
                } else {
                    // Preselection: an in-stock chip whose id matches oldSelectId becomes the
                    // current spec and drives the stock and price labels. Sold-out chips are never
                    // preselected.
                    if (!TextUtils.isEmpty(oldSelectId) && skusBean.getId().equals(oldSelectId)) {
                        skusBeans = skusBean;
                        commodityInventory.setText("库存" + skusBean.getInventory() + "件");
                        setFront(skusBean.getPriceStr(), commodityPrice);
                        view.setTextColor(getContext().getResources().getColor(R.color.color_FD501B));
                        view.setBackground(getContext().getResources().getDrawable(R.drawable.select_sku_shape));
                    } else {
                        view.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                        view.setBackground(getContext().getResources().getDrawable(R.drawable.not_select_sku_shape));
                    }
                }
            }
            view.setPadding(5, 5, 5, 5);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(13);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chip already flagged as selected ignores clicks, so tapping the current
                    // spec does nothing.
                    if (skusBean.isSelect()) {//是否选中
                    } else {
                        if (skusBean.getInventory() > 0) {
                            skusBeans = skusBean;
                            // Set before the rebuild, so the preselection pass paints this chip as
                            // selected and the others as unselected.
                            oldSelectId = skusBean.getId();
                            view.setTextColor(getContext().getResources().getColor(R.color.color_FD501B));
                            view.setBackground(getContext().getResources().getDrawable(R.drawable.select_sku_shape));
                            commodityInventory.setText("库存" + skusBean.getInventory() + "件");
                            setFront(skusBean.getPriceStr(), commodityPrice);
                            selectSku.setText("选择  " + skusBean.getSkuName());
                            // Beans without an id, such as the placeholders, are left out when the
                            // select flags are set.
                            for (SkuInfo.SkusBean skus : skusBeanList) {
                                if(!TextUtils.isEmpty(skus.getId())){
                                    if (skus.getId().equals(skusBean.getId())) {
                                        skus.setSelect(true);
                                    } else {
                                        skus.setSelect(false);
                                    }
                                }
                            }

                            // Clearing first stops the rebuild from appending a second set of
                            // chips.
                            flowLayout.removeAllViews();
                            initFlowlayout(newSkuInfo.getSkus());
                        }
                    }
                }
            });

            flowLayout.addView(view);
        }
    }

    public void setOnModiftyListener(OnModiftyListener onModiftyListener) {
        this.onModiftyListener = onModiftyListener;
    }

    /**
     * onClickListener reports buy-now and onAddCartClickListener reports add-to-cart; both get the
     * chosen spec id and the quantity shown.
     */
    public interface OnModiftyListener {
        void onClickListener(String skuId, int counts);

        void onAddCartClickListener(String skuId, int counts);
    }
}
