/*
 * Tests the discover tab, the third tab of MainActivity: its three tiles, and the banner loaded
 * from the server. openDiscoverTab selects the tab and lays out its tile list at a fixed size so
 * tiles have view holders. tapTile clicks one tile and returns the intent it started, removing it
 * from the queue. Each test logs in first through the login-screen helpers at the top.
 */
package com.renvifen.hgc.module.tabfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.GuideAuthActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.module.map.MapActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The discover tab, its tiles and banners. */
@RunWith(RobolectricTestRunner.class)
public class TabFindProviderFragmentTest extends ServerTest {

    /** Logs in through the login screen with the seed's verified driver. */
    public static MainActivity logInVerified() throws Exception {
        // The verified driver account of the seed data.
        return logIn("13900000001", "654321");
    }

    /** Logs in through the login screen with the given account. */
    public static MainActivity logIn(String account, String password) throws Exception {
        // Delegates straight to AppRun.logIn, without the extra settle that HomeHeadTest.logIn
        // adds.
        return AppRun.logIn(account, password);
    }

    public static RecyclerView openDiscoverTab(MainActivity main) throws Exception {
        ((TabLayout) main.findViewById(R.id.tl_main_tabs)).getTabAt(2).select();
        AppRun.settle();
        // The list is laid out 1080 pixels wide and at most 1920 tall, so all three tiles get view
        // holders.
        RecyclerView tiles = (RecyclerView) main.findViewById(R.id.rv_find);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        tiles.layout(0, 0, 1080, tiles.getMeasuredHeight());
        return tiles;
    }

    public static Intent tapTile(final MainActivity main, RecyclerView tiles, int position) throws Exception {
        // peekNextStartedActivity leaves the intent queued while the condition waits.
        // getNextStartedActivity then takes it off the queue, so the next tap's wait sees only its
        // own intent.
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tilesOpenTheOilCardPageTheMapAndTheEtcPage() throws Exception {
        MainActivity main = logInVerified();
        RecyclerView tiles = openDiscoverTab(main);
        // The verified driver sees exactly three tiles: oil cards, map and ETC, in that order.
        assertEquals(3, tiles.getAdapter().getItemCount());

        Intent oilCards = tapTile(main, tiles, 0);
        assertEquals(ImproveWebViewActivity.class.getName(), oilCards.getComponent().getClassName());
        assertEquals("http://platform.freight.example:10080/oilcardManager", oilCards.getStringExtra("mOriginalUrl"));

        Intent map = tapTile(main, tiles, 1);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());

        // this driver has no ETC card: the server counts none, so the application page opens
        Intent etc = tapTile(main, tiles, 2);
        assertEquals(ImproveWebViewActivity.class.getName(), etc.getComponent().getClassName());
        assertEquals("http://platform.service.example:10080/etcEntrance?advertise=1&native", etc.getStringExtra("mOriginalUrl"));
    }

    @Test
    public void anUnverifiedOwnerGetsTheVerificationGuide() throws Exception {
        // the seed owner is not verified: a tile leads to the verification guide
        MainActivity main = logIn(AppRun.ACCOUNT, AppRun.PASSWORD);
        RecyclerView tiles = openDiscoverTab(main);
        Intent guide = tapTile(main, tiles, 2);
        assertEquals(GuideAuthActivity.class.getName(), guide.getComponent().getClassName());
    }

    @Test
    public void theBannerIsShownFromTheServer() throws Exception {
        MainActivity main = logInVerified();
        openDiscoverTab(main);
        // cardview turning VISIBLE is the condition waited on. The banner view itself is only
        // checked to exist.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.cardview).getVisibility() == View.VISIBLE;
            }
        });
        assertNotNull(main.findViewById(R.id.banner));
    }
}
