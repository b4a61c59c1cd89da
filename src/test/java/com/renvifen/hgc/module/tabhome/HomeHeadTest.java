/*
 * Tests the home tab's header fragment, which differs by account: TabHomeHeadFragment for the seed
 * accounts and TabHomeHYHeadFragment for the partner-platform account. The helpers find that child
 * fragment, lay out a list and fetch or tap a row by adapter position, wait for list data, and
 * wait for the next screen an activity starts. Other test classes reuse them. Each test logs in,
 * taps a header view or tile, and checks the started intent's component and extras. The two
 * verification tests then also open the verification screen and read what it shows.
 */
package com.renvifen.hgc.module.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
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
import com.renvifen.hgc.module.companyauthinfo.CompanyAuthInfoActivity;
import com.renvifen.hgc.module.personalauthinfo.PersonalAuthInfoActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home header tiles, the partner-platform header and the verified identity. */
@RunWith(RobolectricTestRunner.class)
public class HomeHeadTest extends ServerTest {

    /** Logs in through the login screen with the given seed account (AppRun.logIn takes the unverified one). */
    public static MainActivity logIn(String account, String password) throws Exception {
        // The extra settle lets work posted after login run, so the home header is in place when
        // the caller looks for it.
        MainActivity main = AppRun.logIn(account, password);
        AppRun.settle();
        return main;
    }

    public static Fragment homeChild(MainActivity main, int container) {
        // The home fragment is found by its tag, and the child by container id in that fragment's
        // own child manager, not the activity's.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab_home");
        return home.getChildFragmentManager().findFragmentById(container);
    }

    /** Taps the row at position of the list, as a finger on the laid-out list would. */
    public static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** The row at position of the laid-out list. */
    public static View row(RecyclerView list, int position) {
        // The list is laid out 1080 pixels wide and at most 1920 tall before the lookup. A row
        // outside that area has no holder, and the assertion then fails with its position in the
        // message.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        return row.itemView;
    }

    /** Waits for the list's rows: the data, not the empty view the adapter counts while it waits. */
    public static void waitForRows(final RecyclerView list) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The cast means only lists backed by a BaseQuickAdapter can be passed.
                return !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty();
            }
        });
    }

    /** Waits for the screen that `from` starts next. */
    public static Intent nextStarted(final Activity from) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeking leaves the intent queued for AppRun.started to return.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return AppRun.started(from);
    }

    private static String component(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void anUnverifiedUserIsSentToTheRealNameGuide() throws Exception {
        MainActivity main = AppRun.logIn();
        AppRun.settle();
        View head = homeChild(main, R.id.layout_head_content).getView();
        assertTrue(homeChild(main, R.id.layout_head_content) instanceof TabHomeHeadFragment);
        // rl_un_auth_tip is visible only in the unverified header. The tile at position 1 then
        // starts the guide, not its page.
        assertEquals(View.VISIBLE, head.findViewById(R.id.rl_un_auth_tip).getVisibility());

        tapRow((RecyclerView) head.findViewById(R.id.rv_list), 1);

        assertEquals(GuideAuthActivity.class.getName(), component(nextStarted(main)));
    }

    @Test
    public void eachTileOpensItsOwnScreenForAVerifiedUser() throws Exception {
        MainActivity main = logIn("13900000001", "654321");
        View head = homeChild(main, R.id.layout_head_content).getView();
        RecyclerView tiles = (RecyclerView) head.findViewById(R.id.rv_list);
        // The verified driver's header has four tiles. The camera permission is granted before the
        // scan tile at position 0 is tapped, and that tile's scanner intent carries extra_form 2.
        assertEquals(4, tiles.getAdapter().getItemCount());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        tapRow(tiles, 0);
        Intent scan = nextStarted(main);
        assertEquals(ScanerActivity.class.getName(), component(scan));
        assertEquals(2, scan.getIntExtra("extra_form", 0));

        tapRow(tiles, 1);
        Intent page = nextStarted(main);
        assertEquals(ImproveWebViewActivity.class.getName(), component(page));
        assertEquals("http://platform.freight.example:10080/wayBillManages", page.getStringExtra("mOriginalUrl"));
    }

    @Test
    public void thePartnerPlatformGetsItsOwnHeader() throws Exception {
        MainActivity main = logIn("13900000003", "654321");
        Fragment head = homeChild(main, R.id.layout_head_content);
        // This account gets the partner-platform header, showing its own name and four tiles. The
        // iv_haiyin logo opens the about page with a platformCarrier query.
        assertTrue(head instanceof TabHomeHYHeadFragment);
        assertEquals("赵师傅", ((TextView) head.getView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals(4, ((RecyclerView) head.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount());

        head.getView().findViewById(R.id.iv_haiyin).performClick();
        Intent about = nextStarted(main);
        assertEquals(ImproveWebViewActivity.class.getName(), component(about));
        assertEquals("http://platform.example:10080/aboutUs?platformCarrier=2", about.getStringExtra("mOriginalUrl"));

        // Position 3 is the last of the four tiles.
        tapRow((RecyclerView) head.getView().findViewById(R.id.rv_list), 3);
        assertEquals("http://platform.freight.example:10080/receivables?roleType=PROVIDER",
                nextStarted(main).getStringExtra("mOriginalUrl"));
    }

    @Test
    public void theNameOpensThePersonalVerification() throws Exception {
        MainActivity main = logIn("13900000001", "654321");
        View head = homeChild(main, R.id.layout_head_content).getView();
        // tv_auth_name shows the display name, while the intent carries the verified real name and
        // id number as separate extras.
        TextView name = (TextView) head.findViewById(R.id.tv_auth_name);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("李师傅", name.getText().toString());

        name.performClick();
        Intent intent = nextStarted(main);
        assertEquals(PersonalAuthInfoActivity.class.getName(), component(intent));
        assertEquals("李四", intent.getStringExtra("name"));
        assertEquals("330106198001010011", intent.getStringExtra("idNum"));
        Activity info = AppRun.open(PersonalAuthInfoActivity.class, intent);
        // Only the first three digits of the id are checked on the opened screen.
        assertTrue(((TextView) info.findViewById(R.id.tv_id)).getText().toString().startsWith("330"));
    }

    @Test
    public void theNameOpensTheCompanyVerification() throws Exception {
        MainActivity main = logIn("13900000002", "654321");
        // For the company-verified account the same name view opens CompanyAuthInfoActivity
        // instead.
        homeChild(main, R.id.layout_head_content).getView().findViewById(R.id.tv_auth_name).performClick();

        Intent intent = nextStarted(main);
        assertEquals(CompanyAuthInfoActivity.class.getName(), component(intent));
        Activity info = AppRun.open(CompanyAuthInfoActivity.class, intent);
        AppRun.settle();
        // Every text on the screen is joined into one string, so the company name and registration
        // code can be found wherever they are laid out.
        String shown = texts(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("杭州顺达物流有限公司"));
        assertTrue(shown, shown.contains("91330106MA27XK0A1Q"));
    }

    public static String texts(View view) {
        // Walks the tree depth first, parent before children, adding each TextView's text followed
        // by '|'. A layout with two TextViews showing "A" and "B" gives "A|B|". Views that are
        // neither TextView nor ViewGroup add nothing.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
