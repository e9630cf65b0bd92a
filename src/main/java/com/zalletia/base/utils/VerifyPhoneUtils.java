package com.zalletia.base.utils;

import java.util.regex.Pattern;

/**
 * Input checks: mainland mobile number, e-mail address, http(s) link.
 */
public class VerifyPhoneUtils {

    // 11 digits, the first one 1.
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    // http:// or https://, a host, then optional port, path, query.
    private static final Pattern HTTP_URL = Pattern.compile("^https?://[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(:\\d{1,5})?([/?#][^\\s]*)?$", Pattern.CASE_INSENSITIVE);

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean verifyEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isHttpUrl(String url) {
        return url != null && HTTP_URL.matcher(url.trim()).matches();
    }
}
