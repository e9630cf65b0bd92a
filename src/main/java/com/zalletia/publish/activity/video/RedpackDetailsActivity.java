/*
 * Shows a red-envelope detail web page in a SevenWebView and turns the page's JavaScript bridge
 * calls into native navigation, sharing and logout. initView wires the views and registers this
 * activity as bridge listener and error handler. initData reads the intent extras, and loadNewUrl
 * sets the environment and token cookies before loading the detail URL, with a share-id when
 * opened from a message. Share requests from the toolbar or the page build shareWeChatInfos, then
 * initPermission either shows ShareDialog or asks for storage permission under request code 10001.
 * A successful share event is counted on the server, and a login result (request 1000) reloads the
 * page with the new token.
 */
package com.zalletia.publish.activity.video;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.BaseApplication;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.events.ShareEvents;
import com.zalletia.base.moduleInfo.H5Info;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.base.moduleInfo.UserInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.base.webview.H5Control;
import com.zalletia.base.webview.H5ToAndroidData;
import com.zalletia.base.webview.SevenWebView;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.library_res.dialog.PermissionSelectDialog;
import com.zalletia.publish.R;
import com.zalletia.publish.activity.CommodityCommentActivity;
import com.zalletia.publish.activity.LookBrandH5Activity;
import com.zalletia.publish.activity.RecordRedpackH5Details;
import com.zalletia.publish.activity.SelectContentActivity;
import com.zalletia.sign.activity.ShareDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @类名称: RedpackDetailsActivity
 * <p>
 * 红包详情
 */

@Route(path = "/publish/redpack_details")

public class RedpackDetailsActivity extends BaseActivity implements H5Control, SevenWebView.ShowWebviewError {


    private ImageView shareView;
    /**
     * Payload of the latest bridge event of type 2 or 4; each such event overwrites it, possibly
     * with null, so the cases that read it check for null first.
     */
    H5Info h5Info = null;
    private SevenWebView sevenWebView;
    /**
     * Only when this is true is sendId read from the intent; otherwise sendId stays null and the
     * loaded URL carries no share-id.
     */
    private boolean isMessageOpenFlag;//是否从消息那边打开
    private ImageView finishClick;


    /**
     * Read from the "send_success" extra in loadNewUrl; when true, leaving by the close button or
     * the back key clears the activity stack and opens the main route.
     */
    private boolean removerAllFlag;
    private String sendId; //分享人的id
    private String redpackIdStr;

    private ConstraintLayout errorLayout;
    private TextView errorRefreshClick;
    private ImageView imgGif;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_redpack_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without it shareEvents never receives
        // ShareEvents.
        EventBus.getDefault().register(this);
        View statuBarView = findViewById(R.id.view_space);
        StatusBarUtil.setFadeStatusBarHeight(mActivity, statuBarView);
        initLoading(R.id.base_loadingview);
        sevenWebView = findViewById(R.id.redpack_details_webview);
        sevenWebView.setShowWebviewError(this);
        // Routes the page's bridge calls to H5ControlAndroidEvent; onDestroy removes the listener
        // again.
        sevenWebView.getH5JsInterface().registerListener(this);
        shareView = findViewById(R.id.img_share);

        finishClick = findViewById(R.id.img_finish);

        imgGif = findViewById(R.id.img_gif);
        errorLayout = findViewById(R.id.error_view);
        errorRefreshClick = findViewById(R.id.tv_refresh);

    }

    @Override
    public void initListener() {
        shareView.setOnClickListener(this);
        finishClick.setOnClickListener(this);
        errorRefreshClick.setOnClickListener(this);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initData() {
        // The red-envelope id feeds the page URL, the share target, the share counter and the
        // extras passed to RecordRedpackH5Details and SelectContentActivity.
        redpackIdStr = getIntent().getStringExtra("redpack_id");
        isMessageOpenFlag = getIntent().getBooleanExtra("message_open", false);
        if (isMessageOpenFlag) {
            sendId = getIntent().getStringExtra("sendId");

        }
        // Called after the extras are read because the URL is built from redpackIdStr and sendId.
        loadNewUrl();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v, int id) {
        // The toolbar share uses the title, description and cover cached by bridge operation 15,
        // and is skipped when no WeChat login info is present. The share link appends the current
        // user's id, e.g. red envelope 42 and user 7 give ".../#/redpack/detail/42?share-id=7".
        if (id == R.id.img_share) {
            if (NetworkManager.getNetworkManager().getWechatLoginfo(mActivity) != null) {
                ShareWeChatInfo shareWeChatInfo = new ShareWeChatInfo();
                shareWeChatInfo.setTargetId(redpackIdStr);
                shareWeChatInfo.setReportObje("0");
                shareWeChatInfo.setShareDescription(shareIntroTempStr);
                shareWeChatInfo.setShareTitle(shareTitleTempStr);
                shareWeChatInfo.setShareUrl(cookieURLTempStr + "?share-id=" + NetworkManager.getNetworkManager().getWechatLoginfo(mActivity).getLoginBean().getId());
                shareWeChatInfo.setShareThumb(shareTmepUrl);
                shareWeChatInfos = shareWeChatInfo;
                initPermission();
            }
        } else if (id == R.id.img_finish) {
            // The activity finishes first; when removerAllFlag is set the rest of the stack is
            // cleared too and the main route is opened, so the user lands on home instead of the
            // previous screen.
            finishActivity(mActivity);
            if (removerAllFlag) {
                removeAll();
                ARouter.getInstance().build("/main/Main").navigation();
            }
        } else if (id == R.id.tv_refresh) {

        }
    }


    /**
     * 加载新的链接
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void loadNewUrl() {
        // The flag is read here rather than in initData, so it is taken from the intent each time
        // the page is loaded through this method.
        removerAllFlag = getIntent().getBooleanExtra("send_success", false);
        String environmentCookie = "environment=" + "android";
        // Old cookies and the web cache are cleared so the page is not served with a previous
        // token.
        SevenWebView.removeCookie(mActivity);

        sevenWebView.clearCache(true);
        String token = PreferencesUtils.getString(mActivity, "accessToken", "");
        String printCookie = "app-token=" + token;

        // The id sits in the hash route, so a share-id query is appended after the fragment; this
        // base URL is kept for building share links later.
        cookieURLTempStr = "https://wap.shop.example" + "/#/redpack/detail/" + redpackIdStr;

        // Both cookies are synced for the URL before loading, so the page sees the platform and
        // the stored token on its first request.
        sevenWebView.synCookies(mActivity, cookieURLTempStr, environmentCookie);
        sevenWebView.synCookies(mActivity, cookieURLTempStr, printCookie);
        // The load is posted to the view's queue and runs after the cookie sync. With sendId "9"
        // the page opens ".../detail/42?share-id=9"; a null or empty sendId adds no query.
        sevenWebView.post(() -> sevenWebView.loadUrl(cookieURLTempStr + (TextUtils.isEmpty(sendId) ? "" : ("?share-id=" + sendId))));

    }

    @Override
    public void H5ControlAndroidEvent(H5ToAndroidData h5ToAndroidData, Bundle bundle) {
        // Only bridge events of type 2 or 4 are handled; operatingType then picks the action, and
        // codes with no case, such as 10, do nothing.
        if (h5ToAndroidData.h5Type == 2 || h5ToAndroidData.h5Type == 4) {
            h5Info = h5ToAndroidData.data;
            switch (h5ToAndroidData.operatingType) {
                case 1:
                    if (h5Info != null) {
                        //分享
                        try {
                            // The cover URL from the page is URL-decoded as UTF-8; decode declares
                            // the checked UnsupportedEncodingException, and if it were thrown the
                            // share would not start.
                            ShareWeChatInfo shareWeChatInfo = new ShareWeChatInfo();
                            shareWeChatInfo.setTargetId(redpackIdStr);
                            shareWeChatInfo.setReportObje("0");
                            shareWeChatInfo.setShareDescription(h5Info.getDesc());
                            shareWeChatInfo.setShareTitle(h5Info.getTitle());
                            shareWeChatInfo.setShareUrl(cookieURLTempStr + "?share-id=" + NetworkManager.getNetworkManager().getWechatLoginfo(mActivity).getLoginBean().getId());
                            shareWeChatInfo.setShareThumb(URLDecoder.decode(h5Info.getCoverPic(), "utf-8"));
                            shareWeChatInfos = shareWeChatInfo;
                            initPermission();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 2:
                    //打开红包详情
                    Intent intent = new Intent(mActivity, RecordRedpackH5Details.class);
                    // Needs no page payload; the detail screen is opened from the stored
                    // red-envelope id alone.
                    intent.putExtra("redpack_id", redpackIdStr);
                    startActivity(intent);

                    break;
                case 3:
                    if (h5Info != null) {
                        //品牌详情
                        Intent intentBarnd = new Intent(mActivity, LookBrandH5Activity.class);
                        // The whole H5Info is passed along as the "h5info" extra.
                        intentBarnd.putExtra("h5info", h5Info);
                        startActivity(intentBarnd);
                    }

                    break;
                // The page payload's id is sent as the store id under the "stroeId" key expected
                // by the store route.
                case 4:
                    if (h5Info != null) {
                        //店铺详情
                        ARouter.getInstance().build("/user/store_details").withString("stroeId", h5Info.getId()).navigation();
                    }
                    break;
                case 5:
                    if (h5Info != null) {
                        //商品评价
                        Intent intentEvaluate = new Intent(mActivity, CommodityCommentActivity.class);
                        intentEvaluate.putExtra("commodityId", h5Info.getId());
                        startActivity(intentEvaluate);
                    }
                    break;
                case 6:
                    //拨打电话
                    if (h5Info != null) {
                        //用intent启动拨打电话
                        Intent intentPhone = new Intent(Intent.ACTION_DIAL);
                        intentPhone.setData(Uri.parse("tel:" + h5Info.getPhone()));
                        startActivity(intentPhone);
                    }
                    break;
                case 7:
                    //退出
                    ARouter.getInstance().build("/main/Main").navigation();
                    // Logout: the main route is opened, the stored token is cleared and the user
                    // info reset to an empty UserInfo, then login opens with request code 1000 so
                    // onActivityResult can reload the page once login succeeds.
                    PreferencesUtils.putString(BaseApplication.getContext(), "accessToken", "");
                    NetworkManager.getNetworkManager().setUserInfo(new UserInfo(), mActivity);
                    ARouter.getInstance().build("/sign/Login").navigation(mActivity, 1000);
                    break;
                case 8:
                    //跳转确认订单

                    if (h5Info != null) {
                        ARouter.getInstance().build("/cart/confirm_order").withString("orderIdTemp", h5Info.getOrderIdTemp()).navigation();
                    }

                    break;
                case 9:
                    //跳转链接
                    if (h5Info != null) {
                        Intent intentGo = new Intent();
                        try {
                            intentGo.setAction(Intent.ACTION_VIEW);
                            // The page sends the link URL-encoded; it is decoded and handed to any
                            // app that handles ACTION_VIEW for it.
                            intentGo.setData(Uri.parse(URLDecoder.decode(h5Info.getLink(), "utf-8")));
                            startActivity(intentGo);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Opens main with "select_table" 3 and then clears the stack, so back does not
                // return here.
                case 11:
                    //回到首页并切换标签
                    ARouter.getInstance().build("/main/Main").withInt("select_table", 3).navigation();
                    removeAll();
                    break;
                case 12:
                    Intent intentGo = new Intent(mActivity, SelectContentActivity.class);
                    intentGo.putExtra("redpack_id", redpackIdStr);
                    startActivity(intentGo);


                    break;
                case 13:
                    //返回首页
                    ARouter.getInstance().build("/main/Main").navigation();
                    removeAll();

                    break;
                case 14:
                    //购物车
                    ARouter.getInstance().build("/cart/shopping").navigation();
                    break;
                case 15:
                    // Caches the share texts used by the toolbar share button. If decoding fails,
                    // the title and description are still updated while the cover keeps its
                    // previous value.
                    if (h5Info != null) {
                        //获取分享内容
                        shareTitleTempStr = h5Info.getTitle();
                        shareIntroTempStr = h5Info.getDesc();
                        try {
                            shareTmepUrl = URLDecoder.decode(h5Info.getCoverPic(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 16:
                    //红包广场
                    ARouter.getInstance().build("/user/redpack_plaza").navigation();
                    break;
                case 17:
                    //点击发布
                    ARouter.getInstance().build("/publish/edit_redpack").withBoolean("plaza_skip", true).navigation();
                    break;
            }

        }
    }


    @Override
    public void showNetworkError(String url, boolean show) {
        // The error layout and the web view are swapped in each direction, and the loading view is
        // hidden in both cases.
        if (!show) {
            //显示网页
            errorLayout.setVisibility(View.GONE);
            sevenWebView.setVisibility(View.VISIBLE);
        } else {
            //显示网络错误页面
            errorLayout.setVisibility(View.VISIBLE);
            sevenWebView.setVisibility(View.GONE);


        }
        onPauseloading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches everything attached in initView and loads an empty URL before dropping the web
        // view reference.
        EventBus.getDefault().unregister(this);
        sevenWebView.getH5JsInterface().unRegisterListener();
        sevenWebView.setShowWebviewError(null);
        sevenWebView.loadUrl("");
        sevenWebView = null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Behaves like the close button; super is still called, so the default back handling runs
        // after finishActivity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finishActivity(mActivity);
            if (removerAllFlag) {
                removeAll();
                ARouter.getInstance().build("/main/Main").navigation();
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * The pending share payload: set just before initPermission, read by showShareDialog, and
     * cleared when the settings dialog is cancelled.
     */
    ShareWeChatInfo shareWeChatInfos = null;
    /**
     * Detail URL without query, set by loadNewUrl and by the login reload; share links are built
     * from it.
     */
    private String cookieURLTempStr;
    /**
     * Share description, title and cover cached from bridge operation 15 for the toolbar share
     * button.
     */
    private String shareIntroTempStr;
    private String shareTitleTempStr;
    private String shareTmepUrl;



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 comes from the logout case; success needs non-null data with isSuccess
        // true. The reload repeats loadNewUrl's cookie steps without clearing the cache or
        // rereading send_success.
        if (requestCode == 1000) {

            boolean success = data != null && data.getBooleanExtra("isSuccess", false);

            if (success) {
                SevenWebView.removeCookie(mActivity);
                String token = PreferencesUtils.getString(mActivity, "accessToken", "");
                String printCookie = "app-token=" + token;

                cookieURLTempStr = "https://wap.shop.example" + "/#/redpack/detail/" + redpackIdStr;
                String environmentCookie = "environment=" + "android";
                sevenWebView.synCookies(mActivity, cookieURLTempStr, environmentCookie);
                sevenWebView.synCookies(mActivity, cookieURLTempStr, printCookie);
                sevenWebView.post(() -> sevenWebView.loadUrl(cookieURLTempStr + (TextUtils.isEmpty(sendId) ? "" : ("?share-id=" + sendId))));

            }
        } else if (requestCode == 10001) {
            //申请权限
            initPermission();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvents(ShareEvents shareEvents) {
        // What code 10000 marks a successful share; it is reported against redpackIdStr, and both
        // the success and failure callbacks are empty. ThreadMode.MAIN delivers the event on the
        // UI thread.
        if (shareEvents.getWhat() == 10000) {
            //分享成功
            NetworkManager.getNetworkManager().countShareApi(redpackIdStr, new HttpResultObserver<ResponseCustom<Object>>() {

                @Override
                protected void onSuccess(ResponseCustom<Object> objectResponseCustom) {

                }

                @Override
                protected void onFail(ApiException e) {

                }
            });


        }
    }

    /**
     * ****************授权相关*******************
     */
    private void initPermission() {
        // The request is made only when both write and read are denied; if either one is granted
        // the share dialog opens directly. The request code 10001 is matched in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        10001);
            }
        } else {
            showShareDialog();
        }
    }

    private void showShareDialog() {
        new ShareDialog(mActivity, shareWeChatInfos).show();
    }

    private void initDialog() {
        // Confirming opens the app's system settings with request 10001. Cancelling drops the
        // pending share.
        PermissionSelectDialog dialog = new PermissionSelectDialog(this, getString(R.string.red_text_save_tip), getResources().getString(R.string.red_text_go_setting));
        dialog.setOnClickSubmitListener(new PermissionSelectDialog.OnClickSubmitListener() {
            @Override
            public void onSureClick() {

                TimeUtils.gotoAppDetailIntent(mActivity, 10001); // 跳转至系统权限页面
            }

            @Override
            public void onCancle() {
                shareWeChatInfos = null;
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10001) {
            // Only the first result, which is write storage, is checked. On denial the settings
            // dialog is shown after 500 ms through a Handler on the current thread's looper.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showShareDialog();
            } else {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //跳出Dialog
                        initDialog();
                    }
                }, 500);
            }
        }
    }
}
