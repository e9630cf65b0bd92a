/*
 * Shows the followed users' dynamic feed in a paged RecyclerView and drives the inline video
 * player inside its rows. Adapter callbacks send likes, follows, comment refreshes and purchases
 * to DynamicAttentionPresenter, whose answers come back through the IDynamicAttentionView methods
 * and are pushed into rows as notifyItemChanged payloads. Playback state (showPosition,
 * basePlayVideoView, mTxVodPlayer) is set only by the play callback and is then read by the attach
 * listener, both full-screen paths, the return event and the lifecycle hooks. Full screen either
 * moves the player view between its row and fullScreenFrameLayout, or opens SuperVideoDialog; a
 * ReturnEvents message later reverses only the first form.
 */
package com.zalletia.attention.fragment.index_table;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.attention.ConfirmSkuDialog;
import com.zalletia.attention.R;
import com.zalletia.attention.adapter.DynamicAttentionAdapter;
import com.zalletia.attention.fragment.AttentionFragment;
import com.zalletia.attention.mvp.presenter.DynamicAttentionPresenter;
import com.zalletia.attention.mvp.view.IDynamicAttentionView;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.events.MainEvents;
import com.zalletia.base.events.ReturnEvents;
import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.utils.ConstantsUtils;
import com.zalletia.base.video_view.BasePlayVideoView;
import com.zalletia.base.video_view.PlayVideoInfo;
import com.zalletia.base.video_view.SuperVideoDialog;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.rtmp.TXVodPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注动态信息界面
 */
public class DynamicAttentionFragment extends BaseFragment implements IDynamicAttentionView {
    private RecyclerView recyclerView;
    private DynamicAttentionAdapter dynamicAttentionAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list handed to the adapter at construction; later pages reach the adapter only
     * through setNewData and addData.
     */
    private List<DynamicTableInfo.ListBean> listBeans = new ArrayList<>();//全部
    private DynamicAttentionPresenter dynamicAttentionPresenter;
    /**
     * Next page to request; static, so every instance of this class shares it. initData and
     * loadRefreshLoadMoreListener reset it to 1 and each non-empty page adds 1, e.g. after pages 1
     * and 2 have arrived it holds 3.
     */
    private static int ALL_PAGE = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private View emptyView;//空布局
    private FrameLayout fullScreenFrameLayout;
    private boolean isFirst;//是否首次加载数据
    /**
     * 1 means the player view was moved into fullScreenFrameLayout and 2 means SuperVideoDialog
     * was used; only 1 is acted on when the return event arrives.
     */
    private int activityScreenType = -1;//Activity回调时通知判断哪个界面进行横屏切换决定返回后的位置
    /**
     * Starts at -1000 so it cannot equal any value from getChildAdapterPosition, which is 0 or
     * more or NO_POSITION (-1); the attach listener therefore does nothing before the first play
     * click.
     */
    private int showPosition = -1000;//全屏播放的时候播放的位置
    /**
     * Holds the opposite of the last isFrameLayout passed to the landscape callback, so the return
     * event moves the player back the other way.
     */
    private boolean activityCotrollFlag;
    private TXVodPlayer mTxVodPlayer;//标记状态也要记住在哪用
    private SuperVideoDialog superVideoDialog;
    private BasePlayVideoView basePlayVideoView;
    /**
     * Last id and quantity confirmed in ConfirmSkuDialog, passed into the next dialog to preselect
     * them; both stay empty strings until the first confirm.
     */
    private String selectOldId = "";
    private String selectOldNumber = "";

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_attention_all;
    }

    @Override
    public void onClick(View v, int pos) {

    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so cancleFullEvents receives ReturnEvents
        // only during that span.
        EventBus.getDefault().register(this);
        dynamicAttentionPresenter = new DynamicAttentionPresenter(this);
        recyclerView = mRoot.findViewById(R.id.recycler_attention_all);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        dynamicAttentionAdapter = new DynamicAttentionAdapter(R.layout.recycler_dynamic_item, listBeans);
        dynamicAttentionAdapter.setOnFullScreenListener(new DynamicAttentionAdapter.OnFullScreenListener() {
            @Override
            public void OnFullScreenListener(PlayVideoInfo playVideoInfo, int postion, int activityType, boolean isFrameLayout) {
                // Mode 1 keeps the player inside this fragment and reparents its view; the flag is
                // stored inverted so the later ReturnEvents call undoes this switch.
                if (activityType == 1) {//横屏
                    activityScreenType = 1;
                    activityCotrollFlag = !isFrameLayout;
                    //横屏之后还需要进行的处理此处是recyclerview 和 fragmentlayout相互切换
                    changeHorizontalFullScreen(postion, isFrameLayout);
                } else if (activityType == 2) {
                    activityScreenType = 2;
                    //此处是用弹框进行横屏的逻辑
                    superVideoDialog = new SuperVideoDialog(mActivity, mTxVodPlayer, playVideoInfo);
                    superVideoDialog.setOnDissmissListener(new SuperVideoDialog.onDissmissListener() {
                        @Override
                        public void onDismissClick(TXVodPlayer txVodPlayer, PlayVideoInfo playVideoInfo) {
                            // On dismiss the player is handed back to the adapter and the row at
                            // showPosition is changed with a payload carrying the PlayVideoInfo
                            // under the key PlayVideoInfo.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PlayVideoInfo", playVideoInfo);
                            //回调关闭变更指定的index 将播放控件显示出来
                            dynamicAttentionAdapter.setTxVodPlayer(mTxVodPlayer);
                            dynamicAttentionAdapter.notifyItemChanged(showPosition, bundle);
                        }
                    });
                    superVideoDialog.show();
                }
            }

            @Override
            public void OnPlayClickListener(int position, TXVodPlayer txVodPlayer, BasePlayVideoView basePlayVideoView) {
                //记录正在播放的位置、播放控件和播放器
                showPosition = position;
                DynamicAttentionFragment.this.basePlayVideoView = basePlayVideoView;
                DynamicAttentionFragment.this.mTxVodPlayer = txVodPlayer;
            }

            @Override
            public void OnZanClickListener(String dynamicId, boolean isZan) {
                // The request carries the opposite of the current state: 0 when the item is
                // already liked, 1 when it is not.
                if (isZan) {
                    dynamicAttentionPresenter.globalZanApi(dynamicId, 0);//取消赞
                } else {//没有点赞
                    dynamicAttentionPresenter.globalZanApi(dynamicId, 1);
                }
            }

            @Override
            public void OnNewCommentClickListener(String userId, int myAdapterPosition, String roomName) {
                //获取最新一条评论的内容
                dynamicAttentionPresenter.commentInfoApi(roomName, "", userId, myAdapterPosition);
            }

            @Override
            public void OnAttentionClickListener(String userId, int attentionStatus) {
                dynamicAttentionPresenter.attentionApi(userId, attentionStatus);
            }

            @Override
            public void OnBuyCommodityClickListener(String skuId) {
                // Starts the purchase flow that continues in onloadSkuInfoSuccess and ends in
                // onloadSettleSuccess or onloadSettleFail.
                dynamicAttentionPresenter.getSkuApi(skuId);
            }
        });
        recyclerView.setAdapter(dynamicAttentionAdapter);

        fullScreenFrameLayout = mRoot.findViewById(R.id.framelayout_full);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // Inflated against the RecyclerView's parent without attaching, so it takes that parent's
        // layout params; it is set on the adapter only when the first page comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
    }

    /***
     * 切换播放控件所在的父布局并修改主界面的头部样式
     * @param position
     * @param isFullScreen
     */
    private void changeHorizontalFullScreen(int position, boolean isFullScreen) {
        // Distance of the target row from the first visible row; a negative value means the row is
        // above the screen and nothing is moved.
        int offset = position - linearLayoutManager.findFirstVisibleItemPosition();
        if (offset >= 0) {//显示布局中
            if (offset == 0) {//当前没有被头部遮挡
                offset = 0;
            } else {
                // A non-zero offset is reduced by one before it indexes the RecyclerView's
                // children, e.g. position 5 with first visible 3 gives offset 2 and child index 1.
                offset -= 1;//当前有被头部遮挡的数目
            }
            View view = recyclerView.getChildAt(offset);
            if (recyclerView.getChildViewHolder(view) != null) {
                BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.getChildViewHolder(view);
                // The same player view object is moved in both branches; only its parent and
                // finish icon change.
                BasePlayVideoView supPlayVideoView = baseViewHolder.getView(R.id.supplay_view);
                if (isFullScreen) {//不影响recycler的item布局变动直接可以直接拉取到frameLayout进行全屏切换操作
                    ((AttentionFragment) transferParent()).hideShowToolBar(true);
                    // The parent is read before anything moves; when it is null the toolbar is
                    // already hidden and the hide event already posted, but the view stays where
                    // it is.
                    ViewGroup parent = (ViewGroup) supPlayVideoView.getParent();
                    EventBus.getDefault().post(new MainEvents(ConstantsUtils.EVENT_WHAT_MAIN, "hide"));//隐藏主界面
                    //在原来的parent取出这个布局截胡
                    if (parent != null) {
                        // A view may have only one parent, so it must leave its row before
                        // fullScreenFrameLayout.addView, which otherwise throws
                        // IllegalStateException; removeAllViews clears every child of that parent,
                        // not just the player.
                        parent.removeAllViews();
                        fullScreenFrameLayout.setVisibility(View.VISIBLE);
                        fullScreenFrameLayout.removeAllViews();
                        fullScreenFrameLayout.addView(supPlayVideoView);//全屏播放的效果
                        supPlayVideoView.showFinishIcon(true);//显示屏幕
                    }
                } else {//当前Activity是边边小框 切换全屏需要将恢复默认的布局
                    ((AttentionFragment) transferParent()).hideShowToolBar(false);
                    EventBus.getDefault().post(new MainEvents(ConstantsUtils.EVENT_WHAT_MAIN, "show"));
                    FrameLayout itemView = baseViewHolder.getView(R.id.framelayout_item);
                    // The player currently sits in fullScreenFrameLayout, so it has to be removed
                    // there before itemView.addView can take it.
                    fullScreenFrameLayout.removeAllViews();//必须先清除数据流
                    fullScreenFrameLayout.setVisibility(View.GONE);//隐藏这个布局
                    itemView.removeAllViews();//必须的滞空
                    itemView.addView(supPlayVideoView);//小窗边边的效果
                    supPlayVideoView.showFinishIcon(false);
                }
            }
        }
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Asks for the page in ALL_PAGE, which loadInfoSuccess has already moved past the last
            // page shown.
            dynamicAttentionPresenter.loadRedpackDynamicApi(ALL_PAGE, 1);
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Both attach and detach of the row at showPosition call restPlay on the recorded
                // player; rows at any other position are ignored.
                int adapterPosition = recyclerView.getChildAdapterPosition(view);
                if (showPosition == adapterPosition) {//播放中的item重新显示时重置播放控件
                    basePlayVideoView.restPlay();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                int adapterPosition = recyclerView.getChildAdapterPosition(view);
                if (showPosition == adapterPosition) {//播放中的item移出屏幕时重置播放控件
                    basePlayVideoView.restPlay();
                }
            }
        });
    }

    public void loadRefreshLoadMoreListener() {
        // Restarts paging at 1; the first-page answer replaces the rows and scrolls to the top.
        ALL_PAGE = 1;
        dynamicAttentionPresenter.loadRedpackDynamicApi(ALL_PAGE, 1);
    }

    @Override
    public void initData() {
        // The second argument is always 1 in this fragment; the sibling fragments pass 3 and 2 to
        // their presenters' method of the same name.
        ALL_PAGE = 1;
        dynamicAttentionPresenter.loadRedpackDynamicApi(ALL_PAGE, 1);//查询关注动态消息
    }

    @Override
    public void loadInfoSuccess(DynamicTableInfo dynamicTableInfo) {
        // A null or empty first page clears the adapter and shows the empty view; a later one keeps
        // the rows. ALL_PAGE is then left unchanged.
        if (dynamicTableInfo.getList() != null && dynamicTableInfo.getList().size() > 0) {
            // isIsFirstPage, not ALL_PAGE, decides between replacing the rows with a jump to the
            // top and appending them.
            if (dynamicTableInfo.isIsFirstPage()) {//需要重新定位置
                recyclerView.scrollToPosition(0);
                dynamicAttentionAdapter.setNewData(dynamicTableInfo.getList());
            } else {
                dynamicAttentionAdapter.addData(dynamicTableInfo.getList());
            }
            // Advanced only after a non-empty page, so an empty or failed load-more asks for the
            // same page again.
            ALL_PAGE += 1;
            if (dynamicTableInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else if (ALL_PAGE == 1) {//设置默认布局到了尾部
            dynamicAttentionAdapter.setNewData(null);
            dynamicAttentionAdapter.setEmptyView(emptyView);
        }
        ((AttentionFragment) transferParent()).fishLoadListener(false, false);
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Returns the last AttentionFragment in this fragment's FragmentManager list, or null when
     * there is none; every caller casts the result and calls it directly.
     */
    private Fragment transferParent() {
        Fragment fragment1 = null;
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment instanceof AttentionFragment) {
                fragment1 = fragment;
            }
        }
        return fragment1;
    }

    @Override
    public void loadFail() {
        ((AttentionFragment) transferParent()).fishLoadListener(true, false);
        smartRefreshLayout.finishLoadMore(false);
    }


    @Override
    public void loadDynamicCommentInfoSuccess(String dynamicId, int adapterPosition) {//根据得到来的数据请求最新评论
        // Second step of the comment chain; the adapter position travels unchanged so the answer
        // patches the same row.
        dynamicAttentionPresenter.loadNewCommentApi(dynamicId, 1, adapterPosition);
    }

    @Override
    public void loadDynamicCommentFail(String message, String errorCode) {
        // Code 108000 gets a one-button dialog with the message; any other code gets only a toast.
        // The code is compared as a string.
        if (errorCode.equals("108000")) {
            CoustomOnlyNoTitleSelectDialog dialog = new CoustomOnlyNoTitleSelectDialog(mActivity, message, "我知道了");
            dialog.show();
        } else {
            showToast(message);
        }
    }

    @Override
    public void onloadNewCommentInfo(DynamicCommentInfo dynamicCommentInfo, int adapterPosition) {//查询得到的最新的数据刷新适配器
        // The row is changed with a payload bundle under the key dynamicCommentInfo rather than a
        // plain notifyItemChanged, so the adapter receives the comment in its payload list.
        Bundle bundle = new Bundle();
        bundle.putSerializable("dynamicCommentInfo", dynamicCommentInfo);
        dynamicAttentionAdapter.notifyItemChanged(adapterPosition, bundle);
    }

    @Override
    public void onloadNewCommentFail(String message) {
        showToast(message);
    }

    @Override
    public void onloadSkuInfoSuccess(SkuInfo skuInfo) {
        // Seeded with the previous choice, so reopening the dialog for any product starts from the
        // last selected id and quantity.
        ConfirmSkuDialog confirmSkuDialog = new ConfirmSkuDialog(mActivity, skuInfo, selectOldId, selectOldNumber);
        confirmSkuDialog.setOnModiftyListener(new ConfirmSkuDialog.OnModiftyListener() {
            @Override
            public void onClickListener(String selectReference, int selectNumber) {
                //点击了添加按钮回调
                selectOldId = selectReference;
                selectOldNumber = String.valueOf(selectNumber);
                dynamicAttentionPresenter.settleApi(selectReference, selectNumber);
            }
        });
        confirmSkuDialog.show();
    }

    @Override
    public void onloadSkuInfoFail(String message) {
        showToast(message);
    }


    @Override
    public void onloadSettleSuccess(SkuIdTempInfo skuIdTempInfo) {
        // Opens the confirm-order route with the settle id under the key orderIdTemp.
        ARouter.getInstance().build("/cart/confirm_order")
                .withString("orderIdTemp", skuIdTempInfo.getSettleId())
                .navigation();
    }

    @Override
    public void onloadSettleFail(ApiException e) {
        // Codes 100010, 100011 and 100012 show a dialog with the refresh tip whose confirm
        // callback is empty; any other error shows its message as a toast.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleFullEvents(ReturnEvents returnEvents) {
        // Only EVENT_WHAT_MAIN_RETURN is handled, and only in mode 1; mode 2 is ignored here.
        if (returnEvents.getWhat() == ConstantsUtils.EVENT_WHAT_MAIN_RETURN) {//切换横屏，根据不同activity横屏Requred Code
            // Passing activityCotrollFlag reverses the last switch: after entering full screen it
            // is false, so the player returns to its row and the toolbar is shown, e.g.
            // showPosition 4 with first visible 2 becomes position 5, offset 3 and child index 2.
            if (activityScreenType == 1) {
                // showPosition is the plain adapter position; the full-screen callback adds 1.
                changeHorizontalFullScreen(showPosition + 1, activityCotrollFlag);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The EventBus registration from initView is removed and the recorded player is finished;
        // both happen after super.onDestroy.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (basePlayVideoView != null) {
            basePlayVideoView.finishView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Player calls are skipped until a play click has set basePlayVideoView.
        if (basePlayVideoView != null) {
            basePlayVideoView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (basePlayVideoView != null) {
            basePlayVideoView.onPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {//fragmen的切换可能会影响视频播放
        // When shown again the player is reset with restPlay, whereas onFragmentHiddenChanged
        // resumes it with onResume.
        if (hidden) {//隐藏下不在进行播放操作
            if (basePlayVideoView != null) {
                basePlayVideoView.onPause();
            }
        } else {
            if (basePlayVideoView != null) {
                basePlayVideoView.restPlay();
            }
        }
    }

    /**
     * Same pause on hide as onHiddenChanged, but a re-shown fragment resumes the player instead of
     * resetting it.
     */
    public void onFragmentHiddenChanged(boolean hidden) {
        if (hidden) {//隐藏下不在进行播放操作
            if (basePlayVideoView != null) {
                basePlayVideoView.onPause();
            }
        } else {//显示状态保持原来
            if (basePlayVideoView != null) {
                basePlayVideoView.onResume();
            }
        }
    }
}
