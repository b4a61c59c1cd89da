/*
 * Hosts the login screen. onCreate reuses a LoginFragment already in layout_content, as after
 * recreation, or creates a new one. Either way it connects the fragment to a new
 * LoginPresenterImpl built with this activity and the app schedulers. The fragment is added to the
 * container only when it is new, so a restored fragment is not added a second time.
 */
package com.renvifen.hgc.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;
import com.renvifen.hgc.module.login.LoginFragment;
import com.renvifen.hgc.module.login.LoginPresenterImpl;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.StatusBarUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class LoginActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtils.setStatusBarTransparent(this);
        ButterKnife.bind(this);
        LoginFragment loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = loginFragment == null;
        if (isNewFragment) {
            loginFragment = LoginFragment.newInstance();
        }
        // The presenter is not kept in a field, and a new one is built on every onCreate,
        // including when the fragment was restored.
        new LoginPresenterImpl(this, AppSchedulers.getInstance(), loginFragment);
        if (isNewFragment) {
            // The fragment is added only after the presenter has been constructed, so the
            // presenter exists before the fragment is attached.
            FragmentUtil.addFragment(getSupportFragmentManager(), loginFragment, R.id.layout_content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
