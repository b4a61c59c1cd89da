/*
 * Hosts RemitAuthFragment and connects it to a PayAuthPresenter, passing the auth map and a
 * back-button flag from the launching intent. The flag decides whether system back behaves as
 * usual or goes to the main screen, and the fragment also gets the flag. As with the other auth
 * host, an existing fragment is reused after recreation, and a new presenter is built on every
 * onCreate.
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

public class RemitAuthActivity extends BaseActivity {

    /**
     * This is read in onCreate and used by onBackPressed.
     */
    private boolean showBack;

    public static void start(Context context, boolean showBack, Map<String,String> authMap) {
        Intent starter = new Intent(context, RemitAuthActivity.class);
        starter.putExtra("extra", (Serializable) authMap);
        starter.putExtra("isShowBack", showBack);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        // When showBack is false, system back calls navigateToMain instead of the normal back
        // navigation.
        if (showBack) {
            super.onBackPressed();
        } else {
            navigateToMain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);

        onInit();

        Intent intent = getIntent();
        // The flag defaults to true, so a launch without the extra keeps the normal back
        // behaviour.
        showBack = intent.getBooleanExtra("isShowBack", true);
        Map<String, String> authMap = (Map<String, String>) intent.getSerializableExtra("extra");

        RemitAuthFragment fragment = (RemitAuthFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = RemitAuthFragment.newInstance(showBack);
        }
        new PayAuthPresenter(fragment, this, AppSchedulers.getInstance(), authMap);
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }

}
