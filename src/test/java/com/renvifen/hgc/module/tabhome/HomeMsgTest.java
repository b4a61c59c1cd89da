/*
 * Robolectric tests for the home tab's affiliation banner and its message list, run against the
 * server that ServerTest provides. Three static helpers are shared by the two tests. pageCalls
 * plays the part of a web page calling the app, position finds where a message type sits in the
 * list, and stored reads what the app saved locally for a customer. The first test goes from the
 * banner to the notice list, then to the web page, then to a bridge call and a refresh event, and
 * waits for the banner to hide. The second test checks the merged counts, deletes a type,
 * refreshes, and follows row taps.
 */
package com.renvifen.hgc.module.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.holders.AffiliatedRefreshEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.module.msg.AffiliatedMsgActivity;
import com.renvifen.hgc.module.msg.WaybillMsgActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.DatabaseManager;
import com.selverio.db.AppMessage;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The affiliation notice banner and the home message centre. */
@RunWith(RobolectricTestRunner.class)
public class HomeMsgTest extends ServerTest {

    /** The H5 page tells the app through its JS bridge, as the web page does. */
    public static void pageCalls(Activity web, String json) throws Exception {
        // The cast expects wv_content in the activity's layout to be a WebView; any other view
        // type throws ClassCastException here.
        WebView view = (WebView) web.findViewById(R.id.wv_content);
        // The Robolectric shadow keeps each object added with addJavascriptInterface under its
        // name, so the name must match "android". If it doesn't, bridge is null and the next line
        // throws NullPointerException.
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        // The method is found by reflection because the bridge's class is not referenced here, and
        // json is passed unchanged as the page's argument. An exception thrown inside arrives
        // wrapped in InvocationTargetException.
        bridge.getClass().getMethod("webCallApp", String.class).invoke(bridge, json);
    }

    /**
     * The adapter is cast without a check to one holding AppMessage rows; a different row type
     * only fails later, when rows.get(i) is used as an AppMessage.
     */
    @SuppressWarnings("unchecked")
    public static int position(HomeMsgFragment messages, String type) {
        RecyclerView list = (RecyclerView) messages.getView().findViewById(R.id.rv_base_list);
        // Reads the adapter's data rather than the laid-out children, so rows scrolled off screen
        // are still found.
        List<AppMessage> rows = ((BaseQuickAdapter<AppMessage, ?>) list.getAdapter()).getData();
        // A linear scan that returns the first match. For example, with rows [msg_guide,
        // msg_system], "msg_system" gives 1.
        for (int i = 0; i < rows.size(); i++) {
            if (type.equals(rows.get(i).getMsgType())) {
                return i;
            }
        }
        // -1 means the type is absent; the tests rely on this to assert that a type is hidden or
        // deleted.
        return -1;
    }

    public static AppMessage stored(Activity screen, String customerId, String type) {
        // Reads the app's local database, not the screen, so it shows the counts the app stored
        // from the server.
        return DatabaseManager.getInstance(screen).findAppMessage(customerId, type);
    }

    @Test
    public void theBannerShowsTheServersCountAndClearsOnceTheNoticeIsRead() throws Exception {
        final MainActivity main = HomeHeadTest.logIn("13900000001", "654321");
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab_home");
        // Looked up in the fragment tagged "tab_home" because other tabs may reuse ids.
        final View banner = home.getView().findViewById(R.id.rl_affiliated);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // contains("1") only checks that the server's count of one appears somewhere in the tip
        // text.
        assertTrue(((TextView) home.getView().findViewById(R.id.tv_affiliated_tip)).getText().toString().contains("1"));

        banner.performClick();
        Intent list = HomeHeadTest.nextStarted(main);
        assertEquals(AffiliatedMsgActivity.class.getName(), list.getComponent().getClassName());
        final AffiliatedMsgActivity notices = AppRun.open(AffiliatedMsgActivity.class, list);
        final RecyclerView rows = (RecyclerView) notices.findViewById(R.id.rv_base_list);
        HomeHeadTest.waitForRows(rows);

        HomeHeadTest.tapRow(rows, 0);
        Intent page = HomeHeadTest.nextStarted(notices);
        // The notice row must open the web page for that application's id.
        assertEquals("http://platform.example:10080/affiliatedApply?id=3012", page.getStringExtra("mOriginalUrl"));
        ImproveWebViewActivity web = AppRun.open(ImproveWebViewActivity.class, page);
        // The code is sent through the bridge the way the page reports a finished action.
        pageCalls(web, "{\"code\":8015}");
        AppRun.settle();

        // The refresh event is posted by hand so the home screen re-reads the notice count.
        EventBus.getInstance().post(new AffiliatedRefreshEvent());
        // Moves the main looper's clock on by 600 ms, so delayed tasks due within that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getVisibility() == View.GONE;
            }
        });
    }

    /**
     * Checks which message types the server returns, how their unread counts are stored per
     * customer, and that deleting a type survives a refresh.
     */
    @Test
    public void theMessageCentreMergesTheServersCountsAndDeletesAType() throws Exception {
        final MainActivity main = AppRun.logIn();
        AppRun.settle();
        final HomeMsgFragment messages = (HomeMsgFragment) HomeHeadTest.homeChild(main, R.id.layout_content);
        // The list fills only after the server answers, so the test polls for a row before
        // checking the others.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return position(messages, "msg_system") >= 0;
            }
        });
        assertTrue(position(messages, "msg_guide") >= 0);
        // The affiliation type is shown by the banner, not as a row in this list.
        assertEquals(-1, position(messages, "msg_affiliated"));
        assertEquals(1, (int) stored(main, "1001", "msg_system").getMsgCount());
        assertEquals(1, (int) stored(main, "1001", "msg_way_bill").getMsgCount());

        RecyclerView list = (RecyclerView) messages.getView().findViewById(R.id.rv_base_list);
        // A long press opens the dialog; its tv_content view is the delete action tapped next.
        HomeHeadTest.row(list, position(messages, "msg_system")).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_content).performClick();
        // The row is gone at once, before any server round trip has settled.
        assertEquals(-1, position(messages, "msg_system"));
        AppRun.settle();

        // Pulling the list down asks the server again: the type now comes back read, so it stays deleted.
        messages.onRefresh();
        AppRun.settle();
        // Settled a second time so that work queued by the refresh's first round also runs.
        AppRun.settle();
        assertEquals(-1, position(messages, "msg_system"));
        // The stored count for the deleted type has dropped to zero.
        assertEquals(0, (int) stored(main, "1001", "msg_system").getMsgCount());

        // Clears earlier starts, so AppRun.started returns the intent from the next tap only.
        shadowOf(main).clearNextStartedActivities();
        HomeHeadTest.tapRow(list, position(messages, "msg_way_bill"));
        assertEquals(WaybillMsgActivity.class.getName(), AppRun.started(main).getComponent().getClassName());
        HomeHeadTest.tapRow(list, position(messages, "msg_guide"));
        Intent guide = AppRun.started(main);
        assertEquals("http://portal.example:10080/noviceStrategy?platformCarrier=", guide.getStringExtra("mOriginalUrl"));
        // The intent names an explicit component, not just a URL.
        assertNotNull(guide.getComponent());
    }
}
