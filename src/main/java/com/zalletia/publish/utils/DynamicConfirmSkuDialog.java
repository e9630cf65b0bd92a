/*
 * Full-screen dialog where the user picks a product sku and a quantity. initView fills the cover,
 * stock, price or price range and quantity stepper, and initFlowlayout turns every sku into a
 * clickable chip. A chip tap stores the sku in skusBeans and its id in oldSelectId, updates stock,
 * price and label, clamps the quantity, then rebuilds all chips so the highlight follows
 * oldSelectId. Confirm hands the selected id and quantity to the OnModiftyListener set through
 * setOnModiftyListener; without a listener or a selection a toast asks for a sku.
 */
package com.zalletia.publish.utils;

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

public class DynamicConfirmSkuDialog extends Dialog {
    /**
     * Receives the chosen sku id and quantity on confirm; while null, confirm and the plus button
     * only show a toast.
     */
    private OnModiftyListener onModiftyListener;

    /**
     * Product whose skus are rebuilt into chips after each selection; it is the same object
     * initView receives.
     */
    private SkuInfo newSkuInfo = null;

    private TextView commodityInventory, selectSku, commodityPrice, commodityCountsClick;

    /**
     * Id of the highlighted sku: starts as the constructor's selectId, is replaced on each chip
     * tap, and is compared against every sku when the chips are rebuilt.
     */
    private String oldSelectId = "";

    /**
     * Preset quantity text; it must parse as an int because the buttons read the count with
     * Integer.parseInt.
     */
    private String number = "";

    private FlowLayout flowLayout;
    /**
     * Currently selected sku; confirm and plus treat an empty id here as no selection, and plus
     * caps the quantity at its inventory.
     */
    private SkuInfo.SkusBean skusBeans = new SkuInfo.SkusBean();

    public DynamicConfirmSkuDialog(@NonNull Context context, SkuInfo newSkuInfo, String selectId, String number) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_buy_commodity_view);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        this.newSkuInfo = newSkuInfo;
        oldSelectId = selectId;
        this.number = number;
        initView(context, newSkuInfo);
        getWindow().setWindowAnimations(R.style.mydialogstyle); // 添加动画


    }

    private void initView(Context context, SkuInfo skuInfo) {
        RelativeLayout rlySKuDelect = findViewById(R.id.rly_add_delect);
        TextView tvTipNumber = findViewById(R.id.tv_tip_number);
        ImageView imgClose = findViewById(R.id.img_close);
        TextView tvSure = findViewById(R.id.tv_sure);
        // A disabled product or status 0 leaves the stepper row and quantity tip at their layout
        // visibility and shows the off-sale label on the button.
        if (!skuInfo.isEnable() || skuInfo.getStatus() == 0) {
            tvSure.setText("该商品已下架");
            tvSure.setBackground(context.getResources().getDrawable(R.drawable.user_loginout_black_shape));
        } else {
            tvTipNumber.setVisibility(View.VISIBLE);
            rlySKuDelect.setVisibility(View.VISIBLE);
            tvSure.setText("确认");
            tvSure.setBackground(context.getResources().getDrawable(R.drawable.user_loginout_shape));
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RelativeLayout rlySubmit = findViewById(R.id.rly_submit);
        rlySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 1 lets confirm act; any other status makes the tap do nothing.
                if (skuInfo.getStatus() == 1) {
                    // Count text "3" leads to onClickListener(id, 3); the dialog closes only after
                    // that call.
                    if (null != onModiftyListener && !TextUtils.isEmpty(skusBeans.getId())) {
                        onModiftyListener.onClickListener(skusBeans.getId(), Integer.parseInt(commodityCountsClick.getText().toString()));
                        dismiss();
                    } else {
                        Toast.makeText(context, "请选择商品规格", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        GlideUtils.loadImageview((ImageView) findViewById(R.id.img_commodity_cover), skuInfo.getCoverPic());
        commodityInventory = findViewById(R.id.tv_commodity_inventory);
        // Until a sku is chosen this shows the product's inventorySum; a chip tap replaces it with
        // that sku's inventory.
        commodityInventory.setText("库存" + skuInfo.getInventorySum() + "件");
        selectSku = findViewById(R.id.tv_select_sku);

        commodityPrice = findViewById(R.id.tv_commodity_price);
        // Equal prices show one value; otherwise a range, e.g. bottom "9.90" and top "19.90"
        // become ￥9.90-19.90.
        if (skuInfo.getBottomPriceStr().equals(skuInfo.getTopPriceStr())) {
            setFront(skuInfo.getBottomPriceStr(), commodityPrice);

        } else {
            setFront(skuInfo.getBottomPriceStr() + "-" + skuInfo.getTopPriceStr(), commodityPrice);
        }

        flowLayout = findViewById(R.id.flow_layout);
        initFlowlayout(skuInfo.getSkus());

        ImageView imgDelectCart = findViewById(R.id.img_delect_cart);
        ImageView imgAddCart = findViewById(R.id.img_add_cart);
        commodityCountsClick = findViewById(R.id.tv_commodity_counts);
        imgDelectCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skuInfo.isEnable() && skuInfo.getStatus() != 0) {
                    int num = Integer.parseInt(commodityCountsClick.getText().toString());
                    // The stepper works only for an enabled product whose status is not 0, and
                    // never goes below 1: from 2 it drops to 1, and at 1 it shows a toast.
                    if (num > 1) {
                        num--;
                        commodityCountsClick.setText(num + "");
                    } else {
                        Toast.makeText(context, "商品数量不能低于1", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
        imgAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skuInfo.isEnable() && skuInfo.getStatus() != 0) {
                    if (null != onModiftyListener && !TextUtils.isEmpty(skusBeans.getId())) {
                        int num = Integer.parseInt(commodityCountsClick.getText().toString());
                        // With inventory 3, counts 1 and 2 step up; at 3 the toast reports the
                        // stock limit.
                        if (num < skusBeans.getInventory()) {
                            num++;
                            commodityCountsClick.setText(num + "");
                        } else {
                            Toast.makeText(context, "不能超过库存", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(context, "请选择商品规格", Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });

        if (!TextUtils.isEmpty(number)) {
            commodityCountsClick.setText(number);
        }


    }


    //设置部分字体样式
    public void setFront(String s, TextView textView) {
        // Only the prefixed currency sign is shrunk to 10sp, converted to pixels by AutoSizeUtils;
        // the digits keep the TextView's own size.
        s = "￥" + s;
        SpannableString spannableString = new SpannableString(s);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getContext(), 10));
        spannableString.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }

    /**
     * Adds one TextView chip per list entry. Named entries with zero inventory are greyed out, the
     * stocked entry matching oldSelectId is highlighted, and other named entries get the
     * unselected style. Entries with a null name get no colour or background, but every chip gets
     * the same padding, 13sp text and tap handler.
     */
    private void initFlowlayout(List<SkuInfo.SkusBean> skuInfoList) {
        // A single sku is padded with two empty placeholder entries
        if (skuInfoList.size() == 1) {
            // The padding changes the list passed in; once it holds three entries, later rebuilds
            // skip this branch.
            skuInfoList.add(new SkuInfo.SkusBean());
            skuInfoList.add(new SkuInfo.SkusBean());
        }
        for (int i = 0; i < skuInfoList.size(); i++) {
            SkuInfo.SkusBean skuInfo = skuInfoList.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(skuInfo.getSkuName());
            if (skuInfo.getSkuName() != null) {
                if (skuInfo.getInventory() == 0) {
                    textView.setTextColor(getContext().getResources().getColor(R.color.color_CCCCCC));
                    textView.setBackground(getContext().getResources().getDrawable(R.drawable.not_amount_sku_shape));
                } else {
                    if (!TextUtils.isEmpty(oldSelectId)) {
                        // Restores the preselection: the matching stocked sku becomes skusBeans,
                        // so confirm works without a tap.
                        if (skuInfo.getId().equals(oldSelectId)) {
                            skusBeans.setId(skuInfo.getId());
                            skusBeans = skuInfo;
                            textView.setTextColor(getContext().getResources().getColor(R.color.color_FD501B));
                            textView.setBackground(getContext().getResources().getDrawable(R.drawable.select_sku_shape));
                        } else {
                            textView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                            textView.setBackground(getContext().getResources().getDrawable(R.drawable.not_select_sku_shape));
                        }
                    } else {
                        textView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                        textView.setBackground(getContext().getResources().getDrawable(R.drawable.not_select_sku_shape));
                    }
                }

            }


            textView.setPadding(5, 5, 5, 5);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(13);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chips whose isSelect flag is set, or that have no stock, ignore taps.
                    if (!skuInfo.isSelect()) {
                        if (skuInfo.getInventory() > 0) {
                            skusBeans = skuInfo;
                            oldSelectId = skuInfo.getId();
                            textView.setTextColor(getContext().getResources().getColor(R.color.color_FD501B));
                            textView.setBackground(getContext().getResources().getDrawable(R.drawable.select_sku_shape));
                            commodityInventory.setText("库存" + skuInfo.getInventory() + "件");
                            setFront(skuInfo.getPriceStr(), commodityPrice);
                            selectSku.setText("选择  " + skuInfo.getSkuName());
                            // Clamps the quantity to the new sku's stock, e.g. count 5 with
                            // inventory 3 becomes 3.
                            if (Integer.parseInt(commodityCountsClick.getText().toString()) > skuInfo.getInventory()) {
                                commodityCountsClick.setText(skuInfo.getInventory() + "");
                            }

                            // Only the tapped id is flagged as selected; entries with an empty id
                            // keep their flag.
                            for (SkuInfo.SkusBean skusBean : skuInfoList) {
                                if (!TextUtils.isEmpty(skusBean.getId())) {
                                    if (skusBean.getId().equals(skuInfo.getId())) {
                                        skusBean.setSelect(true);
                                    } else {
                                        skusBean.setSelect(false);
                                    }
                                }


                            }

                            // Rebuilding restyles every chip against the new oldSelectId, which
                            // drops the highlight from the chip chosen before; stock, price and
                            // label set above are untouched.
                            flowLayout.removeAllViews();
                            initFlowlayout(newSkuInfo.getSkus());


                        }
                    }
                }
            });
            flowLayout.addView(textView);
        }
    }


    public void setOnModiftyListener(OnModiftyListener onModiftyListener) {
        this.onModiftyListener = onModiftyListener;
    }

    /**
     * skuId is the selected sku's id and number is the quantity parsed from the count text.
     */
    public interface OnModiftyListener {
        void onClickListener(String skuId, int number);
    }
}
