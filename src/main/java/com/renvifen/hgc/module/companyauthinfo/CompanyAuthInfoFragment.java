/*
 * Displays a company's authentication details and offers a re-authentication button. newInstance
 * stores the model in the arguments. onCreateView binds the views, sets up the title bar and reads
 * the model back. Then onViewCreated asks the presenter to execute, which calls showCompanyInfo
 * with the fields. A re-auth click opens the change screen with that model, and the lifecycle
 * callbacks destroy the presenter and release the bound views.
 */
package com.renvifen.hgc.module.companyauthinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.module.changecompanyauthinfo.ChangeCompanyAuthInfoActivity;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.views.MyTitleBar;

public class CompanyAuthInfoFragment extends BaseFragment implements CompanyAuthInfoContract.View2 {

    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.tv_code_flag)
    TextView tvCodeFlag;
    @Bind(R.id.tv_code_detail)
    TextView tvCodeDetail;
    @Bind(R.id.tv_name_flag)
    TextView tvNameFlag;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_legal_id_flag)
    TextView tvLegalIdFlag;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_id_flag)
    TextView tvIdFlag;
    @Bind(R.id.rl_info)
    RelativeLayout rlInfo;
    @Bind(R.id.tv_re_auth)
    TextView tvReAuth;

    /**
     * Read from the arguments in onCreateView; this copy, not the presenter's, is what the re-auth
     * click passes on.
     */
    private CompanyAuthInfoModel model;
    private CompanyAuthInfoContract.Presenter presenter;

    /**
     * The model goes into the arguments bundle under the same key the activity uses for its extra,
     * and the framework restores arguments when it recreates the fragment.
     */
    public static CompanyAuthInfoFragment newInstance(CompanyAuthInfoModel model) {
        Bundle args = new Bundle();
        args.putSerializable("companyAuthInfoModel", model);
        CompanyAuthInfoFragment fragment = new CompanyAuthInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(CompanyAuthInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The presenter sends empty strings instead of nulls. An empty company name, credit code or id
     * leaves that text as it was, while an empty name clears tvName.
     */
    @Override
    public void showCompanyInfo(String companyName, String creditCode, String legalName, String idNum, boolean editable) {
        //企业名称
        showCompanyName(companyName);

        //社会统一信用代码
        showCodeDetail(creditCode);

        //法人或负责人证件号
        showId(idNum);

        //法人或负责人姓名
        showName(legalName);

        //是否可编辑
        tvReAuth.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    private void showCompanyName(String companyName) {
        if (!TextUtils.isEmpty(companyName))
            tvCompanyName.setText(companyName);
    }

    private void showCodeDetail(String codeDetail) {
        if (!TextUtils.isEmpty(codeDetail))
            tvCodeDetail.setText(codeDetail);
    }

    private void showName(String name) {
        if (!TextUtils.isEmpty(name)) {
            //隐去第一位之后的姓名
            name = AppUtils.maskString(name, 1, 0);
            tvName.setText(name);
        } else {
            tvName.setText("");
        }
    }

    private void showId(String id) {
        if (!TextUtils.isEmpty(id)) {
            //隐去证件号 前三后四
            id = AppUtils.maskString(id, 3, 4);
            tvId.setText(id);
        }
    }

    @Override
    public boolean isActive() {
        // Lets the presenter skip updates while the fragment is not attached to an activity.
        return isAdded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_company_auth_info, null);
        // Binding must come before initTitleBar, which dereferences the bound viewMyTitlebar.
        ButterKnife.bind(this, root);
        initTitleBar();
        loadModel();
        return root;
    }

    private void loadModel() {
        // Requires an instance built through newInstance, since otherwise getArguments returns
        // null.
        model = (CompanyAuthInfoModel) getArguments().getSerializable("companyAuthInfoModel");
    }

    private void initTitleBar() {
        viewMyTitlebar.showBackIcon().setTitle("企业认证详情").setBackClickListener(new
                View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back closes the whole hosting activity, not just this fragment.
                        getActivity().finish();
                    }
                });
    }

    @OnClick(R.id.tv_re_auth)
    public void onClick() {
        ChangeCompanyAuthInfoActivity.start(getActivity(),model);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guards against a fragment that never received a presenter through setPresenter.
        if (presenter != null)
            presenter.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed once and the reference is dropped, so this fragment no longer
        // keeps the presenter alive.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, nulling every view field; the fields must not be used again
        // until onCreateView binds them.
        ButterKnife.unbind(this);
    }
}
