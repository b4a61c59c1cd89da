/*
 * Selects the atom tab of MainActivity and reads the cards its adapter holds. atomTab, cards and
 * cardNos are shared with the other atom tests, and the one test checks the card numbers shown for
 * the default logged-in account, in order.
 */
package com.renvifen.hgc.module.tabatom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.model.AtomListModel;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The atom tab. */
@RunWith(RobolectricTestRunner.class)
public class TabAtomTest extends ServerTest {

    /**
     * Index 1 is the second tab of tl_main_tabs. settle lets the fragment transaction run. The
     * fragment is then found by type among those the activity's manager holds, and an
     * AssertionError is thrown when none is a TabAtomFragment.
     */
    public static TabAtomFragment atomTab(MainActivity main) throws Exception {
        ((TabLayout) main.findViewById(R.id.tl_main_tabs)).getTabAt(1).select();
        AppRun.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabAtomFragment) {
                return (TabAtomFragment) f;
            }
        }
        throw new AssertionError("no atom tab");
    }

    @Test
    public void theAtomTabShowsMyAccountsAsCards() throws Exception {
        MainActivity main = AppRun.logIn();
        final TabAtomFragment tab = atomTab(main);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter field is checked for null first, because the condition may run
                // before the fragment has created it.
                return tab.atomCardAdapter != null && tab.atomCardAdapter.getData().size() > 0;
            }
        });
        // the enabled accounts only; 9004 is disabled
        assertEquals(java.util.Arrays.asList("6000100090010001", "6000100090020002", "6000100090030003"), cardNos(tab));
    }

    public static java.util.List<AtomListModel.RowsBean> cards(TabAtomFragment tab) {
        // A new list is built from the adapter data on each call, so a polling condition sees
        // cards after a reload.
        java.util.List<AtomListModel.RowsBean> out = new java.util.ArrayList<AtomListModel.RowsBean>();
        for (Object card : tab.atomCardAdapter.getData()) {
            out.add((AtomListModel.RowsBean) card);
        }
        return out;
    }

    public static java.util.List<String> cardNos(TabAtomFragment tab) {
        java.util.List<String> out = new java.util.ArrayList<String>();
        for (Object card : tab.atomCardAdapter.getData()) {
            out.add(((AtomListModel.RowsBean) card).getCardNo());
        }
        return out;
    }
}
