/*
 * Hosts the bank card verification step. start passes a string map as a Serializable extra.
 * onCreate reads the map back, reuses or creates the fragment in layout_content, and builds a
 * BankCardAuthPresenter with that map. The fragment is added only when it is new.
 */
package com.renvifen.hgc.module.personalauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

import java.io.Serializable;
import java.util.Map;

public class PersonalBankAuthActivity extends BaseActivity {

    public static void start(Context context, Map<String, String> extra) {
        Intent intent = new Intent(context, PersonalBankAuthActivity.class);
        // The runtime map must implement Serializable, e.g. a HashMap, or this cast throws
        // ClassCastException.
        intent.putExtra("extra", (Serializable) extra);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        onInit();
        Intent intent = getIntent();
        // Unchecked cast. If the activity was started without the extra, getSerializableExtra
        // returns null and the presenter receives null.
        Map<String, String> map = (Map<String, String>) intent.getSerializableExtra("extra");
        PersonalBankAuthFragment fragment = (PersonalBankAuthFragment) getSupportFragmentManager()
                .findFragmentById(R.id.layout_content);
        boolean restored = fragment != null;
        if (!restored) {
            fragment = PersonalBankAuthFragment.newInstance();
        }
        // Built for a restored fragment too, since a recreated fragment instance starts without
        // its presenter.
        new BankCardAuthPresenter(fragment, this, AppSchedulers.getInstance(), map);

        // Only a new fragment is added, which avoids placing a duplicate over the restored one.
        if (!restored) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }
}
