/*
 * Shows the cart grouped by shop and lets the user tick items, change quantity or sku, delete
 * items and settle, while keeping a running total of the ticked items. Every server request goes
 * through ShoppingCartPresenter, and its results come back through the IShoppingCartView callbacks
 * below. A successful quantity refresh or deletion reloads the cart with shoppingCartApi, which
 * onResume also calls. Each load is reshaped by restData into one group per shop of valid items,
 * followed by one trailing group of status 0 items, and that list feeds the adapter. The selection
 * lives in checkGroupsBean, apart from the adapter's groups. The totals settlementMoney, kept in
 * hundredths and shown divided by 100, and settlementCounts are rebuilt from it and drawn by
 * selectAllCancleClick.
 */
package com.zalletia.shoppingcart.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.ShoppingCartListInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.BaseLoadingView;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.shoppingcart.ModiftySkuDialog;
import com.zalletia.shoppingcart.R;
import com.zalletia.shoppingcart.adapter.ShoppingIndexAdapter;
import com.zalletia.shoppingcart.mvp.IShoppingCartView;
import com.zalletia.shoppingcart.mvp.ShoppingCartPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Registered with ARouter under this path, so it can be opened by route string instead of by
 * class.
 */
@Route(path = "/cart/shopping")
public class ShoppingCartActivity extends BaseActivity implements IShoppingCartView {

    private TextView totalCommodityTv;
    private TextView withdrawMoneyTv;
    private TextView selectAllClick;
    private TextView settlementTv;
    private TextView totalMoneyTv;
    private LinearLayout withdrawTiplly;
    private RelativeLayout bottomRly;
    private BaseLoadingView baseLoadingView;
    private ShoppingIndexAdapter shoppingIndexAdapter;
    /**
     * Backing list handed to the adapter at construction; later loads replace the adapter data
     * through setNewData instead of changing this list.
     */
    private List<ShoppingCartListInfo.GroupsBean> shoppingCartListInfos = new ArrayList<>();
    private BaseToolBar baseToolBar;
    /**
     * 结算商品数
     */
    private int settlementCounts = 0;
    /**
     * 结算金额
     */
    private long settlementMoney = 0;
    /**
     * 选择了的商品
     */
    private List<ShoppingCartListInfo.GroupsBean> checkGroupsBean = new CopyOnWriteArrayList<>();
    /**
     * Sku of the item whose spec is being changed, set by onModitySkuClick before getSkuApi runs
     * and read when the dialog's choice is sent to updateSkuApi.
     */
    private String oldSkuIds = "";
    /**
     * 默认空布局
     */
    private View emptyView;
    private ShoppingCartPresenter shoppingCartPresenter;
    /**
     * Last load that had at least one group; select-all rebuilds the selection from it, so it must
     * be set before select-all can select anything.
     */
    private ShoppingCartListInfo shoppingCartListInfo = null;
    /**
     * Server commodity count kept as a string and parsed with Integer.parseInt on select-all, so
     * it must hold digits by then.
     */
    private String commodityCountsTemp;
    /**
     * Latest spec dialog, kept so a successful refresh can dismiss it.
     */
    private ModiftySkuDialog modiftySkuDialog;
    /**
     * 失效的skuid，全部删除的时候使用
     */
    private List<String> skuIds = new ArrayList<>();
    /**
     * Sku string last confirmed in the spec dialog, passed to the next dialog that opens.
     */
    private String dialogOldSkuIds = "";

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_shoping_cart;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The presenter must exist before onResume, which calls shoppingCartApi on it.
        shoppingCartPresenter = new ShoppingCartPresenter(this);
        baseToolBar = findViewById(R.id.base_title_cart);
        RecyclerView recycler_shopping_cart = findViewById(R.id.recycler_shopping_cart);
        recycler_shopping_cart.setLayoutManager(new LinearLayoutManager(mActivity));
        shoppingIndexAdapter = new ShoppingIndexAdapter(shoppingCartListInfos);
        shoppingIndexAdapter.setOnItemOnclickListener(new ShoppingIndexAdapter.OnItemOnclickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSelectCommodity(boolean selectItemFlag, long parientId, ShoppingCartListInfo.GroupsBean parient, boolean selectCommodityFlag) {
                // Item tick: marks matching selected groups with the group-level flag, adds or
                // removes the group's items from the selection, recomputes the totals and redraws
                // them.
                changeAllCheckStatus(selectCommodityFlag, parient);
                AddDelectGroup(parient, selectItemFlag);
                CalculationAllPrice();
                selectAllCancleClick(true, settlementMoney, settlementCounts);
            }

            @Override
            public void onSelectAllCommodity(boolean selectItemFlag, long parientId, ShoppingCartListInfo.GroupsBean parient) {
                changeAllCheckStatus(selectItemFlag, parient);
                AddDelectGroup(parient, selectItemFlag);
                CalculationAllPrice();
                selectAllCancleClick(true, settlementMoney, settlementCounts);
            }

            @Override
            public void onRefreshAmount(boolean selectItemFlag, ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean) {
                // Shows loading and sends the sku with its new amount; the loading view stays up
                // until onloadRefreshSuccess triggers a reload whose callback hides it, or until
                // onloadRefreshFail.
                baseLoadingView.setVisibility(View.VISIBLE);
                baseLoadingView.loading();
                shoppingCartPresenter.refreshSkuNumberApi(commoditiesBean.getSkuId(), String.valueOf(commoditiesBean.getAmount()));
            }

            @Override
            public void onModitySkuClick(String oldSkuId, String skuIds) {//更新sku集合
                baseLoadingView.setVisibility(View.VISIBLE);
                baseLoadingView.loading();
                // Stored first because the spec dialog is built only later in
                // onloadSkuInfoSuccess, and its confirm callback needs this sku.
                oldSkuIds = oldSkuId;
                shoppingCartPresenter.getSkuApi(skuIds);
            }

            @Override
            public void onClearAllSku() {
                baseLoadingView.setVisibility(View.VISIBLE);
                baseLoadingView.loading();
                // Deletes every invalid sku that the last restData collected, joined with commas.
                shoppingCartPresenter.delectSkuApi(listToString(skuIds, ","));
            }
        });
        recycler_shopping_cart.setAdapter(shoppingIndexAdapter);
        // Inflated with the RecyclerView's parent only for layout params and not attached; the
        // adapter shows it through setEmptyView when a load is empty or fails.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recycler_shopping_cart.getParent(), false);
        ImageView img_data = emptyView.findViewById(R.id.img_data);
        TextView tv_empty_tip = emptyView.findViewById(R.id.tv_empty_tip);
        img_data.setImageDrawable(getResources().getDrawable(R.drawable.icon_shopping_cart_empty));
        tv_empty_tip.setText("您的购物车是空的，去挑选心仪的商品吧");
        totalCommodityTv = findViewById(R.id.tv_total_commodity);
        withdrawMoneyTv = findViewById(R.id.tv_withdraw_money);
        selectAllClick = findViewById(R.id.tv_select_all);
        totalMoneyTv = findViewById(R.id.tv_total_money);
        settlementTv = findViewById(R.id.tv_settlement);
        withdrawTiplly = findViewById(R.id.lly_withdraw_tip);
        bottomRly = findViewById(R.id.rly_bottom);
        // Starts the total at ￥0.00 before any data arrives.
        setFront("0.00", totalMoneyTv);
        baseLoadingView = findViewById(R.id.base_loadingview);
    }

    /**
     * 改变集合中的店铺下的商品下的所有isCheck
     */
    private void changeAllCheckStatus(boolean flag, ShoppingCartListInfo.GroupsBean parient) {
        if (checkGroupsBean != null && checkGroupsBean.size() > 0) {
            for (ShoppingCartListInfo.GroupsBean groupsBean : checkGroupsBean) {
                if (groupsBean.getId().equals(parient.getId())) {
                    groupsBean.setSelectCommodityFlag(flag);
                }
            }
        }
    }


    /**
     * 计算金额
     */
    private void CalculationAllPrice() {
        // Rebuilds both totals from scratch out of every selected item. Money is the sum of amount
        // times the price parsed as a long, so a price with a decimal point throws
        // NumberFormatException. Count is the number of item entries, not the sum of amounts.
        // Example: items with amount 2 and price "1500" and amount 1 and price "300" give 3300 and
        // count 2. Only the fields change; callers redraw.
        List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> commoditiesBeans = new CopyOnWriteArrayList<>();
        //总金额
        settlementMoney = 0;
        //选择的商品个数
        settlementCounts = 0;
        if (checkGroupsBean != null && checkGroupsBean.size() > 0) {
            for (ShoppingCartListInfo.GroupsBean groupsBean : checkGroupsBean) {
                commoditiesBeans.addAll(groupsBean.getCommodities());
            }
            for (ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean : commoditiesBeans) {
                settlementMoney += commoditiesBean.getAmount() * Long.parseLong(commoditiesBean.getPrice());
            }
            settlementCounts = commoditiesBeans.size();
        }
    }

    /***
     * 添加删除集合
     * @param parient
     * @param selectItemFlag
     */
    private void AddDelectGroup(ShoppingCartListInfo.GroupsBean parient, boolean selectItemFlag) {
        List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> groupsBeans = new CopyOnWriteArrayList<>();
        List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> newCommoditiesBeans = new CopyOnWriteArrayList<>();
        newCommoditiesBeans.addAll(parient.getCommodities());
        if (selectItemFlag) {
            for (ShoppingCartListInfo.GroupsBean groupsBean : this.checkGroupsBean) {
                groupsBeans.addAll(groupsBean.getCommodities());
            }
            for (ShoppingCartListInfo.GroupsBean.CommoditiesBean be : newCommoditiesBeans) {
                for (ShoppingCartListInfo.GroupsBean.CommoditiesBean be2 : groupsBeans) {
                    if (be2.getId().equals(be.getId())) {
                        newCommoditiesBeans.remove(be);
                    }
                }
            }
            parient.setCommodities(newCommoditiesBeans);
            if (parient.getCommodities() != null && parient.getCommodities().size() > 0) {
                this.checkGroupsBean.add(parient);
            }
        } else {
            List<ShoppingCartListInfo.GroupsBean> newGropsBean = new CopyOnWriteArrayList<>();
            newGropsBean.addAll(this.checkGroupsBean);
            for (ShoppingCartListInfo.GroupsBean groupsBean : newGropsBean) {
                List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> newCom = new CopyOnWriteArrayList<>();
                newCom.addAll(groupsBean.getCommodities());
                for (ShoppingCartListInfo.GroupsBean.CommoditiesBean bean : newCom) {
                    for (ShoppingCartListInfo.GroupsBean.CommoditiesBean commodi : newCommoditiesBeans) {
                        if (commodi.getId().equals(bean.getId())) {
                            groupsBean.getCommodities().remove(bean);
                            if (groupsBean.getCommodities() == null || groupsBean.getCommodities().size() == 0) {
                                this.checkGroupsBean.remove(groupsBean);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initListener() {
        // Both views route to onClick(View, int) below, which tells them apart by id.
        selectAllClick.setOnClickListener(this);
        settlementTv.setOnClickListener(this);
        baseToolBar.setBaseToolBarListenter(new BaseToolBar.BaseToolBarListenter() {
            @Override
            public void leftIconListenter() {
                finishActivity(mActivity);
            }
        });
        baseToolBar.setBaseToolBarRightListenter(new BaseToolBar.BaseToolBarRightListenter() {
            @Override
            public void rightContentListenter() {
                // The toolbar's right action deletes the selected items after confirmation; with
                // nothing selected it only shows a toast.
                if (checkGroupsBean != null && checkGroupsBean.size() > 0) {
                    CoustomAttentionDialog coustomAttentionDialog = new CoustomAttentionDialog(mActivity, getString(R.string.red_text_delect_commodity),
                            getString(R.string.red_text_delect_righ_operating), getString(R.string.red_text_delect_left_operating));
                    coustomAttentionDialog.setOnClickSubmitListener(new CoustomAttentionDialog.OnClickSubmitListener() {
                        @Override
                        public void onSureClick() {
                            // Collects the sku of every selected item; the comma-joined string
                            // goes to delectSkuApi, and success clears the selection in
                            // onDelectSKUSuccess.
                            List<String> skuIdsDelect = new ArrayList<>();
                            for (ShoppingCartListInfo.GroupsBean shoppingCartListInfo : checkGroupsBean) {
                                for (ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean : shoppingCartListInfo.getCommodities()) {
                                    skuIdsDelect.add(commoditiesBean.getSkuId());
                                }
                            }
                            shoppingCartPresenter.delectSkuApi(listToString(skuIdsDelect, ","));
                        }
                    });
                    coustomAttentionDialog.show();
                } else {
                    showToast("请选择要删除的商品");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, for example when returning from order confirmation; the
        // selection is kept and notifyPrice recomputes it against the new data.
        shoppingCartPresenter.shoppingCartApi();
    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.tv_select_all) {
            List<ShoppingCartListInfo.GroupsBean> groupsBeans = shoppingIndexAdapter.getData();
            // The button's selected state is the only record of whether select-all is on, and each
            // click flips it.
            if (selectAllClick.isSelected()) {
                selectAllClick(false, groupsBeans);
                changeDrawable(selectAllClick, R.drawable.icon_select_location_normal);
                selectAllClick.setSelected(false);
                checkGroupsBean = new CopyOnWriteArrayList<>();
                settlementMoney = 0;
                settlementCounts = 0;
                // Deselect-all drops the whole selection and zeros the totals; selectAllClick has
                // already drawn ￥0.00 and a settle count of 0.
                settlementCounts = 0;
            } else {
                selectAllClick(true, groupsBeans);
                changeDrawable(selectAllClick, R.drawable.icon_select_address);
                selectAllClick.setSelected(true);
                if (shoppingCartListInfo != null) {
                    // The selection is rebuilt from the stored load through restData, and its last
                    // element is removed because restData always appends the invalid-items group
                    // last. These are new group objects, not the adapter's. restData also refills
                    // the skuIds field with the same invalid skus.
                    checkGroupsBean = shoppingCartListInfo.getGroups();
                    checkGroupsBean = restData(checkGroupsBean);
                    checkGroupsBean.remove(checkGroupsBean.size() - 1);
                    // Recomputes the fields only. The count on screen stays the server count that
                    // selectAllClick drew, while settlementCounts now holds the entry count.
                    CalculationAllPrice();
                }

            }
            // Pushes back the same list whose flags were just changed and redraws every row.
            shoppingIndexAdapter.setGroupsBeanList(groupsBeans);
            shoppingIndexAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_settlement) {
            if (checkGroupsBean != null && checkGroupsBean.size() > 0) {
                // Local list that shadows the skuIds field, which holds invalid skus.
                List<String> skuIds = new ArrayList<>();
                List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> commoditiesBeans = new CopyOnWriteArrayList<>();
                for (ShoppingCartListInfo.GroupsBean groupsBean : checkGroupsBean) {
                    commoditiesBeans.addAll(groupsBean.getCommodities());
                }
                for (ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean : commoditiesBeans) {
                    skuIds.add(commoditiesBean.getSkuId());
                }
                baseLoadingView.setVisibility(View.VISIBLE);
                baseLoadingView.loading();
                shoppingCartPresenter.settleApi(listToString(skuIds, ","));
            } else {
                showToast("请选择需要购买的商品");
            }
        }
    }


    /***
     * 拼接字符串
     * @param list
     * @param separator
     * @return
     */
    public String listToString(List list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                sb.append(list.get(i));
            } else {
                sb.append(list.get(i));
                sb.append(separator);
            }
        }
        return sb.toString();
    }


    //选择全部
    private void selectAllClick(boolean status, List<ShoppingCartListInfo.GroupsBean> groupsBeans) {
        long moneyTemp = 0;
        for (ShoppingCartListInfo.GroupsBean groupTemp : groupsBeans) {
            if (groupTemp.getShopName() != null && groupTemp.getShopName().length() > 0) {
                groupTemp.setSelectCommodityFlag(status);
                for (ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean : groupTemp.getCommodities()) {
                    moneyTemp += Long.parseLong(commoditiesBean.getPrice()) * commoditiesBean.getAmount();
                    commoditiesBean.setSelectItemFlag(status);
                }
            }
        }
        if (status) {
            settlementCounts = Integer.parseInt(commodityCountsTemp);
            settlementMoney = moneyTemp;
        } else {
            settlementCounts = 0;
            settlementMoney = 0;
        }
        selectAllCancleClick(status, moneyTemp, settlementCounts);
    }

    private void selectAllCancleClick(boolean status, long moneyTemp, int settlementCounts) {
        // The font is loaded from assets on each call.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "DINMittelschrift.otf");
        totalMoneyTv.setTypeface(typeface);
        // The rounding keeps the long value unchanged, so this divides by 100 for display.
        // Example: 12345 shows ￥123.45. When status is false the amount is ignored and ￥0.00 is
        // shown.
        Double doubleAmount = Double.valueOf(moneyTemp) * 1.0;
        long number = Math.round(doubleAmount * 100.0 / 100);
        Double realAmount = number / 100.0;
        SpannableString spannableString = new SpannableString("￥" + (status ? TimeUtils.doubleToString(realAmount) : "0.00"));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mActivity, 10));
        // Shrinks only the first character, the ￥ sign, to 10sp.
        spannableString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalMoneyTv.setText(spannableString);
        // The settle button shows the passed count, or 0 when status is false.
        settlementTv.setText("结算(" + (status ? settlementCounts : 0) + ")");

    }

    /***
     * 改变选择
     * @param black
     * @param checkIcon
     */
    private void changeDrawable(TextView black, int checkIcon) {
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum size
        // is applied first.
        Drawable drawable = getResources().getDrawable(checkIcon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        black.setCompoundDrawables(drawable, null, null, null);
    }

    /***
     * 红包金额设置型号
     * @param balanceStr
     * @param tv_partake_money
     */
    public void setFront(String balanceStr, TextView tv_partake_money) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "DINMittelschrift.otf");
        tv_partake_money.setTypeface(typeface);
        SpannableString spannableString = new SpannableString("￥" + balanceStr);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mActivity, 10));
        spannableString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_partake_money.setText(spannableString);
    }

    @Override
    public void onloadShoppingCartSuccess(ShoppingCartListInfo shoppingCartListInfo) {
        // Cleared first so that an empty or null result leaves no earlier data for select-all to
        // use.
        this.shoppingCartListInfo = null;
        if (shoppingCartListInfo != null) {
            if (shoppingCartListInfo.getGroups() != null && shoppingCartListInfo.getGroups().size() > 0) {
                // The result is stored only when it has groups. Select-all reads this field later,
                // so an empty reload leaves it null.
                this.shoppingCartListInfo = shoppingCartListInfo;
                // Runs before the adapter gets the reshaped list, so the totals use the raw
                // groups, including invalid items whose ids are still selected.
                notifyPrice(shoppingCartListInfo.getGroups());
                List<ShoppingCartListInfo.GroupsBean> groupsBeans = restData(shoppingCartListInfo.getGroups());
                shoppingIndexAdapter.setNewData(groupsBeans);
                bottomRly.setVisibility(View.VISIBLE);
                withdrawTiplly.setVisibility(View.VISIBLE);
                totalCommodityTv.setVisibility(View.VISIBLE);
                commodityCountsTemp = shoppingCartListInfo.getCommodityCount();
                totalCommodityTv.setText("共" + shoppingCartListInfo.getCommodityCount() + "件商品");
                setFront(shoppingCartListInfo.getBalanceStr(), withdrawMoneyTv);
            } else {
                // Null or empty data clears the list and shows the empty view. The bottom bar is
                // not hidden here.
                shoppingIndexAdapter.setNewData(null);
                shoppingIndexAdapter.setEmptyView(emptyView);
            }
        } else {
            shoppingIndexAdapter.setNewData(null);
            shoppingIndexAdapter.setEmptyView(emptyView);
        }
        // Loading is hidden on every path, which also ends the loading started by refresh, sku and
        // delete actions that reload the cart.
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();

    }

    /**
     * 每次进行请求都要刷新金额
     *
     * @param groups
     */
    private void notifyPrice(List<ShoppingCartListInfo.GroupsBean> groups) {
        // After every reload, totals are recomputed from the fresh data for the ids still
        // selected, so server-side changes to price or amount show up. Here the count adds up
        // entries, not amounts. With nothing selected, the old totals are redrawn
        // unchanged.
        if (checkGroupsBean != null && checkGroupsBean.size() > 0) {
            //总金额
            settlementMoney = 0;
            //选择的商品个数
            settlementCounts = 0;
            // Selected entries are matched against the fresh entries by id. Example: a selected
            // item with id 7 that the server now returns with amount 3 and price "200" adds 600,
            // shown as ￥6.00, and count 1.
            List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> commoditiesBeans = new CopyOnWriteArrayList<>();
            List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> newCommoditiesBeans = new CopyOnWriteArrayList<>();
            for (ShoppingCartListInfo.GroupsBean groupsBean : checkGroupsBean) {
                commoditiesBeans.addAll(groupsBean.getCommodities());
            }
            for (ShoppingCartListInfo.GroupsBean groupsBean : groups) {
                newCommoditiesBeans.addAll(groupsBean.getCommodities());
            }
            for (ShoppingCartListInfo.GroupsBean.CommoditiesBean commoditiesBean : commoditiesBeans) {
                for (ShoppingCartListInfo.GroupsBean.CommoditiesBean newBean : newCommoditiesBeans) {
                    if (newBean.getId().equals(commoditiesBean.getId())) {
                        settlementCounts++;
                        settlementMoney += newBean.getAmount() * Long.parseLong(newBean.getPrice());
                    }
                }
            }
        }
        // Always drawn with status true, so the amount shown is whatever the fields hold.
        selectAllCancleClick(true, settlementMoney, settlementCounts);
    }


    /**
     * Splits each shop's items by status: status 0 items are invalid, all others are valid. Each
     * shop with valid items becomes a type 1 group keeping its id, name and picture. All invalid
     * items from every shop are merged into one type 0 group with no id or name. That group is
     * appended last even when it is empty, so the result always has at least one element. Example:
     * shop A with two valid and one invalid item and shop B with one invalid item give A with two
     * items, then a type 0 group with two items.
     */
    private List<ShoppingCartListInfo.GroupsBean> restData(List<ShoppingCartListInfo.GroupsBean> groups) {
        List<ShoppingCartListInfo.GroupsBean> groups1 = new ArrayList<>();
        List<ShoppingCartListInfo.GroupsBean> normalGroups = new ArrayList<>();
        skuIds.clear();
        ShoppingCartListInfo.GroupsBean normalGroupBean;//正常的数据集合
        ShoppingCartListInfo.GroupsBean errorGroupsBean;//错误的数据的集合
        for (ShoppingCartListInfo.GroupsBean shopping : groups) {//店铺
            normalGroupBean = new ShoppingCartListInfo.GroupsBean();
            List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> newCommodities = new ArrayList();
            errorGroupsBean = new ShoppingCartListInfo.GroupsBean();
            List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> errorCommoditiesBeans = new ArrayList();
            for (ShoppingCartListInfo.GroupsBean.CommoditiesBean com : shopping.getCommodities()) {//商品
                if (com.getStatus() == 0) {//失效数据
                    // Adds each status 0 item's sku to the skuIds field, which the clear-invalid
                    // action sends. The list is cleared at the start of each call, so it holds
                    // only the skus of the data passed in.
                    skuIds.add(com.getSkuId());
                    errorCommoditiesBeans.add(com);
                } else {
                    newCommodities.add(com);
                }
            }
            if (errorCommoditiesBeans.size() > 0) {
                errorGroupsBean.setType(0);
                errorGroupsBean.setCommodities(errorCommoditiesBeans);
                normalGroups.add(errorGroupsBean);
            }
            if (newCommodities.size() > 0) {
                normalGroupBean.setType(1);
                normalGroupBean.setId(shopping.getId());
                normalGroupBean.setShopName(shopping.getShopName());
                normalGroupBean.setShopPic(shopping.getShopPic());
                normalGroupBean.setCommodities(newCommodities);
                groups1.add(normalGroupBean);
            }
        }
        normalGroupBean = new ShoppingCartListInfo.GroupsBean();
        List<ShoppingCartListInfo.GroupsBean.CommoditiesBean> newCommoditiesBean = new ArrayList();
        for (ShoppingCartListInfo.GroupsBean groupsBean : normalGroups) {
            newCommoditiesBean.addAll(groupsBean.getCommodities());
        }
        normalGroupBean.setCommodities(newCommoditiesBean);
        normalGroupBean.setType(0);
        groups1.add(normalGroupBean);
        return groups1;
    }

    @Override
    public void onloadShoppingCartFail(String tipMessage) {
        // The list is not cleared, so existing rows stay visible; no message is shown.
        shoppingIndexAdapter.setEmptyView(emptyView);
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }

    @Override
    public void onloadRefreshSuccess(String message) {
        // The reload's callback hides the loading view that onRefreshAmount or the dialog confirm
        // showed.
        shoppingCartPresenter.shoppingCartApi();
        if (modiftySkuDialog != null) {
            modiftySkuDialog.dismiss();
        }
    }

    @Override
    public void onloadRefreshFail(String tipMessage) {
        showToast(tipMessage);
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }

    @Override
    public void onloadSkuInfoSuccess(SkuInfo skuInfo) {
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
        // The dialog starts from the last confirmed choice, which is kept across items.
        modiftySkuDialog = new ModiftySkuDialog(mActivity, skuInfo, dialogOldSkuIds);
        modiftySkuDialog.setOnModiftyListener(new ModiftySkuDialog.OnModiftyListener() {
            @Override
            public void onClickListener(String skuIds) {
                dialogOldSkuIds = skuIds;
                // Replaces the sku stored by onModitySkuClick with the one chosen in the dialog.
                shoppingCartPresenter.updateSkuApi(oldSkuIds, skuIds);
                baseLoadingView.setVisibility(View.VISIBLE);
                baseLoadingView.loading();
            }
        });
        modiftySkuDialog.show();
    }

    @Override
    public void onloadSkuInfoFail(String tipMessage) {
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
        showToast(tipMessage);
    }

    @Override
    public void onloadSettleSuccess(SkuIdTempInfo skuIdTempInfo) {
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
        Intent intent = new Intent(mActivity, ConfirmOrderActivity.class);
        // The settlement id returned by the server is handed to ConfirmOrderActivity under this
        // key.
        intent.putExtra("orderIdTemp", skuIdTempInfo.getSettleId());
        startActivity(intent);
    }

    @Override
    public void onloadSettleFail(ApiException tipMessage) {
        // For these three codes the user is offered a reload of the cart instead of a toast.
        // Confirming shows loading again and calls shoppingCartApi.
        if (tipMessage.getErrorCode() == 100010 || tipMessage.getErrorCode() == 100011 || tipMessage.getErrorCode() == 100012) {
            CoustomOnlyNoTitleSelectDialog noTitleSelectDialog = new CoustomOnlyNoTitleSelectDialog(mActivity, getString(R.string.red_text_refresh_tip),
                    getString(R.string.red_text_refresh_tip_operating));
            noTitleSelectDialog.setOnClickSubmitListener(new CoustomOnlyNoTitleSelectDialog.OnClickSubmitListener() {
                @Override
                public void onSureClick() {
                    baseLoadingView.setVisibility(View.VISIBLE);
                    baseLoadingView.loading();
                    shoppingCartPresenter.shoppingCartApi();
                }
            });
            noTitleSelectDialog.show();
        } else {
            showToast(tipMessage.getErrorMsg());
        }
        // Loading is hidden on both branches right away, even while the dialog is still open.
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }

    @Override
    public void onDelectSKUSuccess() {
        // Deleted items may have been selected, so the selection and totals are reset before the
        // reload. With the selection empty, notifyPrice redraws the zeroed totals.
        checkGroupsBean = new CopyOnWriteArrayList<>();
        settlementMoney = 0;
        settlementCounts = 0;
        settlementCounts = 0;
        shoppingCartPresenter.shoppingCartApi();
        // A fresh list replaces the invalid skus; the reload's restData fills it again.
        skuIds = new ArrayList<>();
    }

    @Override
    public void onDelectSKUFail(String tipMessage) {
        showToast(tipMessage);
        baseLoadingView.setVisibility(View.GONE);
        baseLoadingView.stop();
    }
}
