/*
 * Shows the form for changing company authentication details and passes user actions to a
 * ChangeLegalContractPresenter, which answers through the view methods here. onCreateView binds
 * the views and fills in the title, tip link and picture label; onViewCreated then runs
 * presenter.execute(). Edits to the name and credit code fields recheck whether Next is enabled,
 * and Next sends the trimmed values to submitLegalInfo; showAuthSucceed moves on to
 * ChangeLegalInfoActivity. Tapping the picture goes through the permission check to
 * onTakePhotoClick, and a successful camera result calls prepareCameraStorage.
 */
package com.renvifen.hgc.module.changecompanyauthinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvifen.hgc.R;
import com.renvifen.hgc.fragments.BasePermissionFragment;
import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.module.changecompanyauthinfo.ChangeLegalContract.ChangeLegalContractPresenter;
import com.renvifen.hgc.module.changecompanyauthinfo.ChangeLegalContract.ChangeLegalContractView;
import com.renvifen.hgc.utils.PhotoFileUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.MyTitleBar;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChangeCompanyAuthInfoFragment extends BasePermissionFragment implements ChangeLegalContractView {

    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.iv_picture)
    RoundedImageView ivPicture;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.tv_add_indent_pic)
    TextView tvAddIndentPic;
    @Bind(R.id.tv_company_name_flag)
    TextView tvCompanyNameFlag;
    @Bind(R.id.et_company_name)
    EditText etCompanyName;
    @Bind(R.id.iv_clear_company_num)
    ImageView ivClearCompanyNum;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.tv_credit_code_flag)
    TextView tvCreditCodeFlag;
    @Bind(R.id.et_credit_code)
    TextView etCreditCode;
    @Bind(R.id.rl_credit_code)
    RelativeLayout rlCreditCode;
    @Bind(R.id.tv_next)
    TextView tvNext;

    /**
     * Set from outside through setPresenter and cleared in onDestroy. onClick, onPermissionsReady
     * and onActivityResult call it without a null check, so it must be set before user input
     * arrives.
     */
    private ChangeLegalContractPresenter presenter;
    /**
     * Created by whichever show method runs first, then shared by both show and both dismiss
     * methods.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Stays empty until initViews sets it. updateNextButton treats an empty value as invalid, and
     * the value is passed unchanged to submitLegalInfo.
     */
    private String authType = "";

    /**
     * Attaches an empty arguments Bundle so that getArguments() returns a bundle rather than null.
     */
    public static ChangeCompanyAuthInfoFragment newInstance() {
        Bundle args = new Bundle();
        ChangeCompanyAuthInfoFragment fragment =new ChangeCompanyAuthInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout's root gets no layout parameters from container.
        // ButterKnife.bind must run before the init calls, because they all use bound fields.
        View view = inflater.inflate(R.layout.fragment_change_company_info_auth, null);
        ButterKnife.bind(this, view);
        initLayout();
        initViews();
        initExtras();
        return view;
    }

    private void initExtras() { }

    private void initViews() {
        // Set before any text is entered, so the authType part of the Next check passes from the
        // start and only the two text fields decide it.
        authType = "2";
        setupTitleBar();
        setupTipLinks();
        setAddIndentPicText();
    }

    private void setAddIndentPicText() {
        String addIndentPic =getString(R.string.add_company_pic_1);
        tvAddIndentPic.setText(addIndentPic);
    }

    /**
     * The tip is the three strings joined together. Only the first becomes a link, found by
     * matching its text inside tvTip; it has no underline, and a highlight alpha of 0 means
     * pressing it shows no highlight.
     */
    private void setupTipLinks() {
        String company = getString(R.string.activity_company_auth_1);
        String bar = getString(R.string.symbol_cross_Bar);
        String person = getString(R.string.activity_company_auth_2);
        String authStr = company + bar + person;

        tvTip.setText(authStr);

        Link linkCompany = new Link(company)
                .setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_3395)).setTextColorOfHighlightedLink(ContextCompat.getColor(getActivity(), R.color.transparent)).setHighlightAlpha(0)
                .setUnderlined(false).setBold(false);

        LinkBuilder.on(tvTip).addLink(linkCompany) .build();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only once the views exist, so callbacks the presenter makes during execute can
        // touch bound fields.
        if (null != presenter) presenter.execute();
    }

    private void setupTitleBar() {
        viewMyTitlebar.showBackIcon().setTitle(getString(R.string.activity_company_auth_title))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
    }

    private void initLayout(){

    }

    /**
     * Fires on every change to the name field, including setText from showAuthInfo,
     * showLicenseImage and the clear icon. The clear icon is shown only while the field holds
     * text.
     */
    @OnTextChanged(R.id.et_company_name)
    public void onNameTextChanged(CharSequence text) {
        boolean isEmpty = TextUtils.isEmpty(text);
        ivClearCompanyNum.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        updateNextButton();
    }

    @OnTextChanged(R.id.et_credit_code)
    public void onCodeTextChanged(CharSequence text) {

        updateNextButton();
    }

    /**
     * Enabled only when both trimmed texts and authType are non-empty. For example, a name of
     * three spaces trims to empty and keeps Next disabled even when a credit code is entered.
     */
    private void updateNextButton() {
        String companyName = etCompanyName.getText().toString().trim();
        String creditCode = etCreditCode.getText().toString().trim();
        boolean isValid = !TextUtils.isEmpty(companyName)
                && !TextUtils.isEmpty(creditCode)
                && !TextUtils.isEmpty(authType);

        tvNext.setEnabled(isValid);
    }

    @Override
    public void showAuthSucceed(CompanyAuthInfoModel companyAuthInfoModel) {
        ChangeLegalInfoActivity.start(getActivity(),companyAuthInfoModel);
    }

    @Override
    public void setPresenter(ChangeLegalContractPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.iv_clear_company_num, R.id.tv_next,R.id.iv_picture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_company_num:
                // Setting empty text fires onNameTextChanged, which hides the clear icon and
                // disables Next.
                etCompanyName.setText("");
                break;
            case R.id.tv_next:
                String companyName = etCompanyName.getText().toString().trim();
                // The credit code field's trimmed text is sent as the third argument, after
                // authType and the company name.
                String legalPersonID = etCreditCode.getText().toString().trim();
               presenter.submitLegalInfo(authType, companyName, legalPersonID);
                break;
            case R.id.iv_picture:
                // The camera is not opened here. Once the base class reports the permissions are
                // ready, onPermissionsReady asks the presenter to continue.
                requestMissingPermissions();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLicenseImage(String companyName) {
            etCompanyName.setText(companyName);
            etCompanyName.requestFocus();
            // Places the cursor after the new text; for a name 10 characters long the selection
            // lands at 10.
            etCompanyName.setSelection(etCompanyName.length());
    }

    @Override
    public void showAuthInfo(String url, String name, String legalPersonId) {
        // An empty url leaves the add-picture hint visible; otherwise the picture is shown as well
        // as the text.
        if (!TextUtils.isEmpty(url)) {
            setIndentNum(url);
        }
        etCompanyName.setText(name);
        etCompanyName.requestFocus();
        etCompanyName.setSelection(etCompanyName.length());
        etCreditCode.setText(legalPersonId);
    }

    @Override
    public void setIndentNum(String path) {
        ivAdd.setVisibility(View.GONE);
        tvAddIndentPic.setVisibility(View.GONE);
        updateNextButton();
        // Memory and disk caching are both off, so loading a path whose file has been rewritten
        // shows the new picture rather than a cached one.
        Glide.with(ChangeCompanyAuthInfoFragment.this.getActivity())
                .load(path)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivPicture);
    }

    @Override
    public void dismissProgressDialog() {
        // The null check covers the case where no show method ever created the dialog.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    protected void onPermissionsReady() {
        presenter.onTakePhotoClick();
    }

    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
    }

    @Override
    public void openIdCardCamera() {
        Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
        cameraIntent.putExtra("outputFilePath",
                PhotoFileUtils.getTempImageFile(getActivity().getApplication()).getAbsolutePath());
        cameraIntent.putExtra("contentType", "general");

        // Request code 123 must match the check in onActivityResult, or the camera result is
        // ignored.
        startActivityForResult(cameraIntent, 123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 拍照成功
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            presenter.prepareCameraStorage();
        }
    }

    @Override
    public void showPermissionRationale() {
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void showInitAutoRecException() {
        showMessage(getActivity(), getString(R.string.init_auto_rec_exception));
    }

    @Override
    public void showAutoRecFailed() {
        showMessage(getActivity(), getString(R.string.auto_rec_failed));
    }

    @Override
    public void showAuthTypeEmpty() {
        showMessage(getActivity(), "请选择认证类型");
    }

    @Override
    public void showLegalPersonEmpty() {
        showMessage(getActivity(), "真实名称不能为空");
    }

    @Override
    public boolean isViewActive() {
        // True only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void showLegalPersonIdEmpty() {
        showMessage(getActivity(), "统一社会信用代码（组织机构代码）不能为空");
    }

    @Override
    public void showLoadingDialog() {
        // Reuses the one dialog created by either show method, so showing twice does not stack two
        // dialogs.
        if(null == progressDialog){
            progressDialog =new CustomProgressDialog(getActivity(),"");
        }
        progressDialog.show();
    }

    @Override
    public void showProgressDialog() {
        if(null == progressDialog){
            progressDialog =new CustomProgressDialog(getActivity(),"");
        }


        progressDialog.show();

    }

    @Override
    public void dismissLoadingDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are unbound before the dialog is dismissed and the presenter released. Nulling the
        // presenter makes the null checks here and in onViewCreated treat it as gone.
        ButterKnife.unbind(this);
        dismissProgressDialog();
        if (null != presenter) {
            presenter.release();
            presenter = null;
        }
    }
}
