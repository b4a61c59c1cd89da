/*
 * Collects a legal person's name and ID number for company authentication, with a photo of the
 * front of an ID card, and passes everything to a LegalPersonContract presenter that calls back
 * through the View2 methods below. Tapping the picture runs the permission check, which leads to
 * onPermissionsReady and presenter.onTakePhoto. openCamera starts the camera screen, and its OK
 * result is handed to presenter.handleIntent. The presenter then fills the fields through
 * fillName, fillIdNumber and showFrontImage. Next sends the trimmed text to presenter.onSubmit,
 * and onSubmitSuccess opens the success screen, posts a finish event and closes the activity.
 * setPresenter has to be called before any of these callbacks, and one progress dialog is shared
 * by the loading and recognizing states.
 */
package com.renvifen.hgc.module.companyauth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.renvifen.hgc.activitys.Company3AuthSucceedActivity;
import com.renvifen.hgc.fragments.BasePermissionFragment;
import com.renvifen.hgc.holders.FinishAuthActivityEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.PhotoFileUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.MyTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * onClick, onPermissionsReady and onActivityResult call the presenter without a null check, so
 * setPresenter must have run before the user can interact with the screen.
 */
public class LegalPersonInfoFragment extends BasePermissionFragment implements LegalPersonContract
        .View2 {
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and cleared by unbind in
     * onDestroy.
     */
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
     * The presenter is injected through setPresenter and released in onDestroy.
     */
    private LegalPersonContract.Presenter presenter;
    private CustomProgressDialog progressDialog;
    /**
     * Read from the arguments in initData; onSubmitSuccess passes it on to the success screen.
     */
    private boolean xhqAuth = false;

    /**
     * The "isXHQAuth" key must match the key initData reads back.
     */
    public static LegalPersonInfoFragment newInstance(boolean xhqAuth) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isXHQAuth", xhqAuth);

        LegalPersonInfoFragment fragment = new LegalPersonInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initOptional() {
    }

    private void initData() {
        // getArguments() returns null unless the fragment was created through newInstance or given
        // arguments some other way, so this line depends on that.
        xhqAuth = getArguments().getBoolean("isXHQAuth", false);

        // These calls write to bound views, so initData must run after ButterKnife.bind.
        initTitleBar();
        initTipText();
        setAddIndentPicText();

    }

    private void setAddIndentPicText() {

        String str = getString(R.string.add_company_pic_2);

        tvAddIndentPic.setText(str);
    }

    private void initTipText() {
        // The tip is first part, separator, second part.
        final String text = getString(R.string.activity_company_auth_1) +
                getString(R.string.symbol_cross_Bar) + getString(R.string.activity_company_auth_2);
        tvTip.setText(text);

        // LinkBuilder finds the link by its text inside the TextView, so the second string has to
        // appear exactly as it is in the tip; it is shown blue, with no underline, no bold and a
        // transparent highlight.
        com.klinker.android.link_builder.Link tipLink = new com.klinker.android.link_builder.Link(
                getString(R.string.activity_company_auth_2))
                .setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.blue_3395))
                .setTextColorOfHighlightedLink(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.transparent))
                .setHighlightAlpha(0f)
                .setUnderlined(false)
                .setBold(false);
        com.klinker.android.link_builder.LinkBuilder.on(tvTip).addLink(tipLink).build();
    }

    private void initTitleBar() {
        // Back in the title bar finishes the whole host activity instead of leaving only this
        // fragment.
        viewMyTitlebar.showBackIcon()
                .setTitle(getString(R.string.activity_company_auth_title))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
    }

    private void initPlaceholder() {

    }

    private void focusNameInput() {
        etName.requestFocus();
        AppUtils.hideKeyboardAndClearFocus(getActivity(), etName);
    }

    /**
     * The ids here must match those wired in the binder. Next sends trimmed values, and the
     * presenter decides what counts as empty (showLegalNameEmpty / showLegalIdEmpty).
     */
    @OnClick({R.id.iv_picture, R.id.tv_next,R.id.iv_clear_legal_person_name,R.id.iv_clear_legal_person_indent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next://下一步
                // Values are trimmed before they are sent, so "  Li  " is submitted as "Li".
                String name = etName.getText().toString().trim();
                String indentNum = etIndentNum.getText().toString().trim();
                presenter.onSubmit(name, indentNum);
                break;
            case R.id.iv_picture:
                // The camera is not opened here. The permission check leads to onPermissionsReady,
                // which hands off to presenter.onTakePhoto.
                requestMissingPermissions();
                break;
            case R.id.iv_clear_legal_person_name:
                // Clearing the text fires the name watcher, which hides this clear icon and
                // disables Next.
                etName.setText("");
                break;
            case R.id.iv_clear_legal_person_indent:
                // Clearing the ID number likewise hides its clear icon and disables Next through
                // the watcher.
                etIndentNum.setText("");
            default:
                break;
        }
    }

    /**
     * Next is enabled only when both trimmed fields are non-empty, so a value of only spaces
     * counts as empty. This runs from both text watchers and from showFrontImage.
     */
    private void updateNextButton() {

        String name = etName.getText().toString().trim();
        String indentNum = etIndentNum.getText().toString().trim();
        // Example: name "Li" with ID "   " trims to "" for the ID, so b is false and Next stays
        // disabled.
        boolean b=!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(indentNum);
        tvNext.setEnabled(b);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_legal_person_info_auth, null);
        // Binding has to come before initData, which uses the bound views.
        ButterKnife.bind(this, view);

        initPlaceholder();
        initData();
        initOptional();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        focusNameInput();

        hideLoading();

        ButterKnife.unbind(this);
        ButterKnife.unbind(this);
        // The presenter gets its own onDestroy before the reference is dropped.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

    }

    @Override
    public void showFrontImage(String path) {
        // The placeholder icon and text are hidden once a photo exists.
        ivAdd.setVisibility(View.GONE);
        tvAddIndentPic.setVisibility(View.GONE);

        updateNextButton();

        // Memory and disk caching are both skipped, so if a later photo is saved to the same path
        // it is read again rather than served from the cache.
        Glide.with(getActivity())
                .load(path)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivPicture);
    }

    @Override
    public void fillIdNumber(String indentNum) {
        // setText fires the ID number watcher, so filling the field also updates its clear icon
        // and the Next button.
        etIndentNum.setText(indentNum);
    }

    @OnTextChanged(R.id.et_indent_num)
    public void onIdNumTextChanged(CharSequence text) {
        // The raw text is checked here, not the trimmed text, so a field holding only spaces shows
        // its clear icon while Next stays disabled.
        if (TextUtils.isEmpty(text)){
            ivClearLegalPersonIndent.setVisibility(View.GONE);
        }else {
            ivClearLegalPersonIndent.setVisibility(View.VISIBLE);
        }
        updateNextButton();
    }

    @Override
    public void showLoading() {
        if (progressDialog == null) {
            // One dialog is created lazily and shared by showLoading and showRecognizing.
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void fillName(String name) {
        // Moving the selection to length() puts the cursor after the filled name.
        etName.setText(name);
        etName.requestFocus();
        etName.setSelection(etName.length());
    }

    @Override
    public void hideLoading() {
        // hideLoading and hideRecognizing dismiss the same dialog, so either one closes a dialog
        // opened by showLoading or by showRecognizing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @OnTextChanged(R.id.et_name)
    public void onNameTextChanged(CharSequence text) {
        if (TextUtils.isEmpty(text)){
            ivClearLegalPersonName.setVisibility(View.GONE);
        }else {
            ivClearLegalPersonName.setVisibility(View.VISIBLE);
        }
        updateNextButton();
    }

    @Override
    public void showNoNetwork() {
        showNetworkDisconnected(getActivity());
    }

    @Override
    protected void onPermissionsReady() {
        // The presenter decides what happens after the permissions are in place.
        presenter.onTakePhoto();
    }

    @Override
    protected String[] getRequiredPermissions() {
        // Storage read and write permissions are requested together with camera.
        String[] permissions = {Manifest.permission
                .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                .permission.CAMERA};
        return permissions;
    }

    @Override
    public void openCamera() {
        // The camera screen writes the captured image to the temp file path and is asked for the
        // front side of an ID card.
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.putExtra("outputFilePath", PhotoFileUtils.getTempImageFile
                (getActivity().getApplicationContext()).getAbsolutePath());
        intent.putExtra("nativeEnable", true);
        intent.putExtra("nativeEnableManual", true);
        intent.putExtra("contentType", "IDCardFront");
        // Request code 102 must match the check in onActivityResult, or the result is never passed
        // to the presenter.
        startActivityForResult(intent, 102);
    }

    @Override
    public void showRecognizeBusy() {
        showMessage(getActivity(), getString(R.string.init_auto_rec_exception));
    }

    @Override
    public void setPresenter(LegalPersonContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRecognizeError() {
        showMessage(getActivity(), getString(R.string.auto_rec_failed));
    }

    @Override
    public void showMessage(String message) {
        showMessage(getActivity(), message);
    }

    @Override
    public void showLegalNameEmpty() {
        showMessage(getActivity(), "法人代表不能为空");
    }

    @Override
    public void showLegalIdEmpty() {
        showMessage(getActivity(), "法人代表身份证号不能为空");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or any other request code is ignored, and the presenter sees
        // nothing.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            presenter.handleIntent(data);
        }
    }

    @Override
    public void showRecognizing() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void hideRecognizing() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void onRequestError() {
        showRequestError();
    }

    @Override
    public void showInfoEmpty() {
        showMessage(getActivity(), "营业执照信息不完整");
    }

    @Override
    public void onSubmitSuccess() {
        // Both branches pass xhqAuth's value on to the success screen.
        if (xhqAuth){
            Company3AuthSucceedActivity.start(getActivity(), true);
        }else {
            Company3AuthSucceedActivity.start(getActivity(), false);
        }
        // The event is posted for any subscriber before this activity finishes.
        EventBus.getDefault().post(new FinishAuthActivityEvent());
        getActivity().finish();
    }

    @Override
    public boolean isViewActive() {
        // The presenter can use this to avoid calling back into a fragment that is no longer
        // attached.
        return isAdded();
    }
}
