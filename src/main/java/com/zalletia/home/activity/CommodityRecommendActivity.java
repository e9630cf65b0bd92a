/*
 * Shows a horizontal strip of recommended stores above a paged, sortable list of recommended
 * commodities, under a collapsing app bar whose toolbar fades in while scrolling. The activity
 * calls CommodityRecommendPresenter's load, SKU, settle and add-to-cart methods, and the presenter
 * answers through the ICommodityRecommendView callbacks below, which fill the two adapters and end
 * SmartRefreshLayout's refresh and load-more states. PAGE_NUM and sortParam are shared by the
 * refresh, load-more and sort paths. Buying runs getSkuApi, then a SKU dialog, then settleApi or
 * addCartApi, and a successful settle opens order confirmation.
 */
package com.zalletia.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.RecommendCommodityInfo;
import com.zalletia.base.moduleInfo.RecommendStoreInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.utils.AppBarStateChangeListener;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.home.R;
import com.zalletia.home.RecommendCommoditySkuDialog;
import com.zalletia.home.adapter.RecommendStoreAdapter;
import com.zalletia.home.mvp.presenter.CommodityRecommendPresenter;
import com.zalletia.home.mvp.view.ICommodityRecommendView;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.library_res.dialog.SelectConditionPop;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/homepage/recommend_commodity")
public class CommodityRecommendActivity extends BaseActivity implements ICommodityRecommendView {
    private AppBarLayout appBarLayout;
    private RelativeLayout storeRootView, recommendRootView;
    private CommodityRecommendPresenter commodityRecommendPresenter;
    private List<RecommendStoreInfo> recommendStoreInfos = new ArrayList<>();
    private List<RecommendCommodityInfo.ListBean> recommendCommodityInfos = new ArrayList<>();
    private RecommendStoreAdapter recommendStoreAdapter;
    private BottomCommodityAdapter bottomCommodityAdapter;
    private ImageView lookMoreStoreClick, tipImgClick, finishImg;
    private TextView centerTitle, selectClick, searchClick;
    private Toolbar toolbar;
    private RelativeLayout searchView;
    private ImageView finishLeftClick;
    /**
     * isExpand is set only by the EXPANDED and COLLAPSED states of AppBarStateChangeListener.
     * isCollapsed is set once the offset listener passes 30 px and is never cleared here, so after
     * the first deep scroll the sort button always animates the collapse.
     */
    private boolean isExpand, isCollapsed;
    /**
     * True only while the store strip is shown. It gates the offset listener, so with no stores
     * the toolbar stays plain white and visible.
     */
    private boolean isScollorFlag;
    private SelectConditionPop selectConditionPop;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Static, so the value outlives a single instance. It is the next page to request: it is reset
     * to 1 on refresh or a sort change, and incremented only after a non-empty page arrives.
     */
    private static int PAGE_NUM = 1;
    /**
     * Null means the default order. "1" to "4" come from the sort popup positions 1 to 4, and the
     * value is sent with every commodity page request.
     */
    private String sortParam = null;
    /**
     * These hold the SKU and quantity last sent to settle, and pre-fill the next SKU dialog.
     * Adding to the cart does not update them.
     */
    private String selectOldSkuId = "";
    private String selectOldNumber = "";

    @Override
    public int getLayoutRes() {
        return R.layout.activity_commodity_recommend;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        commodityRecommendPresenter = new CommodityRecommendPresenter(this);
        View spaceView = findViewById(R.id.view_space);
        StatusBarUtil.setFadeStatusBarHeight(mActivity, spaceView);
        StatusBarUtil.setStatusBarDarkMode(mActivity, false);
        appBarLayout = findViewById(R.id.AppFragment_AppBarLayout);
        centerTitle = findViewById(R.id.tv_title);
        finishLeftClick = findViewById(R.id.img_left_finish);
        toolbar = findViewById(R.id.AppFragment_Toolbar);
        finishImg = findViewById(R.id.img_finish);
        selectClick = findViewById(R.id.tv_select_all);
        searchClick = findViewById(R.id.tv_serach_click);
        storeRootView = findViewById(R.id.rly_store_view);
        recommendRootView = findViewById(R.id.rly_recommend_view);
        RecyclerView store = findViewById(R.id.recycler_commodity_recommend);
        // The store strip scrolls horizontally, while the commodity list below uses a vertical
        // LinearLayoutManager.
        store.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        recommendStoreAdapter = new RecommendStoreAdapter(R.layout.recycler_recommend_store_item, recommendStoreInfos);
        recommendStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendStoreInfo storeInfo = (RecommendStoreInfo) adapter.getItem(position);
                // Any of these five child views opens the store's details, keyed by getShopId()
                // under the extra name "stroeId"; taps on other child ids are ignored.
                if (view.getId() == R.id.tv_go_store || view.getId() == R.id.tv_commodity_name
                        || view.getId() == R.id.img_commodity_cover || view.getId() == R.id.img_commodity_one
                        || view.getId() == R.id.img_commodity_two) {

                    ARouter.getInstance().build("/user/store_details").withString("stroeId", storeInfo.getShopId()).navigation();
                }
            }
        });
        store.setAdapter(recommendStoreAdapter);
        lookMoreStoreClick = findViewById(R.id.img_look_more_store);
        tipImgClick = findViewById(R.id.img_tip);
        RecyclerView bottomRecycler = findViewById(R.id.recycler_commodity_recommend_bottom);
        bottomRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        bottomCommodityAdapter = new BottomCommodityAdapter(R.layout.recycler_bottom_commodity_item, recommendCommodityInfos);
        bottomCommodityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendCommodityInfo.ListBean listBean = (RecommendCommodityInfo.ListBean) adapter.getItem(position);
                // A tap on the row opens the commodity details. A tap on the buy button first
                // passes the TimeUtils.Utils.isOnClick check and only then asks for SKUs, so rapid
                // repeated taps do not send several requests; the dialog opens in
                // onloadSkuInfoSuccess.
                if (view.getId() == R.id.rly_root_view) {
                    ARouter.getInstance().build("/publish/commodity_details").withString("commodity_id", listBean.getId()).navigation();
                } else if (view.getId() == R.id.tv_buy_commodity) {
                    if (TimeUtils.Utils.isOnClick())
                        commodityRecommendPresenter.getSkuApi(listBean.getId());
                }

            }
        });
        bottomRecycler.setAdapter(bottomCommodityAdapter);
        searchView = findViewById(R.id.rly_search_view);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
    }

    @Override
    public void initListener() {
        // The activity is the listener for these six views. Their taps arrive in onClick(View,
        // int), which branches on the id.
        tipImgClick.setOnClickListener(this);
        searchClick.setOnClickListener(this);
        lookMoreStoreClick.setOnClickListener(this);
        selectClick.setOnClickListener(this);
        finishLeftClick.setOnClickListener(this);
        finishImg.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows negative as it
                // collapses, so this holds the collapsed distance in pixels, not a percentage.
                float movePercent = (float) Math.abs(verticalOffset * 1.0f);
                Log.d("滑动高度", Math.abs(movePercent) + "");
                if (isScollorFlag) {
                    // Past 30 px of collapse, the header switches to toolbar mode: title and back
                    // arrow shown, the overlay close icon hidden, and the status bar set to dark.
                    if (Math.abs(movePercent) > 30) {
                        centerTitle.setVisibility(View.VISIBLE);
                        finishLeftClick.setVisibility(View.VISIBLE);
                        isCollapsed = true;
                        toolbar.setVisibility(View.VISIBLE);
                        finishImg.setVisibility(View.GONE);
                        StatusBarUtil.setStatusBarDarkMode(mActivity, true);
                    }
                    // The fade follows the collapsed fraction. For example, 150 px of a 300 px
                    // scroll range gives 0.5, so white's alpha becomes 127.
                    toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.white), Math.abs(movePercent) / appBarLayout.getTotalScrollRange()));
                }
            }
        });

        // A second listener on the same bar. Returning to EXPANDED undoes the toolbar mode the
        // offset listener turned on, and COLLAPSED only records that the bar is not expanded.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case EXPANDED:
                        isExpand = true;
                        centerTitle.setVisibility(View.GONE);
                        finishLeftClick.setVisibility(View.GONE);
                        finishImg.setVisibility(View.VISIBLE);
                        StatusBarUtil.setStatusBarDarkMode(mActivity, false);
                        toolbar.setVisibility(View.GONE);
                        break;
                    case COLLAPSED:
                        isExpand = false;
                        break;
                }
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the current PAGE_NUM, which onloadRecommendCommodityInfo has
                // already advanced past the last page received.
                commodityRecommendPresenter.loadRecommendCommodityInfoApi(String.valueOf(PAGE_NUM), sortParam);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts at page 1 and reloads the store strip too, so the
                // first-page reply replaces the list instead of appending to it.
                PAGE_NUM = 1;
                commodityRecommendPresenter.loadStoreInfoApi();
                commodityRecommendPresenter.loadRecommendCommodityInfoApi(String.valueOf(PAGE_NUM), sortParam);
            }
        });
    }

    @Override
    public void initData() {
        commodityRecommendPresenter.loadStoreInfoApi();
        // autoRefresh triggers onRefresh, which requests the stores again along with the first
        // commodity page.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.img_finish || id == R.id.img_left_finish) {
            finishActivity(mActivity);
        } else if (id == R.id.tv_select_all) {
            // The popup is created once and reused, but its listener is replaced on every tap; the
            // new listener reads the current sortParam and presenter.
            if (selectConditionPop == null)
                selectConditionPop = new SelectConditionPop(mActivity);
            selectConditionPop.setOnClickListener(new SelectConditionPop.OnClickListener() {
                @Override
                public void onClick(int position) {
                    // Positions 0 to 4 map to null and "1" to "4". Any other position leaves
                    // sortParam unchanged, but the list is still reloaded from page 1.
                    switch (position) {
                        case 0:
                            sortParam = null;
                            break;
                        case 1:
                            sortParam = "1";
                            break;
                        case 2:
                            sortParam = "2";
                            break;
                        case 3:
                            sortParam = "3";
                            break;
                        case 4:
                            sortParam = "4";
                            break;
                    }
                    PAGE_NUM = 1;
                    commodityRecommendPresenter.loadRecommendCommodityInfoApi(String.valueOf(PAGE_NUM), sortParam);
                }
            });
            // When the bar is expanded, the popup is shown after 500 ms. This gives the collapse
            // started below time to move searchView before the popup anchors to it.
            if (!isExpand) {
                selectConditionPop.show(searchView);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectConditionPop.show(searchView);
                    }
                }, 500);

            }
            // The bar is always collapsed here, and the collapse is animated only once isCollapsed
            // has been set by a scroll past 30 px.
            appBarLayout.setExpanded(false, isCollapsed ? true : false);
        } else if (id == R.id.img_look_more_store || id == R.id.img_tip) {
            skipActivity(StoreRecommendActivity.class);
        } else if (id == R.id.tv_serach_click) {
            ARouter.getInstance().build("/search/index").withBoolean("isStore", true).navigation();
        }
    }

    /**
     * Keeps the RGB channels and scales only the alpha by fraction, with the cast truncating
     * toward zero. For example, 255 × 0.5 = 127.5 gives alpha 127.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void onloadRecommendStoreInfo(List<RecommendStoreInfo> recommendStoreInfos) {
        // With no stores, the header shows a fixed white toolbar. isScollorFlag is cleared so
        // scrolling no longer changes it, and both store sections are hidden.
        if (recommendStoreInfos == null || recommendStoreInfos.size() <= 0) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(Color.WHITE);
            StatusBarUtil.setStatusBarDarkMode(mActivity, true);
            centerTitle.setVisibility(View.VISIBLE);
            finishLeftClick.setVisibility(View.VISIBLE);
            isScollorFlag = false;
            storeRootView.setVisibility(View.GONE);
            recommendRootView.setVisibility(View.GONE);
        } else {
            // With stores, the header starts transparent with the overlay close icon, and
            // isScollorFlag lets the offset listener fade the toolbar in on scroll.
            recommendStoreAdapter.setNewData(recommendStoreInfos);
            centerTitle.setVisibility(View.GONE);
            finishLeftClick.setVisibility(View.GONE);
            finishImg.setVisibility(View.VISIBLE);
            StatusBarUtil.setStatusBarDarkMode(mActivity, false);
            toolbar.setVisibility(View.GONE);
            storeRootView.setVisibility(View.VISIBLE);
            recommendRootView.setVisibility(View.VISIBLE);
            isScollorFlag = true;
        }
    }

    @Override
    public void onloadRecommendStoreInfoFail(String error) {
        showToast(error);
    }

    @Override
    public void onloadRecommendCommodityInfo(RecommendCommodityInfo recommendCommodityInfo) {
        // An empty or null list changes neither the adapter nor PAGE_NUM, and it does not mark the
        // end of the data.
        if (recommendCommodityInfo.getList() != null && recommendCommodityInfo.getList().size() > 0) {
            // The server's first-page flag, not PAGE_NUM, decides between replacing and appending.
            // This makes a sort change or refresh clear the old rows.
            if (recommendCommodityInfo.isIsFirstPage()) {
                bottomCommodityAdapter.setNewData(recommendCommodityInfo.getList());
            } else {
                bottomCommodityAdapter.addData(recommendCommodityInfo.getList());
            }
            // On the last page, further load-more is switched off until a later refresh resets the
            // footer.
            if (recommendCommodityInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM++;
        }
        // Both finish calls run on every reply, so whichever gesture started the request stops its
        // spinner.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onloadRecommendCommodityInfoFail(String error) {
        // Passing false marks both gestures as failed. PAGE_NUM is left as it was, so the next
        // load-more retries the same page.
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
        showToast(error);
    }

    @Override
    public void onloadSkuInfoSuccess(SkuInfo skuInfo) {
        // The dialog is pre-filled with the SKU and quantity last sent to settle; both are empty
        // strings before the first settle.
        RecommendCommoditySkuDialog commoditySkuDialog = new RecommendCommoditySkuDialog(mActivity, skuInfo, selectOldSkuId, selectOldNumber);
        commoditySkuDialog.setOnModiftyListener(new RecommendCommoditySkuDialog.OnModiftyListener() {
            @Override
            public void onClickListener(String skuId, int number) {
                // The selection is recorded before the request, so it is kept even if the settle
                // fails.
                selectOldSkuId = skuId;
                selectOldNumber = String.valueOf(number);
                commodityRecommendPresenter.settleApi(skuId, number);
            }

            @Override
            public void onAddCartClickListener(String skuId, int number) {
                commodityRecommendPresenter.addCartApi(skuId, number);
            }
        });
        commoditySkuDialog.show();
    }

    @Override
    public void onloadSkuInfoFail(String error) {
        showToast(error);
    }

    @Override
    public void onloadSettleSuccess(SkuIdTempInfo skuIdTempInfo) {
        // The settle id returned by the server is passed on as orderIdTemp to the order
        // confirmation screen.
        ARouter.getInstance().build("/cart/confirm_order").withString("orderIdTemp", skuIdTempInfo.getSettleId()).navigation();
    }

    @Override
    public void onloadSettleFail(ApiException e) {
        // These three error codes show a dialog with the red_text_refresh_tip string, whose
        // confirm action does nothing beyond closing it. Any other code shows the server's message
        // as a toast.
        if (e.getErrorCode() == 100010 || e.getErrorCode() == 100011 || e.getErrorCode() == 100012) {
            CoustomOnlyNoTitleSelectDialog dialog = new CoustomOnlyNoTitleSelectDialog(mActivity, getString(R.string.red_text_refresh_tip), "知道了");
            dialog.setOnClickSubmitListener(new CoustomOnlyNoTitleSelectDialog.OnClickSubmitListener() {
                @Override
                public void onSureClick() {

                }
            });
            dialog.show();
        } else {
            showToast(e.getErrorMsg());
        }
    }

    @Override
    public void onAddShoppingCartSuccess(String successMsg) {
        showToast(successMsg);
    }
}
