/*
 * Opens the first company-auth screen with an isXHQAuth flag in the intent and attaches a
 * RemitAuthPresenter to its fragment on every creation. It stays registered on the shared bus from
 * onCreate to onDestroy.
 */
package com.renvifen.hgc.module.companyauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.holders.FinishAuthActivityEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

/**
 * Hosts CompanyInfoAuthFragment and finishes when a FinishAuthActivityEvent is posted on the bus.
 */
public class CompanyInfoAuthActivity extends BaseActivity {

    /**
     * The extra key must match the one read in onCreate, where its value is passed to the fragment
     * through newInstance.
     */
    public static void start(Context context, boolean isXHQAuth) {
        Intent intent = new Intent(context, CompanyInfoAuthActivity.class);
        intent.putExtra("isXHQAuth", isXHQAuth);
        context.startActivity(intent);
    }

    /**
     * Otto calls this for each FinishAuthActivityEvent posted while the activity is registered;
     * the event's content is not used.
     */
    @com.squareup.otto.Subscribe
    public void OnFinishedAuthActivityOtto(FinishAuthActivityEvent markerO) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        EventBus.getInstance().register(this);
        onInit();
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // created only when none is found; adding another would stack a second copy.
        CompanyInfoAuthFragment fragment = (CompanyInfoAuthFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = CompanyInfoAuthFragment.newInstance(getIntent().
                    getBooleanExtra("isXHQAuth", false));
        }
        // Built for both new and restored fragments, since a restored fragment is a fresh object
        // whose presenter field is empty; the instance is not kept here.
        new RemitAuthPresenter(fragment, this, AppSchedulers.getInstance());
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that the bus stops delivering events to a
        // destroyed activity.
        EventBus.getInstance().unregister(this);
    }
}
