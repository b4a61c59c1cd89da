package com.renvifen.hgc.utils;

import android.content.Context;

/**
 * Version facts of the installed app. None of them returns null.
 */
public class DeviceUtils {

    /** The versionName; saved as the guide version and compared with getVersionName. */
    public static String getAppVersion(Context context) {
        return AppInfo.getVersionName(context);
    }

    public static String getVersionName(Context context) {
        return AppInfo.getVersionName(context);
    }

    /** What the pay requests send in their "appVersion" field: the versionName. */
    public static String getDeviceId(Context context) {
        return AppInfo.getVersionName(context);
    }
}
