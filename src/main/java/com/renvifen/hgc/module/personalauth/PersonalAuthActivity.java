/*
 * Hosts the personal identity-verification screen. It reuses the fragment already in
 * layout_content after recreation, or creates a new one. It then builds a PersonalAuthPresenter
 * around that fragment with the activity and the shared schedulers, and adds the fragment only
 * when it was newly created.
 */
package com.renvifen.hgc.module.personalauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class PersonalAuthActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalAuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        getIntent();
        PersonalAuthFragment fragment = (PersonalAuthFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = PersonalAuthFragment.newInstance();
        }
        // The presenter is built on every onCreate, even for a restored fragment. A restored
        // fragment is a fresh instance whose presenter field starts empty.
        new PersonalAuthPresenter(fragment, this, AppSchedulers.getInstance());

        // A restored fragment is already attached, so adding it again would stack a second copy in
        // layout_content.
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }
}
