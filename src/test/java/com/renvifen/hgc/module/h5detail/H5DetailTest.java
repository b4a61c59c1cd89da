/*
 * Exercises the H5 web containers through Robolectric's WebView shadow. Instead of running script,
 * the tests call the JavaScript bridge objects and the WebViewClient by hand. Pages are opened
 * either through the containers' start methods or built directly from an intent. Loading is seen
 * only through the last URL the shadow recorded, polled with AppRun.waitFor. The fleet test also
 * reads the H5 URL stack kept in ConstantPrefs.
 */
package com.renvifen.hgc.module.h5detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.module.waybill.WayBillTest;
import com.renvifen.hgc.utils.ConstantPrefs;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older H5 container, the fleet page's page stack and the protocol pages. */
@RunWith(RobolectricTestRunner.class)
public class H5DetailTest extends ServerTest {

    /**
     * Calls AppRun.settle after every test, so work queued by the last step gets its turn before
     * the next test starts.
     */
    @After
    public void tearDown() throws Exception {
        AppRun.settle();
    }

    private static WebView web(Activity page) {
        return (WebView) page.findViewById(R.id.wv_content);
    }

    /**
     * Polls until the shadow's last loaded URL contains part. A null URL, meaning nothing has
     * loaded yet, keeps it waiting. Matching a substring lets a later javascript: URL count as a
     * load.
     */
    private static void waitForLoad(final WebView web, final String part) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = shadowOf(web).getLastLoadedUrl();
                return url != null && url.contains(part);
            }
        });
    }

    @Test
    public void theVehicleNearItsStartIsReportedToThePage() throws Exception {
        MainActivity main = AppRun.logIn();
        WayBillTest.grantMapPermissions();
        H5GasDetailActivity.start(main, "http://carrier.hauler.example/app/con/waybill/provider/load.do");
        Activity page = AppRun.follow(main);
        WebView web = web(page);
        waitForLoad(web, "load.do");

        // action.getMyActionLoad(json): the vehicle's position from the map server, within 5 km.
        ((H5DetailFragment.ActionJsInterface) shadowOf(web).getJavascriptInterface("action"))
                .getMyActionLoad("{\"vehicleNo\":\"浙A12345\",\"coordinate\":\"120.1320,30.2786\"}");
        // Once the position is handed over, the page is expected to load a javascript: URL calling
        // isInbounds, which is how the result reaches the page.
        waitForLoad(web, "javascript:isInbounds()");

        // android.webCallApp(json): code 8007 opens an H5 page.
        ((H5DetailFragment.AppCallJsInterface) shadowOf(web).getJavascriptInterface("android"))
                .webCallApp("{\"code\":8007,\"data\":{\"webUrl\":\"waybill/detail?id=9\"}}");
        AppRun.settle();
        Intent h5 = AppRun.started(page);
        assertEquals("http://web.example:10080/waybill/detail?id=9", h5.getStringExtra("mOriginalUrl"));
    }

    @Test
    public void fleetPagesKeepTheirStackAndGoBack() throws Exception {
        MainActivity main = AppRun.logIn();
        Intent first = new Intent(main, H5ZXGODetailActivity.class).putExtra("html5_url", "http://maplink.example/h5/fleet/index");
        // The stack is cleared before the first page is built, so the size of 2 below counts only
        // the index and cars pages.
        ConstantPrefs.clearH5Urls(main);
        Activity home = Robolectric.buildActivity(H5ZXGODetailActivity.class, first).setup().get();
        waitForLoad(web(home), "fleet/index");

        WebView homeWeb = web(home);
        // Calling the client directly acts like a link tap. A fleet URL opens a new container
        // instead of loading in place.
        shadowOf(homeWeb).getWebViewClient().shouldOverrideUrlLoading(homeWeb, "http://maplink.example/h5/fleet/cars");
        Activity cars = AppRun.follow(home);
        assertEquals(2, ConstantPrefs.getH5Urls(main).size());

        WebView carsWeb = web(cars);
        // With fleet_goback=1 the cars page closes itself, while the index page beneath it stays
        // open.
        shadowOf(carsWeb).getWebViewClient().shouldOverrideUrlLoading(carsWeb, "http://maplink.example/h5/fleet/cars?fleet_goback=1");
        AppRun.settle();
        assertTrue(cars.isFinishing());
        assertTrue(!home.isFinishing());
    }

    @Test
    public void protocolPagesShowTheirAddressAndNothingWithoutOne() throws Exception {
        MainActivity main = AppRun.logIn();
        H5ProtocolDetailActivity.start(main, "https://passport.app.example/html/privacy-protocol.html");
        Activity page = AppRun.follow(main);
        assertEquals("https://passport.app.example/html/privacy-protocol.html", shadowOf(web(page)).getLastLoadedUrl());

        // An empty address loads nothing, so the shadow's last loaded URL stays null.
        H5ProtocolDetailActivity.start(main, "");
        Activity empty = AppRun.follow(main);
        assertEquals(null, shadowOf(web(empty)).getLastLoadedUrl());
    }
}
