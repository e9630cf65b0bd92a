/*
 * Drives the home tab: a two-column staggered feed whose header holds an ad banner, a three-column
 * grid of recommended goods and a promo image, under a toolbar with message, cart, red-packet and
 * search controls. initView and initHeaderView find the views and build both adapters,
 * initListener wires clicks, scrolling and pull gestures, and initData sends the first presenter
 * requests. The presenter answers through the HomeCoustomView callbacks, which fill the adapters,
 * toggle visibility and end the refresh or load-more state of smartRefreshLayout. State shared
 * between calls includes isRefresh, which picks where a feed page is inserted, isChangeColorFlag
 * for the toolbar style, and homeMessageInfo, whose first award backs the red-packet dialog.
 */
package com.zalletia.home.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.BaseApplication;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.events.HomeEvents;
import com.zalletia.base.moduleInfo.CheckVersionInfo;
import com.zalletia.base.moduleInfo.HomeBannerInfo;
import com.zalletia.base.moduleInfo.HomeConfigInfo;
import com.zalletia.base.moduleInfo.HomeFeedInfo;
import com.zalletia.base.moduleInfo.HomeMessageInfo;
import com.zalletia.base.moduleInfo.HomeRecommendInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.base.utils.SpaceItemDecoration;
import com.zalletia.home.R;
import com.zalletia.home.UpdateVersionDialog;
import com.zalletia.home.activity.CommodityRecommendActivity;
import com.zalletia.home.activity.OpenStoreH5Activity;
import com.zalletia.home.adapter.HomeAdapter;
import com.zalletia.home.adapter.HomeCommodityAdapter;
import com.zalletia.home.mvp.presenter.HomeCoustomPresenter;
import com.zalletia.home.mvp.view.HomeCoustomView;
import com.zalletia.library_res.CountMessageView;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.library_res.dialog.GetRedpackDialog;
import com.zalletia.library_res.header.CoustomRefreshHead;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules can open it by route string rather
 * than by class reference.
 */
@Route(path = "/home/Home_index")
public class HomeFragment extends BaseFragment implements HomeCoustomView {

    private MZBannerView mzBannerView;
    private RecyclerView recyclerView;
    private HomeAdapter homeAdapter;
    private List<HomeFeedInfo> homeFeedInfoList=new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private CountMessageView messageCountClick;
    private CountMessageView cartCountClick;
    private TextView searckClick;
    private RelativeLayout toolbarView;
    private CoustomRefreshHead coustomRefreshHead;
    private ImageView rightMessageClick;
    private ImageView rightCartClick;
    private ImageView rightRedpackClick;
    private HomeCoustomPresenter homeCoustomPresenter;
    /**
     * False after a pull-to-refresh or the first load, and true after a load-more;
     * loadHomeFeedSuccess reads it to put the page at the top (false) or at the end (true).
     */
    private boolean isRefresh;
    private HomeMessageInfo homeMessageInfo;
    /**
     * True while the toolbar shows its opaque white style after scrolling past the header; cleared
     * when the toolbar goes back to transparent.
     */
    private boolean isChangeColorFlag;
    private int headerViewHight;
    private RecyclerView homeCommodityRecycler;
    private HomeCommodityAdapter homeCommodityAdapter;
    private List<HomeRecommendInfo> homeRecommendInfos=new ArrayList<>();
    private ImageView lookMoreCommodityClick;
    private ImageView redpackOpenClick;
    private ImageView homeTipImgClick;
    private RelativeLayout recommendLayout;
    /**
     * One shared animator for the red-packet icon wobble; it is replaced on each start and
     * cancelled on destroy.
     */
    private ObjectAnimator rotationAnimator;
    private View headView;
    /**
     * Last red-packet dialog shown; onUpDateRedpackSuccess updates this instance after a packet is
     * opened.
     */
    private GetRedpackDialog getRedpackDialog;
    private ImageView storeImg;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so homeDataEvents receives HomeEvents for
        // the fragment's whole life.
        EventBus.getDefault().register(this);
        // Created before initData runs, because every request goes through it and its callbacks
        // come back to this view.
        homeCoustomPresenter=new HomeCoustomPresenter(this);
        initLoading(R.id.base_loadingview);
        recyclerView = (RecyclerView) mRoot.findViewById(R.id.recycler_home);
        // Must run before setHeaderView below, which needs headView already inflated.
        initHeaderView();
        homeAdapter=new HomeAdapter(homeFeedInfoList);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both card styles open the same details route with the gift id and the creator
                // id, or null for each when the card has no gift, and then remove the tapped card
                // from the feed.
                HomeFeedInfo homeFeedInfo= (HomeFeedInfo) adapter.getItem(position);
                if (view.getId()== R.id.rly_small_view){
                    ARouter.getInstance()
                            .build("/publish/redpack_details")
                            .withString("redpack_id",homeFeedInfo.getGift()!=null?homeFeedInfo.getGift().getId():null)
                            .withString("sendId",homeFeedInfo.getGift()!=null?homeFeedInfo.getGift().getCreateBy():null)
                            .navigation();
                    homeAdapter.remove(position);
                }else if (view.getId()==R.id.rly_big_view){
                    ARouter.getInstance()
                            .build("/publish/redpack_details")
                            .withString("redpack_id",homeFeedInfo.getGift()!=null?homeFeedInfo.getGift().getId():null)
                            .withString("sendId",homeFeedInfo.getGift()!=null?homeFeedInfo.getGift().getCreateBy():null)
                            .navigation();
                    homeAdapter.remove(position);
                }
            }
        });
        homeAdapter.setOnclickZanListener(new HomeAdapter.OnclickZanListener() {
            @Override
            public void onClick(String tipId, boolean tipSuccess) {
                // A true tipSuccess sends 0 to globalZanApi, and false sends 1.
                if (tipSuccess){
                    homeCoustomPresenter.globalZanApi(tipId,0);
                }else {
                    homeCoustomPresenter.globalZanApi(tipId,1);
                }

            }

            @Override
            public void onGiveRedpackClick(int position) {
            }
        });
        homeAdapter.setHeaderView(headView);
        // Two vertical columns; the 5 dp spacing decoration below is built for the same span count
        // of 2.
        staggeredGridLayoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new SpaceItemDecoration(AutoSizeUtils.dp2px(mActivity,5),2));
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(homeAdapter);
        smartRefreshLayout= (SmartRefreshLayout) mRoot.findViewById(R.id.smart_refresh);
        View view= (View) mRoot.findViewById(R.id.view_space);
        StatusBarUtil.setFadeStatusBarHeight(mActivity,view);
        rightMessageClick= (ImageView) mRoot.findViewById(R.id.img_wallet_message);
        rightCartClick= (ImageView) mRoot.findViewById(R.id.img_wallet_cart);
        rightRedpackClick= (ImageView) mRoot.findViewById(R.id.img_small_redpack);
        toolbarView= (RelativeLayout) mRoot.findViewById(R.id.rly_header);
        searckClick= (TextView) mRoot.findViewById(R.id.tv_serach_click);
        messageCountClick= (CountMessageView) mRoot.findViewById(R.id.cmv_message_counts);
        cartCountClick= (CountMessageView) mRoot.findViewById(R.id.cmv_cart_counts);
        coustomRefreshHead= (CoustomRefreshHead) mRoot.findViewById(R.id.refres_head);
        storeImg= (ImageView) mRoot.findViewById(R.id.img_store);
    }

    //初始化头布局
    private void initHeaderView() {
        // Reuses the header if it was already inflated, so a second call rebinds the fields to the
        // same layout instead of creating a new one.
        if (headView == null) {
            headView = View.inflate((getContext()),R.layout.recycler_home_banner_item, null);
            headView.setTag(1);
        }
        homeTipImgClick= (ImageView) headView.findViewById(R.id.img_home_goods_tip);
        recommendLayout= (RelativeLayout) headView.findViewById(R.id.rly_commodity_open);
        mzBannerView= (MZBannerView) headView.findViewById(R.id.banner);
        lookMoreCommodityClick= (ImageView) headView.findViewById(R.id.img_look_more_commodity);
        redpackOpenClick= (ImageView) headView.findViewById(R.id.img_redpack_open);
        homeCommodityRecycler= (RecyclerView) headView.findViewById(R.id.recycler_home_commodity);
        // Three columns for the recommended goods.
        homeCommodityRecycler.setLayoutManager(new GridLayoutManager(mActivity,3,GridLayoutManager.VERTICAL,false));
        // Adds the divider only when the list has no decoration or its first slot is null, so
        // calling this again on a reused header doesn't stack a second divider.
        if (homeCommodityRecycler.getItemDecorationCount()>0){
            if (homeCommodityRecycler.getItemDecorationAt(0)==null){
                DividerItemDecoration decoration=new DividerItemDecoration(getContext(), GridLayoutManager.HORIZONTAL);
                decoration.setDrawable(getContext().getResources().getDrawable(R.drawable.item_home_divider_shape));
                homeCommodityRecycler.addItemDecoration(decoration);
            }
        }else {
            DividerItemDecoration decoration=new DividerItemDecoration(getContext(), GridLayoutManager.HORIZONTAL);
            decoration.setDrawable(getContext().getResources().getDrawable(R.drawable.item_home_divider_shape));
            homeCommodityRecycler.addItemDecoration(decoration);
        }
        homeCommodityAdapter=new HomeCommodityAdapter(R.layout.recycler_home_header_commodity_item,homeRecommendInfos);
        homeCommodityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeRecommendInfo homeRecommendInfo= (HomeRecommendInfo) adapter.getItem(position);
                // Only taps on the cover image open the commodity details, keyed by that item's
                // commodity id.
                if (view.getId()==R.id.img_commodity_cover){
                    ARouter.getInstance()
                            .build("/publish/commodity_details")
                            .withString("commodity_id",homeRecommendInfo.getCommodityId())
                            .navigation();
                }
            }
        });
        homeCommodityRecycler.setAdapter(homeCommodityAdapter);
        //设置轮播广告的延时
        mzBannerView.setDelayedTime(3000);
        // First resource is the unselected dot, second the selected one.
        mzBannerView.setIndicatorRes(R.drawable.icon_unselect_indicator, R.drawable.icon_select_indicator);
        //获取头布局的高度
        headerViewHight=headView.getHeight();
    }

    @Override
    public void initListener() {
        // Each of these views routes to onClick(View, int) below, which dispatches on the view id;
        // the fields must already be set by initView and initHeaderView.
        homeTipImgClick.setOnClickListener(this);
        redpackOpenClick.setOnClickListener(this);
        lookMoreCommodityClick.setOnClickListener(this);
        storeImg.setOnClickListener(this);
        rightMessageClick.setOnClickListener(this);
        rightCartClick.setOnClickListener(this);
        searckClick.setOnClickListener(this);
        rightRedpackClick.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of vertical scroll since the listener was added; it is floored at 0 so
            // scrolling up past the start can't make it negative.
            private int scrollHeight=0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                StaggeredGridLayoutManager layoutManager= (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                scrollHeight+=dy;
                if (scrollHeight<0){
                    scrollHeight=0;
                }
                if (!recyclerView.canScrollHorizontally(-1)){
                    // The threshold is the header's current height minus 150 px; for a 600 px
                    // header, the toolbar turns opaque once scrollHeight passes 450.
                    int toolbarHeight=homeAdapter.getHeaderLayout().getHeight()-150;
                    // When scrolling up, the style goes back only if the first span's first
                    // visible position is 0, meaning the header is in view again, and only if the
                    // opaque style is on.
                    if (dy<=0){
                        // Passing null lets the manager allocate an array with one entry per span.
                        int[] positions=layoutManager.findFirstVisibleItemPositions((int[]) null);
                        if (positions != null && positions[0]==0){
                            if (isChangeColorFlag){
                                isChangeColorFlag=false;
                                toolbarView.setBackgroundColor(getResources().getColor(R.color.transition));
                                rightMessageClick.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_message_unselect));
                                rightCartClick.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_cart_unselect));
                                rightRedpackClick.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_samll_redpack_white));
                                // Status-bar dark mode is switched off with the transparent
                                // toolbar and on with the white one in the branch below.
                                StatusBarUtil.setStatusBarDarkMode(mActivity,false);
                                searckClick.setTextColor(getResources().getColor(R.color.white));
                                searckClick.setBackground(getResources().getDrawable(R.drawable.home_search_shape));
                                changeDrawable(searckClick,R.drawable.icon_home_white_search,3);
                                // Badges are recoloured only while they show a count.
                                if (messageCountClick.getCounts()>0){
                                    messageCountClick.changeColor(false);
                                }
                                if (cartCountClick.getCounts()>0){
                                    cartCountClick.changeColor(false);
                                }
                            }
                        }
                    }else {
                        // Scrolling down past the threshold applies the white style; this branch
                        // doesn't check isChangeColorFlag, so the style is applied again on every
                        // downward event beyond the threshold.
                        if (toolbarHeight-scrollHeight<0){
                            isChangeColorFlag=true;
                            StatusBarUtil.setStatusBarDarkMode(mActivity,true);
                            toolbarView.setBackgroundColor(getResources().getColor(R.color.white));
                            rightMessageClick.setImageDrawable(getResources().getDrawable(R.drawable.icon_message_white));
                            rightCartClick.setImageDrawable(getResources().getDrawable(R.drawable.icon_cart_white));
                            rightRedpackClick.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_small_redpack_top));
                            searckClick.setBackground(getResources().getDrawable(R.drawable.home_search_top_shape));
                            searckClick.setTextColor(getResources().getColor(R.color.color_999999));
                            changeDrawable(searckClick,R.drawable.icon_home_search,3);
                            if (messageCountClick.getCounts()>0) {
                                messageCountClick.changeColor(true);
                            }
                            if (cartCountClick.getCounts()>0){
                                cartCountClick.changeColor(true);
                            }
                        }
                    }
                }
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sets isRefresh so the next feed page is appended at the end; only the
                // feed is requested.
                isRefresh=true;
                homeCoustomPresenter.homeFeedInfoApi();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh clears isRefresh so the new page goes in at the top, and
                // requests config, banner, feed and recommendations again; message counts are
                // requested only for a logged-in user.
                isRefresh=false;
                homeCoustomPresenter.loadHomeConfigApi();
                homeCoustomPresenter.homeBannerInfoApi();
                homeCoustomPresenter.homeFeedInfoApi();
                homeCoustomPresenter.homeRecommendApi();
                if (NetworkManager.getNetworkManager().isLoginFlag(getContext())){
                    homeCoustomPresenter.homeMessageApi();
                }
            }
        });
        coustomRefreshHead.setOnRefrshHeadListener(new CoustomRefreshHead.OnRefrshHeadListener() {
            @Override
            public void onRefreshChange(RefreshState state) {
                // Hides the toolbar while the user pulls down and shows it again when the refresh
                // finishes or the pull is cancelled; other states leave it unchanged.
                switch (state){
                    case PullDownToRefresh:
                        toolbarView.setVisibility(View.GONE);
                        break;
                    case RefreshFinish:
                        toolbarView.setVisibility(View.VISIBLE);
                        break;
                    case PullDownCanceled:
                        toolbarView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    //渐变旋转
    private void iamgeViewAnimator(ImageView imageView){
        // Stops any running wobble first; listeners are removed before cancel, because cancelling
        // an Animator also fires onAnimationEnd, which would start it again.
        if (rotationAnimator!=null){
            rotationAnimator.removeAllListeners();
            rotationAnimator.cancel();
        }
        // Alternates through eight keyframes of plus and minus 80 degrees and settles at 0 over
        // 5000 ms; the accelerate interpolator makes the later swings faster.
        rotationAnimator = ObjectAnimator.ofFloat(imageView,"rotation",-80,80,-80,80,-80,80,-80,80,0);
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
        rotationAnimator.setDuration(5000);
        rotationAnimator.setInterpolator(accelerateInterpolator);
        rotationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(final Animator animator) {
                // Restarting on end loops the animation until removeAllListeners and cancel are
                // called, as in loadHomeMessageInfoSuccess and onDestroy.
                rotationAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        rotationAnimator.start();
    }


    @Override
    public void initData() {
        // First load; unlike a pull-to-refresh it also checks the app version, and message counts
        // are requested only for a logged-in user.
        homeCoustomPresenter.homeBannerInfoApi();
        homeCoustomPresenter.homeFeedInfoApi();
        homeCoustomPresenter.checkVersionApi();
        homeCoustomPresenter.homeRecommendApi();
        homeCoustomPresenter.loadHomeConfigApi();
        if (NetworkManager.getNetworkManager().isLoginFlag(getContext())){
            homeCoustomPresenter.homeMessageApi();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner autoplay that onPause stopped, and refreshes badge counts for a
        // logged-in user.
        if (mzBannerView!=null){
            mzBannerView.start();
        }
        if (NetworkManager.getNetworkManager().isLoginFlag(getContext())){
            homeCoustomPresenter.homeMessageApi();
        }
    }

    @Override
    public void onClick(View view, int viewId) {
        // Taps on message, cart, red-packet, store and red-packet plaza send a logged-out user to
        // the login route; search and the goods recommendation screen open without login.
        if (viewId==R.id.img_wallet_message){
            if (!NetworkManager.getNetworkManager().isLoginFlag(getContext())){
                ARouter.getInstance()
                        .build("/sign/Login")
                        .navigation();
                return;
            }
            ARouter.getInstance()
                    .build("/message/message_index")
                    .navigation();
        }else if (viewId==R.id.img_wallet_cart){
            if (!NetworkManager.getNetworkManager().isLoginFlag(getContext())){
                ARouter.getInstance()
                        .build("/sign/Login")
                        .navigation();
                return;
            }
            ARouter.getInstance()
                    .build("/cart/shopping")
                    .navigation();
        }else if (viewId==R.id.tv_serach_click){
            ARouter.getInstance()
                    .build("/search/index")
                    .navigation();
        }else if (viewId==R.id.img_small_redpack){
            if (!NetworkManager.getNetworkManager().isLoginFlag(getContext())){
                ARouter.getInstance()
                        .build("/sign/Login")
                        .navigation();
                return;
            }
            // Uses the first award from the last stored message info; loadHomeMessageInfoSuccess
            // makes this icon visible only when that award list is non-empty.
            HomeMessageInfo.AwardsBean bean= homeMessageInfo.getAwards().get(0);
            getRedpackDialog=new GetRedpackDialog(mActivity,bean.getTaskTitile() ,bean.getId(),String.valueOf(bean.getAwardPrice()));
            getRedpackDialog.setOnOpenRedpackClick(new GetRedpackDialog.OnOpenRedpackClick() {
                @Override
                public void onOpenClick(String redpackId) {
                    // Opening the packet in the dialog calls openRedpackApi with its id; the
                    // result arrives in onUpDateRedpackSuccess or onUpDateRedpackFail.
                    homeCoustomPresenter.openRedpackApi(redpackId);
                }
            });
            getRedpackDialog.show();
        }else if (viewId==R.id.img_store){
            if (!NetworkManager.getNetworkManager().isLoginFlag(mActivity)){
                ARouter.getInstance()
                        .build("/sign/Login")
                        .navigation();
            }else {
                startActivity(new Intent(getContext(),OpenStoreH5Activity.class));
            }
        }else if (viewId==R.id.img_look_more_commodity||viewId==R.id.img_home_goods_tip){
            // The "look more" button and the header tip image open the same recommendation screen.
            startActivity(CommodityRecommendActivity.class);
        }else if (viewId==R.id.img_redpack_open){
            //打开开启红包广场
            if (!NetworkManager.getNetworkManager().isLoginFlag(mActivity)){
                ARouter.getInstance()
                        .build("/sign/Login")
                        .navigation();
                return;
            }
            ARouter.getInstance()
                    .build("/user/redpack_plaza")
                    .navigation();
        }
    }

    @Override
    public void loadHomeBannerSuccess(HomeBannerInfo homeBannerInfo) {
        // A null or empty ad list leaves the banner unchanged. A single ad turns off looping and
        // hides the indicator, while two or more turn both on; autoplay then starts.
        if (homeBannerInfo.getAdvertisements()!=null&&homeBannerInfo.getAdvertisements().size()>0){
            mzBannerView.setPages(homeBannerInfo.getAdvertisements(), new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new HomeBannerHolder();
                }
            });
            if (homeBannerInfo.getAdvertisements().size()==1){
                mzBannerView.setCanLoop(false);
                mzBannerView.setIndicatorVisible(false);
            }else {
                mzBannerView.setCanLoop(true);
                mzBannerView.setIndicatorVisible(true);
            }
            mzBannerView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mzBannerView!=null){
            mzBannerView.pause();
        }
    }

    @Override
    public void loadHomeBannerFail(String errorMessage) {
        // Marks both the refresh and the load-more state as failed, so whichever one is active
        // stops.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadHomeFeedSuccess(List<HomeFeedInfo> homeFeedInfo) {
        // Hides the loading view on every feed result, including the first load.
        onPauseloading();
        homeAdapter.getData().size();
        // On a null or empty page (no cards left) nothing is added; the refresh or load-more
        // still ends.
        if (homeFeedInfo!=null&&homeFeedInfo.size()>0) {
            for (HomeFeedInfo item : homeFeedInfo) {
                // Maps the server type to an adapter view type. Type 0 uses the gift style, where
                // style 0 becomes -1 and style 1 becomes -2. Types 1 and 2 keep their number. Any
                // other type or gift style leaves the item type as it was.
                if (item.getType()==0){
                    if (item.getGift().getStyle()==0){
                        item.setItemType(-1);
                    }else if (item.getGift().getStyle()==1){
                        item.setItemType(-2);
                    }
                }else if (item.getType()==1){
                    item.setItemType(1);
                }else if (item.getType()==2){
                    item.setItemType(2);
                }
            }
            // After a load-more the page is appended. After a pull-to-refresh or the first load it
            // is inserted at index 0, ahead of the cards already shown.
            if (isRefresh) {
                //添加数据
                homeAdapter.addData(homeFeedInfo);
            }else {
                homeAdapter.addData(0,homeFeedInfo);
            }
        }
        // Both finish calls run, so whichever of refresh or load-more made the request ends, even
        // when the page was empty.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void loadHomeFeedFail(String errorMessage) {
        showToast(errorMessage);
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
        onPauseloading();
    }

    @Override
    public void loadHomeMessageInfoSuccess(HomeMessageInfo homeMessageInfo) {
        // A null result changes nothing, but the loading view is still hidden below.
        if (homeMessageInfo!=null){
            // Kept for the red-packet click, which reads its first award.
            this.homeMessageInfo=homeMessageInfo;
            // A zero count hides its badge, and a positive count shows it with the number.
            if (homeMessageInfo.getNoticeCount()>0){
                messageCountClick.setVisibility(View.VISIBLE);
                messageCountClick.setSingleTv(homeMessageInfo.getNoticeCount(),false);
            }else {
                messageCountClick.setVisibility(View.GONE);
            }
            if (homeMessageInfo.getCartCount()>0){
                cartCountClick.setVisibility(View.VISIBLE);
                cartCountClick.setSingleTv(homeMessageInfo.getCartCount(),false);
            }else {
                cartCountClick.setVisibility(View.GONE);
            }
            // Any awards show the red-packet icon and restart its wobble. No awards hides the icon
            // and stops a running wobble, removing the listeners first so the cancel doesn't
            // restart it.
            if (homeMessageInfo.getAwards()!=null&& homeMessageInfo.getAwards().size()>0){
                rightRedpackClick.setVisibility(View.VISIBLE);
                iamgeViewAnimator(rightRedpackClick);
            }else {
                if (rotationAnimator!=null&&rotationAnimator.isRunning()){
                    rotationAnimator.removeAllListeners();
                    rotationAnimator.cancel();
                }
                rightRedpackClick.setVisibility(View.GONE);
            }
        }
        onPauseloading();
    }

    @Override
    public void loadHomeMessageInfoFail() {
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
        onPauseloading();
    }

    @Override
    public void onUpDateRedpackSuccess(String message) {
        showToast(message);
        // Updates the dialog that onClick opened, then fetches the message info again so the icon
        // and badges reflect the opened packet.
        getRedpackDialog.changeView();
        if (NetworkManager.getNetworkManager().isLoginFlag(getContext())){
            homeCoustomPresenter.homeMessageApi();
        }
    }

    @Override
    public void onUpDateRedpackFail(String message) {
        showToast(message);
    }

    @Override
    public void onCheckVersionSuccess(CheckVersionInfo checkVersionInfo) {
        // The dialog shows only when the server version, parsed as an int, is greater than the
        // installed versionCode and the is_update preference is true (the default is false). For
        // example, server "12" against code 10 with the flag set shows it. The flag is then
        // cleared, so later checks stay silent until it is set true again.
        if (checkVersionInfo!=null&&Integer.parseInt(checkVersionInfo.getVersion())>getVersionCode()&& PreferencesUtils.getBoolean(mActivity,"is_update",false)){
            new UpdateVersionDialog(mActivity,checkVersionInfo).show();
            PreferencesUtils.putBoolean(mActivity,"is_update",false);
        }
    }

    @Override
    public void onloadRecommendSuccess(List<HomeRecommendInfo> data) {
        // A null or empty list hides the whole recommendation block.
        if (data!=null&&data.size()>0){
            homeCommodityAdapter.setNewData(data);
            recommendLayout.setVisibility(View.VISIBLE);
        }else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onloadConfigInfo(List<HomeConfigInfo> data) {
        if (data!=null&&data.size()>0){
            // Scans every entry for the one whose area equals the literal label; if several match,
            // the last one decides, and if none match, the promo image keeps its current
            // visibility.
            for (int i=0;i<data.size();i++){
                if (data.get(i).getArea().equals("红包广场")){
                    if (data.get(i).isIsShow()){
                        redpackOpenClick.setVisibility(View.VISIBLE);
                        // Shown with the configured picture from picUrl, with default_banner as
                        // the fallback resource.
                        GlideUtils.loadImageview(redpackOpenClick,data.get(i).getPicUrl(),R.drawable.default_banner);
                    }else {
                        redpackOpenClick.setVisibility(View.GONE);
                    }
                }
            }
        }else {
            // No config at all hides the promo image.
            redpackOpenClick.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the wobble loop; the listeners are dropped first so the end callback fired by
        // cancel can't restart it.
        if (rotationAnimator!=null){
            rotationAnimator.removeAllListeners();
            rotationAnimator.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeDataEvents(HomeEvents homeEvents){
        // Runs on the main thread; it starts the same path as a manual pull, so onRefresh requests
        // every section again, and the feed jumps to the top.
        smartRefreshLayout.autoRefresh();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show and hide don't receive onResume, so badge counts are
        // refreshed here when the tab becomes visible again.
        if (!hidden){
            if (NetworkManager.getNetworkManager().isLoginFlag(getContext())){
                homeCoustomPresenter.homeMessageApi();
            }
        }
    }

    /**
     * 设置drawableleft / drawabletop
     * @param view
     */

    private void changeDrawable(TextView view,int drawableRes,int differentLevel){
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size first. Level 3 puts the icon on the left and 1 puts it on top; any other
        // level leaves the text view unchanged.
        Drawable icon= getContext().getResources().getDrawable(drawableRes);
        icon.setBounds(0,0,icon.getMinimumWidth(),icon.getMinimumHeight());
        if (differentLevel==3){
            view.setCompoundDrawables(icon,null,null,null);
        }else if (differentLevel==1){
            view.setCompoundDrawables(null,icon,null,null);
        }
    }

    //获取版本号
    private Integer getVersionCode() {
        // Stays 0 when the package lookup fails, so in onCheckVersionSuccess any server version
        // above 0 counts as newer.
        int versionCode = 0;
        PackageManager pm = BaseApplication.getContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }

        return versionCode;
    }
}
