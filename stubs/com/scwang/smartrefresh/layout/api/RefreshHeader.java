// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), not served: api.RefreshHeader.
package com.scwang.smartrefresh.layout.api;

/**
 * The view pulled out at the start of the content to refresh.
 */
public interface RefreshHeader extends RefreshInternal {
}
