package com.renvifen.hgc.module.base;

import com.renvifen.hgc.bases.Action;

/**
 * refresh is called on pull-down and reload; loadMore is called when the list footer asks for the
 * next page.
 */
public interface ModulePresenter extends Action{

    /**
     * 执行刷新操作
     */
    void refresh();

    /**
     * 执行加载更多操作
     */
    void loadMore();

}
