/*
 * A RelativeLayout that shows a selected brand: a header with logo and name over the brand's page
 * in a ScrollWebview, or an empty layout when no brand is set. Each constructor calls init to
 * inflate the layout and wire the buttons. changeView stores the SelectBrandInfo and switches
 * between the empty and loaded states, while showNetworkError toggles the header and empty layout
 * when the web view reports load errors. The store button reads the stored info, so it depends on
 * changeView having run, and the mini-program button sets isSkipMini for callers to read.
 */
package com.zalletia.publish.activity.video;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.moduleInfo.SelectBrandInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.PreferencesUtils;
import com.zalletia.base.utils.ShareUtils;
import com.zalletia.base.webview.ScrollWebview;
import com.zalletia.base.webview.SevenWebView;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.publish.R;

/**
 * @类名称: 选择品牌
 */

public class SelectBrandView extends RelativeLayout implements SevenWebView.ShowWebviewError {
    private ScrollWebview sevenWebView;
    private ImageView avatarImg;//头像
    private TextView storeNameTv;//店铺名字
    private TextView goStoreTv;//前往店铺
    private ConstraintLayout constraintLayout;//空布局
    private RelativeLayout headerView;//头部

    /**
     * Set to true when the user confirms the mini-program dialog; nothing in this class resets it,
     * so a caller clears it through setSkipMini.
     */
    private boolean isSkipMini;//判断是否是唤醒小程序的标示

    public boolean isSkipMini() {
        return isSkipMini;
    }

    public void setSkipMini(boolean skipMini) {
        isSkipMini = skipMini;
    }

    public SelectBrandView(Context context) {
        super(context);
        init(context, null);
    }


    public SelectBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SelectBrandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public SelectBrandInfo getSelectBrandInfo() {
        return selectBrandInfo;
    }

    /**
     * Null until changeView runs; the store button reads its shopId at click time.
     */
    private SelectBrandInfo selectBrandInfo;

    /**
     * 重新赋值
     *
     * @param selectBrandInfo
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void changeView(SelectBrandInfo selectBrandInfo) {
        this.selectBrandInfo = selectBrandInfo;

        // An empty id selects the empty state; the web view is hidden but not reloaded, so any
        // earlier brand page stays loaded behind it.
        if (TextUtils.isEmpty(selectBrandInfo.getId())) {
            constraintLayout.setVisibility(View.VISIBLE);
            sevenWebView.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);

        } else {
            // Cookies are reset and the environment and token cookies synced before loading. The
            // URL is built from shopId, not id, e.g. shopId "5" gives ".../#/brand/5".
            ScrollWebview.removeCookie(getContext());
            String url = "https://wap.shop.example" + "/#/brand/" + selectBrandInfo.getShopId();
            String token = PreferencesUtils.getString(getContext(), "accessToken", "");
            String printCookie = "app-token=" + token;

            String environmentCookie = "environment=" + "android";
            sevenWebView.synCookies(getContext(), url, environmentCookie);
            sevenWebView.synCookies(getContext(), url, printCookie);
            sevenWebView.loadUrl(url);
            // The header's visibility is not set in this branch; showNetworkError is what shows or
            // hides it.
            sevenWebView.setVisibility(View.VISIBLE);
            constraintLayout.setVisibility(View.GONE);

            GlideUtils.loadImageViewCircle(avatarImg, selectBrandInfo.getLogoPic());
            storeNameTv.setText(selectBrandInfo.getBrandName());
        }

    }

    /**
     * 初始化内部控件
     */
    private void init(Context context, AttributeSet attrs) {
        // Inflating with attach set to true makes the layout's views children of this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.publish_select_bradn_view, this, true);
        sevenWebView = findViewById(R.id.webview);
        headerView = findViewById(R.id.rly_header_view);
        sevenWebView.setShowWebviewError(this);
        avatarImg = findViewById(R.id.img_avatar);
        storeNameTv = findViewById(R.id.tv_store_name);
        goStoreTv = findViewById(R.id.tv_go_store);
        constraintLayout = findViewById(R.id.cly_empty);
        goStoreTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectBrandInfo is read when the click happens, so the store opened is the one
                // from the latest changeView.
                ARouter.getInstance().build("/user/store_details").withString("stroeId", selectBrandInfo.getShopId()).navigation();
            }
        });

        TextView goWechatTv = findViewById(R.id.tv_go_wechat);
        goWechatTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                String tipe = context.getString(R.string.red_text_go_mimi);
                CoustomAttentionDialog dialog = new CoustomAttentionDialog(context, tipe, "允许");
                dialog.setOnClickSubmitListener(new CoustomAttentionDialog.OnClickSubmitListener() {
                    @Override
                    public void onSureClick() {
                        // The flag is set before the mini-program launch so callers can tell that
                        // the app left for it.
                        isSkipMini = true;
                        ShareUtils.getShareUtils().skipMiniProgram(context);
                    }
                });
                dialog.show();
            }
        });

    }


    @Override
    public void showNetworkError(String url, boolean show) {
        // On error the empty layout replaces the header; the web view's own visibility is left
        // unchanged in both branches.
        if (show) {
            constraintLayout.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);

        } else {
            headerView.setVisibility(View.VISIBLE);
            constraintLayout.setVisibility(View.GONE);
        }
    }

}
