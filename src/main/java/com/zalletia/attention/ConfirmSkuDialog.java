/*
 * Shows a full-screen dialog for picking one sku of a product and a quantity, then hands the
 * chosen sku id and count to a registered listener. The constructor inflates the layout and runs
 * initView, which fills the header (cover, stock, price) from the SkuInfo, builds the sku chips
 * through initFlowlayout and wires the close, confirm and plus/minus buttons. A chip click stores
 * its bean in skusBeans and its id in oldSelectId, then clears and rebuilds every chip so the
 * chosen one is drawn highlighted. The quantity lives only as the text of commodityCountsClick and
 * is parsed back to an int on every button press.
 */
package com.zalletia.attention;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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

public class ConfirmSkuDialog extends Dialog {

    /**
     * Receives the result on confirm; while it is null, both confirm and plus only show the
     * choose-a-sku toast.
     */
    private OnModiftyListener onModiftyListener;
    private FlowLayout flowLayout;
    /**
     * Product whose sku list is re-read on every chip rebuild, so the same list object, already
     * padded, is used each time.
     */
    private SkuInfo newSkuInfo = null;
    /**
     * Id of the highlighted sku; passed in for a preset choice and overwritten on each chip click
     * so the rebuild draws that chip as selected.
     */
    private String oldSelectId = "";
    /**
     * Preset quantity text; when non-empty it replaces the shown count, even the 0 set for an
     * off-shelf product, because initView applies it last.
     */
    private String number = "";
    private TextView commodityInventory;
    private TextView selectSku;
    private TextView commodityPrice;
    /**
     * Currently chosen sku; starts as a new bean so the id and inventory checks have an object to
     * call before any chip is picked, and later is the very bean held in the sku list.
     */
    private SkuInfo.SkusBean skusBeans = new SkuInfo.SkusBean();
    private TextView commodityCountsClick;

    public ConfirmSkuDialog(@NonNull Context context, SkuInfo skuType, String oldSelectId, String number) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_buy_commodity_view);
        // Makes the dialog window fill the whole screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        newSkuInfo = skuType;
        this.oldSelectId = oldSelectId;
        this.number = number;
        // Runs after setContentView because initView looks up every view in that layout, and after
        // oldSelectId and number are stored because it reads them.
        initView(context, newSkuInfo);
        getWindow().setWindowAnimations(R.style.mydialogstyle);

    }

    private void initView(Context context, SkuInfo skuType) {

        // 商品点击数量
        commodityCountsClick = findViewById(R.id.tv_commodity_counts);
        ImageView imgClose = findViewById(R.id.img_close);
        TextView tvSure = findViewById(R.id.tv_sure);

        // A disabled product or one with status 0 shows the off-shelf label, count 0 and the dark
        // button; the same test gates plus and minus below.
        if (!skuType.isEnable() || skuType.getStatus() == 0) {

            tvSure.setText("该商品已下架");
            commodityCountsClick.setText("0");
            tvSure.setBackground(context.getResources().getDrawable(R.drawable.user_loginout_black_shape));
        } else {
            tvSure.setText("确认");
            tvSure.setBackground(context.getResources().getDrawable(R.drawable.user_loginout_shape));
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 确认
        RelativeLayout rlySubmit = findViewById(R.id.rly_submit);
        rlySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only status 1 lets confirm act; any other status ignores the tap without a
                // message.
                if (skuType.getStatus() == 1) {

                    if (onModiftyListener != null && !TextUtils.isEmpty(skusBeans.getId())) {
                        // Sends the chosen id with the displayed count, e.g. text "2" gives 2,
                        // then closes the dialog.
                        onModiftyListener.onClickListener(skusBeans.getId(), Integer.parseInt(commodityCountsClick.getText().toString()));
                        dismiss();
                    } else {
                        Toast.makeText(context, "请选择商品规格", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        //        图片
        ImageView imgCommodityCover = findViewById(R.id.img_commodity_cover);
        GlideUtils.loadImageview(imgCommodityCover, skuType.getCoverPic());
        // 库存
        commodityInventory = findViewById(R.id.tv_commodity_inventory);
        commodityInventory.setText("库存" + skuType.getInventorySum() + "件");
        // 选择规格
        selectSku = findViewById(R.id.tv_select_sku);
        // Header price is a single value when the lowest and highest price strings match, else a
        // range, e.g. "9.90" and "19.90" give "9.90-19.90".
        commodityPrice = findViewById(R.id.tv_commodity_price);
        // 价格
        if (skuType.getBottomPriceStr().equals(skuType.getTopPriceStr())) {
            setFront(skuType.getBottomPriceStr(), commodityPrice);
        } else {
            setFront(skuType.getBottomPriceStr() + "-" + skuType.getTopPriceStr(), commodityPrice);
        }
        // 规格
        flowLayout = findViewById(R.id.flow_layout);
        // Builds one chip per sku into the flow layout; the list may be padded inside
        // initFlowlayout.
        initFlowlayout(skuType.getSkus());

        // 加减商品数量
        ImageView imgDelectCart = findViewById(R.id.img_delect_cart);
        ImageView imgAddCart = findViewById(R.id.img_add_cart);

        imgDelectCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is blocked when the sku is disabled or has status 0, as the check at the top
                // of initView.
                if (skuType.isEnable() && skuType.getStatus() != 0) {

                    // Minus stops at 1: from 2 it shows 1, from 1 it only shows the toast.
                    int itemNumber = Integer.parseInt(commodityCountsClick.getText().toString());
                    if (itemNumber > 1) {
                        --itemNumber;
                        commodityCountsClick.setText(itemNumber + "");
                    } else {
                        Toast.makeText(context, "商品数量不能低于1", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        imgAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (skuType.isEnable() && skuType.getStatus() != 0) {

                    // Plus needs a chosen sku and a listener, because its cap comes from the
                    // chosen sku's inventory.
                    if (onModiftyListener != null && !TextUtils.isEmpty(skusBeans.getId())) {
                        int itemNumber = Integer.parseInt(commodityCountsClick.getText().toString());
                        // E.g. with inventory 3, counts 1 and 2 go up, and at 3 the stock toast
                        // appears instead.
                        if (itemNumber < skusBeans.getInventory()) {
                            ++itemNumber;
                            commodityCountsClick.setText(itemNumber + "");
                        } else {
                            Toast.makeText(context, "不能超过库存", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "请选择商品规格", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // 修改添加数量
        if (!TextUtils.isEmpty(number)) {

            commodityCountsClick.setText(number);
        }
    }

    // 设置价格
    public void setFront(String value, TextView view) {
        // Prefixes the yuan sign and draws only that first character at 10sp, so "12.50" becomes
        // "￥12.50" with a smaller symbol; used for both the range and a chosen sku's price.
        SpannableString spannableString = new SpannableString("￥"+value);
        spannableString.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getContext(),10)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    private void initFlowlayout(List<SkuInfo.SkusBean> skusBeanList) {

        // A single sku is padded with two empty beans added to the caller's list itself; since
        // that list is reused on rebuild and then holds three items, padding happens only once.
        if (skusBeanList.size() == 1) {
            skusBeanList.add(new SkuInfo.SkusBean());
            skusBeanList.add(new SkuInfo.SkusBean());
        }

        for (int i = 0; i < skusBeanList.size(); i++) {

            SkuInfo.SkusBean skusBean = skusBeanList.get(i);
            TextView skuView = new TextView(getContext());
            skuView.setText(skusBean.getSkuName());

            // Padding beans have no name, so they get no colour or background, only the common
            // padding, gravity and size below.
            if (skusBean.getSkuName() != null) {

                // Out-of-stock skus are tested first, so a preset id that points at one stays
                // greyed and is not taken as the selection.
                if (skusBean.getInventory() == 0) {
                    skuView.setTextColor(getContext().getResources().getColor(R.color.color_CCCCCC));
                    skuView.setBackground(getContext().getResources().getDrawable(R.drawable.not_amount_sku_shape));

                } else if (!TextUtils.isEmpty(oldSelectId) && skusBean.getId().equals(oldSelectId)) {
                    // skusBeans points at the list bean itself, so plus is limited by this
                    // sku's inventory.
                    skusBeans = skusBean;
                    skuView.setTextColor(getContext().getResources().getColor(R.color.color_FD501B));
                    skuView.setBackground(getContext().getResources().getDrawable(R.drawable.select_sku_shape));
                } else {
                    skuView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                    skuView.setBackground(getContext().getResources().getDrawable(R.drawable.not_select_sku_shape));
                }
            }
            skuView.setPadding(5, 5, 5, 5);
            skuView.setGravity(Gravity.CENTER);
            skuView.setTextSize(13);
            skuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A chip is taken only if it is not already flagged selected and has stock, so
                    // tapping the chosen chip again after the flags are set below does nothing.
                    if (!skusBean.isSelect() && skusBean.getInventory() > 0) {

                        skusBeans = skusBean;
                        oldSelectId = skusBean.getId();
                        skuView.setTextColor(getContext().getResources().getColor(R.color.color_FD501B));
                        skuView.setBackground(getContext().getResources().getDrawable(R.drawable.select_sku_shape));
                        commodityInventory.setText("库存" + skusBean.getInventory() + "件");
                        setFront(skusBean.getPriceStr(), commodityPrice);
                        selectSku.setText("选择  " + skusBean.getSkuName());
                        // Only beans with an id get their flag set or cleared; padding beans are
                        // left as they are.
                        for (SkuInfo.SkusBean bean : skusBeanList) {
                            if (!TextUtils.isEmpty(bean.getId())) {

                                if (bean.getId().equals(skusBean.getId())) {
                                    bean.setSelect(true);
                                } else {

                                    bean.setSelect(false);
                                }
                            }
                        }

                        // Rebuilds every chip rather than restyling, so the previous selection
                        // loses its highlight and this chip's view is discarded and replaced.
                        flowLayout.removeAllViews();
                        initFlowlayout(newSkuInfo.getSkus());

                    }
                }
            });
            flowLayout.addView(skuView);
        }
    }

    //点击保存监听的接口
    public interface OnModiftyListener {
        /**
         * skuId is the chosen sku's id, and number is the parsed count.
         */
        void onClickListener(String skuId, int number);
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void setOnModiftyListener(OnModiftyListener onModiftyListener) {
        this.onModiftyListener = onModiftyListener;
    }

}
