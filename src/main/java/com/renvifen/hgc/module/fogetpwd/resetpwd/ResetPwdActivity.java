/*
 * Hosts the new-password screen. onCreate inflates a container layout, then reuses a
 * ResetPwdFragment already in layout_content or creates one. It builds a fresh ResetPwdPresenter
 * for that fragment and adds the fragment only if it was newly created. The hardware back key is
 * intercepted, so leaving the screen first asks for confirmation.
 */
package com.renvifen.hgc.module.fogetpwd.resetpwd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

/**
 * 设置新密码
 */
public class ResetPwdActivity extends BaseActivity {

    /**
     * Starts the screen without extras, so nothing has to be passed in.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ResetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        onInit();

        // Looking the fragment up first keeps a second copy from being added when one is already
        // restored into layout_content.
        ResetPwdFragment fragment = (ResetPwdFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = ResetPwdFragment.newInstance();
        }
        // Presenter 在构造时通过 setPresenter 绑定到 fragment
        new ResetPwdPresenter(fragment, this, AppSchedulers.getInstance());
        // A presenter is built on every onCreate, even for a restored fragment; only the add is
        // skipped, so layout_content never holds two fragments.
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true on key-up stops the default back handling, so the activity closes only
        // through the dialog's confirm listener.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * The negative listener has an empty body, so choosing it leaves the activity open.
     */
    private void showExitDialog() {
        DialogUtils.showConfirmDialog(ResetPwdActivity.this, "重置密码未完成,是否退出?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        ).show();
    }
}
