/*
 * Base activity that the app's screens extend. Its getResources override pins the font scale to
 * the default, and onCreate applies the status bar style. It also offers toast helpers and two
 * ways of returning to MainActivity. A static block probes the MIUI version once per process and
 * stores the outcome in miuiLegacy.
 */
package com.renvifen.hgc.bases;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.StatusBarUtils;
import com.renvifen.hgc.utils.ToastUtils;

public class BaseActivity extends AppCompatActivity {
    private static boolean miuiLegacy = false;

    static {
        // Reads the system property ro.miui.ui.version.name by reflection on SystemProperties.get,
        // a static method, so invoke ignores its receiver. Any exception here leaves miuiLegacy
        // false.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            String version = (String) c.getDeclaredMethod("get", String.class).invoke(c, "ro.miui.ui.version.name");
            // Versions compare as strings. "V8" on SDK 23 gives true: it is below V9, at least V6,
            // and the SDK is below N. "V9" on SDK 22 also gives true, because of the SDK below M.
            // Any version on SDK 24 or higher gives false.
            miuiLegacy = (version.compareTo("V9") < 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                    && version.compareTo("V6") >= 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showNetworkDisconnected(Context ctx) {
        ToastUtils.showNetworkDisconnectedToast(ctx);
    }

    protected void showMessage(Context ctx, String message) {
        ToastUtils.showShortToast(ctx, message);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // When the user's font scale is not 1, a default configuration with font scale 1 is
        // written back, so scaled text ignores the system font size setting.
        if (res.getConfiguration().fontScale != 1) { // 非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults(); // 设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {
            // Called for its effect: it reapplies the default font scale after the system font
            // setting changes.
            getResources();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("BaseActivity", "BaseActivity onCreate");
        // Runs after super.onCreate and before subclasses set their content views.
        StatusBarUtils.setStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("InlinedApi")
    protected void onInit() {
    }

    protected void navigateToMain() {
        Intent intent = new Intent();
        // If MainActivity is marked open, CLEAR_TOP returns to it and finishes the activities
        // above it. Otherwise a new task is started and the existing task is cleared.
        if (ConstantPrefs.isOpenMain(this)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, MainActivity.class);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(this, MainActivity.class);
        }
        this.startActivity(intent);
    }

    /**
     * Builds the same intent as navigateToMain.
     */
    protected void restartToMain() {
        Intent intent = new Intent();
        if (ConstantPrefs.isOpenMain(this)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, MainActivity.class);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(this, MainActivity.class);
        }
        this.startActivity(intent);
    }

    protected void showRequestError() {
        ToastUtils.showShortToast(this, getString(R.string.constant_tip_request_exception));
    }
}
