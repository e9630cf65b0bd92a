/*
 * Draws each commodity row of a shop in the cart: stock warning, picture, title, SKU name,
 * quantity stepper, price and a selection checkbox. Taps change the bean in place and are reported
 * upward through OnSuperItemOnclickListener. ShoppingIndexAdapter uses these reports to keep the
 * shop checkbox in step and to relay events to the host. Selection from a previous load is carried
 * over once per bean through oldCommodityBean. Every bind redraws the checkbox and stepper from
 * the bean, because row views are recycled.
 */
package com.zalletia.shoppingcart.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.ShoppingCartListInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.shoppingcart.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ShoppingSuperAdapter extends BaseQuickAdapter<ShoppingCartListInfo.GroupsBean.CommoditiesBean, BaseViewHolder> {

    /**
     * With no listener set, stepper taps leave the amount unchanged, because the amount is written
     * only inside the null check.
     */
    private OnSuperItemOnclickListener onSuperItemOnclickListener;
    /**
     * Commodities of the same shop from the previous load. The list may be null or empty, and only
     * its ids and selection flags are read.
     */
    private List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> oldCommodityBean = new ArrayList<>();
    /**
     * Items whose selection has already been restored, so later binds keep the user's choice.
     */
    private final Set<ShoppingCartListInfo.GroupsBean.CommoditiesBean> restoredItems = Collections.newSetFromMap(new IdentityHashMap<>());

    public ShoppingSuperAdapter(int layoutResId, @Nullable List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> data, List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> oldBean) {
        super(layoutResId, data);
        this.oldCommodityBean = oldBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartListInfo.GroupsBean.CommoditiesBean item) {
        // restore the selection state kept from the previous list
        if (restoredItems.add(item) && oldCommodityBean != null && oldCommodityBean.size() > 0) {
            // An old match by id that was selected turns this item on. The loop never turns an
            // item off, so an item already selected stays selected.
            for (ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean : oldCommodityBean) {
                if (item.getId().equals(commoditiesBean.getId()) && commoditiesBean.isSelectItemFlag()) {
                    item.setSelectItemFlag(true);
                }
            }
        }
        // A stock warning appears when the cart amount exceeds stock: amount 5 with inventory 3
        // shows the label with 3. An amount equal to stock shows no warning.
        if (item.getAmount() > item.getInventory()) {
            helper.setVisible(R.id.tv_balance_sku, true);
            helper.setText(R.id.tv_balance_sku, "库存仅剩" + item.getInventory() + "件");
        } else {
            helper.setGone(R.id.tv_balance_sku, false);
        }
        ImageView imageView = helper.getView(R.id.img_commodity_cover);
        GlideUtils.loadImageview(imageView, item.getSkuPic(), R.drawable.default_rectangle_no_round);
        helper.setText(R.id.tv_commodity_title, item.getTitle())
                .setText(R.id.tv_modify_sku, item.getSkuName())
                .setText(R.id.tv_commodity_counts, item.getAmount() + "");


        TextView priceView = helper.getView(R.id.tv_commodity_price);
        priceView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "DINMittelschrift.otf"));
        SpannableString spanContent = new SpannableString("￥" + item.getPriceStr());
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mContext, 10));
        spanContent.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(spanContent);

        ImageView deleClick = helper.getView(R.id.img_delect_cart);
        ImageView addClick = helper.getView(R.id.img_add_cart);
        TextView commodityCountsClick = helper.getView(R.id.tv_commodity_counts);
        deleClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The count is read from the TextView, not the bean, so it is whatever was last
               // bound. Above 1, the bean's amount drops by one and the listener is told with
               // false. At 1, a toast is shown and nothing changes. The row itself is not redrawn
               // here.
               int delAmount= Integer.parseInt(commodityCountsClick.getText().toString());
               if (delAmount>1){
                   int newCounts = Integer.parseInt(commodityCountsClick.getText().toString());
                   int newCounts1 = newCounts - 1;
                   if (onSuperItemOnclickListener != null) {
                       item.setAmount(newCounts1);
                       onSuperItemOnclickListener.onDelectAddClick(false, item);
                   }
               }else{
                   Toast.makeText(mContext,"商品数量不能低于1",Toast.LENGTH_SHORT).show();
               }

            }
        });
        addClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count goes up only while the shown count is below stock. Count 2 with
                // inventory 3 sets amount 3 and reports true; count 3 returns without doing
                // anything.
                int newCounts = Integer.parseInt(commodityCountsClick.getText().toString());
                if (newCounts < item.getInventory()) {
                    newCounts = newCounts + 1;
                } else {
                    return;
                }

                if (onSuperItemOnclickListener != null) {
                    item.setAmount(newCounts);
                    onSuperItemOnclickListener.onDelectAddClick(true, item);
                }
            }
        });

        //加减控制
        if (item.getInventory() == 0) {
            // Out of stock: the warning is hidden, and img_not and view_more are shown in place of
            // the stepper, so the quantity cannot be changed from this row.
            helper.setGone(R.id.tv_balance_sku,false);
            helper.setVisible(R.id.img_not, true).setGone(R.id.rly_add_delect, false).setVisible(R.id.view_more, true);
        } else {
            helper.setGone(R.id.img_not, false).setVisible(R.id.rly_add_delect, true).setGone(R.id.view_more, false);
            // Greys out the plus icon once the amount has reached stock.
            if (item.getAmount() == item.getInventory()) {
                addClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_cart_add_not_commodity));
            } else {
                addClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_cart_add_commodity));
            }
            // Greys out the minus icon at amount 1, matching the lower bound in the minus click
            // handler.
            if (item.getAmount() == 1) {
                deleClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_cart_delect_not_commodity));
            } else {
                deleClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_cart_delect_commdoity));
            }
            if (item.getAmount() > 1) {
                deleClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_cart_delect_commdoity));
            }

            if (item.getAmount() != item.getInventory()) {
                addClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_cart_add_commodity));
            }
        }


        ImageView selectItemClick = helper.getView(R.id.img_select_commodity);
        selectItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles from the view's selected state, which each bind sets from the bean, so
                // the first tap after a bind flips the bean's own flag.
                if (selectItemClick.isSelected()) {
                    item.setSelectItemFlag(false);
                    selectItemClick.setSelected(false);
                    selectItemClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_select_location_normal));

                } else {
                    item.setSelectItemFlag(true);
                    selectItemClick.setSelected(true);
                    selectItemClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_select_address));
                }

                // The reported total is amount times price for this row in either direction: 3 ×
                // "1200" gives 3600, and skuFlag carries the direction. A price that is not a
                // whole number throws NumberFormatException here.
                long pricet = Long.parseLong(item.getPrice());
                long count = item.getAmount();
                long total = count * pricet;

                if (onSuperItemOnclickListener != null) {
                    onSuperItemOnclickListener.onSelectCommodity(selectItemClick.isSelected(), total, item);
                }
            }
        });


        // Runs on every bind so a recycled checkbox never keeps another item's state.
        if (item.isSelectItemFlag()) {
            selectItemClick.setSelected(true);
            selectItemClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_select_address));
        } else {
            selectItemClick.setSelected(false);
            selectItemClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_select_location_normal));
        }

        TextView sku = helper.getView(R.id.tv_modify_sku);
        sku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSuperItemOnclickListener != null) {
                    // Forwards skuId and commodityId; the item's amount and flags are left
                    // untouched.
                    onSuperItemOnclickListener.onModitySkuClick(item.getSkuId(), item.getCommodityId());
                }
            }
        });
    }


    public void setOnSuperItemOnclickListener(OnSuperItemOnclickListener onSuperItemOnclickListener) {
        this.onSuperItemOnclickListener = onSuperItemOnclickListener;
    }

    /**
     * ShoppingIndexAdapter's implementation recomputes the shop checkbox in onSelectCommodity and
     * passes the other two calls straight to its own listener.
     */
    public interface OnSuperItemOnclickListener {
        void onSelectCommodity(boolean skuFlag, long totalMoney, ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean);

        void onDelectAddClick(boolean ADDFlag, ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean);

        void onModitySkuClick(String source, String commodityId);
    }
}
