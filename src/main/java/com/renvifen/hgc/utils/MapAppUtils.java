/*
 * Each navigate method builds one map app's route-planning URI as a string, and open() sends it as
 * an ACTION_VIEW intent restricted to that app's package. The install checks use the application
 * instance rather than a passed context, and read false when that instance is null. Navigating to
 * an app that isn't installed makes startActivity throw ActivityNotFoundException, so the matching
 * check belongs before each navigate call.
 */
package com.renvifen.hgc.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.renvifen.hgc.app.HcgApplication;

/**
 * Finds the installed map apps and starts route planning in them. Coordinates are GCJ-02 (the
 * ones the app's map uses). A start point of 0.0, 0.0 means "from where I am now".
 */
public class MapAppUtils {

    private static final String PACKAGE_GAODE = "com.autonavi.minimap";
    private static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    private static final String PACKAGE_TENCENT = "com.tencent.map";

    public static boolean isGaodeMapInstalled() {
        return isInstalled(PACKAGE_GAODE);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PACKAGE_BAIDU);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(PACKAGE_TENCENT);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and that exception is the
     * not-installed signal.
     */
    private static boolean isInstalled(String packageName) {
        Context context = HcgApplication.getInstance();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Exact comparison with 0.0: only both coordinates at zero mean no start, so (0.0, 116.4)
     * still counts as a start point.
     */
    private static boolean hasStart(double lat, double lng) {
        return lat != 0.0 || lng != 0.0;
    }

    /**
     * The app's visible label, which is sent as the source or referer value in two of the URIs.
     */
    private static String appName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * A null or empty name becomes a blank parameter, and Uri.encode escapes characters such as &
     * and | that would otherwise break the query.
     */
    private static String name(String name) {
        return Uri.encode(TextUtils.isEmpty(name) ? "" : name);
    }

    private static void open(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // A context that isn't an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void navigateWithGaode(Context context, double startLat, double startLng, String startName,
                                         double endLat, double endLng, String endName) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=")
                .append(Uri.encode(appName(context)));
        // Without a start, the slat, slon and sname parameters are left out, so the route starts
        // at the current position.
        if (hasStart(startLat, startLng)) {
            uri.append("&slat=").append(startLat).append("&slon=").append(startLng)
                    .append("&sname=").append(name(startName));
        }
        uri.append("&dlat=").append(endLat).append("&dlon=").append(endLng)
                .append("&dname=").append(name(endName))
                .append("&dev=0&t=0");
        open(context, uri.toString(), PACKAGE_GAODE);
    }

    public static void navigateWithBaidu(Context context, double startLat, double startLng, String startName,
                                         double endLat, double endLng, String endName) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        // The trailing & keeps the destination parameter that follows separate.
        if (hasStart(startLat, startLng)) {
            uri.append("origin=name:").append(name(startName))
                    .append("|latlng:").append(startLat).append(",").append(startLng).append("&");
        }
        uri.append("destination=name:").append(name(endName))
                .append("|latlng:").append(endLat).append(",").append(endLng)
                .append("&coord_type=gcj02&mode=driving&src=").append(Uri.encode(context.getPackageName()));
        open(context, uri.toString(), PACKAGE_BAIDU);
    }

    public static void navigateWithTencent(Context context, double startLat, double startLng, String startName,
                                           double endLat, double endLng, String endName) {
        StringBuilder uri = new StringBuilder("qqmap://map/routeplan?type=drive");
        if (hasStart(startLat, startLng)) {
            uri.append("&from=").append(name(startName))
                    .append("&fromcoord=").append(startLat).append(",").append(startLng);
        } else {
            uri.append("&fromcoord=CurrentLocation");
        }
        uri.append("&to=").append(name(endName))
                .append("&tocoord=").append(endLat).append(",").append(endLng)
                .append("&referer=").append(Uri.encode(appName(context)));
        open(context, uri.toString(), PACKAGE_TENCENT);
    }
}
