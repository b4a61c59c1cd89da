/*
 * Picks the start and end points of a purchase waybill on ChoiceLocActivity and checks what the
 * server stores. openFromPurchasePage logs in, opens the purchase page and feeds its web client
 * the point.do link, which opens the choice screen. pick sets hgc.location, taps a row and picks
 * the device position through WayBillTest. savedPoints reads PlatformServer's private points list
 * by reflection to see what a submit sent. tearDown clears the location and settles, so no state
 * carries into the next test.
 */
package com.renvifen.hgc.module.ChoiceLoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.module.waybill.WayBillTest;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/** The start and end points of a purchase waybill, picked on the map and saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceLocTest extends ServerTest {

    @After
    public void tearDown() throws Exception {
        // Cleared so a location set by one test doesn't reach later tests in the same JVM.
        System.clearProperty("hgc.location");
        // lets the taps' debounce end, so the next test's taps count
        AppRun.settle();
    }

    /** The purchase page's link to the point screen, as the page's user taps it. */
    private Activity openFromPurchasePage() throws Exception {
        MainActivity main = AppRun.logIn();
        WayBillTest.grantMapPermissions();
        H5GasDetailActivity.start(main, "http://carrier.hauler.example/app/con/waybill/purchase/index.do");
        Activity page = AppRun.follow(main);
        WebView web = (WebView) page.findViewById(R.id.wv_content);
        // Calls the web client as if the page had navigated to this link. The waybillForm=WB-7 in
        // the link comes back later in the saved point.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://carrier.hauler.example/app/con/waybill/purchase/point.do?waybillForm=WB-7");
        Activity choice = AppRun.follow(page);
        assertTrue(choice instanceof ChoiceLocActivity);
        return choice;
    }

    private void pick(Activity choice, int row, String location) throws Exception {
        // Set and settled before the row is tapped, so the position picked next is this place.
        System.setProperty("hgc.location", location);
        AppRun.settle();
        AppRun.tap(choice, row);
        WayBillTest.pickDevicePosition(choice);
        AppRun.settle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> savedPoints() throws Exception {
        // points is private, so it is read by reflection from the shared server instance that
        // ServerTest provides.
        Field points = PlatformServer.class.getDeclaredField("points");
        points.setAccessible(true);
        return (List<JsonObject>) points.get(server);
    }

    @Test
    public void pickedPointsAreSavedAndThePurchaseQueryOpens() throws Exception {
        final Activity choice = openFromPurchasePage();
        pick(choice, R.id.rl_start, WayBillTest.WENSAN);
        pick(choice, R.id.rl_end, WayBillTest.MOGANSHAN);
        assertEquals("文三路加油站", text(choice, R.id.tv_start_name));
        assertEquals("莫干山路加油站", text(choice, R.id.tv_end_name));
        // Counted before submitting, so the entry at this index afterwards is the one this submit
        // added.
        int before = savedPoints().size();

        // The promise checkbox has to be ticked before the submit is accepted.
        AppRun.tap(choice, R.id.cb_protocol);
        AppRun.tap(choice, R.id.tv_sure);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return choice.isFinishing();
            }
        });

        JsonObject saved = savedPoints().get(before);
        // The start is stored as "lng,lat": here the Wensan point's position, 120.132,30.2786.
        assertEquals("120.132,30.2786", saved.get("start_lnglat").getAsString());
        assertEquals("莫干山路加油站", saved.get("end_name").getAsString());
        assertEquals("WB-7", saved.get("waybillForm").getAsString());
        Intent next = AppRun.started(choice);
        assertEquals(H5GasDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("html5_url").contains("waybill/purchase/query.do"));
    }

    @Test
    public void submitNeedsBothPointsDifferentAndThePromise() throws Exception {
        Activity choice = openFromPurchasePage();
        // Each tap shows only the first unmet rule, in this order: start missing, end missing,
        // both points the same, promise unticked.
        AppRun.tap(choice, R.id.tv_sure);
        assertEquals("起点不能为空", ShadowToast.getTextOfLatestToast());

        pick(choice, R.id.rl_start, WayBillTest.WENSAN);
        AppRun.tap(choice, R.id.tv_sure);
        assertEquals("文三路加油站", text(choice, R.id.tv_start_name));
        assertEquals("终点不能为空", ShadowToast.getTextOfLatestToast());

        // Picking the same place for the end as for the start brings up the "same points" message.
        pick(choice, R.id.rl_end, WayBillTest.WENSAN);
        AppRun.tap(choice, R.id.tv_sure);
        assertEquals("起点和终点不能一样", ShadowToast.getTextOfLatestToast());

        pick(choice, R.id.rl_end, WayBillTest.MOGANSHAN);
        AppRun.tap(choice, R.id.tv_sure);
        assertEquals("请勾选承诺后再试!", ShadowToast.getTextOfLatestToast());
        // None of the refusals closes the screen.
        assertTrue(!choice.isFinishing());
    }
}
