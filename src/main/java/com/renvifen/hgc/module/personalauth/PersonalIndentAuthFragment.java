/*
 * Shows the ID-card step of personal authentication with a name and ID number passed in as
 * arguments. Tapping the picture box first secures storage and camera permissions, then asks the
 * presenter to scan. The camera activity's result, under request code 102, is handed back to the
 * presenter, which calls the show and hide methods here. Tapping next submits the argument values
 * through the presenter. onDestroy dismisses the shared progress dialog, unbinds the views and
 * detaches the presenter.
 */
package com.renvifen.hgc.module.personalauth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvifen.hgc.R;
import com.renvifen.hgc.fragments.BasePermissionFragment;
import com.renvifen.hgc.utils.PhotoFileUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.MyTitleBar;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

public class PersonalIndentAuthFragment extends BasePermissionFragment implements IdCardContract.IndentAuthView {
    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.tv_add_indent_pic)
    TextView tvAddIndentPic;
    @Bind(R.id.iv_picture)
    RoundedImageView ivPicture;
    @Bind(R.id.tv_name_flag)
    TextView tvNameFlag;
    @Bind(R.id.et_name)
    TextView etName;
    @Bind(R.id.tv_indent_num_flag)
    TextView tvIndentNumFlag;
    @Bind(R.id.et_indent_num)
    TextView etIndentNum;
    @Bind(R.id.tv_next)
    TextView tvNext;
    /**
     * Assigned only through setPresenter; onClick, onPermissionsReady and onActivityResult
     * dereference it, so it must be set before the user can interact.
     */
    private IdCardContract.IndentAuthPresenter presenter;
    /**
     * Set true only by showIdImage and never reset here, so the next button stays eligible once an
     * image has been shown.
     */
    private boolean imageLoaded = false;
    /**
     * These hold the argument values, and submission sends them rather than whatever the text
     * views show.
     */
    private String userName = "";
    private String idNumber = "";
    private CustomProgressDialog progressDialog;

    //region Fragment生命周期

    public static PersonalIndentAuthFragment
    newInstance(String userName, String idNumber) {
        // The keys "name" and "idNo" must match those read in initArguments; "isShowBack" is not
        // put here, so the title bar falls back to showing the back icon.
        Bundle bundle = new Bundle();
        bundle.putString("name", userName);
        bundle.putString("idNo", idNumber);
        PersonalIndentAuthFragment fragment = new PersonalIndentAuthFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_indent_auth, null);
        ButterKnife.bind(this, view);
        initViews();
        // Runs after initViews, so the title bar reads arguments before the name and number are
        // copied out; the presenter is started first in this step.
        initArguments();
        setupExtra();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress dialog from outliving the fragment's activity.
        hideLoading();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    private void setupExtra() {
    }

    private void initArguments() {
        if (presenter != null) {
            presenter.start();
        }
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance or given a Bundle some other way.
        userName = bundle.getString("name", "");
        idNumber = bundle.getString("idNo", "");
        // A null or empty value becomes "", so the view never shows the text "null".
        etName.setText(TextUtils.isEmpty(userName) ? "" : userName);
        etIndentNum.setText(TextUtils.isEmpty(idNumber) ? "" : idNumber);
    }

    private void initViews() {
        initTitleBar();
        initTipLinks();
        initUploadTip();

    }


    private void initTitleBar() {
        viewMyTitlebar.setTitle(getString(R.string.activity_comlete_auth_title));
        // Defaults to true, so only a caller that explicitly puts false under "isShowBack" hides
        // the back icon.
        if (getArguments().getBoolean("isShowBack", true)) {
            viewMyTitlebar.showBackIcon().setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * 设置【上传认证图片按钮】按钮的内容
     */
    private void initUploadTip() {
        String normal = getString(R.string.add_personal_auth_pic_1);
        tvAddIndentPic.setText(normal);
    }

    /**
     * 初始化富文本显示
     */
    private void initTipLinks() {
        // The tip is the first string, a separator and the second string; only the first part is
        // styled below.
        String tipText = getString(R.string.activity_personal_auth_1) + getString(R.string.symbol_cross_Bar) + getString(R.string.activity_personal_auth_2);
        tvTip.setText(tipText);

        // With a transparent pressed colour, zero highlight alpha and no click listener, the first
        // part is just blue, non-underlined text with no tap feedback.
        Link normalLink = new Link(getString(R.string.activity_personal_auth_1))
                .setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_3395))
                .setTextColorOfHighlightedLink(ContextCompat.getColor(getActivity(), R.color.transparent))
                .setHighlightAlpha(0.0F)
                .setUnderlined(false)
                .setBold(false);

        LinkBuilder.on(tvTip)
                .addLink(normalLink)
                .build();
    }

    @Override
    protected void onPermissionsReady() {
        // Reached after requestMissingPermissions in onClick once the base class reports the three
        // permissions below as ready.
        presenter.scanIdCard();
    }

    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
    }


    //endregion

    //region Click Event

    /**
     * 点击【证件上传框】，需要申请权限
     * 点击【下一步】按钮
     */
    @OnClick({R.id.iv_picture, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_picture:
                // A tap only asks for permissions; the scan itself starts in onPermissionsReady.
                requestMissingPermissions();
                break;
            case R.id.tv_next:
                presenter.submitIdCard(userName, idNumber);
                break;
        }
    }
    //endregion

    //region Override View

    @Override
    public boolean isReady() {
        // Returns false once the fragment is detached, letting the presenter skip view calls that
        // would touch a dead activity.
        return isAdded();
    }

    @Override
    public void setPresenter(IdCardContract.IndentAuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showIdImage(String path) {
        // Setting the flag before updateNextButton lets the same call enable the button.
        imageLoaded = true;
        updateNextButton();
        ivAdd.setVisibility(View.GONE);
        tvAddIndentPic.setVisibility(View.GONE);
        // Both caches are skipped, so the bitmap is decoded from the file each time, even when a
        // path repeats.
        Glide.with(getActivity()).load(path).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivPicture);
    }

    @Override
    public void navigateToBankAuth(Map<String, String> bundle) {
        PersonalBankAuthActivity.start(getActivity(), bundle);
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
    public void showLoading() {
        // showLoading and showRecognizing share this one dialog, so either hide method closes what
        // either show opened.
        if (null == progressDialog) {
            // Created lazily once and reused by showLoading and showRecognizing alike.
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void openCamera() {
        // The output path, ID-front content type and request code 102 configure the camera screen;
        // 102 must match the check in onActivityResult.
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.putExtra("outputFilePath",
                PhotoFileUtils.getTempImageFile(getActivity().getApplicationContext()).getAbsolutePath());
        intent.putExtra("nativeEnable",
                true);
        intent.putExtra("nativeEnableManual",
                true);
        intent.putExtra("contentType",
                "IDCardFront");
        startActivityForResult(intent, 102);
    }

    //endregion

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
    public void showIdNumberEmpty() {
        showMessage(getActivity(), getString(R.string.activity_personal_indent_num_emtpy));
    }

    @Override
    public void showRecognizing() {
        if (null == progressDialog) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void hideRecognizing() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void showNoImage() {
        showMessage(getActivity(), "请识别身份证");
    }

    @Override
    public void showUploadError() {
        showRequestError();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or any other request code is ignored, so the presenter only sees
        // completed captures.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            presenter.handleIntent(data);
        }
    }


    @Override
    public void showUploadFailed() {
        showMessage(getActivity(), getString(R.string.upload_img_failed));
    }

    @Override
    public void showIdMismatch() {
        showMessage(getActivity(),"身份证信息与实名认证不符,请重新上传图片");
    }

    //region Custom Methods
    private void updateNextButton() {
        // All three must hold: with name "A", number "1" and an image shown it is enabled; with an
        // empty name argument it stays disabled even after a capture.
        boolean enabled = !TextUtils.isEmpty(userName) &&
                !TextUtils.isEmpty(idNumber) && imageLoaded;
        tvNext.setEnabled(enabled);
    }

    //endregion
}
