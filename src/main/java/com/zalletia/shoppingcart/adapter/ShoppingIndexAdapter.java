/*
 * Builds the shopping cart's shop list with two row types. Type 0 shows a block of commodities
 * with a clear button guarded by a confirmation dialog. Type 1 shows a normal shop with a shop
 * checkbox over a nested ShoppingSuperAdapter. Selection lives on the beans themselves: shop and
 * commodity flags are kept in step as the user taps, and each change reaches the host through
 * OnItemOnclickListener with a rebuilt GroupsBean snapshot. After a reload, the previous groups
 * given to setGroupsBeanList let each new group carry its selection over once.
 */
package com.zalletia.shoppingcart.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.zalletia.base.baseadapter.BaseMultiItemQuickAdapter;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.ShoppingCartListInfo;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.shoppingcart.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class ShoppingIndexAdapter extends BaseMultiItemQuickAdapter<ShoppingCartListInfo.GroupsBean, BaseViewHolder> {

    /**
     * Every call to the host is null-checked, so with no listener set the adapter still toggles
     * its own state but reports nothing.
     */
    private OnItemOnclickListener onItemOnclickListener;
    /**
     * Groups from the previous load, matched to new groups by id; only their selection flags and
     * commodities are read.
     */
    private List<ShoppingCartListInfo.GroupsBean> groupsBeanList = new ArrayList<>();
    /**
     * Groups whose selection has already been carried over, so a rebind keeps the user's choice.
     */
    private final Set<ShoppingCartListInfo.GroupsBean> restoredGroups = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Type 0 maps to the down-item layout and type 1 to the regular shop layout; the type each
     * GroupsBean reports picks the layout.
     */
    public ShoppingIndexAdapter(List<ShoppingCartListInfo.GroupsBean> groupsBeans) {
        super(groupsBeans);
        addItemType(0, R.layout.recycler_shopping_cart_index_down_item);
        addItemType(1, R.layout.recycler_shopping_cart_index_item);
    }

    /**
     * Call this before the new groups are first bound. A group is marked restored on its first
     * bind even when this list is still empty, and it is never looked up again after that.
     */
    public void setGroupsBeanList(List<ShoppingCartListInfo.GroupsBean> groupsBeanList) {
        this.groupsBeanList = groupsBeanList;

    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartListInfo.GroupsBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Only a group with at least one commodity gets the block shown and filled; a null
                // or empty list goes to the else branch.
                if (item.getCommodities() != null && item.getCommodities().size() > 0) {
                    helper.setVisible(R.id.rly_root_view, true);
                    ((TextView) helper.getView(R.id.tv_clear)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CoustomAttentionDialog coustomAttentionDialog = new CoustomAttentionDialog(mContext,
                                    "确认清空已下架商品",
                                    "确认清空",
                                    "我再想想");
                            // The host's onClearAllSku runs only from the dialog's confirm
                            // callback, so backing out of the dialog clears nothing.
                            coustomAttentionDialog.setOnClickSubmitListener(new CoustomAttentionDialog.OnClickSubmitListener() {
                                @Override
                                public void onSureClick() {
                                    if (onItemOnclickListener != null) {
                                        onItemOnclickListener.onClearAllSku();
                                    }
                                }
                            });
                            coustomAttentionDialog.show();
                        }
                    });
                    RecyclerView recyclerView = helper.getView(R.id.recycler_commodity_miss_sup);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    ShoppingSuperDownAdapter superDownAdapter = new ShoppingSuperDownAdapter(R.layout.recycler_shopping_cart_down_item, item.getCommodities());
                    recyclerView.setAdapter(superDownAdapter);
                } else {
                    helper.setGone(R.id.rly_root_view,false);
                }

                break;
            case 1:
                // oldBean collects the previous load's commodities for a shop that was only partly
                // selected, and ShoppingSuperAdapter re-selects matching items from it by id. It
                // stays empty on every later bind.
                List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> oldBean = new ArrayList<>();
                // restoredGroups.add runs first, so carry-over happens at most once per bean
                // instance. For example, an old shop with id "7" that was fully selected marks the
                // new shop "7" and all its commodities selected. If old shop "7" was only partly
                // selected, its commodities are passed on in oldBean instead.
                if (restoredGroups.add(item) && groupsBeanList != null && groupsBeanList.size() > 0) {
                    for (ShoppingCartListInfo.GroupsBean groupsBean : groupsBeanList) {
                        // Groups with an empty or null id are skipped and never restore selection.
                        if (!TextUtils.isEmpty(groupsBean.getId()) && groupsBean.getId().equals(item.getId())) {

                            if (groupsBean.isSelectCommodityFlag()) {
                                item.setSelectCommodityFlag(true);
                                for (ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean : item.getCommodities()) {
                                    commoditiesBean.setSelectItemFlag(true);
                                }
                            } else {
                                oldBean.addAll(groupsBean.getCommodities());
                            }
                        }
                    }
                }
                helper.setText(R.id.tv_commodity_name, item.getShopName());
                TextView storeNameClick = helper.getView(R.id.tv_commodity_name);
                storeNameClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/user/store_details").withString("stroeId", item.getId()).navigation();
                    }
                });
                ImageView selectStoreClick = helper.getView(R.id.img_select_store);
                List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> data = item.getCommodities();
                // A selected shop forces every commodity selected before the nested list is built,
                // so the shop flag overrides item flags. An unselected shop leaves item flags as
                // they are.
                if (item.isSelectCommodityFlag()) {
                    selectStoreClick.setSelected(true);
                    selectStoreClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_select_address));
                    for (ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean : data) {
                        commoditiesBean.setSelectItemFlag(true);
                    }
                } else {
                    selectStoreClick.setSelected(false);
                    selectStoreClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_select_location_normal));
                }
                RecyclerView recyclerView = helper.getView(R.id.recycler_commodity_sup);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // A new inner adapter and listener are made on every bind, each closing over this
                // bind's item and checkbox view.
                ShoppingSuperAdapter superAdapter = new ShoppingSuperAdapter(R.layout.recycler_shopping_cart_super_item, data, oldBean);
                superAdapter.setOnSuperItemOnclickListener(new ShoppingSuperAdapter.OnSuperItemOnclickListener() {
                    @Override
                    public void onSelectCommodity(boolean selectFlag, long totalMoney, ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean) {
                        // flag turns true when any commodity is unselected, so the shop counts as
                        // selected only when all are. An empty list leaves the shop selected.
                        boolean flag = false;
                        for (ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean1 : item.getCommodities()) {
                            if (!commoditiesBean1.isSelectItemFlag()) {
                                flag = true;
                            }
                        }

                        if (!flag) {
                            item.setSelectCommodityFlag(true);
                            selectStoreClick.setSelected(true);
                            selectStoreClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_select_address));
                        } else {
                            item.setSelectCommodityFlag(false);
                            selectStoreClick.setSelected(false);
                            selectStoreClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_select_location_normal));
                        }

                        // The snapshot carries the shop fields but only the one commodity that
                        // changed, alongside the child's total and whether the whole shop is now
                        // selected.
                        ShoppingCartListInfo.GroupsBean groupsBean = new ShoppingCartListInfo.GroupsBean();
                        List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> commoditiesBeans = new ArrayList<>();
                        commoditiesBeans.add(commoditiesBean);


                        groupsBean.setSelectCommodityFlag(item.isSelectCommodityFlag());
                        groupsBean.setType(item.getType());
                        groupsBean.setShopPic(item.getShopPic());
                        groupsBean.setShopName(item.getShopName());
                        groupsBean.setId(item.getId());
                        groupsBean.setCommodities(commoditiesBeans);
                        if (onItemOnclickListener != null) {
                            onItemOnclickListener.onSelectCommodity(selectFlag, totalMoney, groupsBean, item.isSelectCommodityFlag());
                        }

                    }

                    @Override
                    public void onDelectAddClick(boolean ADDFlag, ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean) {
                        if (onItemOnclickListener != null) {
                            onItemOnclickListener.onRefreshAmount(ADDFlag, commoditiesBean);
                        }
                    }

                    @Override
                    public void onModitySkuClick(String skuId, String commidityId) {
                        if (onItemOnclickListener != null) {
                            onItemOnclickListener.onModitySkuClick(skuId, commidityId);
                        }
                    }
                });
                recyclerView.setAdapter(superAdapter);

                // The shop checkbox flips its own selected state, then pushes that state onto
                // every commodity.
                selectStoreClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> data = superAdapter.getData();
                        if (selectStoreClick.isSelected()) {
                            item.setSelectCommodityFlag(false);
                            selectStoreClick.setSelected(false);
                            selectStoreClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_select_location_normal));

                        } else {
                            item.setSelectCommodityFlag(true);
                            selectStoreClick.setSelected(true);
                            selectStoreClick.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_select_address));
                        }

                        // totalMoney sums amount times price over all commodities, whatever their
                        // previous state. For example, 2 × "1500" plus 1 × "300" gives 3300. A
                        // price that is not a whole number makes Long.parseLong throw.
                        long totalMoney = 0;
                        for (ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean : data) {
                            commoditiesBean.setSelectItemFlag(selectStoreClick.isSelected());
                            totalMoney += (commoditiesBean.getAmount() * Long.parseLong(commoditiesBean.getPrice()));
                        }

                        // Redraws the child rows so their checkboxes pick up the flags just
                        // written.
                        superAdapter.notifyDataSetChanged();
                        ShoppingCartListInfo.GroupsBean groupsBean = new ShoppingCartListInfo.GroupsBean();
                        List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> commoditiesBeans = new ArrayList<>();
                        // Unlike the single-commodity callback, this snapshot holds a copy of the
                        // shop's whole commodity list.
                        commoditiesBeans.addAll(item.getCommodities());

                        groupsBean.setSelectCommodityFlag(item.isSelectCommodityFlag());
                        groupsBean.setType(item.getType());
                        groupsBean.setShopPic(item.getShopPic());
                        groupsBean.setShopName(item.getShopName());
                        groupsBean.setId(item.getId());
                        groupsBean.setCommodities(commoditiesBeans);

                        if (onItemOnclickListener != null) {
                            onItemOnclickListener.onSelectAllCommodity(selectStoreClick.isSelected(), totalMoney, groupsBean);
                        }

                    }
                });
                break;
        }
    }

    public void setOnItemOnclickListener(OnItemOnclickListener onItemOnclickListener) {
        this.onItemOnclickListener = onItemOnclickListener;
    }

    /**
     * Host callbacks, invoked from click handlers in this adapter or in its nested
     * ShoppingSuperAdapter.
     */
    public interface OnItemOnclickListener {
        /**
         * The GroupsBean holds one commodity; isCommodityAllFlag is the shop's selection after the
         * change.
         */
        void onSelectCommodity(boolean selectFlag, long totalMoney, ShoppingCartListInfo.GroupsBean commoditiesBeans, boolean isCommodityAllFlag);

        void onSelectAllCommodity(boolean isSelect, long totalMoney, ShoppingCartListInfo.GroupsBean groupsBean);

        void onClearAllSku();

        /**
         * ADDFlag is true for an increment and false for a decrement; the bean already holds the
         * new amount.
         */
        void onRefreshAmount(boolean ADDFlag, ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean);

        void onModitySkuClick(String skuid, String commodityId);
    }
}
