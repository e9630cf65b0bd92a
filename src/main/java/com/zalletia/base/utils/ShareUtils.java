/*
 * Wraps the UMeng share SDK to share plain text or a web link, to check, obtain and remove a
 * platform's authorization, and uses the WeChat open SDK to open a mini program. A single lazily
 * created instance holds two optional callbacks. Share calls report through shareListener to
 * ShareClickLisenter, and authorization calls report through authListener to LoginClickLisenter.
 * Because the instance is shared, the last setter call decides who gets every result, so a
 * listener should be set before the action it is meant to hear about. startShareURL and loginUtils
 * first check that the target app is installed and show a toast if it isn't; startShareText does
 * not check.
 */
package com.zalletia.base.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 *
 * 微信分享类
 */
public class ShareUtils {

    /**
     * volatile so that, with the double-checked locking in getShareUtils, another thread never
     * sees a reference to a partly built instance.
     */
    private static volatile ShareUtils shareUtils;
    /**
     * Optional; while null, the authorization callbacks only log.
     */
    private LoginClickLisenter loginClickLisenter;
    /**
     * Optional; while null, share results are ignored.
     */
    private ShareClickLisenter shareClickLisenter;
    public void setLoginClickLisenter(LoginClickLisenter loginClickLisenter){
        this.loginClickLisenter=loginClickLisenter;
    }
    public void setShareClickLisenter(ShareClickLisenter shareClickLisenter){
        this.shareClickLisenter=shareClickLisenter;
    }
    private ShareUtils() {

    }

    /**
     * 获取单例
     */
    public static ShareUtils getShareUtils() {
        // First check skips the lock once the instance exists; the second check inside the lock
        // stops two threads that both saw null from each creating an instance.
        if (shareUtils == null) {
            synchronized (ShareUtils.class) {
                if (shareUtils == null) {
                    shareUtils = new ShareUtils();
                }
            }
        }
        return shareUtils;
    }

    /**
     * 分享纯文本
     */
    public void startShareText(SHARE_MEDIA type,Activity activity,String text) {
        // Unlike startShareURL there is no install check here, so a missing app is reported, if at
        // all, through shareListener.onError.
        new ShareAction(activity)
                .setPlatform(type)
                .withText(text)
                .setCallback(shareListener)
                .share();
    }


    /**
     * 分享url
     *
     */
    public void startShareURL(SHARE_MEDIA type,Activity activity,ShareWeChatInfo shareWeChatInfo) {
        // Checks that the app for the given platform is installed; the link card is only built and
        // sent if it is.
        if(UMShareAPI.get(activity).isInstall(activity,type)){
            // The card's URL, title, thumbnail and description all come from shareWeChatInfo.
            UMWeb web = new UMWeb(shareWeChatInfo.getShareUrl());
            UMImage thumb =  new UMImage(activity, shareWeChatInfo.getShareThumb());
            web.setTitle(shareWeChatInfo.getShareTitle());//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(shareWeChatInfo.getShareDescription());//描述
            new ShareAction(activity)
                    .setPlatform(type)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }else{
            Toast.makeText(activity,"请先下载微信",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 判断是否已经授权
     * */
    public boolean isCheckAuth(SHARE_MEDIA type,Activity activity){
        // Asks UMeng whether this platform already holds an authorization for the app; no callback
        // is involved.
        return UMShareAPI.get(activity).isAuthorize( activity, type);
    }

    /**
     * 登录weixin授权
     * @param type
     * @param activity
     */
    public void loginUtils(SHARE_MEDIA type,Activity activity){
        if(UMShareAPI.get(activity).isInstall(activity,type)){
            // Starts an authorization that also fetches the user's profile, which arrives as the
            // data map in authListener.onComplete.
            UMShareAPI.get(activity).getPlatformInfo( activity, type, authListener);
        }else{
            Toast.makeText(activity,"请先下载微信",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 登出weixin授权
     * @param type
     * @param activity
     */
    public void loginOutUtils(SHARE_MEDIA type,Activity activity){
        // Revoking also reports through authListener, so a finished logout reaches
        // LoginClickLisenter.OnAuthSuccess, just as a login does.
        UMShareAPI.get(activity).deleteOauth(activity, type, authListener);
    }
    /**
     * Shared by login and logout; each callback forwards to loginClickLisenter when one is set,
     * then logs the platform name.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d("授权","授权开始了"+platform.getName());
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String,String> data) {
            if (loginClickLisenter!=null){
                loginClickLisenter.OnAuthSuccess(platform,data);
            }
            Log.d("授权","授权成功了"+platform.getName());
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (loginClickLisenter!=null){
                // Only the Throwable's message is passed on, and it may be null.
                loginClickLisenter.OnAuthFail(platform,t.getMessage());
            }
            Log.d("授权","授权失败"+platform.getName());
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (loginClickLisenter!=null){
                loginClickLisenter.OnAuthCancle(platform);
            }
            Log.d("授权","授权取消"+platform.getName());
        }
    };

    /***
     *
     * 跳转到微信小程序
     */
    public void skipMiniProgram(Context context) {
        // The WeChat API is created for each call with a fixed app id literal, then sent one
        // launch request.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版0
        api.sendReq(req);
    }

    /**
     * Receives the result of every share started by this class; onStart does nothing, and the
     * other three callbacks forward to shareClickLisenter when one is set.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if(shareClickLisenter!=null){
                shareClickLisenter.OnShareSuccess(platform);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if(shareClickLisenter!=null){
                // As with authorization, only the error message is passed on, and it may be null.
                shareClickLisenter.OnShareFail(platform,t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if(shareClickLisenter!=null){
                shareClickLisenter.OnShareCancle(platform);
            }
        }
    };

}
