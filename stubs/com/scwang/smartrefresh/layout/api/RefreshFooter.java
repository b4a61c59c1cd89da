// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), not served: api.RefreshFooter.
package com.scwang.smartrefresh.layout.api;

/**
 * The view pulled out at the end of the content to load more.
 */
public interface RefreshFooter extends RefreshInternal {
    /**
     * Tells the footer whether all data is loaded; returns whether it shows that state.
     */
    boolean setNoMoreData(boolean noMoreData);
}
