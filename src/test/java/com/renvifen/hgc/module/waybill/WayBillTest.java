/*
 * Drives the map address picker and its search screen under Robolectric. Each test puts a position
 * into the hgc.location system property, opens WayBillActivity and waits for the address of the
 * map centre to appear. It then either confirms that address or goes through MapSearchActivity and
 * its stored history. Robolectric does not deliver results between screens by itself, so the tests
 * read each screen's result intent and hand it back with receiveResult. The public helpers and the
 * two coordinates are also used by ImproveWebviewTest, which opens this map from the web page.
 */
package com.renvifen.hgc.module.waybill;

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
import com.renvifen.hgc.Fresh;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.AW_WaybillAddressInfoModel;
import com.renvifen.hgc.utils.DatabaseManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Choosing an address on the map, and the address search with its history. */
@RunWith(RobolectricTestRunner.class)
public class WayBillTest {

    /** Near 文三路加油站 and 莫干山路加油站 of the place list. */
    public static final String WENSAN = "30.2786,120.1320,杭州市";
    /**
     * Both strings hold latitude, longitude and city, separated by commas; MOGANSHAN's latitude
     * 30.2950 is what the search test expects back from the history row.
     */
    public static final String MOGANSHAN = "30.2950,120.1500,杭州市";

    /**
     * Runs before each test, so the location permissions are already granted whenever the map
     * screen checks them.
     */
    @Before
    public void setUp() throws Exception {
        Fresh.singletons();
        grantMapPermissions();
    }

    @After
    public void tearDown() throws Exception {
        // System properties outlive a test, so the position is cleared here to keep one test's
        // location from reaching the next.
        System.clearProperty("hgc.location");
        AppRun.settle();
    }

    public static void grantMapPermissions() {
        // Grants, on the Robolectric application, every runtime permission the map screen may
        // request, so no permission request interrupts it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /** Waits until the map screen shows the address resolved for its centre. */
    public static void waitForPoint(final Activity map) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // tv_sure is made visible only once an address was found for the centre, so this
                // wait is met only for a point that has an address.
                return map.findViewById(R.id.tv_sure).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** On the map screen `from` opened: waits for the device position's address and confirms it. */
    public static void pickDevicePosition(Activity from) throws Exception {
        Activity map = AppRun.follow(from);
        waitForPoint(map);
        AppRun.tap(map, R.id.tv_sure);
        // Confirming must finish the map screen; the caller then reads the chosen address from its
        // result intent.
        assertTrue(map.isFinishing());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void tapRow(RecyclerView list, int position) {
        // A RecyclerView creates its view holders only during layout, so the list is first
        // measured and laid out at a fixed 1080×1920; without this,
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private WayBillActivity openMap(boolean startPoint) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WayBillActivity.class);
        // The boolean under "extra" picks the end of the waybill: false opens the map for the
        // destination (label 选为终点, sign "destination"), true for the loading point, whose search
        // hint is 请输入装车地址.
        intent.putExtra("extra", startPoint);
        return Robolectric.buildActivity(WayBillActivity.class, intent).setup().get();
    }

    @Test
    public void theMapCentreIsReverseGeocodedAndConfirmedAsTheResult() throws Exception {
        System.setProperty("hgc.location", WENSAN);
        WayBillActivity map = openMap(false);
        assertEquals("选为终点", text(map, R.id.tv_sure));
        waitForPoint(map);
        assertEquals("文三路加油站", text(map, R.id.poi_name));

        AppRun.tap(map, R.id.tv_sure);

        assertTrue(map.isFinishing());
        // The chosen address comes back as a serializable AW_WaybillAddressInfoModel stored under
        // the key aw_selectAddressSignModel.
        AW_WaybillAddressInfoModel info = (AW_WaybillAddressInfoModel) shadowOf(map).getResultIntent()
                .getSerializableExtra("aw_selectAddressSignModel");
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The model is checked through its Gson JSON, so the serialized field names are part of
        // what is asserted; for WENSAN the latitude is the string "30.2786" and the district is
        // 西湖区.
        String json = com.renvifen.hgc.utils.GsonUtils.toJson(info);
        assertTrue(json, json.contains("\"selectAddressSign\":\"destination\"") && json.contains("\"addressName\":\"文三路加油站\"")
                && json.contains("\"district\":\"西湖区\"") && json.contains("\"latitude\":\"30.2786\""));
    }

    @Test
    public void aPlaceFarFromEveryKnownAddressIsNotOffered() throws Exception {
        // Only two fields and no city, at a spot far from both known stations: the map answers
        // with 未获取到该位置信息 in poi_name.
        System.setProperty("hgc.location", "45.0,90.0");
        WayBillActivity map = openMap(true);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "未获取到该位置信息".equals(text(map, R.id.poi_name));
            }
        });
        // Without an address the confirm button stays hidden, so nothing can be picked.
        assertTrue(map.findViewById(R.id.tv_sure).getVisibility() != View.VISIBLE);
    }

    @Test
    public void searchedAddressesAreKeptAsHistoryAndOfferedAgain() throws Exception {
        System.setProperty("hgc.location", WENSAN);
        WayBillActivity map = openMap(true);
        waitForPoint(map);

        // Search: type, pick the tip; the map moves there and the search is kept.
        AppRun.tap(map, R.id.tv_search);
        // AppRun.started gives the intent the map fired; the search screen is built from that
        // intent by hand, so the hint extra is what the map sets for a start point
        // (openMap(true)).
        Intent toSearch = AppRun.started(map);
        assertEquals("请输入装车地址", toSearch.getStringExtra("hint"));
        final Activity search = Robolectric.buildActivity(MapSearchActivity.class, toSearch).setup().get();
        AppRun.type(search, R.id.et_address, "莫干山");
        final RecyclerView tips = (RecyclerView) search.findViewById(R.id.rv_tip);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed: the tips must have arrived in the adapter and the
                // list must be shown.
                return !((BaseQuickAdapter<?, ?>) tips.getAdapter()).getData().isEmpty() && tips.getVisibility() == View.VISIBLE;
            }
        });
        tapRow(tips, 0);
        assertTrue(search.isFinishing());
        // Picking a tip stores exactly one search, named after the tip that was picked.
        assertEquals(1, DatabaseManager.getInstance(map).getMapSearches().size());
        assertEquals("莫干山路加油站", DatabaseManager.getInstance(map).getMapSearches().get(0).getName());

        // The map reacts only when its onActivityResult sees the search's result, which the test
        // hands over here.
        shadowOf(map).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "莫干山路加油站".equals(text(map, R.id.poi_name)) && map.findViewById(R.id.tv_sure).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("莫干山路加油站", text(map, R.id.tv_search));

        // The next search offers the history; picking it returns the same point.
        AppRun.tap(map, R.id.tv_search);
        Activity again = AppRun.follow(map);
        RecyclerView cache = (RecyclerView) again.findViewById(R.id.rv_cache);
        AppRun.settle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_cache).getVisibility());
        // The one stored search is the only row in the history list.
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter) cache.getAdapter()).getData().size());
        tapRow(cache, 0);
        assertTrue(again.isFinishing());
        com.renvifen.hgc.model.WaybillSearchPointInfo point = (com.renvifen.hgc.model.WaybillSearchPointInfo)
                shadowOf(again).getResultIntent().getSerializableExtra("waybillSearchPointInfo");
        assertEquals("莫干山路加油站", point.getName());
        // 30.2950 is MOGANSHAN's latitude, so the history row gives back the same point the tip
        // gave.
        assertEquals(30.2950, point.getLat(), 1e-6);

        // Clearing the history, after the confirmation.
        AppRun.tap(map, R.id.tv_search);
        Activity third = AppRun.follow(map);
        AppRun.settle();
        RecyclerView cache3 = (RecyclerView) third.findViewById(R.id.rv_cache);
        cache3.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cache3.layout(0, 0, 1080, 1920);
        third.findViewById(R.id.tv_clear).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Clearing asks first; only the positive button of the latest AlertDialog empties the
        // stored searches.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertTrue(DatabaseManager.getInstance(map).getMapSearches().isEmpty());
    }
}
