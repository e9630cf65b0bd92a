/*
 * Binds rows of the collected-shops list with a circular shop image, the shop name and its product
 * count followed by "件商品".
 */
package com.zalletia.user.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.CollectStoreInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.user.R;

import java.util.List;

public class ColloectShopAdapter extends BaseQuickAdapter<CollectStoreInfo.ListBean, BaseViewHolder> {

    public ColloectShopAdapter(int layoutResId, @Nullable List<CollectStoreInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectStoreInfo.ListBean item) {
        GlideUtils.loadImageViewCircle(((ImageView) helper.getView(R.id.img_shop_cover)), item.getShopPic());
        helper.setText(R.id.tv_shop_name, item.getShopName())
                .setText(R.id.tv_shopping_counts, item.getCommodityCount() + "件商品");
        // Taps on rly_root_view reach the host only through the base adapter's item-child click
        // listener, so the host must set that listener to react.
        helper.addOnClickListener(R.id.rly_root_view);

    }
}
