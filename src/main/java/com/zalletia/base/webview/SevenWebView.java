package com.zalletia.base.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view for its H5 pages: JavaScript on, the page reaches the app through
 * H5JSInterface (window.android.getDataFromAndroid(json)), links to another site or not http(s)
 * (tel:, app schemes) go to the system, and when a page has finished the host is told through
 * ShowWebviewError whether its main document failed. Cookies (app-token, environment) are set
 * for a URL with synCookies before loadUrl.
 */
public class SevenWebView extends WebView {

    /** The name under which the page sees H5JSInterface. */
    private static final String JS_INTERFACE_NAME = "android";

    /**
     * The host shows its error layout when isError is true, the page otherwise.
     */
    public interface ShowWebviewError {
        void showNetworkError(String url, boolean isError);
    }

    private H5JSInterface h5JsInterface;
    private ShowWebviewError showWebviewError;
    // Set when the main document of the page being loaded fails.
    private boolean loadError;

    public SevenWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        h5JsInterface = new H5JSInterface(context);
        addJavascriptInterface(h5JsInterface, JS_INTERFACE_NAME);

        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the page's own site stays here, where it reaches H5JSInterface.
                if ((url.startsWith("http://") || url.startsWith("https://")) && view.getUrl() != null
                        && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                    return false;
                }
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    // No app for this scheme: the link is ignored.
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Before Android 6.0 only main-document errors arrive here.
                loadError = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Called from Android 6.0 on.
                if (request.isForMainFrame()) {
                    loadError = true;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (request.isForMainFrame()) {
                    loadError = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (showWebviewError != null) {
                    showWebviewError.showNetworkError(url, loadError);
                }
            }
        });
    }

    public H5JSInterface getH5JsInterface() {
        return h5JsInterface;
    }

    /**
     * null stops the reports.
     */
    public void setShowWebviewError(ShowWebviewError showWebviewError) {
        this.showWebviewError = showWebviewError;
    }

    /**
     * Removes every cookie of the app's web views (the previous user's token among them).
     */
    public static void removeCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * Sets one cookie ("name=value") for the URL's host, so the page loaded next sends it.
     */
    public static void synCookies(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }
}
