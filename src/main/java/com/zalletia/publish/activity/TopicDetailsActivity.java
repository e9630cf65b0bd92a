/*
 * Shows a topic's detail page: the topic id comes from the launching intent, and the presenter
 * loads the details and hands them back through onloadTopicDetailsInfo, which fills the header,
 * time range and store card. Below the header, a ViewPager holds two tab fragments whose titles
 * and sliding underline come from a MagicIndicator bound to the same pager. The app bar's scroll
 * offset drives the header from a coloured, white-icon state to an opaque white bar with black
 * icons. The loaded topicDetailsInfo and storeId are shared with the click handlers, which open
 * login, editing, sharing, the store page, or toggle the store collection. The presenter is
 * created in initView, so initView must run before initData, any click, or onDestroy.
 */
package com.zalletia.publish.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.SelectTopicInfo;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.base.moduleInfo.TableInfo;
import com.zalletia.base.moduleInfo.TopicDetailsInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.OrderStatusAdapter;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.ExpandableTextView;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.publish.R;
import com.zalletia.publish.fragment.MaxHotTopicFragment;
import com.zalletia.publish.fragment.MaxNewTopicFragment;
import com.zalletia.publish.mvp.presenter.TopicDetailsPresenter;
import com.zalletia.publish.mvp.view.ITopicDetailsView;
import com.zalletia.sign.activity.ShareDialog;
import com.google.android.material.appbar.AppBarLayout;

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
 * @ModuleName: 动态模块
 * @Description: 话题详情
 */
@Route(path = "/publish/topic_details")
public class TopicDetailsActivity extends BaseActivity implements ITopicDetailsView {

    private ImageView finishLeftImg,shareMoreImg;
    private RelativeLayout headerRly;
    private TextView headerTitleTv;
    /**
     * Read from the "id" intent extra in initData; stays null until then, and no load is requested
     * when it is empty.
     */
    private String topicId;
    private AppBarLayout appBarLayout;
    //滑动底部
    private ImageView topicCoverImg;
    private TextView topicTitle;
    private TextView topicHotValue;
    private TextView topicTimeValue;
    private TextView commodityNameTv;
    private TextView collectionStoreTv;
    private ImageView commodityCoverImg;
    private TextView jionTopicTv;
    private ExpandableTextView expandableTextView;
    private ViewPager viewPager;
    private TopicDetailsPresenter topicDetailsPresenter;
    private RelativeLayout storeInfoRly;
    /**
     * Holds the last non-null details from the presenter; the join and share clicks do nothing
     * while it is still null.
     */
    private TopicDetailsInfo topicDetailsInfo ;
    private TextView timeTipTv;

    /**
     * Returns the id exactly as initData stored it, so it is null if called before initData.
     */
    public String getTopicId(){
        return topicId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_topic_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
         // Created first because initData, onClick and onDestroy all call into this presenter.
         topicDetailsPresenter = new TopicDetailsPresenter(this);
        View topicTop = findViewById(R.id.view_space);
        // Sizes the placeholder view to the status bar height, so the header starts below the bar;
        // dark mode false matches the white icons used while the header is expanded.
        StatusBarUtil.setFadeStatusBarHeight(mActivity, topicTop);
        StatusBarUtil.setStatusBarDarkMode(mActivity, false);
        viewPager = findViewById(R.id.viewpager);
        initViewpager();
        initMagicIndicator();
        appBarLayout = findViewById(R.id.app_layout);
        finishLeftImg = findViewById(R.id.img_left_finish);
        shareMoreImg = findViewById(R.id.img_more_share);
        headerRly = findViewById(R.id.rly_header);
        expandableTextView = findViewById(R.id.tv_dynamic_title);
        // Collapses the topic intro to five lines until the user expands it.
        expandableTextView.setmMaxLinesOnShrink(5);
        headerTitleTv = findViewById(R.id.tv_title);

        topicCoverImg = findViewById(R.id.img_topic_cover);
        topicTitle = findViewById(R.id.tv_topic_title);
        topicHotValue = findViewById(R.id.tv_hot_value);
        topicTimeValue = findViewById(R.id.tv_time);
        commodityCoverImg = findViewById(R.id.img_commodity_cover);
        commodityNameTv = findViewById(R.id.tv_commodity_name);
        collectionStoreTv = findViewById(R.id.tv_collection_store);
        storeInfoRly = findViewById(R.id.rly_store_info);
        jionTopicTv = findViewById(R.id.tv_jion_topic);
        timeTipTv = findViewById(R.id.tv_time_tip);
    }

    /**
     * Tab list shared by the pager adapter and the indicator adapter, so both show the same tabs
     * in the same order: index 0 is the hot tab and index 1 the new tab.
     */
    private List<TableInfo> tableInfoList;
    /**
     * Must run before initMagicIndicator so the navigator's getCount sees two tabs instead of
     * falling back to zero.
     */
    private void initViewpager() {
        tableInfoList = new ArrayList<>();
        MaxHotTopicFragment topicHotFragment = new MaxHotTopicFragment();
        tableInfoList.add(new TableInfo("最热",topicHotFragment));
        MaxNewTopicFragment topicNewFragment = new MaxNewTopicFragment();
        tableInfoList.add(new TableInfo("最新",topicNewFragment));
        // The adapter takes the tab list, so page order follows the order of the add calls above.
        OrderStatusAdapter orderStatusAdapter = new OrderStatusAdapter(getSupportFragmentManager(), tableInfoList,mActivity);
        viewPager.setAdapter(orderStatusAdapter);
        viewPager.setOffscreenPageLimit(0);
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.tl_table);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the two titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against the list being unset; with zero the navigator draws no titles.
                return tableInfoList == null ? 0 : tableInfoList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // The colour-transition title blends between the normal and selected colours as
                // the pager scrolls, rather than switching at once.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_666666));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_FD501B));
                simplePagerTitleView.setText(tableInfoList.get(position).tableName);
                // Captures the final position so each title jumps the pager to its own page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20dp width set below, not the
                // width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(context.getResources().getColor(R.color.color_FD501B));
                indicator.setLineHeight(AutoSizeUtils.dp2px(context,3));
                indicator.setLineWidth(AutoSizeUtils.dp2px(context,20));
                indicator.setRoundRadius(AutoSizeUtils.dp2px(context,2));
                indicator.setYOffset(AutoSizeUtils.dp2px(context,10));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page-selection events to the indicator, keeping
        // the underline in step with swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void initListener() {
        commodityCoverImg.setOnClickListener(this);
        jionTopicTv.setOnClickListener(this);
        collectionStoreTv.setOnClickListener(this);
        finishLeftImg.setOnClickListener(this);
        shareMoreImg.setOnClickListener(this);
        // verticalOffset is zero when fully expanded and grows negative as the bar collapses, so
        // its absolute value measures how far the header has scrolled.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();//AppbarLayout 的伸缩范围
                int offset = Math.abs(verticalOffset);//滑动的偏移值
                // The first 120 pixels of scroll keep the expanded look: topic-coloured
                // background, white title and icons at full opacity, light status-bar icons.
                if (offset<=120){
                    StatusBarUtil.setStatusBarDarkMode(mActivity, false);
                    finishLeftImg.setAlpha(1f);
                    shareMoreImg.setAlpha(1f);
                    headerTitleTv.setTextColor(getResources().getColor(R.color.white));
                    headerRly.setBackgroundColor(getResources().getColor(R.color.color_topic));
                    finishLeftImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_white_left));
                    shareMoreImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_more_white));
                }else if (offset < totalScrollRange){
                    // 根据偏移值，改变透明度值
                    float alpha = (float) offset / totalScrollRange * 255;
                    // Example: with totalScrollRange 600 and offset 300, alpha is 300/600*255 =
                    // 127.5, giving a half-transparent white background, a half-transparent black
                    // title and icons at alpha 0.5; just past 120 the icons are about 0.2 opaque.
                    headerRly.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    // 根据偏移值，改变字体颜色
                    headerTitleTv.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    finishLeftImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_left_black_arrow));
                    shareMoreImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_commodity_share_black));
                    finishLeftImg.setAlpha(alpha / 255);
                    shareMoreImg.setAlpha(alpha / 255);
                    // 根据偏移值，改变状态栏图标
                    StatusBarUtil.setStatusBarDarkMode(mActivity, true);
                }else {
                    // Reached once the offset equals the full scroll range, so the collapsed bar
                    // is fully opaque white with dark text and icons.
                    headerTitleTv.setTextColor(getResources().getColor(R.color.color_222222));
                    headerRly.setBackgroundColor(getResources().getColor(R.color.white));
                    finishLeftImg.setAlpha(1f);
                    shareMoreImg.setAlpha(1f);
                    finishLeftImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_left_black_arrow));
                    shareMoreImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_commodity_share_black));
                }
                Log.d("onOffsetChanged", "扩展偏移值==》" + offset);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public int changeAlpha( int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(fraction, red, green, blue);
    }

    @Override
    public void initData() {
        // The topic id arrives as the "id" string extra; with a missing or empty id no request is
        // made and the page keeps its layout defaults.
        topicId = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(topicId)){
            topicDetailsPresenter.topicDetailsApi(topicId);
        }
    }

    @Override
    public void onClick(View view, int id) {
        // Dispatches on the clicked view's id; only the five views registered in initListener
        // reach here.
        if (id == R.id.img_left_finish){
            finishActivity(mActivity);
        }else if (id == R.id.tv_collection_store){
                // The selected state mirrors whether the store is collected: a selected button
                // sends 1 and is cleared, an unselected one sends 0 and is set. The UI changes
                // before the request returns, and onCollectionFail flips it back.
                if (collectionStoreTv.isSelected()){
                    topicDetailsPresenter.globalCollectionStoreApi(storeId,1);
                    collectionStoreTv.setSelected(false);
                    collectionStoreTv.setText("收藏店铺");
                    collectionStoreTv.setBackground(getResources().getDrawable(R.drawable.user_colloection_shop_shape));
                }else {
                    topicDetailsPresenter.globalCollectionStoreApi(storeId,0);
                    collectionStoreTv.setSelected(true);
                    collectionStoreTv.setText("已收藏");
                    collectionStoreTv.setBackground(getResources().getDrawable(R.drawable.user_colloection_shop_shape));
                }
        }else if (id == R.id.tv_jion_topic){
            // Logged-out users are sent to the login route and nothing else happens for this
            // click.
            if (!NetworkManager.getNetworkManager().isLoginFlag(mActivity)){
                ARouter.getInstance().build("/sign/Login").navigation();
                return;
            }
            // Passes only the topic's id and title to the edit screen, wrapped as a selected-topic
            // item.
            if (topicDetailsInfo!=null){
                SelectTopicInfo.ListBean topicBean = new SelectTopicInfo.ListBean();
                topicBean.setId(topicDetailsInfo.getId());
                topicBean.setTitle(topicDetailsInfo.getTitle());
                ARouter.getInstance().build("/publish/edit_dynamic").withSerializable("topicInfo",topicBean).navigation();
            }


        }else if (id == R.id.img_more_share){
            if (topicDetailsInfo!=null){
                // The share payload takes its description, thumbnail and target id from the loaded
                // topic, and its link is built by appending the topic id.
                ShareWeChatInfo shareInfo = new ShareWeChatInfo();
                shareInfo.setShareDescription(topicDetailsInfo.getIntro());
                shareInfo.setShareTitle("来自#"+topicDetailsInfo.getTitle()+"#,参与活动还能领红包哦！");
                shareInfo.setTargetId(topicDetailsInfo.getId());
                shareInfo.setReportObje("4");
                shareInfo.setShareUrl("https://wap.shop.example/#/share/subject/"+topicDetailsInfo.getId());
                shareInfo.setShareThumb(topicDetailsInfo.getCoverPic());
                new ShareDialog(mActivity,shareInfo).show();
            }

        }else if (id == R.id.img_commodity_cover){
            // Opens the store owner's page using the merchant id from the loaded details.
            ARouter.getInstance().build("/user/look_index").withString("userId",topicDetailsInfo.getMerchant().getId()).navigation();
        }
    }

    @Override
    public void onloadFail(String message) {

    }

    private String storeId = "";
    @Override
    public void onloadTopicDetailsInfo(TopicDetailsInfo topicDetailsInfo) {
        // A null result leaves every view and the stored details unchanged.
        if (topicDetailsInfo!=null){
          this.topicDetailsInfo = topicDetailsInfo;
            GlideUtils.loadRectImageViewNo(topicCoverImg,topicDetailsInfo.getCoverPic(),10,R.drawable.default_round);
            topicTitle.setText("#"+topicDetailsInfo.getTitle());
            // Concatenating with an empty string makes the count a CharSequence, because setText
            // with a bare int would be read as a string resource id.
            topicHotValue.setText(""+topicDetailsInfo.getDynamicCount());
            expandableTextView.setText(topicDetailsInfo.getIntro());
            // The range is shown only when both start and end are present; both must be decimal
            // numbers because Long.valueOf parses them before formatting. If either is empty, both
            // the time and its label are hidden.
            if (!TextUtils.isEmpty(topicDetailsInfo.getStartTime())&&!TextUtils.isEmpty(topicDetailsInfo.getEndTime())){
                topicTimeValue.setText(TimeUtils.getTopicTime(Long.valueOf(topicDetailsInfo.getStartTime()))+"-"+ TimeUtils.getTopicTime(Long.valueOf(topicDetailsInfo.getEndTime())));
            }else {
                topicTimeValue.setVisibility(View.GONE);
                timeTipTv.setVisibility(View.GONE);
            }

            if (topicDetailsInfo.getMerchant()!=null){
                // storeId stays "" when there is no merchant, and that empty value is what the
                // collect click would send.
                storeId = topicDetailsInfo.getMerchant().getId();
                storeInfoRly.setVisibility(View.VISIBLE);
                GlideUtils.loadImageViewCircle(commodityCoverImg,topicDetailsInfo.getMerchant().getShopPic());
                commodityNameTv.setText(topicDetailsInfo.getMerchant().getShopName());
                // Sets the initial selected state from the server's collected flag, which the
                // collect click then toggles.
                if (topicDetailsInfo.getMerchant().isCollected()){
                    collectionStoreTv.setText("已收藏");
                    collectionStoreTv.setSelected(true);
                    collectionStoreTv.setBackground(getResources().getDrawable(R.drawable.user_colloection_shop_shape));
                }else {
                    collectionStoreTv.setSelected(false);
                    collectionStoreTv.setText("收藏店铺");
                    collectionStoreTv.setBackground(getResources().getDrawable(R.drawable.user_colloection_shop_shape));
                }
            }else {
                storeInfoRly.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCollectionSuccess(String message) {
        showToast(message);
    }

    @Override
    public void onCollectionFail(String message) {
        // Inverts the optimistic toggle from onClick, restoring the selection and label to their
        // state before the failed request.
        boolean collected = !collectionStoreTv.isSelected();
        collectionStoreTv.setSelected(collected);
        collectionStoreTv.setText(collected ? "已收藏" : "收藏店铺");
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the presenter stops calling back into this finished
        // activity.
        topicDetailsPresenter.unBindView();
    }
}
