/*
 * Shows the login form and serves as the view half of the login contract. It reads and clears the
 * account and password fields, keeps the clear icons and login button in step with their contents,
 * and hands credentials to the presenter it receives through accept. Lifecycle order matters:
 * onCreateView binds views and registers on the event bus, onViewCreated fills in the cached
 * account, and onDestroy hides progress, unregisters, unbinds and disposes the presenter. A
 * LoginEvent from the bus triggers an automatic fill-and-login after registration.
 */
package com.renvifen.hgc.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.ForgetPwdActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.LoginEvent;
import com.renvifen.hgc.module.register.getverf.RegisterGetVerfActivity;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.ToastUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.squareup.otto.Subscribe;

public class LoginFragment extends BaseFragment implements LoginContract.LoginView {
    private static final String TAG = LoginFragment.class.getSimpleName();
    @Bind(R.id.tv_visions)
    TextView tvVisions;
    @Bind(R.id.iv_clear_account)
    ImageView ivClearAccount;
    @Bind(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_pwd)
    EditText etPassword;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    /**
     * Created lazily by showProgress and reused for every later login attempt.
     */
    private CustomProgressDialog progressDialog;

    private LoginContract.LoginPresenter presenter;

    /**
     * The arguments are an empty bundle; the fragment takes its starting values from preferences
     * instead.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the keep-login flag each time the form is shown. The presenter sets it back to true
     * only after the server accepts a login.
     */
    private void setupSelection() {
        ConstantPrefs.setKeepLoginStatus(getActivity(), false);
        moveAccountCursorToEnd();
    }

    /**
     * Turns the register phrase inside tvRegister into a clickable coloured span with no underline
     * and no bold. The highlight is transparent with zero alpha, so tapping it shows no pressed
     * colour.
     */
    private void setupRegisterLink() {
        Link link = new Link("立即注册！").
                setTextColor(ContextCompat.getColor(getActivity(), R.color.orange_ff64)).
                setTextColorOfHighlightedLink(ContextCompat.getColor(getActivity(), R.color.transparent)).
                setHighlightAlpha(0.0F).
                setUnderlined(false).
                setBold(false);

        LinkBuilder.on(tvRegister)
                .addLink(link)
                .build();
    }

    @OnClick({R.id.iv_clear_account, R.id.iv_clear_pwd, R.id.tv_login, R.id.tv_forget_pwd, R.id.tv_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_account:
                clearAccount();
                break;
            case R.id.iv_clear_pwd:
                clearPassword();
                break;
            case R.id.tv_login:
                // Both fields are read and trimmed before the keyboard is hidden. The presenter
                // does its own empty-field and network checks, so this click passes on whatever is
                // present.
                String account = etAccount.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // Focus moves to the account field first so the keyboard helper has a focused view
                // to clear.
                etAccount.requestFocus();
                AppUtils.hideKeyboardAndClearFocus(getActivity(), etAccount);

                presenter.login(account, password);
                break;
            case R.id.tv_forget_pwd:
                ForgetPwdActivity.start(getActivity());
                break;
            case R.id.tv_register:
                RegisterGetVerfActivity.start(getActivity());
                break;
        }
    }

    private void clearAccount() {
        etAccount.setText("");
    }

    private void clearPassword() {
        etPassword.setText("");
    }

    private void moveAccountCursorToEnd() {
        // Uses the trimmed length, so with text "abc  " the cursor lands at 3, before the trailing
        // spaces.
        etAccount.setSelection(etAccount.getText().toString().trim().length());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params that depend on the container are not applied
        // to the root.
        View view = inflater.inflate(R.layout.fragment_login, null);
        ButterKnife.bind(this, view);
        // This registration pairs with unregister in onDestroy. While registered,
        // onAfterRegisterLogin receives LoginEvent posts.
        EventBus.getInstance().register(this);
        LogUtils.log("LoginActivity", "LoginFragment onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.log("LoginActivity", "LoginFragment onViewCreated");
        initLoginForm();

        setupSelection();
    }

    private void initLoginForm() {
        // 填入缓存的账号
        String userId = ConstantPrefs.getCacheAccount(getActivity());
        // The cached account is written by the presenter after a successful login. An empty cache
        // leaves the field as it is.
        if (!TextUtils.isEmpty(userId)) {
            etAccount.setText(userId);
            etAccount.setSelection(etAccount.getText().toString().trim().length());
        }

        tvVisions.setText("");

        setupRegisterLink();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed first so one shown for an in-flight login is not left on screen.
        // The presenter is disposed last, which cancels any request still running.
        hideProgress();
        EventBus.getInstance().unregister(this);
        ButterKnife.unbind(this);

        if (presenter != null) {
            presenter.dispose();
            presenter = null;
        }
    }

    @Override
    public void accept(LoginContract.LoginPresenter p) {
        presenter = p;
    }

    @Override
    public void showToast(String content) {
        showMessage(getActivity(), content);
    }

    @Override
    public void fillAccount(String account, String password) {
        etAccount.setText(account);
        etPassword.setText(password);
    }

    @Override
    public void navigateToMain(boolean isNeedShowGuideAudit) {
        // CLEAR_TOP removes activities above an existing main activity in the task. Finishing the
        // host activity takes login off the back stack.
        Intent loginIntent = new Intent(getActivity(), MainActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginIntent.putExtra("isNeedShowGuideAuth", isNeedShowGuideAudit);
        startActivity(loginIntent);
        getActivity().finish();
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before touching the view, so results that arrive after the
        // fragment is detached are dropped.
        return isAdded();
    }

    @Override
    public void showAccountEmpty() {
        // Shown only while the fragment is visible; a hidden fragment ignores the empty-account
        // result silently.
        if (isVisible())
            showMessage(getActivity(), getString(R.string.activity_login_input_name));
    }

    @Override
    public void showPasswordEmpty() {
        if (isVisible())
            ToastUtils.showShortToast(getActivity(), getString(R.string.activity_login_input_pwd));
    }

    @Override
    public void showNetworkError() {
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void showProgress() {
        // The first call creates the dialog with an empty message; later calls just show the same
        // dialog again.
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

    @OnFocusChange(R.id.et_account)
    public void onAccountFocusChange(boolean hasFocus) {
        // The clear icon shows only while the field has focus and non-blank content. Losing focus
        // always hides it.
        if (hasFocus) {
            String content = etAccount.getText().toString().trim();
            ivClearAccount.setVisibility(TextUtils.isEmpty(content) ? View.INVISIBLE : View.VISIBLE);
        } else {
            ivClearAccount.setVisibility(View.INVISIBLE);
        }
    }

    @OnTextChanged(R.id.et_account)
    public void onAccountTextChanged(CharSequence text) {
        String content = etAccount.getText().toString().trim();
        // The icon tests the raw text while the button tests trimmed values. With account "  " and
        // password "x", the icon appears but login stays disabled.
        ivClearAccount.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        // Typing in one field hides the other field's clear icon, since only the edited field is
        // expected to have focus.
        ivClearPwd.setVisibility(View.INVISIBLE);

        String password = etPassword.getText().toString().trim();
        tvLogin.setEnabled(!TextUtils.isEmpty(content) && !TextUtils.isEmpty(password));
    }

    @OnFocusChange(R.id.et_pwd)
    public void onPwdFocusChange(boolean hasFocus) {
        if (hasFocus) {
            String content = etPassword.getText().toString().trim();
            ivClearPwd.setVisibility(TextUtils.isEmpty(content) ? View.INVISIBLE : View.VISIBLE);
        } else {
            ivClearPwd.setVisibility(View.INVISIBLE);
        }
    }

    @OnTextChanged(R.id.et_pwd)
    public void onPwdTextChanged(CharSequence text) {
        // Mirrors onAccountTextChanged. It hides the account icon and enables login only when both
        // trimmed fields are non-empty.
        ivClearAccount.setVisibility(View.INVISIBLE);
        ivClearPwd.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);

        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        tvLogin.setEnabled(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password));
    }

    @Subscribe
    public void onAfterRegisterLogin(LoginEvent event) {
        // Posted after registration. The user id is recorded before logging in so that, once login
        // succeeds, the presenter can recognise the new user and decide whether to show the
        // real-name guide.
        if (event != null && presenter != null) {
            String userId = event.getUserId();
            String password = event.getPassword();

            presenter.setUserId(userId);
            presenter.fillAndLogin(userId, password);
        }
    }

}
