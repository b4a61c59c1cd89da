/*
 * Opens ScanerActivity in mode 1 (extra_form 1) and checks that its fleet-code link starts
 * AddFleetActivity with become_fleet set to true.
 */
package com.renvifen.hgc.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scanner in fleet mode. */
@RunWith(RobolectricTestRunner.class)
public class ScanerActivityTest {

    @Test
    public void inFleetModeTheFleetCodeLinkOpensTheFleetPage() {
        Intent opener = new Intent(RuntimeEnvironment.getApplication(), ScanerActivity.class).putExtra("extra_form", 1);
        // Built directly with Robolectric; no login or server takes part.
        ScanerActivity scan = Robolectric.buildActivity(ScanerActivity.class, opener).setup().get();
        AppRun.tap(scan, R.id.tv_fleet_code);
        Intent fleet = AppRun.started(scan);
        assertEquals(AddFleetActivity.class.getName(), fleet.getComponent().getClassName());
        assertTrue(fleet.getBooleanExtra("become_fleet", false));
    }
}
