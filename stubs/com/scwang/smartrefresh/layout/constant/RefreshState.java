// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), not served: constant.RefreshState.
package com.scwang.smartrefresh.layout.constant;

/**
 * States a refresh layout goes through. A pull that starts the header goes PullDownToRefresh,
 * ReleaseToRefresh, RefreshReleased, Refreshing, RefreshFinish and back to None (or
 * PullDownCanceled and None when let go too early); the footer goes the same way through the
 * PullUp/Load states.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    PullUpCanceled,
    ReleaseToRefresh,
    ReleaseToLoad,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
