/*
 * Hosts the personal auth info screen. It reads the name and idNum extras, reuses the fragment
 * already in layout_content or builds a new one from those extras, then wires a presenter to it.
 */
package com.renvifen.hgc.module.personalauthinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class PersonalAuthInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        Intent intent = getIntent();
        PersonalAuthInfoFragment personalAuthInfoFragment = (PersonalAuthInfoFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = personalAuthInfoFragment == null;
        if (isNewFragment) {
            personalAuthInfoFragment = PersonalAuthInfoFragment.newInstance(intent.getStringExtra("name"), intent.getStringExtra("idNum"));
        }
        // A presenter is built on every onCreate, including after recreation, so a restored
        // fragment also gets a fresh one; the presenter's constructor calls setPresenter on the
        // fragment.
        PersonalAuthInfoPresenter personalAuthInfoPresenter = new PersonalAuthInfoPresenter(personalAuthInfoFragment, this, AppSchedulers
                .getInstance());
        // Only a newly built fragment is added, so recreation does not stack a second copy over
        // the one the fragment manager restored.
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), personalAuthInfoFragment, R.id.layout_content);
        }
    }

    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static void start(Context context, String name, String idNum) {
        Intent starter = new Intent(context, PersonalAuthInfoActivity.class);
        starter.putExtra("name", name);
        starter.putExtra("idNum", idNum);
        context.startActivity(starter);
    }

}
