/*
 * Holds route path strings for fragment pages, with one nested class per module. Each is built
 * from a private first segment plus a page segment, so HomeModule.PAGER_HOME is
 * "/home/Home_index".
 */
package com.zalletia.base.router;

public class RouterFragmentPath {

    //关注模块
    public static class AttentionModule {
        private static final String ATTENTION = "/attention";
        public static final String PAGER_ATTENTION = ATTENTION + "/Attention_index";//主界面
    }
    //首页模块
    public static class HomeModule {
        private static final String HOME = "/home";
        public static final String PAGER_HOME = HOME + "/Home_index";//主界面
    }

    //钱包模块
    public static class WalletModule {
        /**
         * Three pages live under "/wallet", which RouterActivityPath.Wallet also uses but with
         * different second segments.
         */
        private static final String WALLET = "/wallet";
        public static final String PAGER_WALLET = WALLET + "/Wallet_index";//主界面
        public static final String PAGER_INCOME_RECORD = WALLET + "/income_record";//收支记录
        public static final String PAGER_COUPON_RECORD = WALLET + "/coupon_record";//口令红包记录
    }

    //用户模块
    public static class UserModule {
        private static final String USER = "/user";
        public static final String PAGER_USER = USER + "/User_index";// 用户主界面
    }

}
