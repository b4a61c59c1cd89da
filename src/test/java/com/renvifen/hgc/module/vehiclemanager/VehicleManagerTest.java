/*
 * Robolectric tests for the vehicle manager screen, reached from the list of all accounts. The
 * helper manager taps a row's open-account area, follows the started activity, and waits until its
 * list holds two accounts. The tests then check the monitor page, vehicle certification, and
 * opening an account, which is refused when the fleet already has one and otherwise starts the
 * create wizard. The last test changes the cached token time and password in ConstantPrefs to
 * check that the token is renewed before monitoring and that a refused login ends in a toast.
 */
package com.renvifen.hgc.module.vehiclemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.model.StepSelectVehicleModel;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.module.createatom.CreateFleetAtomActivity;
import com.renvifen.hgc.module.h5detail.H5ZXGODetailActivity;
import com.renvifen.hgc.module.tabatom.AtomListActivity;
import com.renvifen.hgc.module.tabatom.AtomListTest;
import com.renvifen.hgc.module.tabhome.HomeHeadTest;
import com.renvifen.hgc.utils.ConstantPrefs;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Managing and monitoring the vehicle of an account. */
@RunWith(RobolectricTestRunner.class)
public class VehicleManagerTest extends ServerTest {

    /** From the list of all accounts, the manager of the vehicle in the row, with its accounts loaded. */
    static VehicleManagerActivity manager(AtomListActivity list, int row) throws Exception {
        // The rows are read from the account list activity passed in, which AtomListTest.openList
        // opens.
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_base_list);
        // The click goes to the row's ll_already_open_atom_root child, not the row itself.
        HomeHeadTest.row(rows, row).findViewById(R.id.ll_already_open_atom_root).performClick();
        VehicleManagerActivity manager = (VehicleManagerActivity) AppRun.follow(list);
        final BaseQuickAdapter atoms = (BaseQuickAdapter) ((RecyclerView) manager.findViewById(R.id.rv_base_list)).getAdapter();
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The condition checks for exactly two accounts, so the helper only suits rows
                // whose vehicle holds two accounts; with any other count this wait can't be met.
                return atoms.getData().size() == 2;
            }
        });
        return manager;
    }

    @Test
    public void theVehicleIsMonitoredAndCertifiedAndItsFleetAccountIsNotOpenedTwice() throws Exception {
        MainActivity main = HomeHeadTest.logIn("13900000003", "654321");
        VehicleManagerActivity screen = manager(AtomListTest.openList(main), 0);
        BaseQuickAdapter atoms = (BaseQuickAdapter) ((RecyclerView) screen.findViewById(R.id.rv_base_list)).getAdapter();
        // The order of the accounts matters: card numbers are checked by position.
        assertEquals("6000100090050005", ((TabProviderModel.RowsBean.AtomListBean) atoms.getData().get(0)).getCardNo());
        assertEquals("6000100090060006", ((TabProviderModel.RowsBean.AtomListBean) atoms.getData().get(1)).getCardNo());
        assertTrue(((TextView) screen.findViewById(R.id.tv_atom_car_num)).getText().toString().startsWith("浙A"));

        // monitor: the tracking page the map server hands out for this customer
        screen.findViewById(R.id.tv_car_monitor).performClick();
        Intent monitor = HomeHeadTest.nextStarted(screen);
        assertEquals(H5ZXGODetailActivity.class.getName(), monitor.getComponent().getClassName());
        // Only the ending is checked, so the host given by the map server can vary; the customer
        // id in the query must match the logged-in seed customer.
        assertTrue(monitor.getStringExtra("html5_url").endsWith("h5/monitor?customerId=1004"));

        // certify the vehicle
        screen.findViewById(R.id.tv_vehical_info).performClick();
        // The certification URL carries the vehicle's id and the esign and native flags.
        assertEquals("http://platform.example:10080/vehicleCertification?vehicleId=505&esign=vehicleCertification&native",
                HomeHeadTest.nextStarted(screen).getStringExtra("mOriginalUrl"));

        // its network fleet already has an account on it
        screen.findViewById(R.id.tv_open_atom).performClick();
        // The refusal needs a server round trip, so the test waits for any toast before checking
        // its text.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("该车辆下已存在对应运力宝,无需重复创建", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Row 1's vehicle has no fleet account yet, so the wizard starts with that vehicle already
     * chosen.
     */
    @Test
    public void anotherVehicleOpensTheCreateWizardWithItselfChosen() throws Exception {
        MainActivity main = HomeHeadTest.logIn("13900000003", "654321");
        VehicleManagerActivity screen = manager(AtomListTest.openList(main), 1);
        screen.findViewById(R.id.tv_open_atom).performClick();
        Intent wizard = HomeHeadTest.nextStarted(screen);
        assertEquals(CreateFleetAtomActivity.class.getName(), wizard.getComponent().getClassName());
        // Both wizard steps arrive as Serializable extras under these keys.
        StepSelectVehicleModel vehicle = (StepSelectVehicleModel) wizard.getSerializableExtra("stepSelectVehicleModel");
        assertEquals("浙A77777", vehicle.getVehicleNo());
        assertEquals(506, vehicle.getVehicleId());
        // The chosen fleet info is marked as not a fleet.
        assertFalse(((StepSelectFleetInfoModel) wizard.getSerializableExtra("stepSelectFleetInfoModel")).isFleet());
    }

    @Test
    public void anOldTokenIsRenewedBeforeMonitoringAndARefusedLoginSaysSo() throws Exception {
        MainActivity main = HomeHeadTest.logIn("13900000003", "654321");
        VehicleManagerActivity screen = manager(AtomListTest.openList(main), 0);
        Context app = screen.getApplicationContext();
        // Kept so the test can tell a renewed token from the old one.
        String token = ConstantPrefs.getCacheRequestToken(app);

        // twenty minutes later: logs in again first
        ConstantPrefs.setCacheTokenTime(app, System.currentTimeMillis() - 20 * 60 * 1000);
        screen.findViewById(R.id.tv_car_monitor).performClick();
        assertTrue(HomeHeadTest.nextStarted(screen).getStringExtra("html5_url").endsWith("h5/monitor?customerId=1004"));
        // A different cached token shows that a login ran before the monitor page opened.
        assertFalse(token.equals(ConstantPrefs.getCacheRequestToken(app)));

        // the password was changed elsewhere: the monitor can't be had
        ConstantPrefs.setCacheTokenTime(app, 0);
        // The cached password no longer matches the server's, so the renewal login is refused and
        // no monitor page opens.
        ConstantPrefs.setCachePwd(app, "000000");
        screen.findViewById(R.id.tv_car_monitor).performClick();
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("请求车辆监控数据异常", ShadowToast.getTextOfLatestToast());
    }
}
