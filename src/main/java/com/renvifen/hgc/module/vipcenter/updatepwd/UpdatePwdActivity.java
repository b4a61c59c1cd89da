/*
 * Hosts the password-change screen: it puts an UpdatePwdFragment into the layout container and
 * attaches a fresh UpdatePwdPresenterImpl to it. The presenter links itself to the fragment on
 * construction, so the activity keeps no reference to either.
 */
package com.renvifen.hgc.module.vipcenter.updatepwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class UpdatePwdActivity extends BaseActivity {

    /**
     * Starts the screen from any Context, with no extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,UpdatePwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        // After recreation, the fragment manager restores the earlier fragment, so it is reused
        // here instead of being created again.
        UpdatePwdFragment updatePwdFragment = (UpdatePwdFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = updatePwdFragment == null;
        if (isNewFragment) {
            updatePwdFragment = UpdatePwdFragment.newInstance();
        }
        // A presenter is built on every onCreate, because the fragment's presenter reference is
        // not restored.
        new UpdatePwdPresenterImpl(updatePwdFragment,this, AppSchedulers.getInstance());
        // The fragment is added only when it is new, so that recreation does not stack a second
        // copy in the same container.
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(),updatePwdFragment,R.id.layout_content);
        }
    }
}
