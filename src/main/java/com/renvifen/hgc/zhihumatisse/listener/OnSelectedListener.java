package com.renvifen.hgc.zhihumatisse.listener;

import android.net.Uri;

import java.util.List;

/**
 * Called each time the selection on the selecting page changes.
 */
public interface OnSelectedListener {
    /**
     * @param uriList  the selected items' uris.
     * @param pathList the selected items' file paths.
     */
    void onSelected(List<Uri> uriList, List<String> pathList);
}
