/*
 * Hosts the personal-centre screen: it inflates a container layout, reuses or creates the
 * VIPCenterFragment, and wires a fresh VIPCenterPresenter to it on every creation, so the view and
 * its presenter are always paired before the fragment's view is built.
 */
package com.renvifen.hgc.module.vipcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

/**
 * 个人中心页-入口
 */
public class VIPCenterActivity extends BaseActivity {

    /**
     * Opens this screen from any context; FLAG_ACTIVITY_CLEAR_TOP brings an existing instance
     * forward and finishes the activities above it.
     */
    public static void start(final Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, VIPCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        // After a configuration change the fragment manager restores the earlier fragment into
        // layout_content, so it is looked up before a new one is made.
        VIPCenterFragment fragment = (VIPCenterFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = VIPCenterFragment.newInstance();
        }
        // The presenter is rebuilt on every onCreate, even for a restored fragment, because its
        // constructor calls setPresenter on the view; a restored fragment would otherwise keep a
        // presenter tied to the destroyed activity, or none.
        new VIPCenterPresenter(
                fragment,
                this,
                AppSchedulers.getInstance()
        );
        // The fragment is added only after the presenter is attached, so the presenter already
        // exists when onViewCreated calls execute.
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }
}
