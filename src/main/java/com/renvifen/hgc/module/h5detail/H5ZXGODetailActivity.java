/*
 * Sets up the same fragment and status bar as the gas detail screen, reading the address from the
 * "html5_url" extra. It differs in driving the fragment with `H5ZXGODetailPresenter`. Setup
 * exceptions are caught and ignored.
 */
package com.renvifen.hgc.module.h5detail;

import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.StatusBarUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class H5ZXGODetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_detail);
        StatusBarUtils.setStatusBarColor(this, null);//设置顶部栏的样式
        StatusBarUtils.setLightStatusBar(this);
        H5DetailFragment fragment = null;
        try {
            String url = getIntent().getStringExtra("html5_url");
            fragment = (H5DetailFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
            // True on a fresh start; false after recreation, when the fragment manager already
            // holds the fragment, which must then not be added again.
            boolean isNewFragment = fragment == null;
            if (isNewFragment) {
                fragment = H5DetailFragment.newInstance();
            }
            // A presenter is built every time, even for a restored fragment, and nothing here
            // keeps a reference to it.
            new H5ZXGODetailPresenter(fragment, this, H5DetailRepository.create(this), url, AppSchedulers.getInstance());
            if (isNewFragment) {
                FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
            }
        } catch (Exception ignore) {
        }
    }
}
