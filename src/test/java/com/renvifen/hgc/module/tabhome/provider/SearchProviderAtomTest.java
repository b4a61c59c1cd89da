/*
 * A Robolectric test of the atom tab's search screen. It checks the fast-search panel, searching
 * by a tapped plate or typed text, opening an account's detail, the empty result, and leaving the
 * screen. The helper plates turns an adapter's rows into one string, and waitForPlates polls until
 * that string matches. Comparing one string checks both the order and the number of results. The
 * panel fragment and the list fragment live on the same screen, so each step checks both of them.
 */
package com.renvifen.hgc.module.tabhome.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.module.tabatom.AtomDetailActivity;
import com.renvifen.hgc.module.tabatom.TabAtomTest;
import com.renvifen.hgc.module.tabhome.HomeHeadTest;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching the accounts by plate from the atom tab's search bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchProviderAtomTest extends ServerTest {

    /**
     * Each row's vehicle number is followed by ';', so two rows give "A;B;" and no rows give "".
     */
    static String plates(BaseQuickAdapter adapter) {
        StringBuilder out = new StringBuilder();
        for (Object row : adapter.getData()) {
            // Every row is cast to TabProviderModel.RowsBean; a row of another type throws
            // ClassCastException.
            out.append(((TabProviderModel.RowsBean) row).getVehicleNo()).append(';');
        }
        return out.toString();
    }

    static void waitForPlates(final BaseQuickAdapter adapter, final String plates) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rebuilt on every poll, because the adapter's data is replaced when the search
                // reply arrives.
                return plates.equals(plates(adapter));
            }
        });
    }

    @Test
    public void aPlateIsFoundByTypingOrByTheFastSearchPanel() throws Exception {
        MainActivity main = HomeHeadTest.logIn("13900000003", "654321");
        TabAtomTest.atomTab(main);
        AppRun.tap(main, R.id.rl_search);
        // follow returns the activity that the search bar's tap started.
        final SearchProviderAtomActivity search = (SearchProviderAtomActivity) AppRun.follow(main);
        ProviderAtomFastSearchFragment fast = (ProviderAtomFastSearchFragment) search.getSupportFragmentManager()
                .findFragmentById(R.id.fag_fast_search);
        ProviderListFragment list = (ProviderListFragment) search.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // Both lists use rv_base_list, so each is looked up inside its own fragment's view.
        RecyclerView fastRows = (RecyclerView) fast.getView().findViewById(R.id.rv_base_list);
        BaseQuickAdapter fastAdapter = (BaseQuickAdapter) fastRows.getAdapter();
        // the panel offers every plate of mine
        waitForPlates(fastAdapter, "浙A88888;浙A77777;");
        assertTrue(fast.isVisible());

        // a plate picked on the panel is searched for
        HomeHeadTest.tapRow(fastRows, 1 + fastAdapter.getHeaderLayoutCount());
        AppRun.settle();
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.rv_base_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        waitForPlates(adapter, "浙A77777;");
        // The tapped plate is also written into the search box.
        assertEquals("浙A77777", ((android.widget.TextView) list.getView().findViewById(R.id.et_search)).getText().toString());
        assertTrue(fast.isHidden());

        // a typed part of a plate; an active account opens its detail card
        AppRun.type(search, R.id.et_search, "88888");
        waitForPlates(adapter, "浙A88888;");
        // The header count is the position of the first data row, here the only result.
        View vehicle = HomeHeadTest.row(rows, adapter.getHeaderLayoutCount());
        // Each vehicle row holds its own nested list of accounts; its row 1 is the active account
        // expected to open the detail.
        HomeHeadTest.row((RecyclerView) vehicle.findViewById(R.id.rv_list), 1).performClick();
        Intent detail = HomeHeadTest.nextStarted(search);
        assertEquals(AtomDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the account's id as the "atomId" extra; 0 is only the default
        // when the extra is missing.
        assertEquals(9006, detail.getIntExtra("atomId", 0));

        // no such plate: nothing; clearing the box brings the panel back; cancel leaves
        AppRun.type(search, R.id.et_search, "沪Z");
        // An empty string means the adapter holds no rows.
        waitForPlates(adapter, "");
        // The close icon clears the box, which brings the fast panel back.
        AppRun.tap(search, R.id.iv_search_close);
        AppRun.settle();
        assertTrue(fast.isVisible());
        AppRun.tap(search, R.id.tv_search_cancel);
        // Cancel finishes the search activity.
        assertTrue(search.isFinishing());
        // lets the button's debouncing re-enable clicks (it is shared by every screen)
        AppRun.settle();
    }
}
