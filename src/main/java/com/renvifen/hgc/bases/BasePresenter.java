package com.renvifen.hgc.bases;

/**
 * Presenter side of the contracts that name it: the view calls execute once it is ready.
 */
public interface BasePresenter extends Action {
}
