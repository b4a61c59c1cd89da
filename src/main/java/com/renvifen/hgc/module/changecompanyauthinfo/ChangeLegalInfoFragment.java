/*
 * Shows the legal-person form: a picture slot that starts the camera flow, a name field and an
 * ID-number field that each have a clear icon, and a next button enabled only when both trimmed
 * fields are non-empty. This fragment is the view half of the contract. The presenter arrives
 * through accept, is run in onViewCreated, and calls back into the show, set and dialog methods.
 * Camera access goes through the base class's permission request, then presenter.openCamera, then
 * a request-code-102 result handed to handleCameraResult. onDestroy closes the dialog, unbinds the
 * views and releases the presenter.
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
import com.renvifen.hgc.activitys.CompanyChangeAuthSucceedActivity;
import com.renvifen.hgc.fragments.BasePermissionFragment;
import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.PhotoFileUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.MyTitleBar;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChangeLegalInfoFragment extends BasePermissionFragment implements ChangeLegalInfoContract.ChangeLegalInfoContractView {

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
    @Bind(R.id.tv_legal_person_name_flag)
    TextView tvLegalPersonNameFlag;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.iv_clear_legal_person_name)
    ImageView ivClearLegalPersonName;
    @Bind(R.id.rl_legal_person_name)
    RelativeLayout rlLegalPersonName;
    @Bind(R.id.tv_legal_person_indent_flag)
    TextView tvLegalPersonIndentFlag;
    @Bind(R.id.et_indent_num)
    EditText etIndentNum;
    @Bind(R.id.iv_clear_legal_person_indent)
    ImageView ivClearLegalPersonIndent;
    @Bind(R.id.rl_legal_person_indent)
    RelativeLayout rlLegalPersonIndent;
    @Bind(R.id.tv_next)
    TextView tvNext;

    /**
     * Null until accept runs and again after onDestroy. onViewCreated checks it, but onClick,
     * onPermissionsReady and onActivityResult assume it is set.
     */
    private ChangeLegalInfoContract.ChangeLegalInfoContractPresenter presenter;
    /**
     * Created on the first show call and then reused. showProgressDialog and showLoadingDialog
     * share it, and so do their dismiss methods.
     */
    private CustomProgressDialog progressDialog;

    /**
     * The arguments bundle is empty, and the fragment reads no extras.
     */
    public static ChangeLegalInfoFragment newInstance() {

        Bundle args = new Bundle();

        ChangeLegalInfoFragment fragment = new ChangeLegalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initExtras() {

    }


    private void initViews() {

        initTitleBar();
        initTipText();
        initAddIndentPicText();
    }

    private void initAddIndentPicText() {

        String start = getString(R.string.add_company_pic_2);

        tvAddIndentPic.setText(start);

    }

    private void initTipText() {

        String start = getString(R.string.activity_company_auth_1);
        String end = getString(R.string.activity_company_auth_2);
        // The tip reads as the first string, then the separator, then the second string.
        String tipText = start + getString(R.string.symbol_cross_Bar) + end;
        tvTip.setText(tipText);

        // LinkBuilder then recolours the second string inside tvTip blue, with no underline, no
        // bold and a transparent pressed highlight.
        Link link = new Link(getString(R.string.activity_company_auth_2))
                .setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_3395))
                .setTextColorOfHighlightedLink(ContextCompat.getColor(getActivity(), R.color.transparent))
                .setHighlightAlpha(0.0F).setUnderlined(false).setBold(false);
        LinkBuilder.on(tvTip).addLink(link).build();

    }

    private void initTitleBar() {

        // The back icon finishes the whole host activity, not just this fragment.
        viewMyTitlebar.showBackIcon().setTitle(getString(R.string.activity_company_auth_title)).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }


    private void initData() {

    }


    public ChangeLegalInfoFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_legal_info_auth, null);
        // Binding must come before initViews, which writes to the title bar, tvTip and
        // tvAddIndentPic.
        ButterKnife.bind(this, view);
        initData();
        initViews();
        initExtras();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // execute fills the form from the presenter's stored data. It runs only if accept has
        // already supplied the presenter, since the views exist only after onCreateView.
        if (presenter != null) {
            presenter.execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and the name field unfocused while the bound views still exist.
        // The unbind calls then null those fields, and finally the presenter is released and
        // dropped.
        dismissProgressDialog();
        focusNameInput();
        ButterKnife.unbind(this);
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    private void focusNameInput() {
        etName.requestFocus();
        AppUtils.hideKeyboardAndClearFocus(getActivity(), etName);
    }


    @OnTextChanged(R.id.et_name)
    public void onNameTextChanged(CharSequence s) {
        // The clear icon follows the raw text, so a field holding only spaces still shows its icon
        // while the next button stays disabled.
        ivClearLegalPersonName.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        updateNextButtonState();
    }

    @OnTextChanged(R.id.et_indent_num)
    public void onIdNumTextChanged(CharSequence s) {
        ivClearLegalPersonIndent.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        updateNextButtonState();
    }

    /**
     * Example: name "abc" and ID "  " trim to "abc" and "", so canSubmit is false and tvNext stays
     * disabled.
     */
    private void updateNextButtonState() {
        String name = etName.getText().toString().trim();
        String idNum = etIndentNum.getText().toString().trim();
        boolean canSubmit = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(idNum);
        tvNext.setEnabled(canSubmit);
    }



    /**
     * Stores the presenter that every later user action is forwarded to. If it has not arrived by
     * onViewCreated, execute is not run.
     */
    @Override
    public void accept(ChangeLegalInfoContract.ChangeLegalInfoContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLicenseImage(String licenseImgUrl) {
        // Hiding the add icon and its caption reveals the picture once it loads.
        ivAdd.setVisibility(View.GONE);
        tvAddIndentPic.setVisibility(View.GONE);
        updateNextButtonState();
        // Both Glide caches are bypassed, so each call decodes the image at licenseImgUrl afresh
        // instead of reusing an earlier result for the same address.
        Glide.with(getActivity()).load(licenseImgUrl).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivPicture);
    }

    @Override
    public void showAuthInfo(String licenseImgUrl, String legalPersonCardNum, String legalPersonCode) {
        // An empty URL leaves the add placeholder in place. The second argument fills the name
        // field and the third fills the ID field, and both setText calls trigger the text watchers
        // that update the clear icons and the next button.
        if (!TextUtils.isEmpty(licenseImgUrl)) {
            showLicenseImage(licenseImgUrl);
        }
        setLegalPersonName(legalPersonCardNum);
        setIndentNum(legalPersonCode);
    }

    @Override
    public void setIndentNum(String idNumber) {
        etIndentNum.setText(idNumber);
    }

    @Override
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void setLegalPersonName(String name) {
        // The caret is moved to the end of the new text, so further typing appends to it.
        etName.setText(name);
        etName.requestFocus();
        etName.setSelection(etName.length());
    }

    @Override
    public void showToast(String text) {
        showMessage(getActivity(), text);
    }

    @Override
    protected void onPermissionsReady() {
        // Reached once the permissions from getRequiredPermissions are in place. It needs a
        // non-null presenter.
        presenter.openCamera();
    }

    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    }

    @Override
    public void dismissProgressDialog() {
        // A dialog that was never created makes this a no-op, so onDestroy can call it at any
        // time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void openIdCardCamera() {
        // The OCR camera writes its capture to the temp image file, configured for the front of an
        // ID card with the native flags on. Request code 102 must match the check in
        // onActivityResult.
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                PhotoFileUtils.getTempImageFile(getActivity().getApplicationContext()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                true);
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                true);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        startActivityForResult(intent, 102);
    }

    @Override
    public void showPermissionRationale() {
        // Shows the base fragment's network-disconnected message rather than a permission
        // explanation.
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void showInitAutoRecException() {
        showMessage(getActivity(), getString(R.string.init_auto_rec_exception));
    }

    @Override
    public void showLegalPersonEmpty() {
        showMessage(getActivity(), "法人代表不能为空");
    }

    @Override
    public void showLegalPersonIdEmpty() {
        showMessage(getActivity(), "法人代表身份证号不能为空");
    }

    @Override
    public void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void showRequestFailed() {
        showRequestError();
    }

    @Override
    public boolean isViewActive() {
        // isAdded is false before the fragment is attached and after it is removed, which lets the
        // presenter drop late callbacks.
        return isAdded();
    }

    @Override
    public void showBusinessLicenseIncomplete() {
        showMessage(getActivity(), "营业执照信息不完整");
    }

    @Override
    public void showAutoRecFailed() {
        showMessage(getActivity(), getString(R.string.auto_rec_failed));
    }

    @OnClick({R.id.tv_next, R.id.iv_clear_legal_person_name, R.id.iv_clear_legal_person_indent,R.id.iv_picture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Values are trimmed here the same way updateNextButtonState checks them, so the
                // presenter never receives surrounding spaces.
                String name = etName.getText().toString().trim();
                String indentNum = etIndentNum.getText().toString().trim();
                presenter.submitNameAndIndent(name, indentNum);
                break;
            case R.id.iv_clear_legal_person_name:
                // Clearing fires onNameTextChanged, which hides this icon and disables the next
                // button.
                etName.setText("");
                break;
            case R.id.iv_clear_legal_person_indent:
                etIndentNum.setText("");
                break;
            case R.id.iv_picture:
                // Asks the base class for the permissions listed in getRequiredPermissions. The
                // camera then opens through onPermissionsReady, not here.
                requestMissingPermissions();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and other request codes are ignored, which leaves the form unchanged.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            presenter.handleCameraResult(data);
        }
    }



    @Override
    public void showAuthSucceed(CompanyAuthInfoModel authInfo) {
        // Opens the success screen with the model the presenter passes, and leaves this fragment
        // in place.
        CompanyChangeAuthSucceedActivity.start(getActivity(),  authInfo);
    }
}
