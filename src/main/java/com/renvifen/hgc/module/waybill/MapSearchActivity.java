/*
 * Hosts the address search screen. It reads the map point, city and hint from the launching
 * intent, puts a MapSearchFragment in the content area and pairs it with a search presenter backed
 * by a search history store.
 */
package com.renvifen.hgc.module.waybill;

import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.search.SearchHistoryStoreImpl;
import com.renvifen.hgc.utils.FragmentUtil;

/**
 * 地图搜索页面activity
 */

public class MapSearchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        onInit();
        LatLonPoint latLonPoint = getIntent().getParcelableExtra("latLonPoint");
        String city = getIntent().getStringExtra("city");
        // After recreation the fragment manager restores the fragment, so it is looked up first
        // and built anew only when missing; either way a fresh presenter is created for it.
        MapSearchFragment fragment = (MapSearchFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = MapSearchFragment.newInstance(getIntent().getStringExtra("hint"));
        }
        new SearchPresenterImpl(fragment,getApplicationContext(),latLonPoint,city,new SearchHistoryStoreImpl(this));
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(),fragment,R.id.layout_content);
        }

    }
}
