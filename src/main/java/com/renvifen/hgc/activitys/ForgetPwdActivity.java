/*
 * Lets the user recover a password by email or by phone, switching between two fragments that the
 * layout already declares. onCreate binds the views, finds both fragments by id, shows the email
 * one and hides the phone one, then fills the spinner from the forget_type string array. Selecting
 * position 0 or 1 swaps which fragment is shown. The fragments are only shown or hidden, never
 * added or removed, so each keeps its own state across switches.
 */
package com.renvifen.hgc.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.module.fogetpwd.byemail.ResetPwdByEmailFragment;
import com.renvifen.hgc.module.fogetpwd.byphone.ResetPwdByPhoneFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {
    public static final String TAG = ForgetPwdActivity.class.getSimpleName();
    /**
     * The two verification type keys. ForgetPwdVerfActivity treats its type extra as phone when it
     * equals index 0 and as email when it equals index 1.
     */
    public static final String[] verifyTypes = new String[]{"mobile", "email"};
    @Bind(R.id.sp_selected)
    AppCompatSpinner spinner;
    private FragmentManager fragmentManager;
    private ResetPwdByEmailFragment emailFragment;
    private ResetPwdByPhoneFragment phoneFragment;


    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        onInit();
        ButterKnife.bind(this);
        initFragments();
        setupViews();
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hideKeyboard runs after super.onDestroy. It acts only when the input method is active
        // and a focused view still has a window token.
        hideKeyboard();
        ButterKnife.unbind(this);
    }

    private void init() {

    }


    /**
     * Both fragments come from the inflated layout, so this must run after setContentView. The
     * show and hide transactions that follow rely on both fields being set.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        emailFragment = (ResetPwdByEmailFragment) fragmentManager.findFragmentById(R.id.fm_find_pwd_by_email);
        phoneFragment = (ResetPwdByPhoneFragment) fragmentManager.findFragmentById(R.id.fm_find_pwd_by_phone);
    }

    private void setupViews() {
        // Email is shown first, which matches the listener's mapping of position 0, so the visible
        // fragment and the initial spinner item agree.
        showEmailFragment();
        initSpinner();
    }

    /**
     * show 邮箱找回 Fragment
     */
    private void showEmailFragment() {
        fragmentManager.beginTransaction()
                .show(emailFragment)
                .hide(phoneFragment)
                .commit();
    }

    /**
     * 显示手机找回 Fragment
     */
    private void showPhoneFragment() {
        fragmentManager.beginTransaction()
                .show(phoneFragment)
                .hide(emailFragment)
                .commit();
    }


    /**
     * 初始化下拉选框
     */
    private void initSpinner() {
        List<String> selectList = new ArrayList<>();
        // The listener below maps position 0 to email and position 1 to phone, so the order of the
        // forget_type array must match that mapping.
        final String[] forgrtTypes = getResources().getStringArray(R.array.forget_type);
        for (String s : forgrtTypes) {
            selectList.add(s);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_selected, selectList);
        adapter.setDropDownViewResource(R.layout.item_simple_dropdown);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any position above 1 matches no case and leaves the current fragment shown.
                switch (position) {
                    case 0:
                        showEmailFragment();
                        break;
                    case 1:
                        showPhoneFragment();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
