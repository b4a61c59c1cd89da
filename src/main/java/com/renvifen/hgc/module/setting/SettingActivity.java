/*
 * Opens the settings screen and wires its MVP pieces: onCreate sets the layout and status bar
 * color, finds or creates the SettingFragment in layout_content, then builds a SettingPresenter
 * for it.
 */
package com.renvifen.hgc.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.StatusBarUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class SettingActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);

        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.status_bar_color), 0);

        SettingFragment settingFragment = (SettingFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // A fragment restored by the system after recreation is found here; adding it again would
        // put a second copy in the container.
        boolean isNewFragment = settingFragment == null;
        if (isNewFragment) {
            settingFragment = SettingFragment.newInstance();
        }
        // Built in both cases, because a restored fragment comes back with no presenter; the
        // constructor hands itself to the fragment via accept before the fragment is added.
        new SettingPresenter(settingFragment,
                this, AppSchedulers.getInstance());
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), settingFragment, R.id.layout_content);
        }
    }
}
