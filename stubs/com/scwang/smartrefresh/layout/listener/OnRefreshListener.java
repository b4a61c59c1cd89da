// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), not served: listener.OnRefreshListener.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /**
     * The header was pulled out and let go; call finishRefresh when the data is in.
     */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
