/*
 * Hosts the identity-authentication fragment in layout_content and pairs it with an
 * IdCardAuthPresenter built from the name and idNo extras that start puts on the intent. The
 * activity is registered on the shared event bus from onCreate to onDestroy and closes itself when
 * a PersonalAuthSucceedEvent is posted.
 */
package com.renvifen.hgc.module.personalauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.PersonalAuthSucceedEvent;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class PersonalIndentAuthActivity extends BaseActivity {

    boolean isBackAllowed = true;

    public static void start(Context context, String name, String idNo) {
        Intent intent = new Intent(context, PersonalIndentAuthActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("idNo", idNo);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Normal back handling while isBackAllowed is set; otherwise back calls navigateToMain
        // instead.
        if (isBackAllowed) {
            super.onBackPressed();
        } else {
            navigateToMain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        EventBus.getInstance().register(this);
        onInit();
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String idNo = intent.getStringExtra("idNo");
        PersonalIndentAuthFragment fragment = (PersonalIndentAuthFragment)
                getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // After recreation the manager may already hold the fragment. A new presenter is built in
        // both cases, but the fragment is added only when it is new, so a restored one is not
        // added twice.
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = PersonalIndentAuthFragment.newInstance(name, idNo);
        }
        new IdCardAuthPresenter(fragment,
                this,
                AppSchedulers.getInstance(),
                name,
                idNo);
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onFinishAfterPersonalAuthSucceed(PersonalAuthSucceedEvent event) {
        finish();
    }

}
