/*
 * Hosts OpenBankInfoFragment in the layout_content container and connects it to a
 * BankInfoPresenter that gets the auth map from the launching intent. start and onCreate share the
 * "extra" key. If the fragment manager still holds the fragment after a recreation, that fragment
 * is reused and only a new one is added, but a new presenter is built for it on every onCreate.
 */
package com.renvifen.hgc.module.companyauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

import java.io.Serializable;
import java.util.Map;

public class OpenBankInfoActivity extends BaseActivity {

    public static void start(Context context, Map<String, String> authMap) {
        Intent starter = new Intent(context, OpenBankInfoActivity.class);
        // The cast fails at runtime unless the map passed in is a Serializable implementation.
        starter.putExtra("extra", (Serializable) authMap);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);

        onInit();

        Intent intent = getIntent();
        // This is null if the activity was launched without the "extra" entry.
        Map<String, String> authMap = (Map<String, String>) intent.getSerializableExtra("extra");

        OpenBankInfoFragment fragment = (OpenBankInfoFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = OpenBankInfoFragment.newInstance();
        }
        new BankInfoPresenter(fragment, this, AppSchedulers.getInstance(), authMap);
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }

}
