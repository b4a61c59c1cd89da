/*
 * Opens the second company-auth screen, passing the first screen's values as a serializable map
 * along with the isXHQAuth flag. On each creation it builds a CompanyAuthPresenter for its
 * fragment with that map. This activity and CompanyInfoAuthActivity both subscribe to
 * FinishAuthActivityEvent on the same bus, so a single post finishes both screens while both are
 * registered.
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

import java.io.Serializable;
import java.util.Map;

/**
 * Second step of company auth. It hosts LegalPersonInfoFragment with the values collected on the
 * first screen and finishes on the same FinishAuthActivityEvent.
 */
public class LegalPersonInfoActivity extends BaseActivity {

    public static void start(Context context, Map<String, String> params, boolean isXHQAuth) {
        Intent intent = new Intent(context, LegalPersonInfoActivity.class);
        // The cast requires the map passed in to be Serializable, as HashMap is; any other Map
        // implementation throws ClassCastException here.
        intent.putExtra("extra", (Serializable) params);
        intent.putExtra("isXHQAuth", isXHQAuth);
        context.startActivity(intent);
    }

    @com.squareup.otto.Subscribe
    public void OnFinishedAuthActivityOtto(FinishAuthActivityEvent markerO) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        onInit();
        EventBus.getInstance().register(this);
        Intent intent = getIntent();
        // Unchecked cast back to the map sent by start; intent extras survive recreation, so a
        // restored activity gets the same values.
        Map<String, String> params = (Map<String, String>) intent.getSerializableExtra("extra");
        // Reuses a fragment restored by the fragment manager and creates one only when none
        // exists, so recreation does not add a duplicate.
        LegalPersonInfoFragment authFragment = (LegalPersonInfoFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = authFragment == null;
        if (isNewFragment) {
            authFragment = LegalPersonInfoFragment.newInstance(intent.
                    getBooleanExtra("isXHQAuth", false));
        }
        // Created on every onCreate, so a restored fragment is also paired with a new presenter
        // that carries the params.
        new CompanyAuthPresenter(authFragment, this, AppSchedulers.getInstance(), params);
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), authFragment, R.id.layout_content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so that a destroyed activity no longer receives
        // bus events.
        EventBus.getInstance().unregister(this);
    }
}
