package com.renvifen.hgc.module.tabatom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 20-23: the atom tab. */
@RunWith(RobolectricTestRunner.class)
public class TabAtomTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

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
                return tab.atomCardAdapter != null && tab.atomCardAdapter.getData().size() > 0;
            }
        });
        AppRun.settle();
        System.out.println("cards " + tab.atomCardAdapter.getData().size());
        for (Object o : tab.atomCardAdapter.getData()) {
            System.out.println(((com.renvifen.hgc.model.AtomListModel.RowsBean) o).getCardNo());
        }
        System.out.println("children " + tab.tabAtomChildAdapter.getData().size());
    }
}
