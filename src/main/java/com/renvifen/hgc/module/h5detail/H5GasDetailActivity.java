/*
 * Opens a web page screen for a given address. `start` clears the stored H5 addresses and passes
 * the address under the "html5_url" extra. `onCreate` sets the layout and a light status bar, then
 * either reuses the `H5DetailFragment` already in `layout_content` or creates a new one. It wires
 * that fragment to a new `H5GasDetailPresenter` for the address and adds the fragment only when it
 * is new. Any exception during this setup is caught and ignored.
 */
package com.renvifen.hgc.module.h5detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.StatusBarUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class H5GasDetailActivity extends BaseActivity {

    public static void start(final Context context, String url) {
        // The clearing runs on the caller's context before the activity exists, so it happens on
        // every launch, even a repeat launch with the same url.
        ConstantPrefs.clearH5Urls(context);
        Intent intent = new Intent(context, H5GasDetailActivity.class);
        intent.putExtra("html5_url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_detail);
        StatusBarUtils.setStatusBarColor(this, null);//设置顶部栏的样式
        StatusBarUtils.setLightStatusBar(this);
        H5DetailFragment fragment = null;
        try {
            String url = getIntent().getStringExtra("html5_url");
            // After recreation the fragment manager has already restored the fragment into
            // `layout_content`, so it is found here instead of being built again.
            fragment = (H5DetailFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
            boolean restored = fragment != null;
            if (!restored) {
                fragment = H5DetailFragment.newInstance();
            }
            // A new presenter is built on every `onCreate`, restored or not, and the activity
            // keeps no reference to it.
            new H5GasDetailPresenter(fragment, this, H5DetailRepository.create(this), url, AppSchedulers.getInstance());
            // Only a newly created fragment is added; adding a restored one again would place a
            // second copy in the container.
            if (!restored) {
                FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
