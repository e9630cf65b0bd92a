/*
 * Shows one store's page. initData reads the store id from the launching intent and asks
 * StoreDetailsPresenter for the details, and the presenter answers through the IStoreDetailsView
 * callbacks. On success the header views are filled, the loaded StoreDetailsInfo is kept for later
 * clicks, and one pager page plus one indicator tab is built for each non-null kind. The share,
 * brand, search and collect actions all read that kept info and do nothing while it is still null,
 * while the cart button works at any time. When a collect request succeeds, the kept collected
 * flag and count are flipped locally rather than reloaded.
 */
package com.zalletia.user.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.H5Info;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.base.moduleInfo.StoreDetailsInfo;
import com.zalletia.base.moduleInfo.TableInfo;
import com.zalletia.base.moduleInfo.TableNameInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.OrderStatusAdapter;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.sign.activity.ShareDialog;
import com.zalletia.user.R;
import com.zalletia.user.fragment.StoreTableFragment;
import com.zalletia.user.mvp.presenter.StoreDetailsPresenter;
import com.zalletia.user.mvp.view.IStoreDetailsView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 店铺
 */

@Route(path = "/user/store_details")
public class StoreDetailsActivity extends BaseActivity implements IStoreDetailsView {

    private RelativeLayout headerView;
    private BaseToolBar baseToolBar;
    private TextView shopNameTv;//店铺名字
    private ImageView shoppingcartImg;//购物车
    private ImageView searchImg;    //搜索
    private TextView shopCertificationTv;//是否认证
    private TextView shopCountsTv;//店铺收藏数
    private TextView collectionShopTv;//收藏
    private TextView lookBrandTv;//查看品牌
    private ImageView shopIconClick;//店铺头像
    private StoreDetailsPresenter storeDetailsPresenter;
    /**
     * Details from the last successful load. This stays null until onloadStoreDetailsSuccess
     * receives a non-null value, and the click handlers check it before use. onCollectionSuccess
     * changes it in place.
     */
    private StoreDetailsInfo storeDetailsInfoNew;
    private ViewPager viewPager;
    /**
     * Store id taken from the intent extra "stroeId" in initData. It is reused for the collect
     * call and for each tab fragment.
     */
    private String stroeId;
    /**
     * Holds one TableInfo per non-null kind, in kind order. Both the pager adapter and the
     * indicator adapter read it, so the indicator must be set up after this list is filled.
     */
    private List<TableInfo> tableInfoList;
    /**
     * Tab names paired with their index in the raw kinds list, built alongside tableInfoList.
     */
    private List<TableNameInfo> tableNameList;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_shop_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The presenter is created here so that initData can call it, which means initData depends
        // on this having run first.
        storeDetailsPresenter = new StoreDetailsPresenter(this);
        baseToolBar = findViewById(R.id.base_title_shop_details);
        baseToolBar.setRightIconRes(R.drawable.icon_user_shop_details);
        viewPager = findViewById(R.id.viewpager);
        headerView = findViewById(R.id.rly_header);
        shopNameTv = findViewById(R.id.tv_shop_name);
        shoppingcartImg = findViewById(R.id.img_shoppingcart);
        searchImg = findViewById(R.id.img_search);
        shopCertificationTv = findViewById(R.id.tv_shop_certification);
        shopCountsTv = findViewById(R.id.tv_shop_counts);
        collectionShopTv = findViewById(R.id.tv_collection_shop);
        lookBrandTv = findViewById(R.id.tv_introduction_shop);
        shopIconClick = findViewById(R.id.img_shop_icon);
    }

    /**
     * 设置tab
     */
    private void initViewPager(List<StoreDetailsInfo.KindsBean> kindsInfoList) {
        // Fresh lists are made on every call, so a second successful load replaces the tabs
        // instead of appending to them.
        tableInfoList = new ArrayList<>();
        tableNameList = new ArrayList<>();
        for (int i = 0; i < kindsInfoList.size(); i++) {
            // Null kinds are skipped, so page indexes can differ from kind indexes. With kinds [A,
            // null, C], C becomes page 1 while its TableNameInfo.position is 2.
            if (kindsInfoList.get(i) != null) {
                // Each page is a StoreTableFragment for this kind's id within the current store.
                StoreTableFragment storeTableFragment = StoreTableFragment.newFragment(kindsInfoList.get(i).getId(), stroeId);
                TableInfo tableInfo = new TableInfo(kindsInfoList.get(i).getKindName(), storeTableFragment);
                tableInfoList.add(tableInfo);

                TableNameInfo tableNameInfo = new TableNameInfo();
                tableNameInfo.position = i;
                tableNameInfo.key = kindsInfoList.get(i).getKindName();
                tableNameList.add(tableNameInfo);
            }
        }
        // OrderStatusAdapter serves the fragments in tableInfoList through the support fragment
        // manager.
        OrderStatusAdapter orderStatusAdapter = new OrderStatusAdapter(getSupportFragmentManager(), tableInfoList, mActivity);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(orderStatusAdapter);
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.tl_table);
        // setAdjustMode(false) lets each tab keep its own width and scroll, instead of being
        // stretched to fill the bar.
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns 0 while tableInfoList is null, so an indicator drawn before the pager
                // data exists shows no tabs.
                return tableInfoList == null ? 0 : tableInfoList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                // Titles blend between the normal and selected colours as the pager scrolls.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(context.getResources().getColor(R.color.color_666666));
                titleView.setSelectedColor(context.getResources().getColor(R.color.color_FD501B));
                titleView.setText(tableInfoList.get(position).tableName);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager. When the user swipes instead,
                        // ViewPagerHelper.bind below keeps the indicator in step.
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the line a fixed 20dp wide under each title, rather than the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(context.getResources().getColor(R.color.color_FD501B));
                indicator.setLineHeight(AutoSizeUtils.dp2px(context, 3f));
                indicator.setLineWidth(AutoSizeUtils.dp2px(context, 20f));
                indicator.setRoundRadius(AutoSizeUtils.dp2px(context, 2f));
                indicator.setYOffset(AutoSizeUtils.dp2px(context, 10f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page-change events to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initListener() {
        baseToolBar.setBaseToolBarListenter(new BaseToolBar.BaseToolBarListenter() {
            @Override
            public void leftIconListenter() {
                finishActivity(mActivity);
            }
        });
        baseToolBar.setBaseToolBarRightListenter(new BaseToolBar.BaseToolBarRightListenter() {
            @Override
            public void rightContentListenter() {
                // Sharing needs the loaded shop name, id and picture, so taps before the load
                // finishes are ignored.
                if (storeDetailsInfoNew == null) {
                    return;
                }
                ShareWeChatInfo shareWeChatInfo = new ShareWeChatInfo();
                shareWeChatInfo.setShareDescription(storeDetailsInfoNew.getShopName());
                shareWeChatInfo.setShareTitle("这个店铺不错,分享给你");
                shareWeChatInfo.setTargetId(storeDetailsInfoNew.getId());
                shareWeChatInfo.setReportObje("5");
                // The share link ends with the store id.
                shareWeChatInfo.setShareUrl("https://wap.store.example/#/share/home/" + storeDetailsInfoNew.getId());
                shareWeChatInfo.setShareThumb(storeDetailsInfoNew.getShopPic());
                ShareDialog shareDialog = new ShareDialog(mActivity, shareWeChatInfo);
                shareDialog.show();
            }
        });
        // These four views are routed to onClick(View, int) below.
        lookBrandTv.setOnClickListener(this);
        collectionShopTv.setOnClickListener(this);
        shoppingcartImg.setOnClickListener(this);
        searchImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
        stroeId = getIntent().getStringExtra("stroeId");
        // The presenter replies through onloadStoreDetailsSuccess or onloadStoreDetailsFail.
        storeDetailsPresenter.storeDetailsApi(stroeId);
    }

    @Override
    public void onClick(View view, int id) {
        // Every action except the cart reads storeDetailsInfoNew, so those actions are ignored
        // until the details load.
        if (storeDetailsInfoNew == null && id != R.id.img_shoppingcart) {
            return;
        }
        if (id == R.id.tv_collection_shop) {
            // The second argument is 1 when the store is currently collected and 0 otherwise. The
            // local state only changes later, in onCollectionSuccess.
            storeDetailsPresenter.globalCollectionStoreApi(stroeId, storeDetailsInfoNew.isCollected() ? 1 : 0);
        } else if (id == R.id.tv_introduction_shop) {
            // The brand page receives the brand id plus the store's name, picture and id inside a
            // serializable H5Info.
            H5Info h5Info = new H5Info();
            h5Info.setId(storeDetailsInfoNew.getBrandId());
            h5Info.setShopName(storeDetailsInfoNew.getShopName());
            h5Info.setShopPic(storeDetailsInfoNew.getShopPic());
            h5Info.setStoreId(storeDetailsInfoNew.getId());
            //品牌主页
            ARouter.getInstance().build("/publish/brand_details")
                    .withBoolean("isApp", true)
                    .withSerializable("h5info", h5Info)
                    .navigation();
        } else if (id == R.id.img_shoppingcart) {
            //购物车
            ARouter.getInstance().build("/cart/shopping")
                    .navigation();
        } else if (id == R.id.img_search) {
            // Search is limited to this store through the shop_id and isStore extras.
            ARouter.getInstance().build("/search/index")
                    .withString("shop_id", storeDetailsInfoNew.getId())
                    .withBoolean("isStore", true)
                    .navigation();
        }
    }


    /**
     * 数据返回后处理
     */
    @Override
    public void onloadStoreDetailsSuccess(StoreDetailsInfo storeDetailsInfoNew) {
        // A null result leaves the page as it was, with storeDetailsInfoNew still null and the
        // actions disabled.
        if (storeDetailsInfoNew != null) {
            this.storeDetailsInfoNew = storeDetailsInfoNew;
            baseToolBar.setContentTitle(storeDetailsInfoNew.getShopName());
            shopNameTv.setText(storeDetailsInfoNew.getShopName());
            // The certification label is shown only when the approve status equals 2, and nothing
            // here hides it again.
            if (storeDetailsInfoNew.getApproveStatus() == 2) {
                shopCertificationTv.setVisibility(View.VISIBLE);
            }
            // The brand link appears only when a brand id is present.
            if (!TextUtils.isEmpty(storeDetailsInfoNew.getBrandId())) {
                lookBrandTv.setVisibility(View.VISIBLE);
            }
            if (this.storeDetailsInfoNew.isCollected()) {
                collectionShopTv.setText("取消收藏");
            } else {
                collectionShopTv.setText("收藏店铺");
            }
            GlideUtils.loadImageViewCircle(shopIconClick,
                    storeDetailsInfoNew.getShopPic(),
                    R.drawable.default_feed_avatar);
            // TimeUtils.changeBigNumberStr formats the count for display.
            shopCountsTv.setText("收藏数" + TimeUtils.changeBigNumberStr(storeDetailsInfoNew.getCollectCount()));
            // With no kinds, neither the pager nor the indicator is set up, so the tab area stays
            // empty.
            if (storeDetailsInfoNew.getKinds() != null && storeDetailsInfoNew.getKinds().size() > 0) {
                initViewPager(storeDetailsInfoNew.getKinds());
                initMagicIndicator();
            }
        }
    }

    @Override
    public void onloadStoreDetailsFail(String message, int code) {
        showToast(message);
        // Code 1 means the store is missing or banned; either dialog button closes the page.
        // Other values only show the toast.
        if (code == 1) {
            CoustomOnlyNoTitleSelectDialog coustomSingleNoTitleSelectDialog = new CoustomOnlyNoTitleSelectDialog(mActivity, "该店铺不存在或已被封禁", "我知道了");
            coustomSingleNoTitleSelectDialog.setOnCancleClickListener(new CoustomOnlyNoTitleSelectDialog.OnCancleClickListener() {
                @Override
                public void onCancleClick() {
                    finishActivity(mActivity);
                }
            });
            coustomSingleNoTitleSelectDialog.setOnClickSubmitListener(new CoustomOnlyNoTitleSelectDialog.OnClickSubmitListener() {
                @Override
                public void onSureClick() {
                    finishActivity(mActivity);
                }
            });
            coustomSingleNoTitleSelectDialog.show();
        }
    }

    @Override
    public void onCollectionSuccess(String message) {
        // Flips the kept state instead of reloading. A collected store with a count of 10 becomes
        // uncollected with 9, and an uncollected one with 10 becomes collected with 11. The label
        // and count text are rewritten to match.
        int count = storeDetailsInfoNew.getCollectCount();
        if (storeDetailsInfoNew.isCollected()) {
            storeDetailsInfoNew.setCollected(false);
            collectionShopTv.setText("收藏店铺");
            storeDetailsInfoNew.setCollectCount(count - 1);
            shopCountsTv.setText("收藏数" + TimeUtils.changeBigNumberStr(storeDetailsInfoNew.getCollectCount()));
        } else {
            storeDetailsInfoNew.setCollected(true);
            collectionShopTv.setText("取消收藏");
            storeDetailsInfoNew.setCollectCount(count + 1);
            shopCountsTv.setText("收藏数" + TimeUtils.changeBigNumberStr(storeDetailsInfoNew.getCollectCount()));
        }
    }
}
