/*
 * Hosts the set-password step of registration: start() packs a string map into the Intent, and
 * onCreate reads it back, reuses or creates the fragment in layout_content, and builds a presenter
 * that wires itself to that fragment. A new presenter is built on every onCreate, including when
 * the fragment manager restores an existing fragment, so the restored fragment gets a fresh
 * presenter through accept. A back-key press goes to a confirmation dialog instead of closing the
 * screen at once.
 */
package com.renvifen.hgc.module.register.createpwd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.StatusBarUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;

import java.io.Serializable;
import java.util.Map;

public class RegisterSetPwdActivity extends BaseActivity {

    /**
     * The map is cast to Serializable so it can travel as an Intent extra, so the caller must pass
     * a Serializable implementation such as HashMap, or the cast throws ClassCastException.
     */
    public static void start(Context context, Map<String,String> params) {
        Intent intent = new Intent(context, RegisterSetPwdActivity.class);
        intent.putExtra("extra", (Serializable) params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        StatusBarUtils.setColor(RegisterSetPwdActivity.this, ContextCompat.getColor(this,R.color.white_ffff), 0);
        Map<String,String> params = (Map<String, String>) getIntent().getSerializableExtra("extra");
        RegisterSetPwdFragment registerSetPwdFragment = (RegisterSetPwdFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // After a configuration change the fragment manager has already restored the fragment into
        // layout_content, so it is added only when newly created to avoid stacking two copies.
        boolean isNewFragment = registerSetPwdFragment == null;
        if (isNewFragment) {
            registerSetPwdFragment = RegisterSetPwdFragment.newInstance();
        }
        // Create the presenter
        new RegisterSetPwdPresenter(
                registerSetPwdFragment,RegisterSetPwdActivity.this,params, AppSchedulers.getInstance());
        // The presenter is created before the add, so the fragment already holds its presenter
        // through accept by the time it is attached.
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), registerSetPwdFragment, R.id.layout_content);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the key-up, so the default back handling never finishes the
        // activity without the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The positive button finishes the activity and the negative one leaves the screen open.
     */
    private void confirmExit() {
        DialogUtils.createConfirmDialog(this,  "\u6ce8\u518c\u672a\u5b8c\u6210,\u662f\u5426\u9000\u51fa?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        }).show();
    }
}
