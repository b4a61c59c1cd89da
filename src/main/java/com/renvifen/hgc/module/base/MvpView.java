/*
 * View contract that a presenter drives: messages, network and request errors, a progress
 * indicator, and a check that the view is still attached.
 */
package com.renvifen.hgc.module.base;

/**
 * MVP公共视图接口
 */
public interface MvpView<Presenter extends MvpPresenter> {

    /**
     * 设置Presenter
     */
    void setPresenter(Presenter presenter);

    /**
     * 显示消息
     */
    void showMessage(String message);

    /**
     * 显示无网络状态
     */
    void showNetworkError();

    /**
     * 显示请求错误
     */
    void showRequestError2();

    /**
     * 判断Fragment是否关联到Activity
     */
    boolean isAttached();

    void showProgress();

    void hideProgress();
}
