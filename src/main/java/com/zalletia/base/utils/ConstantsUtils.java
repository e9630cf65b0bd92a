/*
 * Gathers shared constants: string keys, web addresses and page fragments, integer event and error
 * codes, and app identifiers. Among the error codes, 401 matches the HTTP status for an
 * unauthorised request. The others, 999 and 1000 to 1002, lie outside the HTTP status range, so
 * they can't be mistaken for a server status.
 */
package com.zalletia.base.utils;

/**
 * Interface fields are implicitly public, static and final, so every value here is a constant and
 * any implementing class reads them unqualified.
 */
public interface ConstantsUtils {
    // 判断是否第一次打开APP
    String FIRST_OPEN = "first_open";
    String CONFIG = "config";
    String TOKEN = "accessToken";
    String SPLASH = "splash";
    String USING_URL = "using_url";
    String ABOUT_US_URL = "about_us_url";
    String SERVICE_PHONE = "service_phone";

    //微信分享url
    String  WECHAT_SHARE_URL = "http://share.shop.example/";
    String  COMMODITY_DETAILS_H5 = "/#/goods/detail/";
    String  LOOK_BRAND_H5 = "/#/brand/";
    //红包查询
    String  RECORD_DETAILS_H5 = "/#/redpack/receive/";
    //动态分享
    String  SHARE_DYNAMIC_DETAILS = "/#/share/action/";
    String  SHARE_TOPIC_DETAILS = "/#/share/subject/";
    //红包分享
    String  REDPACK_DETAILS_H5 = "/#/redpack/detail/";
    /**
     * REDPACK_PLAZAH and SHARE_OPEN_STORE end without a slash, unlike every other fragment here.
     */
    String  REDPACK_PLAZAH = "/#/square";
    String  SPECIAL_HELP_DETAILS = "/#/help/";

    String  SPECIAL_TOPIC_DETAILS = "/#/topic/";

    String  SHARE_STORE_DETAILS = "/#/share/home/";
    String  SHARE_COMMODITY_DETAILS = "/#/share/goods/";
    String  SHARE_BRAND_DETAILS = "/#/share/brand/";
    String  SHARE_OPEN_STORE = "/#/enter";

    String  AVATAR_URL = "http://pic1.win4000.com/pic/d/17/2ec13a9714.jpg";
    String  AVATAR_URL1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1564629599&di=4a618f1e8d0cc6e03c4898cb8cd90a7e&imgtype=jpg&er=1&src=http%3A%2F%2Fimgcache.cjmx.com%2Fstar%2F201601%2F20160110112346885.jpg";
    String  AVATAR_URL2 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1564034925864&di=c04199fd11cda7efe1a07cb06ec01940&imgtype=0&src=http%3A%2F%2Fimg1.gtimg.com%2Ffashion%2Fpics%2Fhv1%2F241%2F49%2F1942%2F126291286.png";
    String  AVATAR_URL3 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1564629675&di=7b5bfa8ad33b0f6385582f128605b0b3&imgtype=jpg&er=1&src=http%3A%2F%2Fimg1.9toutiao.com%2Fuploads%2F20180322%2FNW1ed2pikrdqo-www.9toutiao.com.jpg";
    String  AVATAR_URL4= "http://img4.imgtn.bdimg.com/it/u=2254119939,1039326769&fm=26&gp=0.jpg";


    //系统消息提示
    String SYSTEM_MESSAGET_TIP = "system_message_tip";
    //口令红包消息提示
    String REDPACK_NOTIFY_MESSAGET_TIP = "redpack_notify_tip";
    //物流消息提示
    String LOGISTICS_MESSAGET_TIP = "logistics_message_tip";

    String CHATLINE_MESSAGET_TIP = "chatline_message_tip";//聊天消息提示

    /**
     * The two event codes differ from each other and from every error code declared below.
     */
    int EVENT_WHAT_MAIN = 998;
    int EVENT_WHAT_MAIN_RETURN = 997;

    //微信付款
    String WECHAT_PAY_APPID = "YOUR_WECHAT_APP_ID";

    String FILE_PROVIDER = "com.ssy.wxb_user.camara.fileprovider";

    //口令
    String IM_PASSWORD = "YOUR_IM_PASSWORD";


    String BASE_URL= "https://api.shop.example";//正式
   String H5_BASE_URL= "https://wap.shop.example";//正式
    /**
     * 错误码
     **/
    /**
     * 未知错误
     */
    int UNKNOWN_ERROR = 999;
    /**
     * 解析错误
     */
    int PARSE_ERROR = 1001;
    /**
     * token失效错误
     */
    int TOKEN_INVALID = 401;
    /**
     * 网络问题
     */
    int HTTP_ERROR = 1000;
    /**
     * 钱包无网络提醒
     */
    int WALLET_NO_NETWORK_FALG = 1002;
}
