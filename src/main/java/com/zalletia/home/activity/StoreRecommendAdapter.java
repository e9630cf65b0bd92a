/*
 * Binds one recommended store per row: name, collector count, avatar, a nested three-column grid
 * of its commodities and a collect/uncollect toggle. Taps on the introduction, name and avatar are
 * registered as child clicks for the hosting activity to handle. The collect toggle updates the
 * row's bean and text at once, then reports the store id and a mark to OnCollectionClickListener.
 */
package com.zalletia.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.AllStoreInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.home.R;

import java.util.List;

public class StoreRecommendAdapter extends BaseQuickAdapter<AllStoreInfo.ListBean, BaseViewHolder> {

    /**
     * Optional. When it is null, the toggle still changes the row locally but reports nothing.
     */
    private OnCollectionClickListener onCollectionClickListener;

    public StoreRecommendAdapter(int layoutResId, @Nullable List<AllStoreInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllStoreInfo.ListBean item) {
        helper.setText(R.id.tv_store_name, item.getShopName())
                .setText(R.id.tv_collection_store_number, item.getShopCollectCount() + "人已收藏");

        // Each bind gives the inner RecyclerView a fresh 3-column vertical grid and a new
        // StoreRecommendSuperAdapter over this store's commodity list.
        RecyclerView itemRecyclerView = helper.getView(R.id.recycler_store_commodity);
        itemRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        StoreRecommendSuperAdapter storeRecommendSuperAdapter = new StoreRecommendSuperAdapter(R.layout.recycler_store_recommend_commodity_item, item.getCommodityList());
        // A recycled row may already carry the divider. A new one is added only when no decoration
        // exists, or when slot 0 reports null, so dividers do not stack each time the row is
        // rebound.
        if (itemRecyclerView.getItemDecorationCount() > 0) {
            RecyclerView.ItemDecoration itemDecorationAt = itemRecyclerView.getItemDecorationAt(0);
            if (itemDecorationAt == null) {
                DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
                decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.item_commodity_divider_shape));
                itemRecyclerView.addItemDecoration(decoration);
            }
        } else {
            DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
            decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.item_commodity_divider_shape));
            itemRecyclerView.addItemDecoration(decoration);
        }
        GlideUtils.loadImageViewCircle(helper.getView(R.id.img_store_avatar), item.getShopPic(), R.drawable.default_feed_avatar);
        itemRecyclerView.setAdapter(storeRecommendSuperAdapter);

        // These child-click registrations are what the activity's OnItemChildClickListener
        // receives, keyed by view id.
        helper.addOnClickListener(R.id.tv_introduction_shop).addOnClickListener(R.id.tv_store_name).addOnClickListener(R.id.img_store_avatar);

        TextView collectionShop = helper.getView(R.id.tv_collection_shop);
        // The label follows the bean's collected flag, so a row rebound after a toggle shows the
        // state stored on the bean.
        if (item.isCollected()){
            collectionShop.setText("取消收藏");
        }else {
            collectionShop.setText("收藏店铺");
        }

        collectionShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read from the bean rather than from the text, and both are written
                // back to the bean. Example: collected with 5 gives not collected with 4. Not
                // collected with 5 gives collected with 6.
                int collect = item.getShopCollectCount();
                if (item.isCollected()){
                    collect--;
                    item.setCollected(false);
                    collectionShop.setText("收藏店铺");
                }else {
                    collect++;
                    item.setCollected(true);
                    collectionShop.setText("取消收藏");
                }
                item.setShopCollectCount(collect);
                helper.setText(R.id.tv_collection_store_number, item.getShopCollectCount() + "人已收藏");
                if (onCollectionClickListener != null){
                    // The mark is taken after the flip: 0 when the store is now collected, 1 when
                    // it has just been uncollected.
                    onCollectionClickListener.onClick(item.getId(),item.isCollected()?0:1);
                }
            }
        });
    }

    public void setOnCollectionClickListener(OnCollectionClickListener onCollectionClickListener) {
        this.onCollectionClickListener = onCollectionClickListener;
    }

    /**
     * Callback for collect toggles, carrying the store id and the mark computed above.
     */
    public interface OnCollectionClickListener{
        void onClick(String id , int mark);
    }
}
