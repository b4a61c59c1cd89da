/*
 * Shows the outcome of an Alipay payment. onCreate takes the PayResult that AliRechargeFragment
 * sent as the "payResult" extra and shows it in an AliRechargeResultFragment. A back press posts
 * CountHolder(5), which makes the recharge fragment finish its own activity too.
 */
package com.renvifen.hgc.module.alirecharge;

import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.CountHolder;
import com.renvifen.hgc.model.PayResult;
import com.renvifen.hgc.utils.FragmentUtil;

public class AliRechargeResultActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        
        
        EventBus.getInstance().post(new CountHolder(5));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mvp_custom);

        Intent intent = getIntent();
        // After recreation, the fragment restored by the manager keeps its own arguments, so this
        // extra is used only for a new fragment.
        PayResult payResult = (PayResult) intent.getSerializableExtra("payResult");

        AliRechargeResultFragment fragment = (AliRechargeResultFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = AliRechargeResultFragment.newInstance(payResult);
        }
        // The presenter is built on every create, for a restored fragment as well as a new one,
        // while the fragment is added only once.
        new AliRechargeResultPresenter(this, fragment);

        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
        
    }


}
