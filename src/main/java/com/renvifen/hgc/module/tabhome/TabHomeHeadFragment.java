/*
 * Shows the home header: a four-column tile grid and either the user's auth name or an unverified
 * tip. It creates its presenter in onViewBound and asks it for tiles once the view exists. It asks
 * for the name on every resume and on each RefreshAuthStatusEvent from the bus it registers with
 * in onCreate. Clicks go to the presenter, which calls back into the show methods; apart from the
 * name, tip and tile updates, each show method launches an activity. The scanner opens only after
 * the camera permission flow reports ready.
 */
package com.renvifen.hgc.module.tabhome;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.GuideAuthActivity;
import com.renvifen.hgc.activitys.ScanerActivity;
import com.renvifen.hgc.adapters.TabHomeHeadAdapter;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.RefreshAuthStatusEvent;
import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.model.TabFindModel;
import com.renvifen.hgc.module.base.BaseMvpFragment;
import com.renvifen.hgc.module.companyauthinfo.CompanyAuthInfoActivity;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.module.msg.AffiliatedMsgActivity;
import com.renvifen.hgc.module.personalauthinfo.PersonalAuthInfoActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TabHomeHeadFragment extends BaseMvpFragment<TabHomeHeadContract.Presenter> implements TabHomeHeadContract.View2 {
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.tv_auth_name)
    TextView tvAuthName;
    @Bind(R.id.rl_un_auth_tip)
    RelativeLayout rlUnAuthTip;
    @Bind(R.id.fake_status_bar)
    View mFakeStatusBar;
    private TabHomeHeadAdapter headAdapter;

    public static TabHomeHeadFragment newInstance() {
        Bundle args = new Bundle();
        TabHomeHeadFragment fragment = new TabHomeHeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecyclerView() {
        // The adapter starts empty; showTabItems fills it later through setNewData.
        headAdapter = new TabHomeHeadAdapter(R.layout.item_improve_tab_home_head, new ArrayList<>());
        // With nested scrolling off and focus disabled, the grid neither scrolls separately from
        // its parent nor takes focus.
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvList.setFocusable(false);
        rvList.setAdapter(headAdapter);
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // hasPresenter guards clicks that land before the presenter exists; the presenter
                // drops a null item returned by getItem.
                if (hasPresenter()) {
                    presenter.onItemClick(getActivity(), headAdapter.getItem(position));
                }
            }
        });
    }

    /**
     * Does not start the scanner itself: it requests any missing permission listed by
     * getRequiredPermissions, and onPermissionsReady opens the scanner.
     */
    @Override
    public void openScanner() {
        //开启相机
        requestMissingPermissions();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_home_head;
    }

    @Override
    protected void onReadArguments(Bundle args) {
        super.onReadArguments(args);
    }

    @Override
    protected void onViewBound(View view) {
        // The presenter's constructor calls setPresenter on this fragment, so the presenter field
        // is already set when super.onViewBound and the item listener run.
        new TabHomeHeadPresenter(getActivity(), this, SchedulerProvider.getInstance());
        super.onViewBound(view);
        initRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so events can arrive while no view is bound;
        // onRefreshAuthStatusOtto then relies on the presenter checks.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onRefreshAuthStatusOtto(RefreshAuthStatusEvent event) {
        // Tests the field directly rather than calling hasPresenter; the presenter still checks
        // isAttached before it touches the view.
        if (presenter != null) {
            presenter.refreshAuthName();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the name or the tip each time the fragment resumes, from the stored auth state.
        if (hasPresenter()) {
            presenter.refreshAuthName();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tiles are requested once the view exists; hasPresenter covers the case where no
        // presenter has been made.
        if (hasPresenter()) {
            presenter.loadTabItems();
        }
    }

    @OnClick({R.id.tv_auth_name, R.id.rl_un_auth_tip})
    public void onViewClicked(View view) {
        // A click on the name loads auth info and opens the matching auth screen; a click on the
        // tip runs the presenter's real-name check.
        switch (view.getId()) {
            case R.id.tv_auth_name:
                if (hasPresenter()) {
                    presenter.loadAuthInfo();
                }
                break;
            case R.id.rl_un_auth_tip:
                if (hasPresenter()) {
                    presenter.checkAuth(TabHomeHeadFragment.this.getActivity());
                }
                break;
            case R.id.rl_affiliated:
                AffiliatedMsgActivity.start(getActivity());
                break;
        }
    }

    /**
     * 显示企业认证信息
     */
    @Override
    public void showCompanyAuth(CompanyAuthInfoModel model) {
        CompanyAuthInfoActivity.start(getActivity(), model);
    }

    @Override
    public void showGasDetail(String url) {
        H5GasDetailActivity.start(getActivity(), url);
    }

    @Override
    public void showPersonalAuth(String realName, String idCard) {
        PersonalAuthInfoActivity.start(getActivity(), realName, idCard);
    }

    @Override
    public void showTabItems(List<TabFindModel> models) {
        headAdapter.setNewData(models);
    }

    @Override
    public void showUnAuthTip() {
        // showUnAuthTip and showAuthName switch the same two views, so only one of the tip and the
        // name is visible at a time.
        rlUnAuthTip.setVisibility(View.VISIBLE);
        tvAuthName.setVisibility(View.GONE);
    }

    @Override
    public void showWebPage(String url) {
        ImproveWebViewActivity.start(getActivity(), url);
    }

    @Override
    public void showGuideAuth() {
        GuideAuthActivity.start(getActivity());
    }

    @Override
    protected void onPermissionsReady() {
        super.onPermissionsReady();
        Intent intent = new Intent(getActivity(), ScanerActivity.class);
        // Passes extra_form set to 2 for ScanerActivity to read.
        intent.putExtra("extra_form", 2);
        startActivity(intent);
    }

    @Override
    protected String[] getRequiredPermissions() {
        // Camera is the one permission requested before the scanner opens.
        return new String[] {
                Manifest.permission.CAMERA,
        };
    }

    @Override
    public void showAuthName(String name) {
        // Sets the text before showing the name; an empty name still replaces the tip.
        tvAuthName.setText(name);
        rlUnAuthTip.setVisibility(View.GONE);
        tvAuthName.setVisibility(View.VISIBLE);
    }
}
