// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), not served: listener.OnLoadMoreListener.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /**
     * The footer was pulled out and let go (or the content reached its end with auto load-more);
     * call finishLoadMore when the page is in.
     */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
