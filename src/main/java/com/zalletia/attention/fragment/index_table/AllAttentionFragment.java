/*
 * Shows a paged feed of followed posts in a RecyclerView and turns taps on each item into
 * presenter calls, which answer through the IAllAttentionView callbacks below. Each non-empty page
 * that loads raises the shared page counter, and load-more asks for the next page. Inline video
 * can move into an overlay FrameLayout (type 1) or open in a SuperVideoDialog (type 2). Both
 * paths, and the attach and lifecycle hooks, rely on the player, position and TXVodPlayer saved
 * when play is tapped. initView must run first because it creates the presenter and views that the
 * later steps use, and it registers with EventBus until onDestroy.
 */
package com.zalletia.attention.fragment.index_table;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.attention.ConfirmSkuDialog;
import com.zalletia.attention.R;
import com.zalletia.attention.adapter.TypeAttentionAdapter;
import com.zalletia.attention.fragment.AttentionFragment;
import com.zalletia.attention.mvp.presenter.AllAttentionPresenter;
import com.zalletia.attention.mvp.view.IAllAttentionView;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.rtmp.TXVodPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllAttentionFragment extends BaseFragment implements IAllAttentionView {
    private AllAttentionPresenter allAttentionPresenter;
    private TypeAttentionAdapter typeAttentionAdapter;
    private RecyclerView recyclerView;
    /**
     * The adapter is built on this list, so the list and the adapter's data start as the same
     * object.
     */
    private List<DynamicTableInfo.ListBean> listBeans = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private FrameLayout fullScreenFrameLayout;
    /**
     * Stays -1 until a full-screen request arrives; cancleFullEvents acts only when it is 1.
     */
    private int activityScreenType = -1;
    /**
     * Holds the opposite of the last isFull value, so a return event reverses the last change:
     * entering full screen (isFull true) stores false, and the event then exits.
     */
    private boolean activityCotrollFlag;
    private SuperVideoDialog superVideoDialog;
    private BasePlayVideoView basePlayVideoView;
    private SmartRefreshLayout smartRefreshLayout;
    private TXVodPlayer mTxVodPlayer;
    private boolean isFirst;
    /**
     * Adapter positions are never -1000, so before any play tap the attach and detach checks
     * cannot match and basePlayVideoView is not used while still null.
     */
    private int showPosition = -1000;
    /**
     * The last SKU and quantity confirmed in the purchase dialog, passed back in so the next
     * dialog opens with them selected; both start empty.
     */
    private String selectOldSkuId = "", selectOldNumber = "";
    /**
     * Static, so every instance of this fragment shares one page counter.
     */
    private static int ALL_PAGE = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_attention_all;
    }


    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        allAttentionPresenter = new AllAttentionPresenter(this);
        recyclerView = mRoot.findViewById(R.id.recycler_attention_all);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        typeAttentionAdapter = new TypeAttentionAdapter(listBeans);

        typeAttentionAdapter.setOnFullScreenListener(new TypeAttentionAdapter.OnFullScreenListener() {

            @Override
            public void OnFullScreenListener(PlayVideoInfo playVideoInfo, int position, int type, boolean isFull) {

                // Type 1 moves the item's own player view into the overlay; type 2 leaves the item
                // alone and plays the shared TXVodPlayer in a dialog.
                if (type == 1) {
                    activityScreenType = 1;
                    activityCotrollFlag = !isFull;
                    changeHorizontalFullScreen(position, isFull);

                } else if (type == 2) {
                    activityScreenType = 2;
                    superVideoDialog = new SuperVideoDialog(mActivity, mTxVodPlayer, playVideoInfo);
                    // When the dialog closes, the player goes back to the adapter and the item at
                    // showPosition is rebound with the PlayVideoInfo as a partial payload, so
                    // inline playback can carry on.
                    superVideoDialog.setOnDissmissListener(new SuperVideoDialog.onDissmissListener() {
                        @Override
                        public void onDismissClick(TXVodPlayer txVodPlayer, PlayVideoInfo playVideoInfo) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PlayVideoInfo", playVideoInfo);
                            typeAttentionAdapter.setTxVodPlayer(mTxVodPlayer);
                            typeAttentionAdapter.notifyItemChanged(showPosition, bundle);//重新setUp
                        }
                    });
                    superVideoDialog.show();

                }

            }

            @Override
            public void OnPlayClickListener(int position, TXVodPlayer txVodPlayer, BasePlayVideoView basePlayVideoView) {
                // Saves which item is playing and its player; the dialog, the attach listener and
                // every lifecycle hook read these three fields.
                showPosition = position;
                AllAttentionFragment.this.basePlayVideoView = basePlayVideoView;
                mTxVodPlayer = txVodPlayer;
                Log.d("ToWindow", "执行了");
            }

            @Override
            public void OnZanClickListener(String attentionId, boolean isZan) {

                // The current like state picks the flag sent: true sends 0, false sends 1.
                if (isZan) {
                    allAttentionPresenter.globalZanApi(attentionId, 0);
                } else {
                    allAttentionPresenter.globalZanApi(attentionId, 1);
                }
            }

            @Override
            public void OnNewCommentClickListener(String attentionId, int position, String commentContentId) {
                // Starts a chain: on success loadDynamicCommentInfoSuccess fetches page 1 of the
                // comments for this position, and onloadNewCommentInfo then refreshes that one
                // item.
                allAttentionPresenter.commentInfoApi(commentContentId, "", attentionId, position);
            }

            @Override
            public void OnAttentionClickListener(String attentionId, int type) {
                allAttentionPresenter.attentionApi(attentionId, type);
            }

            @Override
            public void OnBuyCommodityClickListener(String skuId) {
                allAttentionPresenter.getSkuApi(skuId);
            }


        });
        recyclerView.setAdapter(typeAttentionAdapter);
        fullScreenFrameLayout = mRoot.findViewById(R.id.framelayout_full);
        smartRefreshLayout = (SmartRefreshLayout) mRoot.findViewById(R.id.smart_refresh);

    }

    /**
     * Turns an adapter position into a child index among the attached views. Example: position 5
     * with first visible 3 gives 2, then 1 after the minus one. A position equal to the first
     * visible one gives 0, and one above the visible range does nothing.
     */
    private void changeHorizontalFullScreen(int position, boolean isFull) {

        int pos = position - linearLayoutManager.findFirstVisibleItemPosition();
        if (pos >= 0) {
            if (pos == 0) {
                pos = 0;
            } else {
                pos = pos - 1;
            }
            View v = recyclerView.getChildAt(pos);
            if (recyclerView.getChildViewHolder(v) != null) {
                BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.getChildViewHolder(v);
                final BasePlayVideoView superVideoPlayerAdjust = (BasePlayVideoView) viewHolder.getView(R.id.supplay_view);
                // Entering full screen hides the parent toolbar, posts "hide" to the main screen,
                // empties the player's container and puts the player in the overlay. Leaving does
                // the reverse and puts it back into the item's framelayout_item.
                if (isFull) {
                    ((AttentionFragment) transferParent()).hideShowToolBar(true);
                    ViewGroup viewGroup = (ViewGroup) superVideoPlayerAdjust.getParent();
                    EventBus.getDefault().post(new MainEvents(ConstantsUtils.EVENT_WHAT_MAIN, "hide"));
                    if (null != viewGroup) {
                        // Removing the player from its current parent first is required, since a
                        // view with a parent cannot be added to another.
                        viewGroup.removeAllViews();//放到Activity窗口布局中去
                        fullScreenFrameLayout.setVisibility(View.VISIBLE);
                        fullScreenFrameLayout.addView(superVideoPlayerAdjust);
                        superVideoPlayerAdjust.showFinishIcon(true);
                    }

                } else {
                    ((AttentionFragment) transferParent()).hideShowToolBar(false);
                    EventBus.getDefault().post(new MainEvents(ConstantsUtils.EVENT_WHAT_MAIN, "show"));
                    FrameLayout frameLayout = (FrameLayout) viewHolder.getView(R.id.framelayout_item);
                    // Clearing the overlay detaches the player before it is added back into the
                    // item frame.
                    fullScreenFrameLayout.removeAllViews();
                    fullScreenFrameLayout.setVisibility(View.GONE);
                    frameLayout.removeAllViews();//还原
                    frameLayout.addView(superVideoPlayerAdjust);
                    superVideoPlayerAdjust.showFinishIcon(false);
                }
            }
        }

    }


    @Override
    public void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads the next page; ALL_PAGE already points past the last page that loaded.
                allAttentionPresenter.loadAllDynamicApi(ALL_PAGE, 0);
            }
        });
        // Whenever the playing item's view scrolls into or out of the window, the stored player
        // gets restPlay.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {
                int viewPosition = recyclerView.getChildAdapterPosition(view);
                if (showPosition == viewPosition) {
                    basePlayVideoView.restPlay();
                    Log.d("ToWindow", "ToWindow==>" + showPosition);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                int viewPosition = recyclerView.getChildAdapterPosition(view);
                if (showPosition == viewPosition) {
                    basePlayVideoView.restPlay();
                    Log.d("ToWindow", "FromWindow==>" + showPosition);
                }
            }

        });
    }


    @Override
    public void initData() {
        // Resets to page 1, so the first result should be flagged as a first page and replace the
        // list.
        isFirst = false;
        ALL_PAGE = 1;
        allAttentionPresenter.loadAllDynamicApi(ALL_PAGE, 0);
    }

    /**
     * Restarts from page 1 for callers outside this fragment; the response's isIsFirstPage flag
     * decides whether it replaces or appends.
     */
    public void loadRefreshLoadMoreListener() {
        ALL_PAGE = 1;
        allAttentionPresenter.loadAllDynamicApi(ALL_PAGE, 0);
    }

    @Override
    public void loadInfoSuccess(DynamicTableInfo dynamicTableInfo) {
        // Tells the parent to show its empty-state view only when the page has no items.
        if (dynamicTableInfo.getList() != null && dynamicTableInfo.getList().size() > 0) {
            ((AttentionFragment) transferParent()).setShowView(false);
        } else {
            ((AttentionFragment) transferParent()).setShowView(true);
        }
        //礼物数的添加
        if (dynamicTableInfo.getList() != null && dynamicTableInfo.getList().size() > 0) {
            for (DynamicTableInfo.ListBean listBean : dynamicTableInfo.getList()) {
                // Only items that already have gift entries get one extra entry of type 1 holding
                // the item's gift count; items with empty or null lists are left as they are.
                if (listBean.getFwDynamicGiftMoneys() != null && listBean.getFwDynamicGiftMoneys().size() > 0) {
                    DynamicTableInfo.ListBean.FwDynamicGiftMoneysBean fwDynamicGiftMoneysBean = new DynamicTableInfo.ListBean.FwDynamicGiftMoneysBean();
                    fwDynamicGiftMoneysBean.setType(1);
                    fwDynamicGiftMoneysBean.setCounts(listBean.getGiftCount());
                    listBean.getFwDynamicGiftMoneys().add(fwDynamicGiftMoneysBean);

                }
            }
            // A first page scrolls to the top and replaces the data; later pages are appended.
            if (dynamicTableInfo.isIsFirstPage()) {
                recyclerView.scrollToPosition(0);
                typeAttentionAdapter.setNewData(dynamicTableInfo.getList());
            } else {
                typeAttentionAdapter.addData(dynamicTableInfo.getList());
            }

            // Runs only for a non-empty page, so an empty reply leaves the next load-more on the
            // same page. Example: page 1 loads, the counter becomes 2, and load-more asks for page
            // 2.
            ALL_PAGE++;
            if (dynamicTableInfo.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }

        }
        ((AttentionFragment) transferParent()).fishLoadListener(false, false);
        // Runs for every result, empty or not, so the refresh header and footer always stop.
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Scans the fragments in this fragment's manager and returns the last AttentionFragment found,
     * or null if there is none.
     */
    private Fragment transferParent() {
        Fragment parentFragment = null;
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (null != fragment && fragment instanceof AttentionFragment) {
                parentFragment = fragment;
            }

        }

        return parentFragment;
    }

    @Override
    public void loadFail() {

        // Passing false ends load-more as a failure, so the counter is unchanged and the same page
        // is asked for again.
        smartRefreshLayout.finishLoadMore(false);
        ((AttentionFragment) transferParent()).fishLoadListener(true, false);
    }


    @Override
    public void loadDynamicCommentInfoSuccess(String attentionId, int position) {
        allAttentionPresenter.loadNewCommentApi(attentionId, 1, position);


    }

    @Override
    public void loadDynamicCommentFail(String message, String code) {

        // Only this error code gets a dialog the user must close; every other code shows a toast.
        if (code.equals("108000")) {
            CoustomOnlyNoTitleSelectDialog titleSelectDialog = new CoustomOnlyNoTitleSelectDialog(mActivity, message, "我知道了");
            titleSelectDialog.show();
        } else {
            showToast(message);
        }
    }

    @Override
    public void onloadNewCommentInfo(DynamicCommentInfo dynamicCommentInfo, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dynamicCommentInfo", dynamicCommentInfo);
        typeAttentionAdapter.notifyItemChanged(position, bundle);//添加新评论
    }

    @Override
    public void onloadNewCommentFail(String message) {
        showToast(message);
    }

    @Override
    public void onloadSkuInfoSuccess(SkuInfo skuInfo) {

        // The dialog opens with the last confirmed SKU and quantity, and confirming saves the new
        // choice before settleApi.
        ConfirmSkuDialog confirmSkuDialog = new ConfirmSkuDialog(mActivity, skuInfo, selectOldSkuId, selectOldNumber);
        confirmSkuDialog.setOnModiftyListener(new ConfirmSkuDialog.OnModiftyListener() {
            @Override
            public void onClickListener(String skuId, int number) {
                selectOldSkuId = skuId;
                selectOldNumber = String.valueOf(number);
                allAttentionPresenter.settleApi(skuId, number);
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
        // Opens the order confirmation screen with the settle id as orderIdTemp.
        ARouter.getInstance().build("/cart/confirm_order").withString("orderIdTemp", skuIdTempInfo.getSettleId()).navigation();
    }

    @Override
    public void onloadSettleFail(ApiException e) {
        // These three error codes show a dialog with a fixed tip, whose button does nothing; any
        // other error shows the server message as a toast.
        if (e.getErrorCode() == 100010 || e.getErrorCode() == 100011 || e.getErrorCode() == 100012) {
            CoustomOnlyNoTitleSelectDialog titleSelectDialog = new CoustomOnlyNoTitleSelectDialog(mActivity, getString(R.string.red_text_refresh_tip), "知道了");
            titleSelectDialog.setOnClickSubmitListener(new CoustomOnlyNoTitleSelectDialog.OnClickSubmitListener() {
                @Override
                public void onSureClick() {

                }
            });
            titleSelectDialog.show();
        } else {
            showToast(e.getErrorMsg());
        }
    }

    /**
     * Runs on the main thread, since it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleFullEvents(ReturnEvents returnEvents) {
        // Acts only for a return event while the last full-screen request was type 1; type 2 uses
        // a dialog instead.
        if (returnEvents.getWhat() == ConstantsUtils.EVENT_WHAT_MAIN_RETURN) {
            if (activityScreenType == 1) {
                // showPosition is the plain adapter position; the full-screen callback adds 1.
                changeHorizontalFullScreen(showPosition + 1, activityCotrollFlag);
            }
        }
    }

    @Override
    public void onClick(View v, int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initView.
        EventBus.getDefault().unregister(this);
        if (basePlayVideoView != null) {
            basePlayVideoView.finishView();
        }
    }


    /**
     * Pauses the player when this fragment is hidden and resumes it when shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            if (null != basePlayVideoView) {
                basePlayVideoView.onPause();
            }

        } else {
            if (null != basePlayVideoView) {
                basePlayVideoView.onResume();
            }
        }

    }

    /**
     * Same pause and resume as onHiddenChanged, public so code outside this fragment can call it.
     */
    public void onFragmentHiddenChanged(boolean hidden) {
        if (hidden) {
            if (null != basePlayVideoView) {
                basePlayVideoView.onPause();
            }

        } else {
            if (null != basePlayVideoView) {
                basePlayVideoView.onResume();
            }
        }

    }

    /**
     * Lifecycle resume and pause go to the player too, so it stops with the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != basePlayVideoView) {
            basePlayVideoView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != basePlayVideoView) {
            basePlayVideoView.onPause();
        }
    }
}
