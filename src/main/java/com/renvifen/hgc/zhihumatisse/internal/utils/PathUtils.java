package com.renvifen.hgc.zhihumatisse.internal.utils;

import android.content.Context;
import android.net.Uri;

import com.renvifen.hgc.utils.FilePathUtils;

/**
 * Turns a file, document or media-store Uri into a file path.
 */
public class PathUtils {

    /**
     * @param context Context
     * @param uri     the Uri to read
     * @return the file path, or null when the Uri names no local file
     */
    public static String getPath(final Context context, final Uri uri) {
        return FilePathUtils.getPathFromUri(context, uri);
    }
}
