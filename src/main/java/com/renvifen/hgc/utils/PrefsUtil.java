package com.renvifen.hgc.utils;

import android.content.Context;

/**
 * Older name for a few ConstantPrefs reads.
 */
public class PrefsUtil {

    public static boolean isOpenMain(Context context) {
        return ConstantPrefs.isOpenMain(context);
    }
}
