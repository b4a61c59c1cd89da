/*
 * Hosts the registration code check screen. It sets the status bar to the white_ffff color, passes
 * the phone extra to both a new fragment and the presenter, and reuses the fragment already in
 * layout_content after recreation. When the activity is destroyed, it hides the soft keyboard if a
 * focused view still has a window token.
 */
package com.renvifen.hgc.module.register.checkverf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.inputmethod.InputMethodManager;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.StatusBarUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class RegistCheckVerfActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.white_ffff),0);
        // The key comes from RegistCheckVerfFragment.EXTRA_PHONE, the same one start writes; a
        // missing extra yields null.
        String phone = getIntent().getStringExtra(RegistCheckVerfFragment.EXTRA_PHONE);
        RegistCheckVerfFragment registCheckVerfFragment = (RegistCheckVerfFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = registCheckVerfFragment == null;
        if (isNewFragment) {
            registCheckVerfFragment = RegistCheckVerfFragment.newInstance(phone);
        }
        // The phone also goes straight to the presenter, which puts it into the navigation params
        // once the code is accepted. Building the presenter on every onCreate means a restored
        // fragment gets a fresh one.
        RegistCheckVerfPresenter loginPresenter = new RegistCheckVerfPresenter(registCheckVerfFragment, this, AppSchedulers
                .getInstance(), phone);
        // Adding only a new fragment prevents a duplicate on top of the restored one.
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), registCheckVerfFragment, R.id.layout_content);
        }
    }

    public static void start(Context context, String phone) {
        Intent starter = new Intent(context, RegistCheckVerfActivity.class);
        starter.putExtra(RegistCheckVerfFragment.EXTRA_PHONE, phone);
        context.startActivity(starter);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when the input method is active and a focused view with a window token exists,
        // since hideSoftInputFromWindow needs that token to target a window.
        if (inputManager.isActive()) {
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the keyboard used for code entry when this screen closes.
        hideKeyboard();
    }
}
