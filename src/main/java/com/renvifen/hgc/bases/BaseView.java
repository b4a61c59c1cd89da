package com.renvifen.hgc.bases;

/**
 * View side of the contracts that name it: receives its presenter through setPresenter (or accept).
 */
public interface BaseView<T> extends ValueCallback2<T> {
}
