/*
 * Runs the atom list tab on top of BaseAtomFragment, connecting the base class's views (the rvHead
 * card list, the horizontal refresh layout, the pull-down refresh layout and the empty layout) to
 * the presenter. Refresh gestures, empty-layout buttons and event-bus events become presenter
 * calls such as onRefresh, loadFirstPage, loadMore, releaseResources and removeAtomAt.
 * showAtomCard patches a single card in place without a reload. The fragment registers on the
 * shared EventBus in onCreate and unregisters in onDestroy, so the @Subscribe handlers only
 * receive events between those two calls.
 */
package com.renvifen.hgc.module.tabatom;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.renvifen.hgc.holders.AtomChangedEvent;
import com.renvifen.hgc.holders.EmptyMarkerM;
import com.renvifen.hgc.holders.EmptyMarkerV;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.views.emptylayout.OnGuideCreateAtomListener;
import com.renvifen.hgc.views.emptylayout.OnReloadListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 运力宝列表所在 Fragment.
 */
public class TabAtomFragment extends BaseAtomFragment {
    /**
     * Tag passed to LogUtils for this fragment's scroll and card-replacement logs.
     */
    public static final String TAG10 = TabAtomFragment.class.getSimpleName();

    @Override
    protected void initListViews() {
        // The base setup runs first so that tabAtomChildAdapter exists before the empty view is
        // attached to it.
        super.initListViews();
        tabAtomChildAdapter.setEmptyView(emptyLayout);
    }

    @Override
    public void showAtomCard(AtomListModel.RowsBean atomData) {
        if (atomData != null) {
            // The adapter's own list is edited in place and then passed back through setNewData,
            // which makes the adapter redraw.
            List<AtomListModel.RowsBean> atoms = atomCardAdapter
                    .getData();
            if (atoms != null && !atoms.isEmpty()) {
                boolean contains = atoms.contains(atomData);
                if (contains) {
                    int indexToReplace = atoms.indexOf(atomData);
                    LogUtils.log(TAG10, "tab运力宝 contains indexOf " + indexToReplace);
                    String status = atomData.getStatus();
                    if (!TextUtils.isEmpty(status) && status.equals("0")) {
                        atoms.remove(indexToReplace);
                        atomCardAdapter.setNewData(atoms);
                        updateEmptyState();
                    } else {
                        atoms.set(indexToReplace, atomData);
                        atomCardAdapter.setNewData(atoms);
                        notifyFirstVisibleAtom();
                    }
                }
            }
        }

    }

    @Override
    void initSubViews() {
        refreshLayoutHorizontal
                .setRefreshHeader(new SlideRefreshHeader(getActivity()));
        refreshLayoutHorizontal.setEnableLoadMore(true);
        SlideToLoadMoreFooter footer = new SlideToLoadMoreFooter(getActivity());
        refreshLayoutHorizontal.setRefreshFooter(footer);
        refreshLayoutHorizontal.setEnableAutoLoadMore(false);
    }

    @Override
    protected void initCardAdapter() {
        super.initCardAdapter();
        // PagerSnapHelper makes rvHead settle on one card at a time, so the first visible item
        // after a scroll is a whole card.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(rvHead);
        rvHead.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.log(TAG10, "onScrollStateChanged " + newState);
                // Clicks are blocked for the whole time the list is dragging or settling. They are
                // re-enabled at idle, when the card that the list snapped to is reported through
                // notifyFirstVisibleAtom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动结束，点击事件有效
                    itemClickBlocked = false;
                    notifyFirstVisibleAtom();
                } else {
                    // 滚动之中，点击事件无效
                    itemClickBlocked = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,
                                   int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // The horizontal refresh layout starts hidden, and nothing in this class makes it visible
        // again.
        refreshLayoutHorizontal.setVisibility(View.GONE);
    }

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        // The empty layout's create button reloads the atoms. Its list button opens
        // AtomListActivity with a fixed label string. Both buttons do nothing when there is no
        // presenter.
        emptyLayout.setOnGuideCreateAtomListener(new OnGuideCreateAtomListener() {
            @Override
            public void onCreateAtomClick() {
                if (hasPresenter()) {
                    presenter.refreshAtoms();
                }
            }

            @Override
            public void onAtomListClick() {
                if (hasPresenter()) {
                    String allAtoms = "停用";
                    AtomListActivity.start(getActivity(), allAtoms);
                }
            }
        });
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While the empty layout is showing, a pull-down asks for atom detail with true;
                // otherwise the presenter runs its full refresh.
                if (!emptyLayout.isHidden()) {
                    requestAtomDetail(true);
                } else {
                    presenter.onRefresh();
                }

            }
        });
        // Pulling the horizontal header reloads from the first page, and the footer listener below
        // fetches the next page.
        refreshLayoutHorizontal.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (hasPresenter()) {
                    presenter.loadFirstPage();
                }
            }
        });
        refreshLayoutHorizontal.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (hasPresenter()) {
                    presenter.loadMore();
                }
            }
        });
        // All three reload buttons (network error, load failure and system busy) run the same full
        // refresh.
        emptyLayout.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onNetworkErrorReload() {
                if (hasPresenter()) {
                    presenter.onRefresh();
                }
            }

            @Override
            public void onLoadFailedReload() {
                if (hasPresenter()) {
                    presenter.onRefresh();
                }
            }

            @Override
            public void onSysBusyReload() {
                if (hasPresenter()) {
                    presenter.onRefresh();
                }
            }
        });
    }

    @Subscribe
    public void onCreateAtomSucceed(EmptyMarkerM marker) {
        if (marker != null) {
            if (hasPresenter()) {
                presenter.releaseResources();
            }
        }
    }

    @Subscribe
    public void onTabReselectOtto(EmptyMarkerV marker) {
        // 当 TabAtomFragment 已显示，再点击 TabAtomFragment
        if (hasPresenter()) {
            presenter.releaseResources();
        }
    }

    /**
     * Ignored when there is no presenter or tabAtomChildAdapter has no items. The event's atom id
     * goes to removeAtomAt unchanged.
     */
    @Subscribe
    public void onAfterOperatorAtomOtto(AtomChangedEvent event) {
        if (event != null) {
            if (presenter == null) {
                return;
            }
            if (tabAtomChildAdapter.getItemCount() == 0) {
                return;
            }
            presenter.removeAtomAt(event.getAtomId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so the bus drops its reference to this
        // fragment once the fragment is destroyed.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hasPresenter()) {
            // The first load runs here, after the base onViewCreated, and only when a presenter is
            // present.
            presenter.onRefresh();
        }
    }

}
