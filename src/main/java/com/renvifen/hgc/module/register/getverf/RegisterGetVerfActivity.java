/*
 * Hosts the phone-entry step of registration. On each creation it reuses the fragment already in
 * layout_content or makes a new one. It then builds a fresh presenter for that fragment and adds
 * the fragment to the container only when it was just created.
 */
package com.renvifen.hgc.module.register.getverf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.StatusBarUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class RegisterGetVerfActivity extends BaseActivity {

    /**
     * Starts this screen from any context without extras; the fragment and presenter are built in
     * onCreate.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterGetVerfActivity.class);
        context.startActivity(starter);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.white_ffff), 0);

        // After a configuration change the fragment manager restores the old fragment here, so
        // reusing it avoids stacking a second copy in the same container.
        RegisterGetVerfFragment fragment = (RegisterGetVerfFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = RegisterGetVerfFragment.newInstance();
        }
        // The presenter registers itself with the fragment.
        new RegisterGetVerfPresenter(fragment, this,
                AppSchedulers.getInstance());

        // The add waits until after the presenter is built, so a new fragment already holds its
        // presenter when it is attached.
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }
}
