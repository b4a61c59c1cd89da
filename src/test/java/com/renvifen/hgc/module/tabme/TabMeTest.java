package com.renvifen.hgc.module.tabme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.GuideAuthActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet summary and the manage menu on the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class TabMeTest extends ServerTest {

    /** Logs in through the login screen. */
    static MainActivity logIn() throws Exception {
        return AppRun.logIn();
    }

    /** Logs in and taps the Me tab; waits until the wallet figures came back. */
    static MainActivity openMeTab() throws Exception {
        final MainActivity main = logIn();
        ((TabLayout) main.findViewById(R.id.tl_main_tabs)).getTabAt(3).select();
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View me = me(main);
                return me != null && text(me, R.id.tv_account).startsWith("¥");
            }
        });
        return main;
    }

    /** The Me tab's view (the other tabs use some of the same ids). */
    static View me(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("tab_me").getView();
    }

    /** The manage entry with this title (null when the menu has none). */
    static View managerItem(MainActivity main, String title) {
        RecyclerView list = (RecyclerView) me(main).findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (((TextView) item.findViewById(R.id.tv_title)).getText().toString().equals(title)) {
                return item;
            }
        }
        return null;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheWalletAndItsPagesOpen() throws Exception {
        MainActivity main = openMeTab();
        View me = me(main);

        assertEquals("¥1260.50", text(me, R.id.tv_account));
        assertEquals("¥1200.00", text(me, R.id.tv_available_money));
        assertEquals("¥60.50", text(me, R.id.tv_waite_amount));
        assertEquals(View.GONE, me.findViewById(R.id.tv_default_account).getVisibility());

        me.findViewById(R.id.tv_recharge).performClick();
        assertEquals("http://portal.example:10080/rechargeMode", AppRun.started(main).getStringExtra("mOriginalUrl"));
        AppRun.settle();
        me.findViewById(R.id.rl_available_money).performClick();
        assertEquals("http://portal.example:10080/availableBalance", AppRun.started(main).getStringExtra("mOriginalUrl"));
        // ButterKnife's click debounce is static: let it re-enable clicks before the next test
        AppRun.settle();
    }

    @Test
    public void manageMenuCountsGuaranteesAndGatesThemByRealName() throws Exception {
        final MainActivity main = openMeTab();
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return managerItem(main, "我的担保") != null;
            }
        });
        // the seed account has guarantees (one waiting for it as guarantor) and is not a fleet
        TextView count = (TextView) managerItem(main, "我的担保").findViewById(R.id.tv_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
        assertNull(managerItem(main, "网络车队"));

        managerItem(main, "收货地址").performClick();
        Intent page = AppRun.started(main);
        assertEquals(ImproveWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://platform.freight.example:10080/selectAddress", page.getStringExtra("mOriginalUrl"));

        // not verified: the guarantee page asks the server, then sends the user to verification
        managerItem(main, "我的担保").performClick();
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        assertEquals(GuideAuthActivity.class.getName(), AppRun.started(main).getComponent().getClassName());
    }
}
