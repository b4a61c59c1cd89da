package com.renvifen.hgc.callback;

/**
 * The listener the web screens hand to LayoutLoadWeb. A screen overrides only the taps it handles,
 * under one of two sets of names: reload / retry / back / close / relogin, or network / error /
 * empty reload with back and close clicks. The panel taps reach them as follows: the
 * network-invalid reload calls onReload and onNetworkReload, the load-failed reload calls onRetry
 * and onErrorReload, the system-busy reload calls onRetry and onEmptyReload, a back tap calls
 * onBackClick. The rest do nothing unless overridden.
 */
public interface OnReloadListener extends OnLoadWebListener {

    default void onReload() {
    }

    default void onRetry() {
    }

    default void onClose() {
    }

    default void onNetworkReload() {
    }

    default void onErrorReload() {
    }

    default void onEmptyReload() {
    }

    default void onBackClick() {
    }

    default void onCloseClick() {
    }

    @Override
    default void onBack() {
        onBackClick();
    }

    @Override
    default void onNetworkInvalidReload() {
        onReload();
        onNetworkReload();
    }

    @Override
    default void onLoadFailedReload() {
        onRetry();
        onErrorReload();
    }

    @Override
    default void onSysBusyReload() {
        onRetry();
        onEmptyReload();
    }

    @Override
    default void onRelogin() {
    }
}
