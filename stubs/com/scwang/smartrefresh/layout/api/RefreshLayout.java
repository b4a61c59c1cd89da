// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), not served: api.RefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout around one content view that can be pulled at its start to refresh and at its end
 * to load more. The setters return the layout so calls can be chained.
 */
public interface RefreshLayout {

    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    /**
     * Also turns load-more on, unless setEnableLoadMore was called.
     */
    RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Whether the header can be pulled out (on by default). */
    RefreshLayout setEnableRefresh(boolean enabled);

    /** Whether the footer can be pulled out (off until a footer is set or this is called). */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether reaching the end of the content starts loading by itself (on by default). */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** While true, the footer no longer starts loading. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Ends refreshing with success; more data may follow again. */
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    /** Ends loading with success. */
    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    /** Ends loading with success and marks that all data is loaded. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
