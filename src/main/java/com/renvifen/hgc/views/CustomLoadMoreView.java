package com.renvifen.hgc.views;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.renvifen.hgc.R;

/**
 * The load-more row of the app's paged lists: a spinner while loading, a "tap to retry" text when
 * loading failed and a no-more text at the end of the data.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
