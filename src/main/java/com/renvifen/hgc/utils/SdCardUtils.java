package com.renvifen.hgc.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The camera's output folder on external storage and names for new photos.
 */
public class SdCardUtils {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardMounted() {
        return isSdCardAvailable();
    }

    /** Photo folder, ending with a separator so a file name can be appended directly. */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "hczd" + File.separator + "hcg" + File.separator + "photo" + File.separator;
    }

    /** A new photo name from the current time, e.g. IMG_20240102_030405.jpg. */
    public static String generateFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    public static String createPhotoFileName() {
        return generateFileName();
    }
}
