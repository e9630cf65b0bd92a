package com.zalletia.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.zalletia.base.BaseApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Display formats for counts, money and times (epoch milliseconds, local time zone), plus a few
 * small system helpers.
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Whole days from the calendar day of time to the calendar day of now: 0 today, 1 yesterday.
     */
    private static int daysBefore(long time, long now) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return today.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR);
        }
        // Different years: count by midnights.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (double) DAY);
    }

    private static boolean sameYear(long time, long now) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }

    /**
     * Counts (likes, fans, follows…): below 10 000 as they are; from 10 000 in 万 with one decimal,
     * cut rather than rounded up, ".0" dropped (12345 → "1.2万", 10000 → "1万"); from 100 000 000 in
     * 亿 the same way.
     */
    public static String changeBigNumberStr(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        if (number < 100000000) {
            return oneDecimal(number, 10000) + "万";
        }
        return oneDecimal(number, 100000000) + "亿";
    }

    private static String oneDecimal(long number, long unit) {
        BigDecimal value = new BigDecimal(number).divide(new BigDecimal(unit), 1, RoundingMode.DOWN);
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * Sales: below 10 000 as they are; from 10 000 whole 万 with a plus (12345 → "1万+",
     * 256000 → "25万+").
     */
    public static String changeSaleStr(int saleAmount) {
        if (saleAmount < 10000) {
            return String.valueOf(saleAmount);
        }
        return (saleAmount / 10000) + "万+";
    }

    /**
     * Price text from the server ("199.00") without needless zeros: "199.00" → "199",
     * "19.90" → "19.9", "0.05" stays. Empty gives "0"; text that is not a number is kept as it is.
     */
    public static String changeCommodityStr(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(price.trim());
            if (value.signum() == 0) {
                return "0";
            }
            return value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * Money with two decimals, half up: 123.4 → "123.40", 0.125 → "0.13".
     */
    public static String doubleToString(double money) {
        return new BigDecimal(String.valueOf(money)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Relative time of a post or comment: under a minute (or in the future) "刚刚", then
     * "x分钟前", "x小时前", "x天前" up to 6 days, then "MM-dd" in the same year, else "yyyy-MM-dd".
     */
    public static String changeCreateTime(long createTime, long nowTime) {
        long diff = nowTime - createTime;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        }
        if (diff < DAY) {
            return (diff / HOUR) + "小时前";
        }
        if (diff < 7 * DAY) {
            return (diff / DAY) + "天前";
        }
        return sameYear(createTime, nowTime) ? format(createTime, "MM-dd") : format(createTime, "yyyy-MM-dd");
    }

    /**
     * Time in the message list: today "HH:mm", yesterday "昨天", this year "MM-dd", else
     * "yyyy-MM-dd".
     */
    public static String getMessageTime(long time) {
        long now = System.currentTimeMillis();
        int days = daysBefore(time, now);
        if (days <= 0) {
            return format(time, "HH:mm");
        }
        if (days == 1) {
            return "昨天";
        }
        return sameYear(time, now) ? format(time, "MM-dd") : format(time, "yyyy-MM-dd");
    }

    /**
     * Time on a system or logistics message card, always with the clock time: today "今天 HH:mm",
     * yesterday "昨天 HH:mm", else "yyyy-MM-dd HH:mm".
     */
    public static String getSystemMessageTime(long time) {
        long now = System.currentTimeMillis();
        int days = daysBefore(time, now);
        if (days <= 0) {
            return "今天 " + format(time, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + format(time, "HH:mm");
        }
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Countdown text for the milliseconds left, to the nearest second: "mm:ss", "HH:mm:ss" from
     * one hour (89 600 ms → "01:30").
     */
    public static String getPlayVideoTime(long millis) {
        long seconds = Math.max(0, (millis + 500) / 1000);
        return clock(seconds);
    }

    /**
     * Length of a video in milliseconds as "mm:ss" (whole seconds, cut): 15 600 → "00:15".
     */
    public static String getVideoTime(long duration) {
        return clock(Math.max(0, duration / 1000));
    }

    private static String clock(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * Date of a topic's start or end: "yyyy.MM.dd".
     */
    public static String getTopicTime(long time) {
        return format(time, "yyyy.MM.dd");
    }

    /**
     * Date of a commodity review: "yyyy-MM-dd".
     */
    public static String getCommentTime(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * Time of a wallet record: "yyyy-MM-dd HH:mm".
     */
    public static String getWalletTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Full time of an order or refund step: "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTimeMillis(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A picked date (birthday) as "yyyy-MM-dd".
     */
    public static String getTimeMillisYYYYMMDD(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Joins the items with the separator: [a, b, c] and "," give "a,b,c"; null or empty gives "".
     */
    public static String listToString(List<String> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean checkNetworkStatu() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the dialer with the number filled in (no call is placed, no permission needed).
     */
    public static void tellPhone(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        activity.startActivity(intent);
    }

    /**
     * Opens this app's page in the system settings (to grant permissions); the return comes to
     * onActivityResult with requestCode.
     */
    public static void gotoAppDetailIntent(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * True when the activity is on screen: not null, not finishing, and at least started.
     */
    public static boolean isForeground(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }
        return true;
    }

    /**
     * Guards against repeated taps. Times come from SystemClock.elapsedRealtime(); the first call
     * always passes.
     */
    public static class Utils {
        // Taps closer together than this are dropped.
        private static final long MIN_CLICK_DELAY_TIME = 500;
        // Actions that open a flow (pay, buy, upload, permission request) at most once a second.
        private static final long MIN_SHOW_DELAY_TIME = 1000;

        private static long lastClickTime = -MIN_CLICK_DELAY_TIME;
        private static long lastShowTime = -MIN_SHOW_DELAY_TIME;

        /**
         * True when at least 500 ms have passed since the last accepted tap; that tap's time is
         * then recorded.
         */
        public static synchronized boolean isOnClick() {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = now;
                return true;
            }
            return false;
        }

        /**
         * True when at least 1000 ms have passed since the last accepted call, so a flow (pay, buy,
         * upload, permission request) is not started twice by a double tap or a quick resume.
         */
        public static synchronized boolean isShowLogin() {
            long now = SystemClock.elapsedRealtime();
            if (now - lastShowTime >= MIN_SHOW_DELAY_TIME) {
                lastShowTime = now;
                return true;
            }
            return false;
        }
    }
}
