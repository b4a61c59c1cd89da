/*
 * Shows the personal ID verification form and acts as the view side of PersonalAuthContract. User
 * input and camera results go to the presenter, which calls back through the show and hide methods
 * to fill fields, show messages, toggle buttons and finish the flow. Tapping the photo requests
 * storage and camera permissions, and onPermissionsReady passes on to presenter.scanIdCard. The ID
 * card camera runs under request code 102, and its result goes to handleCameraResult. Next is
 * enabled locally from four non-empty fields, while the get-code check is handed to the presenter.
 */
package com.renvifen.hgc.module.personalauth;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.Personal3AuthSucceedActivity;
import com.renvifen.hgc.fragments.BasePermissionFragment;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.FinishAuthActivityEvent;
import com.renvifen.hgc.holders.PersonalAuthSucceedEvent;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.PhotoFileUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.MyTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonalAuthFragment extends BasePermissionFragment implements PersonalAuthContract.PersonalAuthView {

    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.tv_indent_num_flag)
    TextView tvIndentNumFlag;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.tv_add_indent_pic)
    TextView tvAddIndentPic;
    @Bind(R.id.iv_clear_verf)
    ImageView ivClearVerf;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_name_flag)
    TextView tvNameFlag;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.iv_picture)
    RoundedImageView ivPicture;
    @Bind(R.id.et_indent_num)
    EditText etIndentNum;
    @Bind(R.id.iv_clear_indent_num)
    ImageView ivClearIndentNum;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.iv_clear_name)
    ImageView ivClearName;
    @Bind(R.id.et_verf)
    EditText etVerf;
    @Bind(R.id.tv_get_verf)
    TextView tvGetVerf;
    /**
     * Created lazily by showLoading or showProgress and then reused by both, so the fragment holds
     * at most one dialog.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Assigned through setPresenter before the view is created, and released and cleared in
     * onDestroy.
     */
    private PersonalAuthContract.PersonalAuthPresenter presenter;

    /**
     * The arguments start as an empty Bundle, and nothing reads from them.
     */
    public static PersonalAuthFragment newInstance() {
        Bundle args = new Bundle();
        PersonalAuthFragment fragment = new PersonalAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: views are bound before initViews touches the title bar and hint, and
        // execute runs last so presenter callbacks find bound views.
        View view = inflater.inflate(R.layout.fragment_personal_auth, null);
        ButterKnife.bind(this, view);
        getArguments();
        initViews();
        loadPresenterData();
        initPlaceholder();
        return view;
    }

    private void initPlaceholder() {

    }

    private void loadPresenterData() {
        if (presenter != null) {
            presenter.execute();
        }
    }

    private void initViews() {
        initTitleBar();
        setAddPicHint();
    }

    private void initTitleBar() {
        viewMyTitlebar.setTitle(getString(R.string.activity_personal_auth_title));
        // The back icon finishes the hosting activity rather than popping this fragment.
        viewMyTitlebar.showBackIcon().setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void setAddPicHint() {
        String text = getString(R.string.add_personal_auth_pic_1);
        tvAddIndentPic.setText(text);
    }

    /**
     * Runs from onDestroy before unbind, while etName is still bound.
     */
    private void hideKeyboard() {
        etName.requestFocus();
        AppUtils.hideKeyboardAndClearFocus(getActivity(), etName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog and keyboard are handled before ButterKnife.unbind nulls etName, which
        // hideKeyboard needs. The presenter is then released and dropped so it keeps no link to
        // this view.
        hideLoading();
        hideKeyboard();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public boolean isViewAttached() {
        // isAdded turns false once the fragment leaves its activity, which gives the presenter a
        // way to skip callbacks after the screen is gone.
        return isAdded();
    }

    @Override
    public void setPresenter(PersonalAuthContract.PersonalAuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showIdImage(String filePath) {
        updateNextButton();
        updateGetCodeButton();
        ivAdd.setVisibility(View.GONE);
        tvAddIndentPic.setVisibility(View.GONE);
        // Memory and disk caches are skipped, so the bitmap is decoded from the file every time. A
        // new photo written to the same path is not replaced by an older cached image.
        Glide.with(getActivity())
                .load(filePath)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivPicture);
    }

    @Override
    public void setGetCodeEnabled(boolean enabled) {
        tvGetVerf.setEnabled(enabled);
    }

    @Override
    public void showRecognizeFailed() {
        showMessage(getActivity(), getString(R.string.auto_rec_failed));
    }

    /**
     * The argument is the recognized ID number despite its name. Setting it fires
     * onIdNumTextChanged, which refreshes the clear icon and both buttons.
     */
    @Override
    public void showRecognizedIdNumber(String error) {
        etIndentNum.setText(error);
    }

    @Override
    public void showRecognizedName(String name) {
        // setText fires onNameTextChanged. Focus plus a selection at length() puts the cursor
        // after the last character, e.g. at offset 3 for a three-character name.
        etName.setText(name);
        etName.requestFocus();
        etName.setSelection(etName.length());
    }

    @Override
    public void showLoading() {
        // Same lazy creation as showProgress; the first call builds the dialog with an empty
        // message.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Checks isShowing first, so a call when no dialog is up does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void showMobile(String error) {
        // tvMobile has no text watcher, so both buttons are refreshed by hand after it is set.
        tvMobile.setText(error);
        updateNextButton();
        updateGetCodeButton();
    }

    @Override
    public void openCamera() {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        // The captured photo is written to the temp image file path from PhotoFileUtils, and
        // contentType IDCardFront asks the Baidu OCR camera for the card's front side.
        intent.putExtra("outputFilePath", PhotoFileUtils.getTempImageFile(getActivity().getApplicationContext()).getAbsolutePath());
        intent.putExtra("nativeEnable", true);
        intent.putExtra("nativeEnableManual", true);
        intent.putExtra("contentType", "IDCardFront");
        // 102 must match the check in onActivityResult, or the capture result is never handed to
        // the presenter.
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onPermissionsReady() {
        // Reached from a photo tap once permissions are ready; the presenter drives the scan from
        // here.
        presenter.scanIdCard();
    }

    @Override
    protected String[] getRequiredPermissions() {
        // Storage access covers the temp image file, and the camera permission covers the capture
        // itself.
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
    }

    @Override
    public void showGetCodeText(String text) {
        tvGetVerf.setText(text);
    }

    @Override
    public void showToast(String error) {
        showMessage(getActivity(), error);
    }

    @Override
    public void showNoNetwork() {
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void showRecognizeException() {
        showMessage(getActivity(), getString(R.string.init_auto_rec_exception));
    }

    @Override
    public void showNameEmpty() {
        showMessage(getActivity(), getString(R.string.activity_personal_indent_auth_name_empty));
    }

    @Override
    public void showNumberEmpty() {
        showMessage(getActivity(), getString(R.string.activity_personal_indent_num_emtpy));
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void showAuthSucceed() {
        // The success screen starts before this activity finishes. Both events are posted on the
        // app's EventBus for any subscriber to react to the success and the end of authentication.
        Personal3AuthSucceedActivity.start(getActivity());
        EventBus.getInstance().post(new PersonalAuthSucceedEvent());
        EventBus.getInstance().post(new FinishAuthActivityEvent());
        getActivity().finish();
    }

    @Override
    public void showUploadFailed() {
        showMessage(getActivity(), getString(R.string.upload_img_failed));
    }

    @Override
    public void refreshGetCodeButton() {
        // Lets the presenter ask for a re-check based on the current field contents.
        updateGetCodeButton();
    }

    @Override
    public void showRequestFailed() {
        showRequestError();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the request code used when opening the ID card camera
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // Any result other than RESULT_OK, such as a cancelled capture, is ignored and the
            // current photo is kept.
            presenter.handleCameraResult(data);
        }
    }

    @OnTextChanged(R.id.et_indent_num)
    public void onIdNumTextChanged(CharSequence text) {
        // Example: clearing the field gives empty text, so the clear icon becomes GONE and Next
        // turns disabled.
        ivClearIndentNum.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        updateNextButton();
        updateGetCodeButton();
    }

    @OnTextChanged(R.id.et_name)
    public void onNameTextChanged(CharSequence text) {
        ivClearName.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        updateNextButton();
        updateGetCodeButton();
    }

    /**
     * Passes the trimmed name, ID number and mobile to the presenter. The verification code is not
     * part of this check.
     */
    private void updateGetCodeButton() {
        String name = etName.getText().toString().trim();
        String number = etIndentNum.getText().toString().trim();
        String mobile = tvMobile.getText().toString().trim();
        presenter.checkGetCodeEnabled(name, number, mobile);
    }

    private void updateNextButton() {
        String name = etName.getText().toString().trim();
        String number = etIndentNum.getText().toString().trim();
        String mobile = tvMobile.getText().toString().trim();
        String verf = etVerf.getText().toString().trim();
        // All four trimmed values must be non-empty. For example, a name of only spaces trims to
        // "" and keeps Next disabled.
        boolean isEnabled = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)
                && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(verf);
        tvNext.setEnabled(isEnabled);
    }

    @OnClick({R.id.iv_clear_verf, R.id.tv_get_verf, R.id.tv_next, R.id.iv_clear_name, R.id.iv_clear_indent_num, R.id.iv_picture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verf:
                String name = etName.getText().toString().trim();
                String number = etIndentNum.getText().toString().trim();
                String mobile = tvMobile.getText().toString().trim();
                // Fields are read at click time, so the request matches what is currently on
                // screen.
                presenter.requestVerifyCode(name, number, mobile);
                break;
            case R.id.iv_clear_name:
                etName.setText("");
                break;
            case R.id.iv_clear_indent_num:
                etIndentNum.setText("");
                break;
            case R.id.iv_clear_verf:
                etVerf.setText("");
                break;
            case R.id.iv_picture:
                // Does not open the camera directly; permission handling leads on to
                // onPermissionsReady.
                requestMissingPermissions();
                break;
            case R.id.tv_next:
                String name_ = etName.getText().toString().trim();
                String number_ = etIndentNum.getText().toString().trim();
                String verf = etVerf.getText().toString().trim();
                String mobile_ = tvMobile.getText().toString().trim();
                // Argument order is name, number, code, mobile, which differs from the order read
                // into locals just above.
                presenter.submitAuth(name_, number_, verf, mobile_);
                break;
        }
    }

    @OnTextChanged(R.id.et_verf)
    public void onVerfTextChanged(CharSequence text) {
        // Only Next depends on the code, so the get-code button is not refreshed here.
        updateNextButton();
        String verf = etVerf.getText().toString().trim();
        // Unlike the other fields, the icon uses the trimmed text, so a code of only spaces keeps
        // it hidden.
        ivClearVerf.setVisibility(TextUtils.isEmpty(verf) ? View.GONE : View.VISIBLE);
    }
}
