/*
 * Binds each commodity of a list to one row: BaseQuickAdapter calls convert per item, which loads
 * the commodity's SKU picture into the row's cover image through GlideUtils and sets the row's
 * title text.
 */
package com.zalletia.shoppingcart.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.ShoppingCartListInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.shoppingcart.R;

import java.util.List;

public class ShoppingSuperDownAdapter extends BaseQuickAdapter<ShoppingCartListInfo.GroupsBean.CommoditiesBean, BaseViewHolder> {

    public ShoppingSuperDownAdapter(int layoutResId, @Nullable List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartListInfo.GroupsBean.CommoditiesBean item) {
        // The layout id given to the constructor must contain both view ids used in this method.
        GlideUtils.loadImageview((ImageView) helper.getView(R.id.img_commodity_cover_miss), item.getSkuPic());
        helper.setText(R.id.tv_commodity_title_miss, item.getTitle());
    }
}
