/*
 * Shows one commodity's detail page in a SevenWebView and acts on the requests that the page sends
 * back. initData reads the intent extras and clears the old cookies. It then sets an environment
 * cookie and a token cookie for the detail URL and loads that URL with a share-id taken from the
 * message sender or from the logged-in user. Page callbacks arrive in H5ControlAndroidEvent, which
 * opens other screens, starts the dialer, or stores the share text and cover image. The toolbar's
 * right button later uses those stored values to build the share dialog. A keyboard listener and
 * showNetworkError adjust the web view's margin and visibility.
 */
package com.zalletia.publish.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.H5Info;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.base.moduleInfo.WechatLoginfo;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.base.utils.SoftKeyBoardListener;
import com.zalletia.base.webview.H5Control;
import com.zalletia.base.webview.H5ToAndroidData;
import com.zalletia.base.webview.SevenWebView;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.publish.R;
import com.zalletia.sign.activity.ShareDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@Route(path = "/publish/commodity_details")
public class CommodityDetailsH5Activity extends BaseActivity implements H5Control, SevenWebView.ShowWebviewError {


    /**
     * desc and coverPic stay null until the page sends operatingType 8, so a share made before
     * that uses the fallback title and a null thumbnail; sendId is set only when the page is
     * opened from a message.
     */
    private String commodityIdStr, coverPic, sendId, desc;

    private ConstraintLayout errorLayout;
    private SevenWebView sevenWebView;
    private int keyBoardHight = 0;
    private WechatLoginfo userInfo;
    private BaseToolBar baseToolBar;
    private RelativeLayout.LayoutParams relayLayoutParams;
    private String cookieURLTempStr;
    /**
     * Read from the "message_open" extra; it decides whose id goes into share-id, both in the
     * loaded URL and in the share URL.
     */
    private boolean isMessageOpenFlag;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_commodity_details_h5;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView(Bundle savedInstanceState) {
        initLoading(R.id.base_loadingview);
        baseToolBar = findViewById(R.id.base_title_commodity_details);
        sevenWebView = findViewById(R.id.webview);
        // onDestroy undoes the listener registration made on the next line by calling
        // unRegisterListener.
        sevenWebView.setShowWebviewError(this);
        sevenWebView.getH5JsInterface().registerListener(this);
        errorLayout = findViewById(R.id.error_view);

    }

    @Override
    public void initListener() {
        baseToolBar.setBaseToolBarListenter(() -> {
            finishActivity(mActivity);
        });
        baseToolBar.setBaseToolBarRightListenter(() -> {
            ShareWeChatInfo shareWeChatInfo = new ShareWeChatInfo();
            // An empty or null desc falls back to a fixed title; the description text is always
            // the same fixed sentence.
            String shareTitle = TextUtils.isEmpty(desc) ? "点击查看详情" : desc;
            shareWeChatInfo.setShareDescription("分享一个便宜好物给你，快来看看吧！");
            shareWeChatInfo.setShareTitle(shareTitle);
            shareWeChatInfo.setTargetId(commodityIdStr);
            shareWeChatInfo.setReportObje("2");
            // Share-id comes from the message sender when opened from a message, is left out when
            // nobody is logged in, and otherwise is the logged-in user's id.
            if (isMessageOpenFlag) {
                shareWeChatInfo.setShareUrl("https://wap.store.example/#/share/goods/" + commodityIdStr + "?share-id=" + sendId);
            } else {
                if (NetworkManager.getNetworkManager().getWechatLoginfo(mActivity) == null) {
                    shareWeChatInfo.setShareUrl("https://wap.store.example/#/share/goods/" + commodityIdStr);
                } else {
                    shareWeChatInfo.setShareUrl("https://wap.store.example/#/share/goods/" + commodityIdStr + "?share-id=" + NetworkManager.getNetworkManager().getWechatLoginfo(mActivity).getLoginBean().getId());

                }
            }
            shareWeChatInfo.setShareThumb(coverPic);
            ShareDialog shareDialog = new ShareDialog(mActivity, shareWeChatInfo);
            shareDialog.show();
        });
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                keyBoardHight = height;
                // The cast needs the web view's parent to be a RelativeLayout. The bottom margin
                // equals the keyboard height, e.g. an 800 px keyboard lifts the web view's bottom
                // edge 800 px so focused inputs stay visible.
                relayLayoutParams = (RelativeLayout.LayoutParams) sevenWebView.getLayoutParams();
                relayLayoutParams.setMargins(0, 0, 0, height);
                sevenWebView.setLayoutParams(relayLayoutParams);
            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard always resets the margin to 0, whatever height is reported.
                relayLayoutParams = (RelativeLayout.LayoutParams) sevenWebView.getLayoutParams();
                relayLayoutParams.setMargins(0, 0, 0, 0);
                sevenWebView.setLayoutParams(relayLayoutParams);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initData() {
        commodityIdStr = getIntent().getStringExtra("commodity_id");
        isMessageOpenFlag = getIntent().getBooleanExtra("message_open", false);
        if (isMessageOpenFlag){
            sendId = getIntent().getStringExtra("sendId");
        }
        // Old cookies are removed first so a token from an earlier session does not linger; both
        // cookies are then written for the same URL before loading it.
        sevenWebView.removeCookie(mActivity);
        String envirCookie = "environment=android";
        // With no stored token the cookie becomes "app-token=" with an empty value.
        String accessToken = PreferencesUtils.getString(mActivity, "accessToken", "");
        String tokenCookie = "app-token=" + accessToken;
        // Everything after "#" is a URL fragment, so the share-id query appended below stays
        // inside the fragment for the page's script, e.g. id 42 and sender 7 give
        // ".../#/goods/detail/42?share-id=7".
        cookieURLTempStr =  "https://wap.store.example/#/goods/detail/" + commodityIdStr;
        sevenWebView.synCookies(mActivity, cookieURLTempStr, envirCookie);
        sevenWebView.synCookies(mActivity, cookieURLTempStr, tokenCookie);
        if (isMessageOpenFlag){
            // An empty sendId still appends "?share-id=" with an empty value.
            sevenWebView.loadUrl(cookieURLTempStr + "?share-id=" + (!TextUtils.isEmpty(sendId) ? sendId : ""));
        } else {
            userInfo = NetworkManager.getNetworkManager().getWechatLoginfo(mActivity);
            if (userInfo != null) {
                sevenWebView.loadUrl(cookieURLTempStr + "?share-id=" + NetworkManager.getNetworkManager().getWechatLoginfo(mActivity).getLoginBean().getId());
            } else {
                sevenWebView.loadUrl(cookieURLTempStr);
            }
        }

    }


    @Override
    public void onClick(View view, int id) {
    }

    @Override
    public void H5ControlAndroidEvent(H5ToAndroidData h5ToAndroidData, Bundle bundle) {
        // Only h5Type 1 is handled, and operatingType values outside 1–9 are ignored. Cases that
        // need page data do nothing when data is null, except case 5, which falls back to this
        // page's commodity.
        if (h5ToAndroidData.h5Type == 1) {
            H5Info h5Info = h5ToAndroidData.data;
            switch (h5ToAndroidData.operatingType) {
                case 1://详情购买去支付
                    if (h5Info != null) {

                        ARouter.getInstance().build("/cart/confirm_order").withString("orderIdTemp", h5Info.getOrderIdTemp()).navigation();
                    }
                    break;
                case 2://跳转到购物车
                    ARouter.getInstance().build("/cart/shopping").navigation();
                    break;
                case 3://详情用户信息页面
                    if (h5Info != null) {
                        ARouter.getInstance().build("/user/store_details").withString("stroeId", h5Info.getId()).navigation();
                    }
                    break;
                case 4:
                    if (h5Info != null) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        Uri data = Uri.parse("tel:" + h5Info.getPhone());
                        intent.setData(data);
                        startActivity(intent);
                    }
                    break;
                case 5:
                    // Without data the comments of the commodity this page shows are opened.
                    Intent intent = new Intent(mActivity, CommodityCommentActivity.class);
                    intent.putExtra("commodityId", h5Info != null ? h5Info.getId() : commodityIdStr);
                    startActivity(intent);
                    break;
                case 6:
                    if (h5Info != null) {
                        Intent storeIntent = new Intent(mActivity, LookBrandH5Activity.class);
                        storeIntent.putExtra("h5info", h5Info);
                        startActivity(storeIntent);
                    }
                    break;
                case 7://详情去登录
                    ARouter.getInstance().build("/sign/Login").navigation();
                    break;
                case 8://分享信息
                    if (h5Info != null) {
                        try {
                            // desc is assigned before decoding, so it is kept even when decoding
                            // the cover URL throws.
                            desc = h5Info.getDesc();
                            // The cover picture arrives URL-encoded and is decoded as UTF-8 before
                            // it is used as the share thumbnail.
                            coverPic = URLDecoder.decode(h5Info.getCoverPic(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 9://微信登录去绑定
                    ARouter.getInstance().build("/sign/bind_platform").withBoolean("is_normal_login", false).navigation();
                    break;
            }
        }
    }

    @Override
    public void showNetworkError(String error, boolean isShowError) {//加载状态判断
        // After onDestroy has nulled the web view, only the error layout is shown; both branches
        // end the loading indicator through onPauseloading.
        if (isShowError || sevenWebView == null) {
            errorLayout.setVisibility(View.VISIBLE);
            if (sevenWebView != null) {
                sevenWebView.setVisibility(View.GONE);
            }
        } else {
            errorLayout.setVisibility(View.GONE);
            sevenWebView.setVisibility(View.VISIBLE);
        }
        onPauseloading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sevenWebView.getH5JsInterface().unRegisterListener();
        // Nulling the field is what the null checks in showNetworkError guard against.
        sevenWebView = null;
    }
}
