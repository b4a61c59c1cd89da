/*
 * Abstract fragment that shows a horizontal strip of atom cards above a vertical list of trucker
 * entries, acting as the TabAtomContract view. onViewBound constructs a TabAtomPresenter with this
 * fragment, hides the header, then builds the list (initListViews), the card strip
 * (initCardAdapter) and subclass views (initSubViews), in that order. Header and list clicks
 * resolve the card that is first completely visible in the strip, remember it in selectedBean and
 * hand it to presenter. On the next resume that card is posted as an AtomChangedEvent. Presenter
 * callbacks fill the two adapters, toggle the header, empty layout and refresh widgets, show
 * dialogs or start activities. Scanning requests the camera permission before the scanner opens.
 */
package com.renvifen.hgc.module.tabatom;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.ScanerActivity;
import com.renvifen.hgc.adapters.AtomCardAdapter;
import com.renvifen.hgc.adapters.TabAtomChildAdapter;
import com.renvifen.hgc.holders.AtomChangedEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.model.TabAtomChildModel;
import com.renvifen.hgc.model.TruckerAtomModel;
import com.renvifen.hgc.module.base.BaseMvpFragment;
import com.renvifen.hgc.module.createatom.CreateFleetAtomActivity;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.module.tabhome.provider.SearchProviderAtomActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.views.emptylayout.EmptyLayout;
import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;

import java.util.ArrayList;
import java.util.List;

/**
 * 运力宝-基础页面
 */

public abstract class BaseAtomFragment extends BaseMvpFragment<TabAtomContract.AtomPresenter>
        implements TabAtomContract.AtomView {

    @Bind(R.id.fake_status_bar)
    View fakeStatusBar;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.rv_head)
    protected RecyclerView rvHead;
    /**
     * Feeds rvList. Its header slot holds headDescLayout, turnOutAndEnterLayout or
     * headIntervalLayout, chosen in showTruckerAtoms.
     */
    protected TabAtomChildAdapter tabAtomChildAdapter;
    /**
     * Feeds rvHead. The item at headLayoutManager's first completely visible position is the
     * current card for every click and detail request.
     */
    protected AtomCardAdapter atomCardAdapter;
    protected EmptyLayout emptyLayout;
    @Bind(R.id.refreshLayoutHorizontal)
    protected SmartRefreshHorizontal refreshLayoutHorizontal;

    /**
     * When true, onChildClick drops list taps. It starts false and is protected so subclasses can
     * switch it.
     */
    protected boolean itemClickBlocked = false;

    public static final String logTag = BaseAtomFragment.class.getSimpleName();

    private LinearLayout headDescLayout;
    private TextView authStartTimeText;
    private TextView authEndTimeText;

    private LinearLayout turnOutAndEnterLayout;
    private LinearLayout notAuthAtomLayout;
    private RelativeLayout authTimeLayout;
    private RelativeLayout taxLayout;
    private RelativeLayout balanceLayout;
    private TextView balanceText;
    private TextView taxText;

    private LinearLayoutManager headLayoutManager;

    /**
     * Stored by openAtomPage and sent to the scanner in onPermissionsReady. It stays -1 until
     * openAtomPage runs.
     */
    private int atomId = -1;
    /**
     * Set when a click hands a card to presenter. onResume posts one AtomChangedEvent for it and
     * resets it to null, so later resumes post nothing until the next click.
     */
    private AtomListModel.RowsBean selectedBean = null;

    /**
     * currentPosition is written by getFirstVisibleBean. showTruckerAtoms scrolls rvList to the
     * top only when it differs from lastPosition. Example: lastPosition 0, user swipes to card 2,
     * currentPosition becomes 2, the list scrolls to the top and lastPosition becomes 2. A later
     * reload for card 2 keeps the scroll.
     */
    private int lastPosition = 0;
    private int currentPosition = 0;
    private LinearLayout headIntervalLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_atom;
    }

    /**
     * Single-button dialog whose positive action finishes the host activity; the negative listener
     * is empty.
     */
    public void showDisabledDialog() {
        DialogUtils.showDialog(getActivity(), "", "该运力宝已停用", "返回", "", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        // presenter.start is reached only when hasPresenter reports a presenter.
        if (hasPresenter()) {
            presenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check makes the first resume, and any resume without a preceding click, a
        // no-op.
        if (selectedBean != null) {
            EventBus.getInstance().post(new AtomChangedEvent(selectedBean.getVehicleNo(), selectedBean.getAtomId()));
            selectedBean = null;
        }
    }

    /**
     * Tapping create only asks presenter to reload the atom list.
     */
    private void onCreateAtomClicked() {
        if (hasPresenter()){
            presenter.refreshAtoms();
        }
    }

    /**
     * Returns the card at the strip's first completely visible position. It returns null when no
     * card is fully visible, or when any exception occurs, including headLayoutManager or
     * atomCardAdapter still being null. As a side effect it stores that position in
     * currentPosition.
     */
    public AtomListModel.RowsBean getFirstVisibleBean() {
        AtomListModel.RowsBean firstCompletelyVisibleItem = null;
        try {
            int firstCompletelyVisibleItemPosition = headLayoutManager.findFirstCompletelyVisibleItemPosition();
            LogUtils.log(logTag, "firstCompletelyVisibleItemPosition " + firstCompletelyVisibleItemPosition);

            // findFirstCompletelyVisibleItemPosition returns -1 when no card is fully visible, for
            // example halfway through a swipe between two cards. currentPosition then keeps its
            // previous value.
            if (firstCompletelyVisibleItemPosition >= 0) {
                currentPosition = firstCompletelyVisibleItemPosition;
                firstCompletelyVisibleItem = (AtomListModel.RowsBean) atomCardAdapter.getItem(firstCompletelyVisibleItemPosition);
            }
        } catch (Exception e){
            //ignored
        }

        return firstCompletelyVisibleItem;
    }

    protected void initListViews() {
        emptyLayout = new EmptyLayout(getActivity(), null);

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // These header layouts are inflated with a null parent so they can be added later as
        // adapter header views in showTruckerAtoms.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_turn_out_and_turn_enter, null);
        turnOutAndEnterLayout = (LinearLayout) inflate.findViewById(R.id.ll_turn_out_and_enter);
        RelativeLayout turnEnterLayout = (RelativeLayout)inflate.findViewById(R.id.rl_turn_enter);
        RelativeLayout turnOutLayout = (RelativeLayout)inflate.findViewById(R.id.rl_turn_out);

        headIntervalLayout = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.layout_atom_head_interval,null);
        headDescLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_atom_head_desc, null);
        notAuthAtomLayout = (LinearLayout)headDescLayout.findViewById(R.id.ll_not_auth_atom);

        authTimeLayout = (RelativeLayout)headDescLayout.findViewById(R.id.rl_auth_time);
        balanceText = (TextView) headDescLayout.findViewById(R.id.tv_balance);
        taxText = (TextView) headDescLayout.findViewById(R.id.tv_tax);
        balanceLayout = (RelativeLayout)headDescLayout.findViewById(R.id.rl_balance);
        taxLayout = (RelativeLayout)headDescLayout.findViewById(R.id.rl_tax);

        // Balance and tax act on the card fully visible at tap time. selectedBean is overwritten
        // even when that lookup yields null, and presenter is then not called.
        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBean = getFirstVisibleBean();
                if (selectedBean != null)
                if (hasPresenter()) {

                    presenter.onAtomClick(getActivity(), selectedBean);
                }
            }
        });
        taxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBean = getFirstVisibleBean();
                if (selectedBean != null)
                if (hasPresenter()) {
                    presenter.onAtomDetailClick(getActivity(), selectedBean);
                }
            }
        });
        authStartTimeText = (TextView) headDescLayout.findViewById(R.id.tv_auth_start_time);
        authEndTimeText = (TextView) headDescLayout.findViewById(R.id.tv_auth_end_time);

        // Both sections of headDescLayout start hidden; showTruckerAtoms makes exactly one of them
        // visible when the description header is used.
        authTimeLayout.setVisibility(View.GONE);
        notAuthAtomLayout.setVisibility(View.GONE);

        // Activation and removal store the current card in selectedBean and pass presenter the
        // card found by a second lookup made at the same moment.
        turnEnterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPresenter()) {
                    selectedBean = getFirstVisibleBean();
                    presenter.onAtomActivateClick(getActivity(), getFirstVisibleBean());
                }
            }
        });

        turnOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPresenter()) {
                    selectedBean = getFirstVisibleBean();
                    presenter.onAtomRemoveClick(getActivity(), getFirstVisibleBean());
                }
            }
        });

        tabAtomChildAdapter = new TabAtomChildAdapter(R.layout.item_trucker, new ArrayList<>());
        // A child tap reaches presenter only with a presenter, a created headLayoutManager,
        // itemClickBlocked false and a fully visible card. Otherwise the tap is dropped and
        // selectedBean is unchanged.
        tabAtomChildAdapter.setOnChildClickListener(new TabAtomChildAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(TabAtomChildModel childModel) {
                if (hasPresenter() && headLayoutManager != null && !itemClickBlocked) {
                    AtomListModel.RowsBean firstVisibleItem = getFirstVisibleBean();
                    if (firstVisibleItem != null){
                        selectedBean = firstVisibleItem;
                        presenter.onChildAtomClick(getActivity(), childModel,firstVisibleItem);
                    }
                }
            }
        });

        rvList.setAdapter(tabAtomChildAdapter);
    }

    @Override
    public void showSkeleton() {
        // Ends a pending refresh of the card strip. The null check covers calls made before
        // binding or after unbind.
        if (refreshLayoutHorizontal != null){
            refreshLayoutHorizontal.finishRefresh();
        }
    }

    @Override
    public void hideSkeleton() {
        refreshLayoutHorizontal.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showContentLoading() {
        // EmptyLayout states are picked by number. showContent uses 5, the same state
        // updateEmptyState picks when cards exist; 8 is used when none exist.
        emptyLayout.setErrorUI(3);
    }

    @Override
    public void showEmpty() {
        emptyLayout.setErrorUI(2);
    }

    @Override
    public void showEmptyView() {
        emptyLayout.setErrorUI(4);
    }

    @Override
    public void showContent() {
        emptyLayout.setErrorUI(5);
    }

    @Override
    public void showRetry() {
        refreshLayoutHorizontal.finishLoadMore();
    }

    @Override
    public void hideRetry() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void hideRefresh() {
        refreshLayoutHorizontal.finishRefresh();
    }

    @Override
    public void hideLoading() {
        if (refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // refreshing is passed as finishLoadMore's success flag, so the strip's load-more ends
        // whichever value arrives.
        refreshLayoutHorizontal.finishLoadMore(refreshing);
    }

    @Override
    public void setTabCount(int code){
        // Stores code as the card adapter's total count, the same field showAtomListPage sets from
        // pageSize.
        atomCardAdapter.setTotalCount(code);
    }

    @Override
    public void setLoadMoreEnabled(boolean noMoreAtom){
        emptyLayout.setHasDisableAtom(noMoreAtom);
    }

    @Override
    public void showWarning(String url) {
        H5GasDetailActivity.start(getActivity(), url);
    }

    @Override
    public void showErrorTip(final String atomNo) {
        DialogUtils.showDialog(getActivity(), "", "您还未办理油卡，立即申请办理！", "立即申请", "取消", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // atomNo is placed into the page address with String.format and opened in
                // ImproveWebViewActivity; the cancel listener is empty.
                String url = String.format("http://platform.fleetapp.example:10080/SelectOilProduct?native&atomNo=%s",atomNo);
                ImproveWebViewActivity.start(getActivity(), url);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    public void showAction(final String atomNo) {
        DialogUtils.showDialog(getActivity(), "", "该运力宝还未激活，是否现在激活？", "是", "否", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Same pattern as showErrorTip: "yes" opens the activation page for atomNo, "no"
                // does nothing.
                String url = String.format("http://platform.fleetapp.example:10080/activeYLB?atomNo=%s",atomNo);
                ImproveWebViewActivity.start(getActivity(), url);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    public void showTitle(String title) {
        // Both listeners are empty; the dialog only displays title, and showSubtitle below does
        // the same for its text.
        DialogUtils.showDialog(getActivity(), "", title, "取消", "", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    public void showSubtitle(String subtitle) {
        DialogUtils.showDialog(getActivity(), "", subtitle, "确定", "", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    public void showFleetInfo(StepSelectFleetInfoModel info) {
        CreateFleetAtomActivity.start(getActivity(),info);
    }

    @Override
    public void showMessage2(String url) {
        ImproveWebViewActivity.start(getActivity(), url);
    }

    @Override
    public void openAtomPage(int atomId) {
        // The scanner is not started here. requestMissingPermissions leads to onPermissionsReady,
        // which sends this stored id.
        this.atomId = atomId;
        requestMissingPermissions();
    }

    @Override
    public void showAtomCard(AtomListModel.RowsBean bean) {
    }

    /**
     * Replaces all cards and scrolls the strip back to the first card. It then updates header and
     * empty state and selects list.get(0) at once. notifyFirstVisibleAtom selects again 200 ms
     * later, so presenter can receive onAtomSelected for the same card twice.
     */
    @Override
    public void showAtomList(List<AtomListModel.RowsBean> list) {
        atomCardAdapter.setNewData(list);

        if (atomCardAdapter != null && atomCardAdapter.getData().size() > 0) {
            rvHead.scrollToPosition(0);
        }
        updateEmptyState();

        if (list != null && !list.isEmpty()){
            presenter.onAtomSelected(list.get(0));
        }

        notifyFirstVisibleAtom();
    }

    /**
     * Appends one page without scrolling or updating the empty state. pageSize becomes the
     * adapter's total count.
     */
    @Override
    public void showAtomListPage(List<AtomListModel.RowsBean> list, int pageSize) {
        atomCardAdapter.setTotalCount(pageSize);
        atomCardAdapter.addData(list);

        notifyFirstVisibleAtom();
    }

    @Override
    public void showTruckerAtoms(List<TruckerAtomModel> list, boolean showDetail, boolean hasOperate,AtomListModel.RowsBean bean) {
        rvList.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white_f5f5));

        tabAtomChildAdapter.setNewData(list);
        // Old headers are removed first, so repeated calls do not stack them. A View can have only
        // one parent, and adding one still attached would throw.
        tabAtomChildAdapter.removeAllHeaderView();
        // hasOperate without showDetail uses the description header in its not-authorised form
        // plus the turn-out/turn-in buttons, and fills balance and tax. hasOperate with showDetail
        // uses the description header with authorisation times. Without hasOperate only the spacer
        // header is added.
        if (hasOperate) {

            if (!showDetail) {
                notAuthAtomLayout.setVisibility(View.VISIBLE);
                authTimeLayout.setVisibility(View.GONE);
                tabAtomChildAdapter.addHeaderView(headDescLayout);

                tabAtomChildAdapter.addHeaderView(turnOutAndEnterLayout);

                if (bean != null){
                    String balance = bean.getBalance();
                    // Null or empty strings are shown as empty text rather than the literal
                    // "null".
                    balanceText.setText(TextUtils.isEmpty(balance) ? "": balance);
                    String creditTax = bean.getCreditTax();
                    taxText.setText(TextUtils.isEmpty(creditTax) ? "" :creditTax);
                }
            } else {
                notAuthAtomLayout.setVisibility(View.GONE);
                authTimeLayout.setVisibility(View.VISIBLE);
                tabAtomChildAdapter.addHeaderView(headDescLayout);

                if (bean != null) {
                    String authorizeTime = bean.getAuthorizeTime();
                    authStartTimeText.setText(TextUtils.isEmpty(authorizeTime) ? "" : authorizeTime);
                    String authEndTime = bean.getAuthEndTime();
                    authEndTimeText.setText(TextUtils.isEmpty(authEndTime) ? "" : authEndTime);
                }
            }
        } else {
            tabAtomChildAdapter.addHeaderView(headIntervalLayout);
        }

        // Scrolls to the top only when there are entries and the visible card changed since the
        // last list was shown.
        if (!tabAtomChildAdapter.getData().isEmpty()) {
            if (lastPosition != currentPosition){
                lastPosition = currentPosition;

                rvList.scrollToPosition(0);
            }
        }
    }

    @OnClick({R.id.rl_search, R.id.iv_all_atom, R.id.iv_create_atom})
    public void onViewClicked(View view) {
        // Only the three bound ids are handled; any other view id falls through the switch and
        // does nothing.
        switch (view.getId()) {
            case R.id.rl_search:
                SearchProviderAtomActivity.start(getActivity());
                break;
            case R.id.iv_all_atom:
                AtomListActivity.start(getActivity(), "");
                break;
            case R.id.iv_create_atom:
                if (hasPresenter()) {
                    onCreateAtomClicked();
                }
                break;
        }
    }

    /**
     * Called last in onViewBound, after both adapters and headLayoutManager exist, so subclasses
     * can use them.
     */
    abstract void initSubViews();

    /**
     * The header row and fake status bar are always hidden and shown together.
     */
    protected void hideHeadViews(){
        rlHead.setVisibility(View.GONE);
        fakeStatusBar.setVisibility(View.GONE);
    }

    protected void showHeadViews(){
        rlHead.setVisibility(View.VISIBLE);
        fakeStatusBar.setVisibility(View.VISIBLE);
    }

    protected void initCardAdapter() {
        // getFirstVisibleBean depends on this manager. Before this line runs it returns null
        // through its catch block.
        headLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        rvHead.setLayoutManager(headLayoutManager);
        atomCardAdapter = new AtomCardAdapter(R.layout.item_card_availid_atom1, new ArrayList<AtomListModel.RowsBean>());

        rvHead.setAdapter(atomCardAdapter);

        // Only taps on rl_un_active_layout are handled, sending the card to onAtomEditClick. Other
        // child views and null items are ignored.
        atomCardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AtomListModel.RowsBean item = (AtomListModel.RowsBean) atomCardAdapter.getItem(position);
                if (item != null){
                    switch (view.getId()){
                        case R.id.rl_un_active_layout:
                            if (hasPresenter()){
                                presenter.onAtomEditClick(getActivity(), item);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * The 200 ms delay lets rvHead lay out the new cards first. Without it,
     * findFirstCompletelyVisibleItemPosition could return -1 or a stale position. The try only
     * covers posting the Runnable, not its run.
     */
    protected void notifyFirstVisibleAtom() {
        try {
            rvList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AtomListModel.RowsBean firstVisibleBean = getFirstVisibleBean();
                    if (firstVisibleBean != null){
                        presenter.onAtomSelected(firstVisibleBean);
                    }
                }
            }, 200);
        } catch (Exception e){
            //ignored
        }
    }

    /**
     * With zero cards this hides the header and the strip, sets empty state 8 and clears the
     * trucker list so stale entries of the last card disappear. Otherwise it shows the header and
     * strip and sets state 5.
     */
    protected void updateEmptyState() {
        int itemCount = atomCardAdapter.getData().size();
        if (itemCount == 0) {
            hideHeadViews();
        } else {
            showHeadViews();
        }
        if (atomCardAdapter.getData().size() > 0){
            emptyLayout.setErrorUI(5);
        } else {
            emptyLayout.setErrorUI(8);
            tabAtomChildAdapter.setNewData(new ArrayList<>());
        }
        refreshLayoutHorizontal.setVisibility(itemCount == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Asks presenter for the current card's details by atomId. When no card is fully visible, it
     * only stops the pull-to-refresh spinner.
     */
    protected void requestAtomDetail(boolean showLoading) {
        if (hasPresenter()) {
            AtomListModel.RowsBean bean = getFirstVisibleBean();
            if (bean != null) {
                presenter.setTabChecked(bean.getAtomId(), showLoading);
            } else {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    protected String[] getRequiredPermissions() {
        // Camera permission for the scanner. openAtomPage requests it, and onPermissionsReady opens
        // the scanner.
        return new String[]{"android.permission.CAMERA"};
    }

    @Override
    protected void onPermissionsReady() {
        super.onPermissionsReady();

        // The atomId sent here is the last value stored by openAtomPage, or -1 if none was stored.
        Intent intent = new Intent(getActivity(), ScanerActivity.class);
        intent.putExtra("atomId", atomId);
        intent.putExtra("extra_form", 3);
        startActivity(intent);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        // Setup order: presenter, hidden header, list and header views, card strip, then subclass
        // views.
        new TabAtomPresenter(this, getActivity());

        hideHeadViews();
        initListViews();
        initCardAdapter();
        initSubViews();
    }

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
    }
}
