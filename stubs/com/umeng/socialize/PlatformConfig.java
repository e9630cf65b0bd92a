// Stand-in for UMeng share (not served by the registry): takes the WeChat app id and secret the app configures (no share SDK here uses them).
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
