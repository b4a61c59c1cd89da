/*
 * Drives the atom tab of a logged-in MainActivity under Robolectric against the test server, and
 * checks which screen and page each card action opens. cardsOf waits for the card adapter to fill,
 * then lays out the header and module lists. swipeTo moves the header to another card and lets the
 * tab react to the new first visible card. tapTile finds a tile by its title across the nested
 * module lists, and tip and confirm find and press the TipDialog that is showing. Each test taps a
 * view, takes the started Intent from HomeHeadTest.nextStarted, and compares its component and
 * page extra.
 */
package com.renvifen.hgc.module.tabatom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.GuideAuthActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.activitys.ScanerActivity;
import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.model.TabAtomChildModel;
import com.renvifen.hgc.model.TruckerAtomModel;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.module.tabhome.HomeHeadTest;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.DialogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The money actions, the service tiles and the activation of an account card. */
@RunWith(RobolectricTestRunner.class)
public class AtomActionsTest extends ServerTest {

    /** The atom tab with its cards loaded and laid out. */
    static TabAtomFragment cardsOf(MainActivity main) throws Exception {
        // The condition given to AppRun.waitFor is that the card adapter holds at least one card.
        // Only then are the lists laid out. rvHead is laid out and the main looper settled before
        // rvList is laid out, so queued work runs before the module list gets the view holders
        // that tapTile looks up.
        final TabAtomFragment tab = TabAtomTest.atomTab(main);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.atomCardAdapter.getData().size() > 0;
            }
        });
        layOut(tab.rvHead);
        AppRun.settle();
        layOut(tab.rvList);
        return tab;
    }

    /** Lays the view out as wide as the screen. */
    static void layOut(View view) {
        // The width is exactly the screen width. The height is at most 4000 pixels, so a long list
        // lays out far more rows than one screen shows. A row below that bound still gets no view
        // holder, and a lookup at its position finds nothing.
        int width = view.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    /** Swipes the cards to the one at position, as the pager does when it comes to rest. */
    static void swipeTo(TabAtomFragment tab, int position) throws Exception {
        ((LinearLayoutManager) tab.rvHead.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // After the card at position is scrolled to the left edge with no offset, the header is
        // laid out again. This lets the layout manager report that card as first visible when
        // notifyFirstVisibleAtom runs.
        layOut(tab.rvHead);
        tab.notifyFirstVisibleAtom();
        // idleFor moves the paused main looper clock forward 250 ms, so tasks posted with delays
        // up to then are run. settle and a fresh layout of rvList follow so the new card's modules
        // have rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        AppRun.settle();
        layOut(tab.rvList);
    }

    /** Taps the service tile with the title on the card's menu. */
    static void tapTile(BaseAtomFragment tab, String title) {
        RecyclerView modules = tab.rvList;
        BaseQuickAdapter adapter = (BaseQuickAdapter) modules.getAdapter();
        // m is an index into the adapter data, so the header count is added to get the module
        // row's adapter position. i indexes the inner tile list, which is used with no header
        // offset. The first tile with an equal title is clicked, and the method returns at once.
        for (int m = 0; m < adapter.getData().size(); m++) {
            TruckerAtomModel module = (TruckerAtomModel) adapter.getData().get(m);
            for (int i = 0; i < module.getRows().size(); i++) {
                if (title.equals(((TabAtomChildModel) module.getRows().get(i)).getTitle())) {
                    layOut(modules);
                    View row = modules.findViewHolderForAdapterPosition(m + adapter.getHeaderLayoutCount()).itemView;
                    RecyclerView tiles = (RecyclerView) row.findViewById(R.id.rv_list);
                    layOut(tiles);
                    tiles.findViewHolderForAdapterPosition(i).itemView.performClick();
                    return;
                }
            }
        }
        // Reached only when no module of any row has a tile with that title.
        throw new AssertionError("no tile " + title);
    }

    /**
     * mOriginalUrl is read first and html5_url is the fallback. The web-view screen carries the
     * first; the H5GasDetailActivity intent carries the second, as the balance check in
     * AtomListTest reads it. The result is null when neither is set.
     */
    static String pageOf(Intent intent) {
        String url = intent.getStringExtra("mOriginalUrl");
        return url != null ? url : intent.getStringExtra("html5_url");
    }

    static String component(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The tip dialog on the screen, once it shows. */
    static DialogUtils.TipDialog tip() throws Exception {
        // A one-element array lets the anonymous Callable hand back the dialog, because a captured
        // local must be final. The loop keeps the last showing TipDialog in the shown-dialog list,
        // and the condition holds once one is found.
        final DialogUtils.TipDialog[] tip = new DialogUtils.TipDialog[1];
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof DialogUtils.TipDialog && dialog.isShowing()) {
                        tip[0] = (DialogUtils.TipDialog) dialog;
                    }
                }
                return tip[0] != null;
            }
        });
        return tip[0];
    }

    /**
     * button is a DialogInterface constant such as BUTTON_POSITIVE. The settle after the click
     * lets the work that the button starts run before the caller looks for the started screen.
     */
    static void confirm(int button) throws Exception {
        DialogUtils.TipDialog dialog = tip();
        dialog.getButton(button).performClick();
        AppRun.settle();
    }

    @Test
    public void theMoneyActionsOfACardOpenTheirPages() throws Exception {
        // Logs in with the seed account that has fleet cards. The first visible card must be the
        // one numbered 6000100090050005, showing a balance of 500.00. Then the balance, tax,
        // transfer-in and transfer-out areas are tapped in turn, and each one's intent is read
        // before the next tap.
        MainActivity main = HomeHeadTest.logIn("13900000003", "654321");
        TabAtomFragment tab = cardsOf(main);
        assertEquals("6000100090050005", tab.getFirstVisibleBean().getCardNo());
        View root = tab.getView();
        assertEquals("500.00", ((TextView) root.findViewById(R.id.tv_balance)).getText().toString());

        root.findViewById(R.id.rl_balance).performClick();
        Intent balance = HomeHeadTest.nextStarted(main);
        assertEquals(H5GasDetailActivity.class.getName(), component(balance));
        assertEquals("http://carrier.example/app/con/oilaccount/accountInfo.do?atomId=9005", pageOf(balance));

        root.findViewById(R.id.rl_tax).performClick();
        Intent tax = HomeHeadTest.nextStarted(main);
        assertEquals(ImproveWebViewActivity.class.getName(), component(tax));
        assertEquals("http://platform.example:10080/vatLiquidation?atomId=9005&native", pageOf(tax));

        root.findViewById(R.id.rl_turn_enter).performClick();
        // The transfer-in page carries the card's vehicle id as well as the atom id, which the
        // balance and tax pages do not.
        assertEquals("http://platform.example:10080/turnInto?vehicleId=505&atomId=9005&native",
                pageOf(HomeHeadTest.nextStarted(main)));

        root.findViewById(R.id.rl_turn_out).performClick();
        Intent out = HomeHeadTest.nextStarted(main);
        assertEquals(H5GasDetailActivity.class.getName(), component(out));
        assertEquals("http://carrier.example/app/con/withdrawCash/redirectWithdraw.do?atomId=9005", pageOf(out));
    }

    @Test
    public void anUnverifiedOwnerIsSentToTheRealNameGuideFirst() throws Exception {
        // The account logged in here has no real-name verification. Tapping balance starts
        // GuideAuthActivity in place of the account page.
        MainActivity main = AppRun.logIn();
        TabAtomFragment tab = cardsOf(main);
        tab.getView().findViewById(R.id.rl_balance).performClick();
        assertEquals(GuideAuthActivity.class.getName(), component(HomeHeadTest.nextStarted(main)));
    }

    @Test
    public void theServiceTilesOfAFleetCardCheckTheCardsFirst() throws Exception {
        MainActivity main = HomeHeadTest.logIn("13900000003", "654321");
        TabAtomFragment tab = cardsOf(main);

        // the oil card is there: its top-up page
        tapTile(tab, "油卡");
        // Tiles are tapped by their title text as shown. Each page carries the card's atomId and,
        // for most tiles, its atomNo.
        assertEquals("http://platform.freight.example:10080/refillOilCard?native&cardId=G9005&atomId=9005&atomNo=6000100090050005",
                pageOf(HomeHeadTest.nextStarted(main)));
        // no ETC card yet: the application page
        tapTile(tab, "ETC");
        String etc = pageOf(HomeHeadTest.nextStarted(main));
        // Only the prefix is compared, so any query parameters after atomNo go unchecked. The full
        // URL is the assertion message.
        assertTrue(etc, etc.startsWith("http://platform.example:10080/applyETCDebitCard?native&atomId=9005&atomNo=6000100090050005"));
        tapTile(tab, "运力宝运单");
        assertEquals("http://platform.freight.example:10080/wayBillList?roleType=PROVIDER&atomNo=6000100090050005&native",
                pageOf(HomeHeadTest.nextStarted(main)));
        tapTile(tab, "运力宝信息");
        Intent info = HomeHeadTest.nextStarted(main);
        assertEquals(H5GasDetailActivity.class.getName(), component(info));
        assertEquals("http://carrier.freight.example/app/con/oilaccount/information.do?atomId=9005", pageOf(info));
    }

    @Test
    public void anAuthorisedCardWithoutAnOilCardOffersToApplyAndScansToPay() throws Exception {
        final MainActivity main = HomeHeadTest.logIn("13900000003", "654321");
        TabAtomFragment tab = cardsOf(main);
        // Position 1 is the second card of the header. Its menu holds a single module, as the
        // adapter size check shows.
        swipeTo(tab, 1);
        assertEquals("6000100090060006", tab.getFirstVisibleBean().getCardNo());
        assertEquals(1, tab.tabAtomChildAdapter.getData().size());

        tapTile(tab, "油卡");
        // For this card the tile brings up a tip dialog first. The product-selection page opens
        // only after its positive button is pressed.
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://platform.fleetapp.example:10080/SelectOilProduct?native&atomNo=6000100090060006",
                pageOf(HomeHeadTest.nextStarted(main)));

        // The camera permission is granted through the shadow application before the scan tile is
        // tapped. Here the scanner intent carries extra_form 3 and this card's atomId, while the
        // home header's scan tile sends 2.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tapTile(tab, "扫一扫");
        Intent scan = HomeHeadTest.nextStarted(main);
        assertEquals(ScanerActivity.class.getName(), component(scan));
        assertEquals(3, scan.getIntExtra("extra_form", 0));
        assertEquals(9006, scan.getIntExtra("atomId", 0));
    }

    @Test
    public void anInactiveCardIsActivatedOnItsPage() throws Exception {
        final MainActivity main = HomeHeadTest.logIn("13900000003", "654321");
        final TabAtomFragment tab = cardsOf(main);
        // Position 2 is the third card, whose activation field reads "未激活".
        swipeTo(tab, 2);
        AtomListModel.RowsBean card = tab.getFirstVisibleBean();
        assertEquals("未激活", card.getActivation());

        // a tile of an inactive card asks to activate it first
        tapTile(tab, "油卡");
        confirm(DialogInterface.BUTTON_POSITIVE);
        String page = pageOf(HomeHeadTest.nextStarted(main));
        assertEquals("http://platform.fleetapp.example:10080/activeYLB?atomNo=6000100090070007", page);
        // the card's own "activate" mark opens the same page
        tab.rvHead.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_un_active_layout).performClick();
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        // Only the host-independent end of the URL is checked.
        assertTrue(pageOf(AppRun.started(main)).endsWith(":10080/activeYLB?atomNo=6000100090070007"));

        // the page activates the account; back on the tab, the card is reloaded
        open(page);
        android.app.Instrumentation screens = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        screens.callActivityOnPause(main);
        screens.callActivityOnResume(main);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已激活".equals(TabAtomTest.cards(tab).get(2).getActivation());
            }
        });
    }

    /** Loads the page from the server as the web view would. */
    static String open(String page) throws Exception {
        // The page's own host is dropped. The request goes to the hgc.server system property
        // followed by the page path without its leading slash, then '?' and the query, so the
        // property must end with a slash. For example, a page path of /activeYLB with query
        // atomNo=6000100090070007 becomes hgc.server + "activeYLB?atomNo=6000100090070007".
        URL url = new URL(page);
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("hgc.server")
                + url.getPath().substring(1) + "?" + url.getQuery()).openConnection();
        InputStream in = c.getInputStream();
        // With the delimiter \A (start of input), the Scanner returns the whole body as one token.
        String text = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return text;
    }
}
