package com.renvifen.hgc.module.base;

/**
 * MVP状态显示接口
 */
public interface StatusView<Presenter extends ModulePresenter> {

    /**
     * 设置Presenter
     */
    void setPresenter(Presenter presenter);

    /**
     * 不同状态的错误显示
     */
    void showErrorState(int errorState);
}
