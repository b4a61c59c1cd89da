/*
 * Hosts the mobile-change screen. It reuses the UnAuthedChangeMobileFragment already in
 * R.id.layout_content if one was restored, and otherwise creates one. On every creation it builds
 * a fresh AuthedUpdateMobilePresenterImpl with this activity, the fragment and the app schedulers,
 * and it adds the fragment only when it is new, so none is added twice.
 */
package com.renvifen.hgc.module.changemobile.authed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class UnAuthedChangeMobileActivity extends BaseActivity{
    public static void start(Context context) {
        Intent starter = new Intent(context, UnAuthedChangeMobileActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_msg);

        UnAuthedChangeMobileFragment fragment = (UnAuthedChangeMobileFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = UnAuthedChangeMobileFragment.newInstance();
        }
        new AuthedUpdateMobilePresenterImpl(this, fragment, AppSchedulers.getInstance());
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }
}
