/*
 * Shows a scrolling feed of posts with inline video, likes, comments, follows and product
 * purchase. initData reads the post id and list type from the intent and asks DynamicListPresenter
 * for the first post. loadDynamicSuccess treats code 1 as that first page: it replaces the adapter
 * data and starts the matching follow-up list, and later pages are appended as load-more brings
 * them. Adapter callbacks record the playing row (showPosition, basePlayVideoView, mTxVodPlayer),
 * which the scroll listener, lifecycle methods, full-screen switching and back key all rely on.
 * Landscape full screen moves the player view into a full-screen frame, and portrait full screen
 * opens a SuperVideoDialog instead.
 */
package com.zalletia.publish.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.baseadapter.BaseViewHolder;
import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.moduleInfo.DynamicListInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.moduleInfo.WechatLoginfo;
import com.zalletia.base.moduleInfo.ZanPublishDynamicInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.video_view.BasePlayVideoView;
import com.zalletia.base.video_view.PlayVideoInfo;
import com.zalletia.base.video_view.SuperVideoDialog;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.publish.R;
import com.zalletia.publish.adapter.DynamicListAdapter;
import com.zalletia.publish.mvp.presenter.DynamicListPresenter;
import com.zalletia.publish.mvp.view.IDynamicListView;
import com.zalletia.publish.utils.DynamicConfirmSkuDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.rtmp.TXVodPlayer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/publish/dynamic")
public class DynamicListActivity extends BaseActivity implements IDynamicListView {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private DynamicListAdapter dynamicListAdapter;
    private FrameLayout fullScreenFrameLayout;
    private SuperVideoDialog superVideoDialog;
    private TXVodPlayer mTxVodPlayer;
    private List<DynamicListInfo> dynamicListInfos = new ArrayList<>();
    private DynamicListPresenter dynamicListPresenter;
    private BasePlayVideoView basePlayVideoView;
    /**
     * No adapter position equals -1000, and getChildAdapterPosition returns -1 for a detached
     * holder, so the attach/detach checks never fire until OnPlayClickListener sets a real row.
     * That same callback sets basePlayVideoView, so the restPlay calls never see null.
     */
    private int showPosition = -1000;
    /**
     * Stays -1 until the first full-screen request; onKeyDown only acts on 1 (landscape) or 2
     * (dialog).
     */
    private int activityScreenType = -1;
    /**
     * Read from the "dynamicType" extra with default -1, and -1 takes the default branch of both
     * switches (dynamicInfoApi()).
     */
    private int dynamicTypeValue;
    private WechatLoginfo wechatLoginfo;
    private String topicIdValue, userIdValue, dynamicId;
    private BaseToolBar baseToolBar;
    /**
     * Holds the inverse of the state passed when full screen was toggled. Entering landscape
     * passes true, so this becomes false, and onKeyDown passes false back to leave full screen.
     */
    private boolean activityCotrollFlag;
    /**
     * The SKU id and quantity last confirmed in DynamicConfirmSkuDialog, passed to the next dialog
     * so it can start from that choice.
     */
    private String selectOldId = "";
    private String selectOldNumber = "";
    private final static int REQUEST_CODE_LOCATION = 0x01;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initLoading(R.id.base_loadingview);
        dynamicListPresenter = new DynamicListPresenter((this));

        baseToolBar = findViewById(R.id.base_title_publish_dynamic);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        recyclerView = findViewById(R.id.recycler_publish_dynamic);
        // Kept as a field because changeHorizontalFullScreen needs findFirstVisibleItemPosition to
        // map an adapter position to a RecyclerView child index.
        linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        dynamicListAdapter = new DynamicListAdapter(R.layout.recycler_dynamic_item, dynamicListInfos);

        dynamicListAdapter.setOnFullScreenListener(new DynamicListAdapter.OnFullScreenListener() {
            @Override
            public void OnFullScreenListener(PlayVideoInfo playVideoInfo, int playPosition, int FULL_SCREEN, boolean currentState) {
                // A value of 1 means landscape inside this activity. A value of 2 means a portrait
                // dialog. Any other value is ignored.
                if (FULL_SCREEN == 1) {
                    activityScreenType = 1;
                    activityCotrollFlag = !currentState;
                    changeHorizontalFullScreen(playPosition, currentState);
                } else if (FULL_SCREEN == 2) {
                    activityScreenType = 2;
                    // The dialog receives the player last recorded by OnPlayClickListener, not one
                    // tied to playVideoInfo.
                    superVideoDialog = new SuperVideoDialog(mActivity, mTxVodPlayer, playVideoInfo);
                    superVideoDialog.setOnDissmissListener(new SuperVideoDialog.onDissmissListener() {
                        @Override
                        public void onDismissClick(TXVodPlayer player, PlayVideoInfo playVideoInfo) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PlayVideoInfo", playVideoInfo);
                            // On dismiss the player is handed back to the adapter, and the playing
                            // row gets a partial rebind with a "PlayVideoInfo" payload rather than
                            // a full rebind.
                            dynamicListAdapter.setTxVodPlayer(mTxVodPlayer);
                            dynamicListAdapter.notifyItemChanged(showPosition, bundle);
                        }
                    });
                    superVideoDialog.show();
                }
            }


            @Override
            public void OnPlayClickListener(int position, TXVodPlayer txVodPlayer, BasePlayVideoView basePlayVideoView) {
                // These three fields are the only record of which row is playing; full-screen
                // dismissal, scroll detection and lifecycle forwarding all read them.
                showPosition = position;
                DynamicListActivity.this.basePlayVideoView = basePlayVideoView;
                mTxVodPlayer = txVodPlayer;
            }

            @Override
            public void OnZanClickListener(String bindId, boolean isZan) {
                // The second argument is 0 when isZan is true and 1 otherwise.
                if (isZan) {
                    dynamicListPresenter.globalZanApi(bindId, 0);
                } else {
                    dynamicListPresenter.globalZanApi(bindId, 1);
                }
            }

            @Override
            public void OnNewCommentClickListener(String dynamicId, int position, String content) {
                // The row position is carried through the presenter so the refreshed comments can
                // update the same row (see loadDynamicCommentInfoSuccess and
                // onloadNewCommentInfo).
                dynamicListPresenter.commentInfoApi(content, "", dynamicId, position);
            }

            @Override
            public void OnAttentionClickListener(String userId, int likeStatus) {
                dynamicListPresenter.attentionApi(userId, likeStatus);
            }

            @Override
            public void OnBuyCommodityClickListener(String skuId) {
                // Starts the purchase chain: getSkuApi, then onloadSkuInfoSuccess shows the SKU
                // dialog, then settleApi, then onloadSettleSuccess opens the order screen.
                dynamicListPresenter.getSkuApi(skuId);
            }
        });
        recyclerView.setAdapter(dynamicListAdapter);
        fullScreenFrameLayout = findViewById(R.id.framelayout_full);
    }

    /**
     * The page counter of this screen instance. It is reset to 1 only when a first-page (code 1)
     * response arrives.
     */
    private int PAGE_NUM = 1;


    //================横屏全屏===================
    private void changeHorizontalFullScreen(int position, boolean FullScreenFalg) {
        // position is the adapter position + 1, as DynamicListAdapter passes it. For example, with
        // first visible item 3, adapter item 4 (position 5) gives child 1 (5 - 3 - 1).
        int frameLayoutPosition = position - linearLayoutManager.findFirstVisibleItemPosition() == 0 ? 0 : position - linearLayoutManager.findFirstVisibleItemPosition() - 1;
        // Rows above the first visible one are ignored. When position equals the first visible
        // position, the index is clamped to 0 instead of becoming -1.
        if (position - linearLayoutManager.findFirstVisibleItemPosition() >= 0) {
            if (null != recyclerView.getChildViewHolder(recyclerView.getChildAt(frameLayoutPosition))) {
                BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(frameLayoutPosition));
                BasePlayVideoView basePlayVideoView = (BasePlayVideoView) baseViewHolder.getView(R.id.supplay_view);
                if (FullScreenFalg) {
                    // A View can only have one parent, so the player must be removed from its row
                    // container before being added to the full-screen frame. Otherwise addView
                    // throws.
                    ViewGroup viewGroup = (ViewGroup) basePlayVideoView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                        baseToolBar.setVisibility(View.GONE);
                        fullScreenFrameLayout.setVisibility(View.VISIBLE);
                        fullScreenFrameLayout.addView(basePlayVideoView);
                        // The toolbar is hidden and the orientation forced to landscape only when
                        // the player actually had a parent to leave.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        basePlayVideoView.showFinishIcon(true);
                    }
                    // The full-screen window flag is set even when the player had no parent.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    FrameLayout mFrameLayout = (FrameLayout) baseViewHolder.getView(R.id.framelayout_item);
                    // The full-screen frame is emptied first so the player is parentless again
                    // before it is re-added to the row's own framelayout_item.
                    fullScreenFrameLayout.removeAllViews();
                    fullScreenFrameLayout.setVisibility(View.GONE);
                    baseToolBar.setVisibility(View.VISIBLE);
                    mFrameLayout.removeAllViews();
                    mFrameLayout.addView(basePlayVideoView);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    basePlayVideoView.showFinishIcon(false);
                }
            }
        }
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the same type-to-request mapping as the code-1 branch of
                // loadDynamicSuccess, with the current PAGE_NUM. Type 6 requests nothing because
                // that branch already marked the list as complete.
                switch (dynamicTypeValue) {
                    case 1:
                        dynamicListPresenter.dynamicInfoApi();
                        break;
                    case 2:
                        // An empty userId falls back to the logged-in user's id. wechatLoginfo is
                        // set in initData.
                        dynamicListPresenter.zanDynamicListApi(TextUtils.isEmpty(userIdValue) ? wechatLoginfo.getLoginBean().getId() : userIdValue, dynamicId, String.valueOf(PAGE_NUM));
                        break;
                    case 3:
                        dynamicListPresenter.publishDynamicListApi(TextUtils.isEmpty(userIdValue) ? wechatLoginfo.getLoginBean().getId() : userIdValue, dynamicId, String.valueOf(PAGE_NUM));
                        break;
                    case 4:
                        // topicIdValue comes from the first item of the first-page response, so
                        // topic lists depend on that response having arrived.
                        dynamicListPresenter.hotTopicDynamicListApi(topicIdValue, dynamicId, String.valueOf(PAGE_NUM));
                        break;
                    case 5:
                        dynamicListPresenter.newTopicDynamicListApi(topicIdValue, dynamicId, String.valueOf(PAGE_NUM));
                        break;
                    case 6:
                        break;
                    default:
                        dynamicListPresenter.dynamicInfoApi();
                        break;
                }
            }
        });
        //监听item中recyclerview第一个View是否滑动出当前的Window
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                int attachCurrentPostion = recyclerView.getChildAdapterPosition(view);
                // When the playing row scrolls off screen or comes back, restPlay is called on the
                // recorded player view.
                if (showPosition == attachCurrentPostion) {
                    basePlayVideoView.restPlay();
                    Log.d("ToWindow", "ToWindow==>" + showPosition);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                int detachCurrentPostion = recyclerView.getChildAdapterPosition(view);
                if (showPosition == detachCurrentPostion) {
                    basePlayVideoView.restPlay();
                    Log.d("ToWindow", "FromWindow==>" + showPosition);
                }
            }
        });
        // The toolbar's back action closes the activity.
        baseToolBar.setBaseToolBarListenter(() -> finishActivity(mActivity));
    }

    @Override
    public void initData() {
        // Intent extras are read here, before the first request, because both switches and the
        // load-more listener depend on them.
        dynamicId = getIntent().getStringExtra("dynamicid");
        dynamicTypeValue = getIntent().getIntExtra("dynamicType", -1);
        userIdValue = getIntent().getStringExtra("userId");
        // Login info is loaded here so types 2 and 3 can fall back to the user's own id. It is
        // reloaded on each first-page response.
        wechatLoginfo = NetworkManager.getNetworkManager().getWechatLoginfo(mActivity);
        // The one-argument request; loadDynamicSuccess treats a result code of 1 as this first
        // page.
        dynamicListPresenter.dynamicInfoApi(dynamicId);
    }

    //=================监听Activity的生命周期==================
    @Override
    protected void onResume() {
        super.onResume();
        // Playback pause and resume follow the activity, but only for the row last played.
        if (basePlayVideoView != null) basePlayVideoView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (basePlayVideoView != null) basePlayVideoView.onPause();
    }

    @Override
    public void onClick(View v, int Id) {

    }

    @Override
    public void loadDynamicSuccess(List<DynamicListInfo> dynamicListInfo, int code, ZanPublishDynamicInfo zanPublishDynamicInfo) {
        // A null or empty list skips everything except stopping the loading views.
        if (null != dynamicListInfo && dynamicListInfo.size() > 0) {
            for (DynamicListInfo item : dynamicListInfo) {
                if (null != item.getFwDynamicGiftMoneys() && item.getFwDynamicGiftMoneys().size() > 0) {
                    // Each post with gifts gets an extra entry of type 1 whose count is the gift
                    // total before it was appended. For example, 3 gifts become 4 entries, the
                    // last with counts "3".
                    DynamicListInfo.FwDynamicGiftMoneysBean po = new DynamicListInfo.FwDynamicGiftMoneysBean();
                    po.setType(1);
                    po.setCounts("" + item.getFwDynamicGiftMoneys().size());
                    item.getFwDynamicGiftMoneys().add(po);
                }
            }
            // The first page resets paging, replaces the adapter data, and immediately requests
            // the first follow-up page for the list type with PAGE_NUM 1.
            if (code == 1) {
                PAGE_NUM = 1;
                wechatLoginfo = NetworkManager.getNetworkManager().getWechatLoginfo(mActivity);
                topicIdValue = dynamicListInfo.get(0).getTopicId();
                dynamicListAdapter.setNewData(dynamicListInfo);
                switch (dynamicTypeValue) {
                    case 1:
                        dynamicListPresenter.dynamicInfoApi();
                        break;
                    case 2:
                        dynamicListPresenter.zanDynamicListApi(TextUtils.isEmpty(userIdValue) ? wechatLoginfo.getLoginBean().getId() : userIdValue, dynamicId, String.valueOf(PAGE_NUM));
                        break;
                    case 3:
                        dynamicListPresenter.publishDynamicListApi(TextUtils.isEmpty(userIdValue) ? wechatLoginfo.getLoginBean().getId() : userIdValue, dynamicId, String.valueOf(PAGE_NUM));
                        break;
                    case 4:
                        dynamicListPresenter.hotTopicDynamicListApi(topicIdValue, dynamicId, String.valueOf(PAGE_NUM));
                        break;
                    case 5:
                        dynamicListPresenter.newTopicDynamicListApi(topicIdValue, dynamicId, String.valueOf(PAGE_NUM));
                        break;
                    case 6:
                        // Type 6 shows only the single post, so load-more is closed right away.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        break;
                    default:
                        dynamicListPresenter.dynamicInfoApi();
                        break;
                }
            } else {
                // For types 1 to 5, zanPublishDynamicInfo must be non-null. PAGE_NUM advances on
                // every follow-up page, even the last. For example, the first follow-up page is
                // requested with PAGE_NUM 1; when it arrives PAGE_NUM becomes 2, so the next
                // load-more asks for page 2.
                if (dynamicTypeValue > 0 && dynamicTypeValue <= 5) {
                    if (zanPublishDynamicInfo.isIsLastPage()) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    PAGE_NUM++;
                    if (dynamicTypeValue == 6) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // Non-first pages are appended whatever the list type.
                dynamicListAdapter.addData(dynamicListInfo);
            }
        }
        // Both the first-page and append paths end by hiding the loading view and ending the
        // load-more animation.
        onPauseloading();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void loadDynamicFail(String error) {
        showToast(error);
        // Passing false reports the load-more as failed, so it can be triggered again.
        smartRefreshLayout.finishLoadMore(false);
        onPauseloading();
    }

    @Override
    public void onloadNewCommentInfo(DynamicCommentInfo dynamicCommentInfo, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dynamicCommentInfo", dynamicCommentInfo);
        // Partial rebind of the commented row with a "dynamicCommentInfo" payload.
        dynamicListAdapter.notifyItemChanged(position, bundle);
    }

    @Override
    public void onloadNewCommentFail(String error) {
        showToast(error);
    }

    @Override
    public void loadDynamicCommentInfoSuccess(String dynamicId, int position) {
        // After a comment is posted, page 1 of that post's comments is reloaded, and the row
        // position is passed on for the update.
        dynamicListPresenter.loadNewCommentApi(dynamicId, 1, position);
    }

    @Override
    public void loadDynamicCommentFail(String errorMsg, String errorCode) {
        // errorCode must be non-null. "108000" shows the message in a dialog with a confirm
        // button; any other code shows a toast.
        if (errorCode.equals("108000")) {
            CoustomOnlyNoTitleSelectDialog coustomOnlyNoTitleSelectDialog
                    = new CoustomOnlyNoTitleSelectDialog(mActivity, errorMsg, "我知道了");
            coustomOnlyNoTitleSelectDialog.show();
        } else {
            showToast(errorMsg);
        }

    }

    @Override
    public void onloadSkuInfoSuccess(SkuInfo skuInfo) {
        // Previous selections are passed in so the dialog can reopen with the last chosen SKU and
        // quantity.
        DynamicConfirmSkuDialog dynamicConfirmSkuDialog = new DynamicConfirmSkuDialog(mActivity, skuInfo, selectOldId, selectOldNumber);
        dynamicConfirmSkuDialog.setOnModiftyListener(new DynamicConfirmSkuDialog.OnModiftyListener() {
            @Override
            public void onClickListener(String buySkuId, int buyNumber) {
                // The choice is saved before settlement, so it is kept even if settlement fails.
                selectOldId = buySkuId;
                selectOldNumber = String.valueOf(buyNumber);
                dynamicListPresenter.settleApi(buySkuId, buyNumber);
            }
        });
        dynamicConfirmSkuDialog.show();
    }

    @Override
    public void onloadSkuInfoFail(String error) {
        showToast(error);
    }

    @Override
    public void onloadSettleSuccess(SkuIdTempInfo skuIdTempInfo) {
        // Opens the order confirmation route, with the settlement id as "orderIdTemp".
        ARouter.getInstance()
                .build("/cart/confirm_order")
                .withString("orderIdTemp", skuIdTempInfo.getSettleId())
                .navigation();
    }

    @Override
    public void onloadSettleFail(ApiException apiException) {
        // Codes 100010, 100011 and 100012 show a fixed string resource in a dialog instead of the
        // server message; every other code shows a toast.
        if (apiException.getErrorCode() != 100010 && apiException.getErrorCode() != 100011 && apiException.getErrorCode() != 100012) {
            showToast(apiException.getErrorMsg());
        } else {
            CoustomOnlyNoTitleSelectDialog dialog = new CoustomOnlyNoTitleSelectDialog(mActivity, getString(R.string.red_text_refresh_tip), "知道了");
            dialog.setOnClickSubmitListener(new CoustomOnlyNoTitleSelectDialog.OnClickSubmitListener() {
                @Override
                public void onSureClick() {

                }
            });
            dialog.show();
        }
    }

    //================竖屏全屏===================
    public void onDismissClick(TXVodPlayer player, PlayVideoInfo playVideoInfo) {
        // Does the same as the dialog's dismiss listener: it gives the player back to the adapter
        // and rebinds the playing row with a "PlayVideoInfo" payload.
        Bundle bundle = new Bundle();
        bundle.putSerializable("PlayVideoInfo", playVideoInfo);
        dynamicListAdapter.setTxVodPlayer(mTxVodPlayer);
        dynamicListAdapter.notifyItemChanged(showPosition, bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving landscape full screen consumes the back event; closing the dialog still falls
        // through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//Back键的判断
            // The back key only restores the row when the full-screen frame is still showing.
            if (activityScreenType == 1) {
                if (fullScreenFrameLayout.getVisibility() == View.VISIBLE) {
                    // showPosition is the plain adapter position; the full-screen callback adds 1.
                    changeHorizontalFullScreen(showPosition + 1, activityCotrollFlag);
                    return true;
                }
            } else if (activityScreenType == 2) {
                // superVideoDialog is non-null here because activityScreenType becomes 2 only
                // together with creating it.
                if (superVideoDialog.isShowing()) {
                    superVideoDialog.dismiss();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last played video view when the activity is destroyed.
        if (basePlayVideoView != null) basePlayVideoView.finishView();
    }

}
