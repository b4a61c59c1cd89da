package com.renvifen.hgc.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.renvifen.hgc.R;

/**
 * Short toasts on the application context, so a toast outlives the screen that shows it.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        showShortToast(context, message);
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown in the middle of the screen instead of near the bottom.
     */
    public static void showCustomToast(Context context, String message) {
        Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showNetworkDisconnectedToast(Context context) {
        showShortToast(context, context.getString(R.string.toast_network_disconnected));
    }

    /**
     * Shows the message for the given milliseconds (at most the long toast time).
     */
    public static void showToastWithDuration(Context context, String message, int durationMillis) {
        final Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, durationMillis);
    }
}
