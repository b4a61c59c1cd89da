/*
 * Head section of the home tab. It shows the user's authenticated name, a four-column grid of
 * entry items, and a logo that opens an about page in a web view. A TabHomeBodyPresenter is
 * created in onViewBound, and start is called once the list exists. The presenter's results come
 * back through the View2 callbacks, which set the name, fill the grid or open activities. The
 * scanner path runs in two steps: showScanner asks for the camera permission, and
 * onPermissionsReady starts the scanner activity.
 */
package com.renvifen.hgc.module.tabhome;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.GuideAuthActivity;
import com.renvifen.hgc.activitys.ScanerActivity;
import com.renvifen.hgc.adapters.TabHomeHeadAdapter;
import com.renvifen.hgc.managers.PlatformCarrierEnum;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.model.TabFindModel;
import com.renvifen.hgc.module.base.BaseMvpFragment;
import com.renvifen.hgc.module.companyauthinfo.CompanyAuthInfoActivity;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.module.personalauthinfo.PersonalAuthInfoActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.views.MediumBoldTextView;

import java.util.ArrayList;
import java.util.List;

public class TabHomeHYHeadFragment extends BaseMvpFragment<TabHomeBodyContract.Presenter>
        implements TabHomeBodyContract.View2 {

    @Bind(R.id.iv_haiyin)
    ImageView ivHaiyin;
    @Bind(R.id.tv_name)
    MediumBoldTextView tvName;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Starts with an empty list in initList; showTabItems replaces its contents.
     */
    private TabHomeHeadAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_home_hy_head;
    }

    @Override
    protected void onReadArguments(Bundle args) {
        super.onReadArguments(args);
    }

    @Override
    protected void onViewBound(View view) {
        // The presenter is created before super.onViewBound runs. initList comes before start, so
        // the adapter is non-null if start leads to showTabItems.
        new TabHomeBodyPresenter(getActivity(), this, AppSchedulers.getInstance());
        super.onViewBound(view);
        initList();
        if (hasPresenter()) {
            presenter.start();
        }
    }

    private void initList() {
        adapter = new TabHomeHeadAdapter(R.layout.item_tab_home_hy_head, new ArrayList<>());
        // The grid does not run its own nested scrolling and cannot take focus, so it does not
        // pull scroll or focus away from the surrounding layout.
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvList.setFocusable(false);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (hasPresenter()) {
                    // Reads the item from the fragment's typed adapter field, because the
                    // listener's parameter shadows it. The item is cast to TabFindModel and passed
                    // on together with the activity.
                    presenter.onItemClick(getActivity(), (TabFindModel) TabHomeHYHeadFragment.this.adapter.getItem(position));
                }
            }
        });
    }

    /**
     * Arguments are an empty bundle, and onReadArguments only defers to the base class.
     */
    public static TabHomeHYHeadFragment newInstance() {
        Bundle args = new Bundle();
        TabHomeHYHeadFragment fragment = new TabHomeHYHeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_name, R.id.iv_haiyin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                if (presenter != null) {
                    // Only asks the presenter for the auth info; the presenter's answer arrives
                    // through the show callbacks.
                    presenter.loadAuthInfo();
                }
                break;
            case R.id.iv_haiyin:
                int carrierId = UserAuthManager.getInstance(getActivity().getApplicationContext()).getPlatformCarrierId2();
                // The default carrier puts an empty value in the parameter; any other id is
                // written as its decimal string, for example 12 gives "12".
                String url = String.format("http://platform.example:10080/aboutUs?platformCarrier=%s", carrierId == PlatformCarrierEnum.PLATFOR_DEFAULT.getCarrierId() ? "" : String.valueOf(carrierId));
                ImproveWebViewActivity.start(getActivity(), url);
                break;
            default:
                break;
        }
    }

    @Override
    public void showScanner() {
        // Only requests missing permissions; the scanner itself is started from
        // onPermissionsReady.
        requestMissingPermissions();
    }

    @Override
    protected void onPermissionsReady() {
        super.onPermissionsReady();
        Intent intent = new Intent(getActivity(), ScanerActivity.class);
        intent.putExtra("extra_form", 2);
        startActivity(intent);
    }

    @Override
    protected String[] getRequiredPermissions() {
        // CAMERA is the only permission requested before the scanner opens.
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public void showAuthName(String authName) {
        tvName.setText(authName);
    }

    @Override
    public void showUnAuthTip() {
        GuideAuthActivity.start(getActivity());
    }

    @Override
    public void showCompanyAuth(CompanyAuthInfoModel authInfoModel) {
        CompanyAuthInfoActivity.start(getActivity(), authInfoModel);
    }

    @Override
    public void showPersonalAuth(String realName, String idCard) {
        PersonalAuthInfoActivity.start(getActivity(), realName, idCard);
    }

    @Override
    public void showTabItems(List<TabFindModel> findModels) {
        // Replaces the whole grid. The adapter is non-null because initList ran in onViewBound.
        adapter.setNewData(findModels);
    }

    @Override
    public void showWebPage(String url) {
        ImproveWebViewActivity.start(getActivity(), url);
    }

    @Override
    public void showGasDetail(String url) {
        H5GasDetailActivity.start(getActivity(), url);
    }
}
