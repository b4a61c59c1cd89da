package com.renvifen.hgc.module.createatom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.model.AtomVehicleModel;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 27: creating a capacity account from the atom tab. */
@RunWith(RobolectricTestRunner.class)
public class CreateAtomTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** Taps the row at the adapter position of a list on the screen (child: a view id in the row, or 0). */
    static void tapRow(RecyclerView list, int position, int child) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (child == 0 ? row : row.findViewById(child)).performClick();
        AppRun.settle();
    }

    static Fragment fragmentIn(Activity screen, Class<?> type) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** From the atom tab's create button to the wizard, with the fleet of the last affiliation filled in. */
    static CreateFleetAtomActivity openWizard(final MainActivity main) throws Exception {
        final com.renvifen.hgc.module.tabatom.TabAtomFragment tab = com.renvifen.hgc.module.tabatom.TabAtomTest.atomTab(main);
        AppRun.tap(main, R.id.iv_create_atom);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        CreateFleetAtomActivity wizard = (CreateFleetAtomActivity) AppRun.follow(main);
        AppRun.settle();
        return wizard;
    }

    @Test
    public void anAccountForMyselfIsCreatedWithAVehicleChosenFromMyList() throws Exception {
        final MainActivity main = AppRun.logIn();
        CreateFleetAtomActivity wizard = openWizard(main);
        AppRun.tap(wizard, R.id.tv_next);
        // step 2: the vehicle
        tapRow((RecyclerView) wizard.findViewById(R.id.rv_info), 0, 0);
        final SelectVehicleActivity select = (SelectVehicleActivity) AppRun.follow(wizard);
        final VehicleListFragment list = (VehicleListFragment) fragmentIn(select, VehicleListFragment.class);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.adapter.getData().size() == 3;
            }
        });
        int pick = -1;
        for (int i = 0; i < list.adapter.getData().size(); i++) {
            if ("浙B55555".equals(list.adapter.getData().get(i).getVehicle_no())) {
                pick = i;
            }
        }
        tapRow((RecyclerView) select.findViewById(R.id.rv_base_list), pick + list.adapter.getHeaderLayoutCount(), R.id.rl_un_open_root);
        assertTrue(select.isFinishing());
        AppRun.tap(wizard, R.id.tv_next);
        assertTrue(wizard.findViewById(R.id.tv_create).isEnabled());
        AppRun.tap(wizard, R.id.tv_create);
        final CreateFleetAtomActivity w = wizard;
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(w).peekNextStartedActivity() != null;
            }
        });
        Intent done = AppRun.started(wizard);
        assertEquals(CreateAtomSucceedActivity2.class.getName(), done.getComponent().getClassName());
        assertEquals(false, done.getBooleanExtra("isAlreadyActive", true));
        // the card list of the atom tab reloads and shows the new account
        final String cardNo = done.getStringExtra("cardNo");
        final com.renvifen.hgc.module.tabatom.TabAtomFragment tab = com.renvifen.hgc.module.tabatom.TabAtomTest.atomTab(main);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return com.renvifen.hgc.module.tabatom.TabAtomTest.cardNos(tab).contains(cardNo);
            }
        });
    }
}
