package com.renvifen.hgc.module.base;

/**
 * start is called once the list view is ready; refresh is called on pull-down and reload; loadMore
 * is called when the list footer asks for the next page.
 */
public interface ModulePresenter {

    /**
     * 首次加载
     */
    void start();

    /**
     * 执行刷新操作
     */
    void refresh();

    /**
     * 执行加载更多操作
     */
    void loadMore();

}
