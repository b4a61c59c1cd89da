// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), not served: api.RefreshKernel.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

/**
 * Handed to a header or footer when it is laid out, so it can reach its layout.
 */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
