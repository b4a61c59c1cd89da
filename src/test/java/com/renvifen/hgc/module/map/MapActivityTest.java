/*
 * Walks the nearby gas-station map that a verified user reaches from the discover tab. The test
 * then follows navigation, search, the station detail, its phone number and its pay page. Before
 * each test a fixed position is put in a system property and the location and storage permissions
 * are granted. The map's controller is kept in a static field so the @After method can pause, stop
 * and destroy it and then clear the property. openMap is package-visible, so other tests can open
 * the same screen.
 */
package com.renvifen.hgc.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.model.StationItem;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.module.map.gasdetail.GasDeatilActivity;
import com.renvifen.hgc.module.tabfind.TabFindProviderFragmentTest;
import com.renvifen.hgc.views.MapSearchResultLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The nearby gas-station map, the station detail and its pay page. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest extends ServerTest {


    @Before
    public void standAtAStation() {
        // The position is held as comma-separated values in this property.
        // leaveTheMapAndForgetPosition removes it so it does not reach later tests.
        System.setProperty("hgc.location", "30.2786,120.1320,杭州市,浙江省,西湖区,文三路,文三路388号,文三路加油站");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Static so that the static openMap can store the controller. It is null whenever no map is
     * open, and the teardown checks for that.
     */
    private static org.robolectric.android.controller.ActivityController<MapActivity> screen;

    @After
    public void leaveTheMapAndForgetPosition() throws Exception {
        // ButterKnife takes clicks again only once the main thread has run after the last one
        AppRun.settle();
        // the map's presenter keeps its bus registration and location timer until the screen goes
        if (screen != null) {
            // Taking the screen to destroy is what lets the presenter drop the registration and
            // timer noted above. Setting the field to null keeps the next teardown from destroying
            // it twice.
            screen.pause().stop().destroy();
            screen = null;
        }
        System.clearProperty("hgc.location");
    }

    /**
     * Measures the list at exactly 1080 wide and at most 1920 high, then lays it out. This binds
     * its rows so findViewHolderForAdapterPosition can return them. It is called again whenever
     * the list changes.
     */
    private static RecyclerView list(Activity map) {
        RecyclerView list = (RecyclerView) map.findViewById(R.id.rv_gas_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            names.add(((StationItem) item).getName());
        }
        return names;
    }

    /** The discover tab's nearby-stations tile, and the map's station list once it has come. */
    static MapActivity openMap() throws Exception {
        MainActivity main = TabFindProviderFragmentTest.logInVerified();
        RecyclerView tiles = TabFindProviderFragmentTest.openDiscoverTab(main);
        // Tile position 1 is the nearby-stations tile. The intent it starts is used to build the
        // map directly, so the controller can be kept for teardown.
        Intent tile = TabFindProviderFragmentTest.tapTile(main, tiles, 1);
        screen = org.robolectric.Robolectric.buildActivity(MapActivity.class, tile).setup();
        final MapActivity map = screen.get();
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for result-layout status 3, which this test treats as the list having
                // arrived. Tapping a row later moves it to status 2.
                return ((MapSearchResultLayout) map.findViewById(R.id.layout_search_result)).getCurrentLayoutStatus() == 3;
            }
        });
        return map;
    }

    @Test
    public void nearbyContractedStationsByDistanceNavigationSearchDetailPricesAndThePayPage() throws Exception {
        MapActivity map = openMap();
        RecyclerView list = list(map);
        // within 5 km of the position, the ones the server has a contract with, nearest first
        List<String> expected = new ArrayList<>();
        expected.add("文三路加油站");
        expected.add("天目山路加油站");
        expected.add("莫干山路加油站");
        assertEquals(expected, names(list));

        // Row 1's navigation button only shows the toast checked next; nothing is started.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_navigation).performClick();
        assertEquals("请先下载安装导航APP", ShadowToast.getTextOfLatestToast());
        AppRun.settle();
        // Each settle before a tap follows the ButterKnife rule given in the teardown comment.
        AppRun.tap(map, R.id.tv_search);
        Intent search = AppRun.started(map);
        assertEquals(com.renvifen.hgc.module.waybill.MapSearchActivity.class.getName(), search.getComponent().getClassName());

        AppRun.settle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(2, ((MapSearchResultLayout) map.findViewById(R.id.layout_search_result)).getCurrentLayoutStatus());
        // The list is measured and laid out again because tapping row 0 changed the layout and
        // rebound its rows.
        list = list(map);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_add_gas).performClick();
        Activity detail = AppRun.follow(map);
        assertTrue(detail instanceof GasDeatilActivity);
        assertEquals("文三路加油站", ((TextView) detail.findViewById(R.id.tv_gas_name)).getText().toString());
        // The detail shows the two prices for this station, each with its unit suffix.
        assertEquals("6.15元/升", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("6.35元/升", ((TextView) detail.findViewById(R.id.tv_oils)).getText().toString());

        AppRun.tap(detail, R.id.tv_mobile);
        Intent dial = AppRun.started(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone button starts ACTION_DIAL, which only opens the dialler with the number filled
        // in, rather than placing a call.
        assertEquals("tel:0571-88000001", dial.getDataString());

        AppRun.settle();
        AppRun.tap(detail, R.id.tv_add_gas);
        Intent pay = AppRun.started(detail);
        assertEquals(H5GasDetailActivity.class.getName(), pay.getComponent().getClassName());
        // The pay page opens in the H5 gas container, with the station's merchant id in the URL.
        assertEquals("https://portal.fuelpay.example/app/con/scanConsum/validate.do?merchantUid=M701",
                pay.getStringExtra("html5_url"));
    }
}
