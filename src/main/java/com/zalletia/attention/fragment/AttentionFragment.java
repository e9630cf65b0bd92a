/*
 * Drives the attention tab: a header with search, message and cart icons, a horizontal row of four
 * tabs that swap child fragments inside one frame, a recommended-user list for when nothing is
 * followed, and a two-slot recommended-topic strip. initView finds the views, creates the
 * presenter and registers with EventBus, and initListener then attaches clicks and pull-to-refresh
 * to those same views, so it must run after initView. The presenter answers through the
 * load...Success/Fail callbacks, which fill the lists, badges and topic slots. The field
 * showPosition is shared between the tab clicks and the refresh handler, so a pull refreshes
 * whichever child tab is on screen. The public methods setShowView, fishLoadListener and
 * hideShowToolBar let other code switch layouts and stop the refresh spinner.
 */
package com.zalletia.attention.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.attention.R;
import com.zalletia.attention.adapter.AttentionTableAdapter;
import com.zalletia.attention.adapter.RecommendAdapter;
import com.zalletia.attention.fragment.index_table.AllAttentionFragment;
import com.zalletia.attention.fragment.index_table.DynamicAttentionFragment;
import com.zalletia.attention.fragment.index_table.OnlineAttentionFragment;
import com.zalletia.attention.fragment.index_table.RedpackAttentionFragment;
import com.zalletia.attention.mvp.presenter.AttentionPresenter;
import com.zalletia.attention.mvp.view.IAttentionView;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.events.AttentionEvents;
import com.zalletia.base.moduleInfo.AttentionTableInfo;
import com.zalletia.base.moduleInfo.HomeMessageInfo;
import com.zalletia.base.moduleInfo.RecommendAttentionInfo;
import com.zalletia.base.moduleInfo.RecommendThemeInfo;
import com.zalletia.base.utils.AppBarStateChangeListener;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.library_res.CountMessageView;
import com.zalletia.library_res.StatusBarUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 关注
 */
@Route(path = "/attention/Attention_index")
public class AttentionFragment extends BaseFragment implements IAttentionView {
    /**
     * Holds the four tab entries built by initTableInfo; the tab adapter is built over this same
     * list, so its order fixes which position maps to which child fragment.
     */
    private List<AttentionTableInfo> attentionTableInfos = new ArrayList<>();
    private boolean isChangeTable;
    private CountMessageView cartCountClick;
    private CountMessageView messageCountClick;
    private ImageView leftSearchClick;
    private ImageView rightMessageClick;
    private ImageView rightCartClick;
    private RecyclerView recyclerView;
    /**
     * Container id into which every child fragment is added, both in defaultSelectPosition and in
     * changeFragment.
     */
    private int attentionPageId = R.id.attention_page;
    /**
     * All four child fragments are created lazily. Only this one exists from the start, because
     * defaultSelectPosition adds it; the others stay null until their tab is first tapped.
     */
    private AllAttentionFragment allAttentionFragment;
    private DynamicAttentionFragment dynamicAttentionFragment;
    private OnlineAttentionFragment onlineAttentionFragment;
    private RedpackAttentionFragment redpackAttentionFragment;
    /**
     * Index of the selected tab, 0 by default. onRefresh reads it to decide which child fragment
     * reloads.
     */
    private int showPosition;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout moreAttentionView;
    private LinearLayout noAttentionView;
    private AttentionPresenter attentionPresenter;
    private RecommendAdapter recommendAdapter;
    private LinearLayout activitiesTip;
    private RelativeLayout topBarView;
    private FrameLayout pageFrameLayout;
    private AppBarLayout appBarLayout;
    //话题
    private RelativeLayout leftTopicRly;
    private RelativeLayout rightTopicRly;
    private TextView leftTopicTv,rightTopicTv,lookMoreTopicClick;
    private ImageView leftCoverImg,rightCoverImg;
    /**
     * The first two topics from the last topic load, kept so the left and right topic slots can
     * navigate with their ids.
     */
    private RecommendThemeInfo recommendThemeInfo1;
    private LinearLayout topicllyView;
    private RelativeLayout lookMoreTopicRly;
    private RecommendThemeInfo recommendThemeInfo2;
    public AttentionFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_attention;
    }

    @Override
    public void initView() {
        // Registration is paired with the unregister in onDestroy; without it attentionDataEvents
        // never receives AttentionEvents.
        EventBus.getDefault().register(this);
        attentionPresenter=new AttentionPresenter(this);

        StatusBarUtil.setTranslate(mActivity,false);
        View view = mRoot.findViewById(R.id.view_space);
        StatusBarUtil.setFadeStatusBarHeight(mActivity,view);
        leftSearchClick = (ImageView) mRoot.findViewById(R.id.img_search);
        rightMessageClick = mRoot.findViewById(R.id.img_wallet_message);
        rightCartClick = (ImageView) mRoot.findViewById(R.id.img_wallet_cart);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        moreAttentionView = mRoot.findViewById(R.id.lly_attention_list);
        // The tab row and the page stay hidden until setShowView(false) reveals them; the topic
        // strip below stays hidden until topics arrive.
        moreAttentionView.setVisibility(View.GONE);
        noAttentionView = mRoot.findViewById(R.id.lly_recommend);
        topicllyView= mRoot.findViewById(R.id.lly_topic_view);
        topicllyView.setVisibility(View.GONE);



        // Fills the tab list before the adapter is built over it, so all four tabs exist on first
        // layout. It also adds the default child before any refresh can reach
        // allAttentionFragment.
        initTableInfo();
        initMoreRecyclerView();
        defaultSelectPosition();
        initRecommendRecycler();
        activitiesTip = (LinearLayout) mRoot.findViewById(R.id.rly_activities_tip);
        topBarView = (RelativeLayout) mRoot.findViewById(R.id.rly_header);
        pageFrameLayout = (FrameLayout) mRoot.findViewById(R.id.attention_page);
        appBarLayout=(AppBarLayout) mRoot.findViewById(R.id.app_layout);

        leftTopicTv = (TextView) mRoot.findViewById(R.id.tv_left_topic);
        rightTopicTv = (TextView) mRoot.findViewById(R.id.tv_right_topic);
        leftCoverImg = (ImageView) mRoot.findViewById(R.id.img_left_Icon);
        rightCoverImg = (ImageView) mRoot.findViewById(R.id.img_right_Icon);
        leftTopicRly = (RelativeLayout) mRoot.findViewById(R.id.rly_left_topic);
        rightTopicRly = (RelativeLayout) mRoot.findViewById(R.id.rly_right_topic);
        lookMoreTopicClick = (TextView) mRoot.findViewById(R.id.tv_look_more);
        lookMoreTopicRly = (RelativeLayout)mRoot.findViewById(R.id.rly_look_more_topic);

        cartCountClick = (CountMessageView) mRoot.findViewById(R.id.cmv_cart_counts);
        messageCountClick = (CountMessageView) mRoot.findViewById(R.id.cmv_message_counts);

    }

    private void initRecommendRecycler() {
        RecyclerView recommendRy = (RecyclerView) mRoot.findViewById(R.id.recycler_recommend);
        recommendRy.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with an empty list; loadRecommendInfoSuccess replaces it once setShowView(true)
        // has requested recommendations.
        List<RecommendAttentionInfo> recommendAttentionInfoList = new ArrayList<>();
        recommendAdapter=new RecommendAdapter(R.layout.recycler_recommed_item,recommendAttentionInfoList);
        recommendAdapter.setOnAttentionClickListener(new RecommendAdapter.OnAttentionClickListener() {
            @Override
            public void OnAttentionClick(String id, boolean isAttention) {
                // The adapter reports the item's current follow state, which is passed as the
                // second argument: true sends 0 and false sends 1.
                if (isAttention){
                    attentionPresenter.attentionApi(id,0);
                }else {
                    attentionPresenter.attentionApi(id,1);
                }
            }

            @Override
            public void OnZanClick(String id, boolean isZan) {
                // Same mapping for likes: a currently liked item sends 0, otherwise 1.
                if (isZan){
                    attentionPresenter.globalZanApi(id,0);
                }else {
                    attentionPresenter.globalZanApi(id,1);

                }
            }
        });
        recommendRy.setAdapter(recommendAdapter);
    }

    private void initMoreRecyclerView() {
        recyclerView = mRoot.findViewById(R.id.recycler_attention_table);
        // Keeps the horizontal tab strip from passing its nested scrolls to the scrolling parent
        // around it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        AttentionTableAdapter adapter = new AttentionTableAdapter(R.layout.recycler_attention_table_info_item, attentionTableInfos);
        // A tab tap swaps the visible child and records showPosition so later refreshes go to that
        // child. It then marks the tab in the adapter and redraws every item so only the chosen
        // tab is highlighted.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            changeFragment(position);
            showPosition = position;
            isChangeTable = true;
            adapter.setPosition(position);
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        lookMoreTopicRly.setOnClickListener(this);
        lookMoreTopicClick.setOnClickListener(this);
        leftSearchClick.setOnClickListener(this);
        rightMessageClick.setOnClickListener(this);
        rightCartClick.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshLayout) {
                if (noAttentionView.getVisibility() == View.VISIBLE) {
                    allAttentionFragment.initData();
                } else if (pageFrameLayout.getVisibility() == View.VISIBLE) {
                    if (showPosition == 0) {
                        allAttentionFragment.loadRefreshLoadMoreListener();
                    } else if (showPosition == 1) {
                        dynamicAttentionFragment.loadRefreshLoadMoreListener();
                    } else if (showPosition ==2) {
                        redpackAttentionFragment.loadRefreshLoadMoreListener();
                    } else if (showPosition == 3) {
                        onlineAttentionFragment.loadRefreshLoadMoreListener();
                    }
                }
                attentionPresenter.recommendThemeApi();
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state){
                    case EXPANDED:
                        break;
                    case COLLAPSED:
                        break;
                }

            }
        });
        leftTopicRly.setOnClickListener(this);
        rightTopicRly.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Only topics load here. Recommended users load in setShowView(true), and message and cart
        // counts load in onResume and onHiddenChanged.
        attentionPresenter.recommendThemeApi();

    }

    @Override
    public void onClick(View v, int id) {
        // Each id maps to one router path. The two topic slots pass the stored topic id, and the
        // look-more text and its row lead to the same all-topics page.
        if(id == R.id.img_search) {
            ARouter.getInstance().build("/search/index").navigation();
        }else if(id == R.id.img_wallet_message) {
            ARouter.getInstance().build("/message/message_index").navigation();
        }else if(id == R.id.img_wallet_cart) {
            ARouter.getInstance().build("/cart/shopping").navigation();
        }else if(id == R.id.rly_left_topic){
            // The left slot is clickable only once the topic strip is visible, and that happens
            // only after loadRecommendThemeSuccess has set recommendThemeInfo1.
            ARouter.getInstance().build("/publish/topic_details").withString("id",recommendThemeInfo1.getId()).navigation();
        }else if(id == R.id.rly_right_topic){
            ARouter.getInstance().build("/publish/topic_details").withString("id",recommendThemeInfo2.getId()).navigation();
        }else if(id == R.id.tv_look_more || id == R.id.rly_look_more_topic){
            ARouter.getInstance().build("/publish/topic_all").navigation();
         }

    }

    private void initTableInfo() {
        // Runs for i = 0..3, giving exactly four tabs whose position equals their index in the
        // list.
        for (int i = 0; i <= 3; i++) {
            AttentionTableInfo info = new AttentionTableInfo();
            if (i == 0) {
                info.setPosition(i);
                info.setTableName("全部");
            } else if (i == 1) {
                info.setPosition(i);
                info.setTableName("动态");
            } else if (i == 2) {
                info.setPosition(i);
                info.setTableName("红包");
            } else {
                info.setPosition(i);
                info.setTableName("店铺上新");
            }
            attentionTableInfos.add(info);
        }
    }

    /**
     * Uses the activity's support fragment manager, not a child manager, so changeFragment must
     * use the same manager to hide and show this fragment.
     */
    private void defaultSelectPosition() {
        allAttentionFragment = new AllAttentionFragment();
        getActivity().getSupportFragmentManager().beginTransaction().
                add(attentionPageId, allAttentionFragment).commit();
    }


    /**
     * Builds one transaction that first hides every existing child, then shows the chosen one or
     * creates and adds it on first use. Example: from the default tab, tapping tab 1 hides the
     * all-tab child and adds a new dynamic child; tapping tab 0 later hides the dynamic child and
     * shows the existing all-tab child. A position outside 0..3 only hides.
     */
    private void changeFragment(int position) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        hideAllFragment(ft);
        switch (position) {
            case 0:
                if (allAttentionFragment != null) {
                    ft.show(allAttentionFragment);
                } else {
                    allAttentionFragment = new AllAttentionFragment();
                    ft.add(attentionPageId, allAttentionFragment);
                }
                break;
            case 1:
                if (dynamicAttentionFragment != null) {
                    ft.show(dynamicAttentionFragment);
                } else {
                    dynamicAttentionFragment = new DynamicAttentionFragment();
                    ft.add(attentionPageId, dynamicAttentionFragment);
                }
                break;
            case 2:
                if (redpackAttentionFragment != null) {
                    ft.show(redpackAttentionFragment);
                } else {
                    redpackAttentionFragment = new RedpackAttentionFragment();
                    ft.add(attentionPageId, redpackAttentionFragment);
                }
                break;

            case 3:
                if (onlineAttentionFragment != null) {
                    ft.show(onlineAttentionFragment);
                } else {
                    onlineAttentionFragment = new OnlineAttentionFragment();
                    ft.add(attentionPageId, onlineAttentionFragment);
                }
                break;
        }
        ft.commit();
    }

    /**
     * The null checks are needed because children not yet selected have never been created.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (allAttentionFragment != null) {
            transaction.hide(allAttentionFragment);
        }
        if (dynamicAttentionFragment != null) {
            transaction.hide(dynamicAttentionFragment);
        }

        if ( redpackAttentionFragment!= null) {
            transaction.hide(redpackAttentionFragment);
        }

        if (onlineAttentionFragment != null) {
            transaction.hide(onlineAttentionFragment);
        }
    }
    //是否需要展示温馨提示，和推荐的及话题
    public void setShowView(boolean flag){
        if (flag){
            pageFrameLayout.setVisibility(View.GONE);
            moreAttentionView.setVisibility(View.GONE);
            noAttentionView.setVisibility(View.VISIBLE);
            attentionPresenter.loadDrecommendApi();
        }else {
            pageFrameLayout.setVisibility(View.VISIBLE);
            moreAttentionView.setVisibility(View.VISIBLE);
            noAttentionView.setVisibility(View.GONE);
        }

    }
    //结束刷新，控制Loading中的动画
    public  void  fishLoadListener(boolean isEnable,boolean isLoadMore){
        // isEnable true ends the refresh as failed and false ends it as successful; isLoadMore
        // does not change what happens.
        if (isEnable){
            smartRefreshLayout.finishRefresh(false);
        }else {
            smartRefreshLayout.finishRefresh();
        }
    }

    public  void hideShowToolBar(boolean flag){
        // true hides the header, tab row, tip, and page list and turns off pull-to-refresh; false
        // shows all of them and turns refresh back on.
        if (flag == true){
            activitiesTip.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            topBarView.setVisibility(View.GONE);
            smartRefreshLayout.setEnableRefresh(false);
            moreAttentionView.setVisibility(View.GONE);
        }else {
            topBarView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            activitiesTip.setVisibility(View.VISIBLE);
            smartRefreshLayout.setEnableRefresh(true);
            moreAttentionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadAttentionFail(String msg) {

    }

    @Override
    public void loadAttentionSuccess(String msg) {

    }

    @Override
    public void loadRecommendInfoSuccess(List<RecommendAttentionInfo> recommendAttentionInfoList) {
        // A null or empty result keeps the current list, but the refresh is still ended so the
        // spinner stops.
        if (recommendAttentionInfoList != null&&recommendAttentionInfoList.size()>0){
            recommendAdapter.setNewData(recommendAttentionInfoList);
        }
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadRecommendInfoFail(String msg) {
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadRecommendThemeSuccess(List<RecommendThemeInfo> recommendThemeInfo) {
        // A null or empty result hides the whole strip. One topic fills only the left slot and
        // hides the right one. Two or more fill both slots from the first two items, and any
        // further items are not shown.
        if (recommendThemeInfo != null&&recommendThemeInfo.size()>0){
            topicllyView.setVisibility(View.VISIBLE);
             if (recommendThemeInfo.size() > 1){
                recommendThemeInfo1 = recommendThemeInfo.get(0);
                recommendThemeInfo2 = recommendThemeInfo.get(1);
                 rightTopicRly.setVisibility(View.VISIBLE);
               }else {
                recommendThemeInfo1 = recommendThemeInfo.get(0);
                 rightTopicRly.setVisibility(View.GONE);
             }

            if (recommendThemeInfo1 != null){
                // Titles are shown with a leading "#", and covers are loaded with the
                // default_round drawable as the fallback image.
                leftTopicTv.setText("#"+recommendThemeInfo1.getTitle());
                GlideUtils.loadRectImageViewNo(leftCoverImg,recommendThemeInfo1.getCoverPic(),6, R.drawable.default_round);
             }
            if (recommendThemeInfo2 != null){
                rightTopicTv.setText("#"+recommendThemeInfo2.getTitle());
                GlideUtils.loadRectImageViewNo(rightCoverImg,recommendThemeInfo2.getCoverPic(),6, R.drawable.default_round);
             }
        }else {
            topicllyView.setVisibility(View.GONE);

        }

    }

    @Override
    public void loadRecommendThemeFail(String msg) {

    }

    @Override
    public void loadMessageInfoSuccess(HomeMessageInfo result) {
        // Each badge appears only for a count above 0 and is hidden for 0 or less. A null result
        // leaves both badges as they were.
        if (result != null){
            if (result.getNoticeCount() > 0){
                messageCountClick.setVisibility(View.VISIBLE);
                messageCountClick.setSingleTv(result.getNoticeCount(),false);
             }else {
                messageCountClick.setVisibility(View.GONE);
             }
            if (result.getCartCount() > 0){
                cartCountClick.setVisibility(View.VISIBLE);
                cartCountClick.setSingleTv(result.getCartCount(),false);
             }else {
                cartCountClick.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void loadMessageInfoFail() {

    }

    /**
     * Runs on the main thread because it touches views. autoRefresh starts the same
     * OnRefreshListener as a manual pull, and expanding the app bar brings the refresh header into
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attentionDataEvents(AttentionEvents events) {
        smartRefreshLayout.autoRefresh();
        appBarLayout.setExpanded(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so EventBus stops delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
           // Becoming visible reloads the message and cart counts. Becoming hidden is forwarded
           // only to the all and dynamic children, when they exist.
           if (hidden != true){
            attentionPresenter.homeMessageApi();
          }else {
               if (allAttentionFragment!= null ){
                   allAttentionFragment.onFragmentHiddenChanged(hidden);
               }
            if (dynamicAttentionFragment != null){
                dynamicAttentionFragment.onFragmentHiddenChanged(hidden);
             }
          }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Counts reload on every resume as well as on every unhide, so the badges follow changes
        // made on other screens.
        attentionPresenter.homeMessageApi();
    }
}
