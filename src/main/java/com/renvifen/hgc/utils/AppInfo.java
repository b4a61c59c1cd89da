package com.renvifen.hgc.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Random;

/**
 * App facts and dp conversion.
 * <p>
 * getDeviceId, getAppInfo, getAppId, getChannel, getVersion and getAppVersion all give the value
 * the login check sends as "random_number": a fresh random number that the caller both signs
 * (md5(md5(pwd) + "_app_" + value)) and sends, so the server can verify the sign with it.
 */
public class AppInfo {

    private static final Random RANDOM = new Random();

    private static String randomNumber() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    public static String getDeviceId() {
        return randomNumber();
    }

    public static String getAppInfo() {
        return randomNumber();
    }

    public static String getAppId() {
        return randomNumber();
    }

    public static String getChannel() {
        return randomNumber();
    }

    public static String getVersion() {
        return randomNumber();
    }

    public static String getAppVersion() {
        return randomNumber();
    }

    /** The installed versionName, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
