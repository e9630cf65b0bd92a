/*
 * Shows a brand's detail page in a web view, with a native header and a share button above it.
 * initData takes an H5Info from the intent and fills the header from it unless the "isApp" flag is
 * set. It then asks the brand API for the brand record, and loadBrandInfo's callback stores that
 * record in lookBrandInfo and redraws the header from it. The share handler in initListener reads
 * lookBrandInfo and storeIdTempStr, so sharing does nothing until a brand load has succeeded. The
 * web page gets fresh cookies before it loads, and onDestroy detaches the page's JS listener.
 */
package com.zalletia.publish.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.H5Info;
import com.zalletia.base.moduleInfo.LookBrandInfo;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.base.webview.H5Control;
import com.zalletia.base.webview.H5ToAndroidData;
import com.zalletia.base.webview.SevenWebView;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.publish.R;
import com.zalletia.sign.activity.ShareDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 品牌详情
 */
@Route(path = "/publish/brand_details")
public class LookBrandH5Activity extends BaseActivity implements H5Control, SevenWebView.ShowWebviewError {
    private SevenWebView sevenWebView;
    private BaseToolBar baseToolBar;
    /**
     * Set only by a successful brand request with non-null data. Until then it stays null, which
     * makes the share handler return at once.
     */
    private LookBrandInfo lookBrandInfo;
    private TextView goStoreTv;
    private RelativeLayout headerView;
    private ImageView avatarImg;
    private TextView storeNameTv;
    private H5Info h5Info;
    private View viewLine;

    /**
     * Store id copied from the intent's H5Info. It is the key for the brand request and the last
     * path segment of the shared link.
     */
    private String storeIdTempStr;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_brand_details_h5;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initView(Bundle savedInstanceState) {
        baseToolBar = findViewById(R.id.base_title_commodity_details);
        sevenWebView = findViewById(R.id.webview);
        goStoreTv = findViewById(R.id.tv_go_store);
        storeNameTv = findViewById(R.id.tv_store_name);
        avatarImg = findViewById(R.id.img_avatar);
        headerView = findViewById(R.id.rly_header_view);
        viewLine = findViewById(R.id.view_line);
    }

    @Override
    public void initListener() {
        goStoreTv.setOnClickListener(this);
        baseToolBar.setBaseToolBarRightListenter(new BaseToolBar.BaseToolBarRightListenter() {
            @Override
            public void rightContentListenter() {
                // brand info not loaded yet (or loading failed)
                if (lookBrandInfo == null) {
                    return;
                }
                // Builds the share payload from the loaded brand. The description falls back to a
                // fixed prompt when the intro is empty, the title is a fixed prefix plus the brand
                // name, and the thumbnail is the brand logo.
                ShareWeChatInfo shareWeChatInfo = new ShareWeChatInfo();
                shareWeChatInfo.setShareDescription(TextUtils.isEmpty(lookBrandInfo.getIntro()) ? "点击查看详情" : lookBrandInfo.getIntro());
                shareWeChatInfo.setShareTitle(new StringBuilder().append("品牌介绍-来自").append(lookBrandInfo.getBrandName()).toString());
                shareWeChatInfo.setTargetId(lookBrandInfo.getId());
                shareWeChatInfo.setReportObje("6");
                shareWeChatInfo.setShareUrl(new StringBuilder().append("https://wap.shop.example/#/share/brand/").append(storeIdTempStr).toString());
                shareWeChatInfo.setShareThumb(lookBrandInfo.getLogoPic());
                new ShareDialog(mActivity, shareWeChatInfo).show();
            }
        });

        baseToolBar.setBaseToolBarListenter(() -> {
            finishActivity(mActivity);
        });

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initData() {
        // The intent must carry an H5Info under "h5info", because every later step here reads its
        // store id. This method also relies on the views found in initView.
        h5Info = (H5Info) getIntent().getSerializableExtra("h5info");
        storeIdTempStr = h5Info.getStoreId();
        // With "isApp" true, the header is filled only by the brand request. Otherwise it is first
        // drawn from the intent's shop picture and name, and the brand request may then redraw it.
        if (getIntent().getBooleanExtra("isApp", false)) {
            loadBrandInfo();
        } else {
            try {
                // An empty shop picture hides the header and leaves the share icon unset. A
                // non-empty one shows the header and sets the share icon.
                if (TextUtils.isEmpty(h5Info.getShopPic())) {
                    headerView.setVisibility(View.GONE);
                    GlideUtils.loadImageViewCircle(avatarImg, R.drawable.default_feed_avatar, R.drawable.default_feed_avatar);
                } else {
                    baseToolBar.setRightIconRes(R.drawable.icon_commodity_share_black);
                    headerView.setVisibility(View.VISIBLE);
                    // The shop picture arrives URL-encoded, so it is decoded as UTF-8 before
                    // loading. The checked exception that decode declares is only printed.
                    GlideUtils.loadImageViewCircle(avatarImg, URLDecoder.decode(h5Info.getShopPic(), "utf-8"), R.drawable.default_feed_avatar);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            storeNameTv.setText(h5Info.getShopName());
            loadBrandInfo();
        }

        // Old cookies are cleared first. The environment and token cookies are then synced for the
        // page URL before loadUrl, so the page request can carry them.
        SevenWebView.removeCookie(mActivity);
        String url = "https://wap.shop.example/#/brand/" + h5Info.getStoreId();
        String tokenCookie = "app-token=" + PreferencesUtils.getString(mActivity, "accessToken", "");
        sevenWebView.synCookies(mActivity, url, "environment=android");
        sevenWebView.synCookies(mActivity, url, tokenCookie); //cookie同步
        sevenWebView.loadUrl(url);

    }

    private void loadBrandInfo() {
        // Fetches the brand by storeIdTempStr. A response with null data changes nothing.
        // Otherwise the logo decides the header: an empty logo hides the header and divider, and a
        // present one shows both plus the share icon, the logo and the brand name. A failure hides
        // only the header.
        NetworkManager.getNetworkManager().brandApi(storeIdTempStr, new HttpResultObserver<ResponseCustom<LookBrandInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<LookBrandInfo> obj) {
                if (obj.getData() != null) {
                    lookBrandInfo = obj.getData();
                    if (TextUtils.isEmpty(lookBrandInfo.getLogoPic())) {
                        headerView.setVisibility(View.GONE);
                        viewLine.setVisibility(View.GONE);
                    } else {
                        baseToolBar.setRightIconRes(R.drawable.icon_commodity_share_black);
                        headerView.setVisibility(View.VISIBLE);
                        viewLine.setVisibility(View.VISIBLE);
                        GlideUtils.loadImageViewCircle(avatarImg, obj.getData().getLogoPic(), R.drawable.default_feed_avatar);
                        storeNameTv.setText(obj.getData().getBrandName());
                    }
                }
            }

            @Override
            protected void onFail(ApiException e) {
                headerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.tv_go_store) {
            // The store id is passed under the key "stroeId" as spelled, and the store details
            // screen must read the same key.
            ARouter.getInstance().build("/user/store_details").withString("stroeId", h5Info.getStoreId()).navigation();
        }
    }

    @Override
    public void H5ControlAndroidEvent(H5ToAndroidData h5ToAndroidData, Bundle bundle) {

    }

    @Override
    public void showNetworkError(String url, boolean isError) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown: detaches the web view's JS bridge listener, then drops the
        // view reference.
        sevenWebView.getH5JsInterface().unRegisterListener();
        sevenWebView = null;
    }
}
