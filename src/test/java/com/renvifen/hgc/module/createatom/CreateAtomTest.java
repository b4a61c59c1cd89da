/*
 * Creates capacity accounts through the atom tab's creation wizard and checks the result on that
 * tab. The first test creates an account for the seed account itself with a vehicle picked from
 * its own list. The second, as a fleet account, joins a fleet by invite code through a web page's
 * JavaScript bridge. It then finds a driver by mobile, types a new plate on the plate keyboard and
 * confirms a dialog, and logs in as that driver to see the new card. The helpers lay lists out so
 * their rows have view holders, step the wizard, search view trees and turn key labels into
 * adapter positions.
 */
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
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.AddFleetActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.model.AtomVehicleModel;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creating a capacity account from the atom tab. */
@RunWith(RobolectricTestRunner.class)
public class CreateAtomTest extends ServerTest {

    /** Taps the row at the adapter position of a list on the screen (child: a view id in the row, or 0). */
    static void tapRow(RecyclerView list, int position, int child) throws Exception {
        // Exact specs of 1080 by 4000 give the list a fixed size, so rows up to that height get
        // view holders. findViewHolderForAdapterPosition returns null for a row that was not laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (child == 0 ? row : row.findViewById(child)).performClick();
        AppRun.settle();
    }

    /** The wizard's "next" button sits below the step's rows. */
    static void next(Activity wizard) throws Exception {
        // Lays the step's rows out before tapping next, so the step is measured when the button is
        // pressed.
        RecyclerView rows = (RecyclerView) wizard.findViewById(R.id.rv_info);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        AppRun.tap(wizard, R.id.tv_next);
        AppRun.settle();
    }

    /**
     * Returns the first fragment of the given type, or fails the test if there is none.
     */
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
        // The create button starts the wizard, and the settle lets it load before it is returned.
        CreateFleetAtomActivity wizard = (CreateFleetAtomActivity) AppRun.tapAndFollow(main, R.id.iv_create_atom);
        AppRun.settle();
        return wizard;
    }

    @Test
    public void anAccountForMyselfIsCreatedWithAVehicleChosenFromMyList() throws Exception {
        final MainActivity main = AppRun.logIn();
        CreateFleetAtomActivity wizard = openWizard(main);
        next(wizard);
        // step 2: the vehicle
        tapRow((RecyclerView) wizard.findViewById(R.id.rv_info), 0, 0);
        final SelectVehicleActivity select = (SelectVehicleActivity) AppRun.follow(wizard);
        final VehicleListFragment list = (VehicleListFragment) fragmentIn(select, VehicleListFragment.class);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The seed account's vehicle list holds three vehicles once loaded.
                return list.adapter.getData().size() == 3;
            }
        });
        // The loop keeps the last index whose plate matches.
        int pick = -1;
        for (int i = 0; i < list.adapter.getData().size(); i++) {
            if ("浙B55555".equals(list.adapter.getData().get(i).getVehicle_no())) {
                pick = i;
            }
        }
        // Adapter positions count header rows before the data. For example, data index 2 with one
        // header is position 3.
        tapRow((RecyclerView) select.findViewById(R.id.rv_base_list), pick + list.adapter.getHeaderLayoutCount(), R.id.rl_un_open_root);
        // Choosing a vehicle closes the selection screen and hands the choice back to the wizard.
        assertTrue(select.isFinishing());
        next(wizard);
        assertTrue(wizard.findViewById(R.id.tv_create).isEnabled());
        AppRun.tap(wizard, R.id.tv_create);
        // A final copy of the wizard for the anonymous callable to use.
        final CreateFleetAtomActivity w = wizard;
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(w).peekNextStartedActivity() != null;
            }
        });
        Intent done = AppRun.started(wizard);
        assertEquals(CreateAtomSucceedActivity2.class.getName(), done.getComponent().getClassName());
        // The default of true makes a missing extra fail this check.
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

    /** Logs in with another seed account through the login screen. */
    static MainActivity logInAs(String mobile, String password) throws Exception {
        return AppRun.logIn(mobile, password);
    }

    /**
     * Searches depth first and returns the first view of the type that is itself VISIBLE, starting
     * with the root. A hidden match is skipped, but its children are still searched, and null
     * means nothing matched.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T hit = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Waits until the screen has started another activity.
     */
    static void waitForScreen(final Activity from) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    @Test
    public void aFleetAccountForAnotherDriverIsAppliedForWithANewPlate() throws Exception {
        MainActivity main = logInAs("13900000002", "654321");
        CreateFleetAtomActivity wizard = openWizard(main);
        RecyclerView rows = (RecyclerView) wizard.findViewById(R.id.rv_info);
        // no fleet yet: its invite code
        tapRow(rows, 0, R.id.tv_code);
        AddFleetActivity code = (AddFleetActivity) AppRun.follow(wizard);
        // Typing the code is enough for the invite screen to move on, so the test only waits for
        // the next screen.
        AppRun.type(code, R.id.et_fleet_code, "NET888");
        waitForScreen(code);
        Activity page = AppRun.follow(code);
        // the fleet page hands the chosen fleet back to the app
        android.webkit.WebView web = find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        // The page's object registered under "android" is called through reflection, as the page's
        // script would call webCallApp. The JSON message, with code 8016, carries the chosen
        // fleet.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        java.lang.reflect.Method call = bridge.getClass().getDeclaredMethod("webCallApp", String.class);
        call.setAccessible(true);
        call.invoke(bridge, "{\"code\":8016,\"data\":{\"networkFlag\":\"1\",\"allianceInfo\":{\"carrierId\":\"F02\",\"inviteName\":\"顺达网络货运\"}}}");
        AppRun.settle();
        // The page then starts the wizard again with the fleet filled in, and that new wizard is
        // used from here on.
        wizard = (CreateFleetAtomActivity) AppRun.follow(page);
        AppRun.settle();
        next(wizard);
        // the driver, found by mobile
        tapRow((RecyclerView) wizard.findViewById(R.id.rv_info), 0, 0);
        final SearchUserInfoActivity search = (SearchUserInfoActivity) AppRun.follow(wizard);
        android.widget.EditText mobile = (android.widget.EditText) search.findViewById(R.id.et_search);
        mobile.setText("13900000001");
        // Sending the search editor action runs the search for the typed mobile.
        mobile.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView users = (RecyclerView) search.findViewById(R.id.rv_base_list);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((com.chad.library.adapter.base.BaseQuickAdapter) users.getAdapter()).getData().size() == 1;
            }
        });
        // With exactly one result, the first data row sits right after the header rows.
        tapRow(users, ((com.chad.library.adapter.base.BaseQuickAdapter) users.getAdapter()).getHeaderLayoutCount(), 0);
        assertTrue(search.isFinishing());
        next(wizard);
        // a new vehicle, typed on the plate keyboard
        tapRow((RecyclerView) wizard.findViewById(R.id.rv_info), 0, 0);
        CreateVehicleActivity vehicle = (CreateVehicleActivity) AppRun.follow(wizard);
        AppRun.tap(vehicle, R.id.tv_add_car_num);
        AppRun.settle();
        // The plate keyboard is looked up as a view inside the vehicle screen's window.
        com.renvifen.hgc.views.Dialogs.AtomVehicleDialog keyboard = find(vehicle.getWindow().getDecorView(),
                com.renvifen.hgc.views.Dialogs.AtomVehicleDialog.class);
        RecyclerView keys = (RecyclerView) keyboard.findViewById(R.id.rv_car_num);
        // Keys are tapped in order to build the plate that the driver's card must show at the end.
        for (String key : new String[]{"浙", "C", "2", "4", "6", "8", "0"}) {
            tapRow(keys, keyIndex(keys, key), 0);
        }
        keyboard.findViewById(R.id.tv_confirm).performClick();
        RecyclerView colours = (RecyclerView) vehicle.findViewById(R.id.rv_car_bg);
        // Takes the first plate colour offered.
        tapRow(colours, 0, 0);
        AppRun.tap(vehicle, R.id.tv_confirm);
        assertTrue(vehicle.isFinishing());
        next(wizard);
        assertTrue(wizard.findViewById(R.id.tv_create).isEnabled());
        AppRun.tap(wizard, R.id.tv_create);
        // created for someone else: confirm first
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitForScreen(wizard);
        assertEquals(com.renvifen.hgc.activitys.CreateAffiliateAtomActivity.class.getName(),
                AppRun.started(wizard).getComponent().getClassName());
        // the driver now has the account on the new plate
        MainActivity driver = logInAs("13900000001", "654321");
        final com.renvifen.hgc.module.tabatom.TabAtomFragment tab = com.renvifen.hgc.module.tabatom.TabAtomTest.atomTab(driver);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return com.renvifen.hgc.module.tabatom.TabAtomTest.cardNos(tab).size() == 1;
            }
        });
        assertEquals("浙C24680", com.renvifen.hgc.module.tabatom.TabAtomTest.cards(tab).get(0).getVehicleNo());
    }

    /**
     * Maps a key label to its adapter position by adding the header count to the index of the
     * first data item with that label. An unknown label fails the test.
     */
    static int keyIndex(RecyclerView keys, String key) {
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) keys.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (key.equals(((com.renvifen.hgc.model.CarNumModel) adapter.getData().get(i)).getContent())) {
                return i + adapter.getHeaderLayoutCount();
            }
        }
        throw new AssertionError("no key " + key);
    }
}
