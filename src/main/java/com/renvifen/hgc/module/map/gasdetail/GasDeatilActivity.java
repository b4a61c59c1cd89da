/*
 * Opens the gas station detail screen. start() puts a StationItem and a url into the Intent under
 * the keys "stationitem" and "url". onCreate reads them back and reuses the fragment already in
 * layout_content, or builds a new one with newInstance. It then creates a presenter that connects
 * itself to that fragment, and adds the fragment only if it was newly built.
 */
package com.renvifen.hgc.module.map.gasdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.model.StationItem;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.LogUtils;

public class GasDeatilActivity extends BaseActivity {
    public static final String TAG = GasDeatilActivity.class.getSimpleName();

    /**
     * The extra keys must match the ones onCreate reads. StationItem travels as a Serializable
     * extra.
     */
    public static void start(Context context, StationItem stationItem, String url) {
        Intent starter = new Intent(context, GasDeatilActivity.class);
        starter.putExtra("stationitem", stationItem);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_gas_detail);
        onInit();

        try {

            StationItem stationItem = (StationItem) getIntent().getSerializableExtra("stationitem");
            // After a configuration change the fragment manager restores the earlier fragment, so
            // looking it up first avoids stacking a second copy in the same container.
            GasDetailFragment myDetailFragment = (GasDetailFragment) this.getSupportFragmentManager().findFragmentById(R.id.layout_content);
            boolean isNewFragment = myDetailFragment == null;
            if (isNewFragment) {
                myDetailFragment = GasDetailFragment.newInstance(stationItem, getIntent().getStringExtra("url"));
            }
            // The presenter registers itself with the fragment
            new GasDetailPresenterImpl(myDetailFragment, stationItem);

            // A restored fragment is already attached, so only a newly built one is added here.
            if (isNewFragment) {
                FragmentUtil.addFragment(this.getSupportFragmentManager(), myDetailFragment, R.id.layout_content);
            }
        } catch (Exception e) {
            // Any failure, such as a cast error, is only logged, and no fragment is added.
            LogUtils.log(TAG, "Exception " + e.toString());
        }
    }

}
