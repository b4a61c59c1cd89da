package com.renvifen.hgc.callback;

/**
 * Taps on the status panels of LayoutLoadWeb: the back arrows, the reload buttons of the
 * network-invalid, load-failed and system-busy panels, and the relogin button.
 */
public interface OnLoadWebListener {

    void onBack();

    void onNetworkInvalidReload();

    void onLoadFailedReload();

    void onSysBusyReload();

    void onRelogin();
}
