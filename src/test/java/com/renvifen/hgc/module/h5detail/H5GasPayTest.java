package com.renvifen.hgc.module.h5detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.GasPaySucceedEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Paying at a gas station in the older H5 container: the pay page's success step; and
 * the check of a loaded page's body (java_obj.showSource).
 */
@RunWith(RobolectricTestRunner.class)
public class H5GasPayTest extends ServerTest {
    private static final String PAY = "https://portal.fuelpay.example/app/con/scanConsum/validate.do?merchantUid=M701";

    @After
    public void tearDown() throws Exception {
        AppRun.settle();
    }

    private static WebView web(Activity page) {
        return (WebView) page.findViewById(R.id.wv_content);
    }

    /** Opens an H5 page the way the app does and waits until the page is loading. */
    private static Activity openPage(MainActivity main, final String url) throws Exception {
        H5GasDetailActivity.start(main, url);
        Activity page = AppRun.follow(main);
        final WebView web = web(page);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return url.equals(shadowOf(web).getLastLoadedUrl());
            }
        });
        return page;
    }

    /** Records the pay-success events on the app's bus. */
    public static class Paid {
        final List<GasPaySucceedEvent> events = new ArrayList<GasPaySucceedEvent>();

        @Subscribe
        public void onPaid(GasPaySucceedEvent event) {
            events.add(event);
        }
    }

    @Test
    public void reachingThePaySuccessPageTellsTheAppAndReloadsTheOilAccountList() throws Exception {
        MainActivity main = AppRun.logIn();
        Activity list = openPage(main, "http://carrier.example/app/con/oilaccount/providerOwnlist.do");
        Activity pay = openPage(main, PAY);

        Paid paid = new Paid();
        EventBus.getDefault().register(paid);
        try {
            WebView payWeb = web(pay);
            String success = "https://portal.fuelpay.example/app/con/scanConsum/paySuccess.do?orderNo=G1";
            assertTrue(shadowOf(payWeb).getWebViewClient().shouldOverrideUrlLoading(payWeb, success));
            AppRun.settle();
            assertEquals(1, paid.events.size());
        } finally {
            EventBus.getDefault().unregister(paid);
        }
        // the success page opens in its own container, the pay page closes, the list reloads
        Intent next = AppRun.started(pay);
        assertEquals(H5GasDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://portal.fuelpay.example/app/con/scanConsum/paySuccess.do?orderNo=G1", next.getStringExtra("html5_url"));
        assertTrue(pay.isFinishing());
        assertFalse(list.isFinishing());
        assertEquals(1, shadowOf(web(list)).getReloadInvocations());
    }

    @Test
    public void aPageThatTurnsOutToBeAnErrorAnswerShowsTheErrorPanel() throws Exception {
        MainActivity main = AppRun.logIn();
        Activity page = openPage(main, PAY);
        WebView web = web(page);
        View panel = page.findViewById(R.id.layout_error);

        // when a page has loaded, the app has the page hand its body to java_obj.showSource
        H5DetailFragment.SourceJsInterface source = (H5DetailFragment.SourceJsInterface) shadowOf(web).getJavascriptInterface("java_obj");

        // an ordinary page body, or none, is no error
        source.showSource("<div class=\"station\">文三路加油站</div>");
        source.showSource("");
        AppRun.settle();
        assertEquals(View.GONE, page.findViewById(R.id.rl_network_invalid).getVisibility());

        // a body that is the server's JSON answer (expired or failed) shows the error panel
        source.showSource("{\"resultCode\":\"401\",\"resultMsg\":\"登录已过期\",\"resultTime\":\"\"}");
        AppRun.settle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_network_invalid).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_token_invalid).getVisibility());
        // its back arrow closes the page
        AppRun.tap(page, R.id.iv_network_invalid_and_back);
        assertTrue(page.isFinishing());
    }
}
