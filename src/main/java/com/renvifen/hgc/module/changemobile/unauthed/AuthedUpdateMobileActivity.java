/*
 * Hosts the update-mobile fragment in layout_content. A fragment already restored by the fragment
 * manager is reused; otherwise a new one is created and added. Each onCreate builds a new
 * ChangeMobilePresenter for that fragment, and adding only new fragments keeps recreation from
 * stacking duplicates.
 */
package com.renvifen.hgc.module.changemobile.unauthed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class AuthedUpdateMobileActivity extends BaseActivity {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AuthedUpdateMobileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_msg);

        AuthedUpdateMobileFragment fragment = (AuthedUpdateMobileFragment) getSupportFragmentManager()
                .findFragmentById(R.id.layout_content);
        boolean restored = fragment != null;
        if (!restored) {
            fragment = AuthedUpdateMobileFragment.newInstance();
        }
        // Built for both new and restored fragments; the object is not kept in a field here.
        new ChangeMobilePresenter(this, fragment, AppSchedulers.getInstance());
        if (!restored) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }

    }
}
