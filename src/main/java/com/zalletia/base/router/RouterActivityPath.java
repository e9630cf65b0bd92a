/*
 * Collects route path strings for activity screens, with one nested class per feature area. Each
 * group keeps a private first segment and builds its public constants by appending a page segment,
 * so every path has the form "/group/page" and is a compile-time constant string. Callers read
 * only the public constants. Because the prefixes are private, a group's first segment is changed
 * in one place.
 */
package com.zalletia.base.router;

/**
 * Holds no state and no methods; it only scopes the nested groups, so a path is written as
 * RouterActivityPath.Group.CONSTANT.
 */
public class RouterActivityPath {

    //主页
    public static class Main {
        /**
         * The private static final prefix is folded into each constant below, so MAIN_PAGER
         * becomes "/main/Main".
         */
        private static final String MAIN = "/main";
        public static final String MAIN_PAGER = MAIN + "/Main";

    }

    //登录，绑定
    public static class Sign {
        /**
         * Second segments mix case ("/Login" but "/bind_platform"). Java string equality is
         * case-sensitive, so copy the spelling exactly wherever a path is referenced.
         */
        private static final String SIGN = "/sign";
        public static final String LOGIN_PAGE = SIGN + "/Login";
        public static final String BIND_PLATFORM_PAGE = SIGN + "/bind_platform";
    }




   //首页
    public static class HomePage {
        private static final String HOMEPAGE = "/homepage";
        public static final String RECOMMEND_COMMODITY_PAGE = HOMEPAGE + "/recommend_commodity";
        public static final String STORE_RECOMMEND_PAGE = HOMEPAGE + "/store_recommend";
        public static final String OPEN_STORE_PAGE = HOMEPAGE + "/open_store";

    }

    //支付
    public static class PayPlatform {
        private static final String PAYPLATFORM = "/pay";
        public static final String PAYPLATFORM_SELECT = PAYPLATFORM + "/select_pay";//选择支付方式

    }

    //钱包
    public static class Wallet{
        /**
         * The prefix "/wallet" is also used by RouterFragmentPath.WalletModule. The second
         * segments differ there, so no full path appears in both classes.
         */
        private static final String WALLET = "/wallet";
        public static final String WALLET_RECORD_RECIVE = WALLET + "/record_recive";//钱包记录
        public static final String WALLET_SETTING_PASSWORD = WALLET + "/setting_password";//设置密码
    }

    //发布
    public static class Publish{
        /**
         * The largest group holds thirteen paths, all under "/publish", and each second segment is
         * unique within it.
         */
        private static final String PUBLISH = "/publish";
        public static final String PUBLISH_DYNAMIC_LIST =  PUBLISH + "/dynamic";//浏览或者评论动态列表
        public static final String PUBLISH_COMMENT_LIST =  PUBLISH + "/comment";//评论列表
        public static final String PUBLISH_REDPACK_SPONSOR_LIST =  PUBLISH + "/sponsor";//赞助
        public static final String PUBLISH_EDIT_DYNAMIC =  PUBLISH + "/edit_dynamic";//编辑动态
        public static final String PUBLISH_EDIT_REDPACK =   PUBLISH + "/edit_redpack";//发布口令红包
        public static final String SELECT_CONTENT_PAGE = PUBLISH + "/select_content";//选择品牌或商品
        public static final String BRAND_DETAILS = PUBLISH + "/brand_details";//品牌详情
        public static final String COMMODITY_DETAILS = PUBLISH + "/commodity_details";//商品详情
        public static final String PUBLISH_TOPIC_DETAILS =  PUBLISH + "/topic_details";//选择话题详情
        public static final String PUBLISH_TOPIC_ALL =  PUBLISH + "/topic_all";//发布全部话题
        public static final String SETTING_ADDRESS_PAGE =   PUBLISH + "/setting_address";
        public static final String PUBLISH_REDPACK_DETAILS =   PUBLISH + "/redpack_details";
        public static final String REDPACK_SUCCESS_PAGE =   PUBLISH + "/redpack_success";
    }

    //搜索
    public static class Search {
        private static final String SEARCH = "/search";
        public static final String SEARCH_INDEX = SEARCH + "/index";

    }


    //购物车
    public static class ShoppingCart {
        private static final String CART = "/cart";
        public static final String CART_INDEX = CART + "/shopping";
        /**
         * These two order paths sit under the "/cart" prefix, not under PayPlatform, so they
         * resolve to "/cart/confirm_order" and "/cart/pay_order".
         */
        public static final String PAY_CONFIRM_ORDER = CART + "/confirm_order";
        public static final String PAY_ORDER_SUCCESS = CART + "/pay_order";
    }

    //消息
    public static class Message {
        private static final String MESSAGE = "/message";
        public static final String MESSAGE_INDEX = MESSAGE + "/message_index";
    }

    //用户
    public static class User {
        /**
         * Shares "/user" with RouterFragmentPath.UserModule. That module's only page,
         * "/user/User_index", differs from every path here.
         */
        private static final String USER = "/user";
        public static final String LOOK_INDEX = USER + "/look_index";//用户主页
        public static final String MODIFY_CREATE_ADDRESS = USER + "/modify_create_address";//用户管理添加地址修改
        public static final String LOOK_ADDRESS = USER + "/look_address";//收货地址列表
        /**
         * The constant name and its segment differ: LOOK_STORE_INDEX resolves to
         * "/user/store_details".
         */
        public static final String LOOK_STORE_INDEX = USER + "/store_details";//店铺主页
        public static final String LOOK_ORDER_DETAILS = USER + "/order_details";//订单详情
        public static final String SPECIAL_TOPIC_PAGE = USER + "/special_topic";//专题
        public static final String ATTENTION_FRIEND_PAGE = USER + "/attention_friend";//关注的好友
        public static final String LOOK_COMMENT_VIDEO_PAGE = USER + "/look_video";//关注的好友动态详情
        public static final String REFUND_DETAILS_PAGE = USER + "/refund_details";//售后详情
        public static final String REDPACK_PLAZA_PAGE = USER + "/redpack_plaza";//红包广场
    }

    //小视频
    public static class Video{
        private static final String VIDEO = "/video";
        public static final String PHOTO_SELECT = VIDEO + "/select_photo";//选择照片
        public static final String VIDEO_SELECT = VIDEO + "/select_video";//选择视频

    }

}
