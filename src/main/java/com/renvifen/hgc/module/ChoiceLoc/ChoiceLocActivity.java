/*
 * Hosts the start and end point selection screen by placing a ChoiceLocFragment in
 * R.id.layout_content and wiring a ChoiceLocPresenter to it. The caller's string extra is passed
 * through to the presenter unchanged.
 */
package com.renvifen.hgc.module.ChoiceLoc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class ChoiceLocActivity extends BaseActivity {

    /**
     * Stores the extra under key "extra", the same key onCreate reads back.
     */
    public static void start(Context context, String extra) {
        Intent intent = new Intent(context, ChoiceLocActivity.class);
        intent.putExtra("extra", extra);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_msg);
        onInit();

        // Init view
        ChoiceLocFragment fragment = (ChoiceLocFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // After recreation the fragment manager brings back the earlier fragment, so a second copy
        // is added only when none was found.
        boolean isNew = fragment == null;
        if (isNew) {
            fragment = ChoiceLocFragment.newInstance();
        }
        String extra = getIntent().getStringExtra("extra");

        // The presenter binds itself to the fragment
        new ChoiceLocPresenter(fragment, this, AppSchedulers.getInstance(), extra);
        if (isNew) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }

}
