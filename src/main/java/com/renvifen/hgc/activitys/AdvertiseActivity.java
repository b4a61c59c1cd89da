/*
 * Full-screen advertisement host. start passes "advertiseUrl" and "linkUrl" as extras, onCreate
 * reads them back with a translucent status bar, and hands both to an AdvertiseFragment placed in
 * layout_content. An extra that was never supplied reaches the fragment as null.
 */
package com.renvifen.hgc.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.fragments.AdvertiseFragment;
import com.renvifen.hgc.utils.StatusBarUtils;

/**
 * 广告页
 */

public class AdvertiseActivity extends BaseActivity {

    public static void start(Context context, String advertiseUrl, String linkUrl) {
        Intent intent = new Intent(context, AdvertiseActivity.class);
        intent.putExtra("advertiseUrl", advertiseUrl);
        intent.putExtra("linkUrl", linkUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        StatusBarUtils.setTranslucent(this, null);
        Intent intent = getIntent();
        String url = intent.getStringExtra("advertiseUrl");
        String linkUrl = intent.getStringExtra("linkUrl");
        showAdvertiseFragment(url,linkUrl);
    }
    /**
     * replace swaps out whatever fragment is already in layout_content. commit applies the change
     * later, not during this call.
     */
    private void showAdvertiseFragment(String url, String linkUrl) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AdvertiseFragment fragment = AdvertiseFragment.newInstance(url,linkUrl);
        transaction.replace(R.id.layout_content, fragment);
        transaction.commit();
    }
}
