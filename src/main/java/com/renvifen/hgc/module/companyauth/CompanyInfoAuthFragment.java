/*
 * Shows the first company-auth form: a company name field, a credit-code field and a tappable
 * picture slot. The next button is enabled only while both trimmed fields are non-empty. Tapping
 * the picture requests storage and camera permissions; once they are ready, the presenter's
 * nextStep runs. jumpToSucceed opens the OCR CameraActivity with a temp output file, and a
 * RESULT_OK for request code 123 triggers presenter.initOcr. The AuthView callbacks fill the
 * fields, show the photo and toggle one shared progress dialog. Next sends the trimmed values and
 * account type to submitAuth, and showAuthInfo moves on to LegalPersonInfoActivity.
 */
package com.renvifen.hgc.module.companyauth;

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
import com.renvifen.hgc.utils.PhotoFileUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.MyTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

/**
 * 记录用户输入的企业信息以及完成 OCR 识别
 */
public class CompanyInfoAuthFragment extends BasePermissionFragment implements CompanyAuthContract.AuthView {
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
    EditText etCreditCode;
    @Bind(R.id.iv_clear_credit_code_num)
    ImageView ivClearCreditCodeNum;
    @Bind(R.id.rl_credit_code)
    RelativeLayout rlCreditCode;
    @Bind(R.id.tv_next)
    TextView tvNext;

    /**
     * Starts empty and is set in initViews; refreshNextButton treats an empty value as not ready.
     */
    private String accountType = "";
    private CompanyAuthContract.AuthPresenter presenter;
    /**
     * Read from the arguments in onCreateView and passed on to the next activity in showAuthInfo.
     */
    private boolean isXhqAuth = false;
    /**
     * One dialog serves both recognizing and uploading. It is created on first show and reused, so
     * hideProgress and hideUploading both close whichever one is showing.
     */
    private CustomProgressDialog progressDialog;

    public CompanyInfoAuthFragment() {
    }

    /**
     * Arguments survive recreation, so the flag is still present when the framework rebuilds the
     * fragment through the empty constructor. A fragment built without this method has null
     * arguments, and onCreateView fails on it.
     */
    public static CompanyInfoAuthFragment newInstance(boolean isXHQAuth) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isXHQAuth", isXHQAuth);
        CompanyInfoAuthFragment f = new CompanyInfoAuthFragment();
        f.setArguments(bundle);
        return f;
    }

    private void restoreState() {

    }

    private void initViews() {
        // The only assignment of accountType in this class; submitAuth and refreshNextButton both
        // use this fixed value.
        accountType = "2";
        setupTitleBar();
        setupTipText();
        setupAddPicText();
    }

    private void setupAddPicText() {
        String tip = getString(R.string.add_company_pic_1);
        tvAddIndentPic.setText(tip);
    }

    private void setupTipText() {
        // The tip joins three strings, and only the first part is styled as a blue, non-underlined
        // link. Its highlight is transparent with alpha 0, so a tap gives no visible flash.
        String color1 = getString(R.string.activity_company_auth_1);
        String color2 = getString(R.string.symbol_cross_Bar);
        String tip = color1 + color2;
        String color3 = getString(R.string.activity_company_auth_2);
        tip = tip + color3;
        tvTip.setText(tip);

        com.klinker.android.link_builder.Link link1 = new com.klinker.android.link_builder.Link(getString(R.string.activity_company_auth_1))
                .setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_3395))
                .setTextColorOfHighlightedLink(ContextCompat.getColor(getActivity(), R.color.transparent))
                .setHighlightAlpha(0.0F)
                .setUnderlined(false)
                .setBold(false);
        com.klinker.android.link_builder.LinkBuilder.on(tvTip).addLink(link1).build();
    }

    private void setupTitleBar() {
        viewMyTitlebar.showBackIcon()
                .setTitle(getString(R.string.activity_company_auth_title))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Back closes the hosting activity, not just this fragment.
                        getActivity().finish();
                    }
                });
    }

    private void readArguments() {

    }

    private void refreshNextButton() {
        // Trimming first means whitespace-only input counts as empty: a name of three spaces keeps
        // the button disabled.
        String name = etCompanyName.getText().toString().trim();
        String code = etCreditCode.getText().toString().trim();
        tvNext.setEnabled(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(accountType));
    }

    @Override
    public void setPresenter(CompanyAuthContract.AuthPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void setName(String name) {
        etCompanyName.setText(name);
        etCompanyName.requestFocus();
        // Moves the cursor to the end of the new text after focusing the field.
        etCompanyName.setSelection(etCompanyName.length());
    }

    @Override
    public void showAuthInfo(Map<String, String> params) {
        LegalPersonInfoActivity.start(getActivity(), params, isXhqAuth);
    }

    @Override
    public void setIdNumber(String idNumber) {
        etCreditCode.setText(idNumber);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismissIfShowing();
    }

    @Override
    public void showIdCardImage(String imagePath) {
        // Hides the add placeholder so the loaded photo shows, and re-checks the next button.
        ivAdd.setVisibility(View.GONE);
        tvAddIndentPic.setVisibility(View.GONE);
        refreshNextButton();
        // Both the memory cache and the disk cache are skipped, so loading a path that was shown
        // before reads the file again instead of a cached bitmap.
        Glide.with(getActivity())
                .load(imagePath)
                .asBitmap()
                .skipMemoryCache(true)
                 .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivPicture);
    }

    @Override
    protected void onPermissionsReady() {
        // Hook from BasePermissionFragment; here it passes control to the presenter's nextStep.
        presenter.nextStep();
    }

    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
    }

    @Override
    public void jumpToSucceed() {
        // Request code 123 must match the check in onActivityResult; the temp path tells
        // CameraActivity where to write the capture.
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.putExtra("outputFilePath",
                PhotoFileUtils.getTempImageFile(getActivity().getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, 123);
    }

    @Override
    public void showNoNetwork() {
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void startRecognizing() {
        showMessage(getActivity(), getString(R.string.init_auto_rec_exception));
    }

    @Override
    public void showOcrFailed() {
        showMessage(getActivity(), getString(R.string.auto_rec_failed));
    }

    @Override
    public void showImageEmpty() {
        showMessage(getActivity(), "请选择认证类型");
    }

    @Override
    public void showTypeEmpty() {
        showMessage(getActivity(), "真实名称不能为空");

    }

    @Override
    public void showNameEmpty() {
        showMessage(getActivity(), "统一社会信用代码（组织机构代码）不能为空");

    }

    @Override
    public void showUploading() {
        // Creates the dialog on first use; showRecognizing does the same with the same field.
        if (progressDialog == null)
            progressDialog = new CustomProgressDialog(getActivity(), "");
        progressDialog.show();

    }

    @Override
    public void hideUploading() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismissIfShowing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures are ignored, and only a RESULT_OK for request code 123
        // starts OCR.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            presenter.initOcr();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the dialog and unbinds the views before destroying the presenter; presenter is
        // nulled so a second pass skips destroy.
        super.onDestroy();
        hideProgress();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout params are not applied.
        View view = inflater.inflate(R.layout.fragment_company_info_auth, null);
        ButterKnife.bind(this, view);
        // getArguments() must be non-null here, which newInstance ensures.
        isXhqAuth = getArguments().getBoolean("isXHQAuth", false);
        readArguments();
        // initViews must follow ButterKnife.bind, since it writes to the bound views.
        initViews();
        restoreState();
        return view;
    }

    @OnClick({R.id.iv_clear_company_num, R.id.tv_next, R.id.iv_clear_credit_code_num, R.id.iv_picture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_company_num:
                etCompanyName.setText("");
                break;
            case R.id.tv_next:
                // Values are trimmed the same way refreshNextButton checks them, so the presenter
                // receives exactly what enabled the button.
                presenter.submitAuth(accountType,
                        etCompanyName.getText().toString().trim(),
                        etCreditCode.getText().toString().trim());
                break;
            case R.id.iv_clear_credit_code_num:
                etCreditCode.setText("");

                break;
            case R.id.iv_picture:
                // Does not open the camera directly; the permission flow leads on to
                // onPermissionsReady.
                requestMissingPermissions();
                break;
        }
    }

    @OnTextChanged(value = R.id.et_company_name)
    public void onNameTextChanged(CharSequence text) {
        // The clear icon shows only while the field has text, and every change re-checks both
        // fields for the next button.
        ivClearCompanyNum.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        refreshNextButton();
    }

    @OnTextChanged(value = R.id.et_credit_code)
    public void onCodeTextChanged(CharSequence text) {
        ivClearCreditCodeNum.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        refreshNextButton();
    }

    @Override
    public boolean isViewActive() {
        // True only while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public void showRecognizing() {
        if (progressDialog == null)
            progressDialog = new CustomProgressDialog(getActivity(), "");
        progressDialog.show();
    }
}
