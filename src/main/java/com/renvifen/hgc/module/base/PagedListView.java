package com.renvifen.hgc.module.base;

import java.util.List;

/**
 * 用于分页显示的接口
 */
public interface PagedListView<Presenter extends ModulePresenter, M> extends StatusView<Presenter> {

    /**
     * 首次显示数据
     */
    void showData(List<M> model);

    /**
     * 根据分页加载更多数据
     */
    void appendData(List<M> data);

    /**
     * 下拉刷新停止操作
     */
    void stopRefresh();

    /**
     * 加载完毕，显示无数据
     */
    void showNoMoreData();
}
