/*
 * Presenter side of the MVP fragments: it starts its work and detaches from the view.
 */
package com.renvifen.hgc.module.base;

public interface MvpPresenter {

    /**
     * Presenter初始化
     */
    void start();

    /**
     * 从View移除Presenter
     */
    void detachView();

}
