/*
 * Bank-card authentication screen: the user enters a card number, a phone number and a
 * verification code, and can photograph the card with the OCR camera. It is the view side of
 * BankCardAuthContract. The presenter arrives through setPresenter, user actions are passed to it,
 * and it calls back the View2 methods to show messages, fill fields, toggle the progress dialog
 * and finish. Edits to the card or phone field ask the presenter to send a code and recompute
 * whether confirm is enabled. A card capture returns through request code 111 to
 * presenter.restoreState. The presenter must be set before any watched field changes, because the
 * text handlers call it with no null check.
 */
package com.renvifen.hgc.module.personalauth;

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
import com.renvifen.hgc.activitys.CompleteInfoSucceedActivity;
import com.renvifen.hgc.fragments.BasePermissionFragment;
import com.renvifen.hgc.holders.AuthInfoChangedEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.PersonalAuthSucceedEvent;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.PhotoFileUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.MyTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonalBankAuthFragment extends BasePermissionFragment implements BankCardAuthContract.View2 {

    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.tv_add_indent_pic)
    TextView tvAddIndentPic;
    @Bind(R.id.iv_picture)
    RoundedImageView ivPicture;
    @Bind(R.id.tv_bank_flag)
    TextView tvBankFlag;
    @Bind(R.id.et_bank_num)
    EditText etBankNum;
    @Bind(R.id.iv_clear_bank_num)
    ImageView ivClearBankNum;
    @Bind(R.id.rl_bank)
    RelativeLayout rlBank;
    @Bind(R.id.tv_phone_num_flag)
    TextView tvPhoneNumFlag;
    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.iv_clear_phone_num)
    ImageView ivClearPhoneNum;
    @Bind(R.id.rl_phone_num)
    RelativeLayout rlPhoneNum;
    @Bind(R.id.tv_verf_flag)
    TextView tvVerfFlag;
    @Bind(R.id.et_verf)
    EditText etVerf;
    @Bind(R.id.tv_get_verf)
    TextView tvGetVerf;
    @Bind(R.id.rl_verf)
    RelativeLayout rlVerf;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.iv_clear_verf)
    ImageView ivClearVerf;
    @Bind(R.id.tv_tip)
    TextView tvTip;

    /**
     * Set by setPresenter and released then nulled in onDestroy; the handlers below use it without
     * a null check.
     */
    private BankCardAuthContract.Presenter presenter;
    /**
     * Created on first use with an empty message by showOcrError or showNoImage and then reused;
     * showPermissionDenied and showNoNetwork dismiss it, and releaseDialogs drops the reference.
     */
    private CustomProgressDialog progressDialog;

    /**
     * An empty bundle is attached so getArguments returns a bundle rather than null.
     */
    public static PersonalBankAuthFragment newInstance() {
        Bundle args = new Bundle();

        PersonalBankAuthFragment fragment = new PersonalBankAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied to the
        // root view.
        View v = inflater.inflate(R.layout.fragment_personal_bank_auth, null);
        // Binding comes first because every init step below reads the bound views; the text
        // watchers also become live at this point.
        ButterKnife.bind(this, v);
        // Starts with the get-code button disabled and the tip text styled.
        initPageState();
        initViews();
        initAdditional();
        return v;
    }

    private void initAdditional() {
    }

    private void initViews() {
        setupTitleBar();
        setupIndentPicHint();
    }

    private void setupIndentPicHint() {
        String noteInfo = getString(R.string.add_personal_auth_pic_2);
        tvAddIndentPic.setText(noteInfo);
    }

    private void setupTitleBar() {
        viewMyTitlebar
                .showBackIcon()
                .setTitle(getString(R.string.activity_comlete_auth_title))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Back on the title bar closes the whole host activity, not just this
                        // fragment.
                        getActivity().finish();
                    }
                });
    }

    private void initPageState() {
        setSubmitEnabled(false);
        setupTipText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed and the keyboard hidden before unbinding; the presenter is
        // released last and nulled so the fragment no longer holds it.
        releaseDialogs();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    private void releaseDialogs() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
        progressDialog = null;
        // Hides the soft keyboard for the host activity as the screen goes away.
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public boolean isReady() {
        // True only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void setPresenter(BankCardAuthContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showIdImage(String path) {
        // The add icon and its hint are hidden so the loaded photo takes their place.
        ivAdd.setVisibility(View.GONE);
        tvAddIndentPic.setVisibility(View.GONE);
        // Both the memory cache and the disk cache are bypassed, so the file at path is read each
        // time; a new capture written to the same path shows instead of an earlier bitmap.
        Glide.with(getActivity())
                .load(path)
                .asBitmap()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivPicture);
    }

    @Override
    public void fillName(String name) {
        // The given text becomes the get-code button's label.
        tvGetVerf.setText(name);
    }

    @Override
    public void fillIdNumber(String number) {
        // setText fires onBankCardNumTextChanged, so filling the number also triggers
        // sendVerifyCode and a confirm refresh; the cursor is then placed after the last
        // character.
        etBankNum.setText(number);
        etBankNum.requestFocus();
        etBankNum.setSelection(etBankNum.getText().length());
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Only the get-code button is toggled here; confirm is handled separately by
        // refreshConfirmState.
        tvGetVerf.setEnabled(enabled);
    }

    @Override
    public void showOcrError() {
        if (progressDialog == null) {
            // Shows the progress dialog, creating it on first use with an empty message;
            // showNoImage does the same.
            progressDialog = new CustomProgressDialog(getActivity(),"");
        }

        progressDialog.show();
    }

    @Override
    public void showPermissionDenied() {
        // Only dismisses; the dialog object is kept for reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @OnTextChanged(value = R.id.et_bank_num, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onBankCardNumTextChanged(CharSequence text) {
        // The clear icon appears whenever the raw text is non-empty, so a field holding only
        // spaces still shows it.
        ivClearBankNum.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

        String etPhoneNumStr = etPhoneNum.getText().toString().trim();
        String etBankNumStr = etBankNum.getText().toString().trim();
        // Every change in the card field calls sendVerifyCode with both trimmed values, card first
        // and phone second; a blank field arrives as an empty string.
        presenter.sendVerifyCode(etBankNumStr, etPhoneNumStr);

        refreshConfirmState();
    }

    @Override
    protected void onPermissionsReady() {
        // Override called by the base permission fragment; it hands control to
        // presenter.checkState.
        presenter.checkState();
    }

    @Override
    public void showNoImage() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(),"");
        }

        progressDialog.show();
    }

    @Override
    public void showIdEmpty() {
        // Shows a fixed message that the phone number must not be empty.
        showMessage(getActivity(), "手机号码不能为空");
    }

    @Override
    public void showNameEmpty() {
        // Shows a fixed message that the bank card number must not be empty.
        showMessage(getActivity(), "银行卡号不能为空");

    }

    @Override
    public void showLoading() {
        // Shows a fixed message that the verification code must not be empty.
        showMessage(getActivity(), "验证码不能为空");

    }

    @Override
    public void showNetworkError() {
        // Shows a fixed message that the ID card information is incomplete.
        showMessage(getActivity(), "身份证信息不完整");

    }

    @Override
    public void showCountdownText(String text) {
        // Shows the presenter's text unchanged as a message.
        showMessage(getActivity(), text);
    }

    @Override
    public void resetCodeButton() {
        // Requests a code again with the current trimmed card and phone values, the same call an
        // edit to either field makes.
        String etPhoneNumStr = etPhoneNum.getText().toString().trim();
        String etBankNumStr = etBankNum.getText().toString().trim();
        presenter.sendVerifyCode(etBankNumStr, etPhoneNumStr);
    }

    @Override
    public void hideLoading() {

        // The success screen starts before this activity finishes. PersonalAuthSucceedEvent makes
        // PersonalIndentAuthActivity, which subscribes to it, close itself, and
        // AuthInfoChangedEvent is posted for any subscriber.
        CompleteInfoSucceedActivity.start(getActivity());
        //关闭之前的页面
        EventBus.getInstance().post(new PersonalAuthSucceedEvent());
        EventBus.getInstance().post(new AuthInfoChangedEvent());
        getActivity().finish();
    }

    @Override
    public void showNameError() {
        // 打开 OCR 相机拍摄银行卡
        Intent intentCamera = new Intent(getActivity(), CameraActivity.class);
        // CameraActivity writes the photo to the bank image file and is told the content is a bank
        // card; request code 111 must match the check in onActivityResult.
        intentCamera.putExtra("outputFilePath",
                PhotoFileUtils.getBankImageFile(getActivity().getApplication()).getAbsolutePath());
        intentCamera.putExtra("contentType", "bankCard");
        startActivityForResult(intentCamera, 111);
    }

    @Override
    public void showNoNetwork2() {

        showMessage(getActivity(), getString(R.string.init_auto_rec_exception));
    }

    @Override
    public void showNoNetwork() {
        if (progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void showRecognizing() {
        // Shows the base class's network-disconnected notice.
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void showCaptureTip() {
        showMessage(getActivity(), getString(R.string.auto_rec_failed));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 111 resumes the presenter; a cancelled capture or
        // any other request changes nothing here.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            //从拍照页面返回
            presenter.restoreState();
        }
    }

    @OnClick({R.id.tv_confirm, R.id.iv_clear_phone_num, R.id.iv_clear_verf, R.id.tv_get_verf, R.id.iv_clear_bank_num, R.id.iv_picture})
    public void onClick(View view) {
        // Dispatches by view ID among the six views the binder wired to this method.
        switch (view.getId()) {

            case R.id.iv_picture:
                // Starts the base class permission request rather than opening the camera
                // directly.
                requestMissingPermissions();
                break;

            case R.id.iv_clear_bank_num:
                // Clearing fires the card watcher, which calls sendVerifyCode again with an empty
                // card value and disables confirm.
                etBankNum.setText("");
                break;

            case R.id.tv_get_verf:
                String etPhoneNumStr1 = etPhoneNum.getText().toString().trim();
                String etBankNumStr1 = etBankNum.getText().toString().trim();
                // Asks the presenter to validate the trimmed card and phone values; the button
                // only receives clicks after setSubmitEnabled(true).
                presenter.validateIdentity(etBankNumStr1, etPhoneNumStr1);
                break;

            case R.id.iv_clear_verf:
                etVerf.setText("");
                break;

            case R.id.tv_confirm:
                String etPhoneNumStr = etPhoneNum.getText().toString().trim();
                String etBankNumStr = etBankNum.getText().toString().trim();
                String etVerfStr = etVerf.getText().toString().trim();
                // Submits the three trimmed values in card, phone, code order; confirm only
                // receives clicks once refreshConfirmState has found all three non-empty.
                presenter.submitPersonalAuth(etBankNumStr, etPhoneNumStr, etVerfStr);
                break;

            case R.id.iv_clear_phone_num:
                // Like the card clear, this fires the phone watcher and its sendVerifyCode call.
                etPhoneNum.setText("");
                break;
        }
    }

    @Override
    protected String[] getRequiredPermissions() {
        // Two storage permissions and the camera, declared to the base permission fragment.
        return new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
        };
    }

    private void setupTipText() {
        // The tip is the first string, a separator symbol and the second string joined together;
        // only the second part becomes a link below.
        String s = getString(R.string.activity_personal_auth_1) +
                getString(R.string.symbol_cross_Bar) +
                getString(R.string.activity_personal_auth_2);

        tvTip.setText(s);

        // LinkBuilder finds the second string inside tvTip's text and colours it blue with no
        // underline or bold; the highlight colour is transparent and the alpha is zero, so
        // pressing it shows no highlight, and no click listener is set.
        com.klinker.android.link_builder.Link termsAndConditions = new com.klinker.android.link_builder.Link(getString(R.string.activity_personal_auth_2)).setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.blue_3395)).setTextColorOfHighlightedLink(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.transparent)).setHighlightAlpha(0.f).setUnderlined(false).setBold(false);
        com.klinker.android.link_builder.LinkBuilder.on(tvTip).addLink(termsAndConditions).build();
    }

    @Override
    public void showAuthSuccess() {
        // Delegates to the base class's request-error display.
        showRequestError();
    }

    private void refreshConfirmState() {
        String etPhoneNumStr = etPhoneNum.getText().toString().trim();
        String etBankNumStr = etBankNum.getText().toString().trim();
        String etVerfStr = etVerf.getText().toString().trim();
        // Example: card "6222", phone "138" and an empty code give false; a code of only spaces
        // also gives false after trimming.
        boolean enabled = !TextUtils.isEmpty(etPhoneNumStr) && !TextUtils.isEmpty(etBankNumStr) && !TextUtils.isEmpty(etVerfStr);
        tvConfirm.setEnabled(enabled);
    }

    @OnTextChanged(value = R.id.et_phone_num, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onPhoneTextChanged(CharSequence text) {
        // Same flow as the card field: clear icon, sendVerifyCode, then a confirm refresh.
        ivClearPhoneNum.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

        String etPhoneNumStr = etPhoneNum.getText().toString().trim();
        String etBankNumStr = etBankNum.getText().toString().trim();
        presenter.sendVerifyCode(etBankNumStr, etPhoneNumStr);

        refreshConfirmState();
    }

    @OnTextChanged(value = R.id.et_verf, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onVerfTextChanged(CharSequence text) {
        // Unlike the other two fields, this one never contacts the presenter; its clear icon
        // follows the trimmed text, so spaces alone keep it hidden.
        refreshConfirmState();
        String etVerfStr = etVerf.getText().toString().trim();
        ivClearVerf.setVisibility(TextUtils.isEmpty(etVerfStr) ? View.GONE : View.VISIBLE);

    }

}
