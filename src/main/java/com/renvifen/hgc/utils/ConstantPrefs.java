package com.renvifen.hgc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's saved settings and login cache, kept in one SharedPreferences file. Getters never
 * return null for strings (a missing value reads as ""), except getShowGuideVersion.
 */
public class ConstantPrefs {

    private static final String PREFS_NAME = "hgc_prefs";

    private static final String KEY_CACHE_ACCOUNT = "cache_account";
    private static final String KEY_CACHE_PWD = "cache_pwd";
    private static final String KEY_CACHE_LOGIN_MOBILE = "cache_login_mobile";
    private static final String KEY_CACHE_REQUEST_TOKEN = "cache_request_token";
    private static final String KEY_CACHE_TOKEN_TIME = "cache_token_time";
    private static final String KEY_CACHE_VERSION_CODE = "cache_version_code";
    private static final String KEY_H5_URLS = "h5_urls";
    private static final String KEY_LAST_SHOW_ADVERTISE_TIME = "last_show_advertise_time";
    private static final String KEY_SHOW_GUIDE_VERSION = "show_guide_version";
    private static final String KEY_ENTER_INTRODUCE = "enter_introduce";
    private static final String KEY_KEEP_LOGIN_STATUS = "keep_login_status";
    private static final String KEY_OPEN_MAIN = "open_main";
    private static final String KEY_SHOW_PROTOCOL = "show_protocol";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        String value = prefs(context).getString(key, "");
        return value == null ? "" : value;
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Login account of the last successful login. */
    public static String getCacheAccount(Context context) {
        return getString(context, KEY_CACHE_ACCOUNT);
    }

    public static void setCacheAccount(Context context, String account) {
        putString(context, KEY_CACHE_ACCOUNT, account);
    }

    /** Password of the last successful login, used to sign the token refresh. */
    public static String getCachePwd(Context context) {
        return getString(context, KEY_CACHE_PWD);
    }

    public static void setCachePwd(Context context, String pwd) {
        putString(context, KEY_CACHE_PWD, pwd);
    }

    public static String getCacheLoginMobile(Context context) {
        return getString(context, KEY_CACHE_LOGIN_MOBILE);
    }

    public static void setCacheLoginMobile(Context context, String mobile) {
        putString(context, KEY_CACHE_LOGIN_MOBILE, mobile);
    }

    /** Request token sent in the WEHGC-AUTH header; "" when there is none. */
    public static String getCacheRequestToken(Context context) {
        return getString(context, KEY_CACHE_REQUEST_TOKEN);
    }

    public static void setCacheRequestToken(Context context, String token) {
        putString(context, KEY_CACHE_REQUEST_TOKEN, token);
    }

    /** Time in milliseconds when the request token was obtained; 0 when never. */
    public static long getCacheTokenTime(Context context) {
        return prefs(context).getLong(KEY_CACHE_TOKEN_TIME, 0L);
    }

    public static void setCacheTokenTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_CACHE_TOKEN_TIME, time).apply();
    }

    /** The update version the user chose to ignore. */
    public static void setCacheVersionCode(Context context, String version) {
        putString(context, KEY_CACHE_VERSION_CODE, version);
    }

    /** H5 page addresses cached by the detail pages; an empty list when none. */
    public static List<String> getH5Urls(Context context) {
        String json = getString(context, KEY_H5_URLS);
        List<String> urls = null;
        if (json.length() > 0) {
            urls = new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
        }
        return urls == null ? new ArrayList<String>() : urls;
    }

    public static void setH5Urls(Context context, List<String> urls) {
        putString(context, KEY_H5_URLS, new Gson().toJson(urls));
    }

    public static void clearH5Urls(Context context) {
        prefs(context).edit().remove(KEY_H5_URLS).apply();
    }

    /** Day (DateUtils.formatDate) on which the advertisement was last shown. */
    public static String getLastShowAdvertiseTime(Context context) {
        return getString(context, KEY_LAST_SHOW_ADVERTISE_TIME);
    }

    public static void setLastShowAdvertiseTime(Context context, String day) {
        putString(context, KEY_LAST_SHOW_ADVERTISE_TIME, day);
    }

    /** App version for which the guide pages were last shown; null until they have been shown. */
    public static String getShowGuideVersion(Context context) {
        return prefs(context).getString(KEY_SHOW_GUIDE_VERSION, null);
    }

    public static void setShowGuideVersion(Context context, String version) {
        putString(context, KEY_SHOW_GUIDE_VERSION, version);
    }

    /** Whether the introduce page has been opened; false until then. */
    public static boolean isEnterIntroduce(Context context) {
        return prefs(context).getBoolean(KEY_ENTER_INTRODUCE, false);
    }

    public static void setEnterIntroduce(Context context, boolean entered) {
        prefs(context).edit().putBoolean(KEY_ENTER_INTRODUCE, entered).apply();
    }

    /** Whether the app starts logged in; false until a login succeeds. */
    public static boolean isKeepLoginStatus(Context context) {
        return prefs(context).getBoolean(KEY_KEEP_LOGIN_STATUS, false);
    }

    public static void setKeepLoginStatus(Context context, boolean keep) {
        prefs(context).edit().putBoolean(KEY_KEEP_LOGIN_STATUS, keep).apply();
    }

    /** Whether the main screen is already open; false when nothing has recorded it. */
    public static boolean isOpenMain(Context context) {
        return prefs(context).getBoolean(KEY_OPEN_MAIN, false);
    }

    public static void setOpenMain(Context context, boolean open) {
        prefs(context).edit().putBoolean(KEY_OPEN_MAIN, open).apply();
    }

    /** Whether the protocol dialog is still to be shown; true until the user agrees. */
    public static boolean isShowProtocol(Context context) {
        return prefs(context).getBoolean(KEY_SHOW_PROTOCOL, true);
    }

    public static void setShowProtocol(Context context, boolean show) {
        prefs(context).edit().putBoolean(KEY_SHOW_PROTOCOL, show).apply();
    }
}
