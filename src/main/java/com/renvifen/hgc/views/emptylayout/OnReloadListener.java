/*
 * Callbacks EmptyLayout invokes when its network-error, load-failed or system-busy panel is
 * tapped.
 */
package com.renvifen.hgc.views.emptylayout;

public interface OnReloadListener {
    void onNetworkErrorReload();
    void onLoadFailedReload();
    void onSysBusyReload();
}
