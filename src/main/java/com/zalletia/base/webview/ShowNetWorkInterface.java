/*
 * Callback that shows an error page for a URL, with a flag for the no-network case.
 */
package com.zalletia.base.webview;

public interface ShowNetWorkInterface
{
    /**
     * 显示错误页面
     */
    void showErrorView(String loadUrl, boolean noNet);
}
