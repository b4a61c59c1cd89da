/*
 * Hosts the recharge screen. start opens it from any Context, and onCreate puts the shared
 * container layout in place and fills it with an AliRechargeFragment.
 */
package com.renvifen.hgc.module.alirecharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;

public class AliRechargeActivity extends BaseActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, AliRechargeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mvp_custom);

        // A saved state means the fragment manager has already restored the earlier fragment into
        // layout_content, so only a first creation adds one and no second copy is stacked.
        if (savedInstanceState == null) {
            AliRechargeFragment fragment = AliRechargeFragment.newInstance();

            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }
}
