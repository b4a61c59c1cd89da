/*
 * Tests the list of all accounts, reached from the atom tab. Each row is a vehicle with a nested
 * list of its account cards. openList reaches AtomListActivity and waits for its rows. vehicles
 * and shown read the adapter data, filter picks a filter choice by its text, and cardRow turns a
 * card number into the inner row view to click. The tests check filter results, the screen each
 * kind of card opens, and the AtomDetailActivity that shows one card given by id.
 */
package com.renvifen.hgc.module.tabatom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.module.tabhome.HomeHeadTest;
import com.renvifen.hgc.module.vehiclemanager.VehicleManagerActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The list of all accounts with its filters, and the detail card. */
@RunWith(RobolectricTestRunner.class)
public class AtomListTest extends ServerTest {

    /** From the atom tab's list button to the list of all accounts, loaded. */
    public static AtomListActivity openList(MainActivity main) throws Exception {
        // atomTab is called so that the tab's list button exists before it is tapped.
        // AppRun.follow returns the activity the tap started. Two vehicle rows are what the
        // unfiltered list shows for this account.
        TabAtomTest.atomTab(main);
        AppRun.tap(main, R.id.iv_all_atom);
        AtomListActivity list = (AtomListActivity) AppRun.follow(main);
        waitForRows(list, 2);
        return list;
    }

    static RecyclerView rows(Activity list) {
        return (RecyclerView) list.findViewById(R.id.rv_base_list);
    }

    static List<TabProviderModel.RowsBean> vehicles(Activity list) {
        List<TabProviderModel.RowsBean> out = new ArrayList<TabProviderModel.RowsBean>();
        // Only adapter data is copied, so header views such as the inactive-account tip are not
        // counted as vehicles.
        for (Object row : ((BaseQuickAdapter) rows(list).getAdapter()).getData()) {
            out.add((TabProviderModel.RowsBean) row);
        }
        return out;
    }

    /** "plate: card card ..." of each row. */
    static String shown(Activity list) {
        // Every vehicle ends with ';' and every card number is preceded by a space, with no space
        // between vehicles. Two vehicles with two cards each read "P1: A B;P2: C D;".
        StringBuilder out = new StringBuilder();
        for (TabProviderModel.RowsBean v : vehicles(list)) {
            out.append(v.getVehicleNo()).append(':');
            for (TabProviderModel.RowsBean.AtomListBean a : v.getAtomList()) {
                out.append(' ').append(a.getCardNo());
            }
            out.append(';');
        }
        return out.toString();
    }

    static void waitForRows(final Activity list, final int count) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test is exact equality, so after a filter it waits until the list has shrunk
                // or grown to count. A list that stays larger keeps the condition false.
                return vehicles(list).size() == count;
            }
        });
    }

    /** Opens a filter and taps a choice of it, as the user does. */
    static void filter(AtomListActivity list, int tab, String choice) throws Exception {
        // tab is the view id of the filter's tab, such as rl_status, not a position. The choice's
        // index in the adapter data plus the header count gives the adapter position to tap. A
        // choice text that is not in the data gives index -1.
        AppRun.tap(list, tab);
        AppRun.settle();
        RecyclerView choices = (RecyclerView) list.findViewById(R.id.layout_filter).findViewById(R.id.rv_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) choices.getAdapter();
        HomeHeadTest.tapRow(choices, adapter.getData().indexOf(choice) + adapter.getHeaderLayoutCount());
        AppRun.settle();
    }

    /** The row of the card in the list (position of the vehicle, then of the card under it). */
    static View cardRow(Activity list, String cardNo) {
        List<TabProviderModel.RowsBean> vehicles = vehicles(list);
        for (int v = 0; v < vehicles.size(); v++) {
            List<TabProviderModel.RowsBean.AtomListBean> atoms = vehicles.get(v).getAtomList();
            for (int a = 0; a < atoms.size(); a++) {
                if (cardNo.equals(atoms.get(a).getCardNo())) {
                    // v indexes the outer data, so the outer header count is added. a indexes the
                    // vehicle's inner rv_list, which is used with no offset. HomeHeadTest.row lays
                    // out each list before the lookup.
                    int header = ((BaseQuickAdapter) rows(list).getAdapter()).getHeaderLayoutCount();
                    View row = HomeHeadTest.row(rows(list), v + header);
                    return HomeHeadTest.row((RecyclerView) row.findViewById(R.id.rv_list), a);
                }
            }
        }
        throw new AssertionError("no card " + cardNo);
    }

    @Test
    public void theListFiltersByStatusAndType() throws Exception {
        MainActivity main = HomeHeadTest.logIn("13900000003", "654321");
        AtomListActivity list = openList(main);
        // Unfiltered, the list shows two vehicles with two cards each.
        assertEquals("浙A88888: 6000100090050005 6000100090060006;浙A77777: 6000100090070007 6000100090080008;", shown(list));

        filter(list, R.id.rl_status, "未激活");
        waitForRows(list, 1);
        // The status label is checked as well as the rows, since the chosen text is shown on the
        // filter tab.
        assertEquals("浙A77777: 6000100090070007;", shown(list));
        assertEquals("未激活", ((TextView) list.findViewById(R.id.tv_status)).getText().toString());
        // the tip on inactive accounts heads the list
        assertEquals(1, ((BaseQuickAdapter) rows(list).getAdapter()).getHeaderLayoutCount());

        filter(list, R.id.rl_status, "停用");
        waitForRows(list, 1);
        assertEquals("浙A77777: 6000100090080008;", shown(list));

        filter(list, R.id.rl_status, "全部");
        // The status filter is first set back to "全部", so the type filters below apply without it.
        // Each of those type choices leaves one vehicle with one card.
        filter(list, R.id.rl_type, "授权");
        waitForRows(list, 1);
        assertEquals("浙A88888: 6000100090060006;", shown(list));

        filter(list, R.id.rl_type, "他人创建");
        waitForRows(list, 1);
        assertEquals("浙A77777: 6000100090070007;", shown(list));
    }

    @Test
    public void eachCardOfTheListOpensItsOwnPage() throws Exception {
        final MainActivity main = HomeHeadTest.logIn("13900000003", "654321");
        final AtomListActivity list = openList(main);

        // an inactive account: its activation page
        cardRow(list, "6000100090070007").performClick();
        // The inactive card opens its activation page directly, with no dialog in between.
        assertEquals("http://activation.example:10080/activeYLB?atomNo=6000100090070007",
                HomeHeadTest.nextStarted(list).getStringExtra("mOriginalUrl"));
        // a disabled one: a tip only
        cardRow(list, "6000100090080008").performClick();
        AppRun.settle();
        // The latest toast must be the disabled-account tip. getNextStartedActivity returning null
        // shows that no screen was started.
        assertEquals(list.getString(R.string.tip_atom_status_is_notuse), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        // the vehicle: its manager
        HomeHeadTest.row(rows(list), 0).findViewById(R.id.ll_already_open_atom_root).performClick();
        Intent manager = HomeHeadTest.nextStarted(list);
        assertEquals(VehicleManagerActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals("浙A88888", manager.getStringExtra("vehicleNo"));
        assertEquals("505", manager.getStringExtra("vehicleId"));
        // the creation records of a personally verified user
        list.findViewById(R.id.tv_other_content).performClick();
        assertEquals("http://platform.example:10080/perYLBRecode", HomeHeadTest.nextStarted(list).getStringExtra("mOriginalUrl"));

        // an active account: its detail card, with the card's own actions
        cardRow(list, "6000100090050005").performClick();
        Intent intent = HomeHeadTest.nextStarted(list);
        assertEquals(AtomDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9005, intent.getIntExtra("atomId", 0));
        // AppRun.open builds the detail activity from the captured intent. The card fragment sits
        // in layout_content, and its adapter holds the opened card at index 0.
        final AtomDetailActivity detail = AppRun.open(AtomDetailActivity.class, intent);
        final AtomCardFragment card = (AtomCardFragment) detail.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        AppRun.settle();
        assertEquals("6000100090050005", ((com.renvifen.hgc.model.AtomListModel.RowsBean) card.atomCardAdapter.getData().get(0)).getCardNo());
        // Both lists are laid out before the balance area and tile are tapped, because tapTile
        // looks up view holders.
        AtomActionsTest.layOut(card.rvHead);
        AtomActionsTest.layOut(card.rvList);
        detail.findViewById(R.id.rl_balance).performClick();
        Intent balance = HomeHeadTest.nextStarted(detail);
        assertEquals(H5GasDetailActivity.class.getName(), balance.getComponent().getClassName());
        assertEquals("http://carrier.example/app/con/oilaccount/accountInfo.do?atomId=9005", balance.getStringExtra("html5_url"));
        AtomActionsTest.tapTile(card, "油卡");
        assertTrue(HomeHeadTest.nextStarted(detail).getStringExtra("mOriginalUrl").contains("refillOilCard?native&cardId=G9005"));
    }

    @Test
    public void aDetailCardOpenedByIdLoadsItAndADisabledOneSaysSo() throws Exception {
        HomeHeadTest.logIn("13900000003", "654321");
        // as the web page bridge and the create wizard open it: by id alone
        AtomDetailActivity detail = AppRun.open(AtomDetailActivity.class,
                new Intent().putExtra("atomId", 9006).setClassName("com.renvifen.hgc", AtomDetailActivity.class.getName()));
        // Only atomId is given. The condition waits until the fragment has loaded exactly one
        // card, and that card must be the one with that id.
        final AtomCardFragment card = (AtomCardFragment) detail.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return card.atomCardAdapter.getData().size() == 1;
            }
        });
        assertEquals("6000100090060006", ((com.renvifen.hgc.model.AtomListModel.RowsBean) card.atomCardAdapter.getData().get(0)).getCardNo());

        // For a disabled account the screen shows a TipDialog, and pressing its positive button
        // finishes the activity.
        AtomDetailActivity disabled = AppRun.open(AtomDetailActivity.class,
                new Intent().putExtra("atomId", 9008).setClassName("com.renvifen.hgc", AtomDetailActivity.class.getName()));
        AtomActionsTest.confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(disabled.isFinishing());
    }
}
