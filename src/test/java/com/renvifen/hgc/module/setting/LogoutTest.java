/*
 * Checks the logout confirmation in Settings. Cancelling the dialog leaves the session as it was,
 * while confirming starts the login screen as the root of a new task. Confirming also clears the
 * stored alias, the keep-login flag, the cached password, the request token and the password kept
 * in the database. The alias is read straight from a preferences file, which login fills with the
 * account.
 */
package com.renvifen.hgc.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.LoginActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.module.register.RegisterTest;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Logging out from Settings. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends ServerTest {

    private static String alias(Context context) {
        // Returns null when no alias is stored, which is how the test tells that logout removed
        // it.
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null);
    }

    @Test
    public void confirmingDropsTheSessionAndOpensLoginInANewTask() throws Exception {
        MainActivity main = AppRun.logIn();
        assertEquals(AppRun.ACCOUNT, alias(main));
        SettingActivity settings = AppRun.open(SettingActivity.class);

        RegisterTest.press(settings, R.id.tv_exit_app);
        RegisterTest.press((ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // The negative button only closes the dialog: no screen starts and keep-login stays on.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(ConstantPrefs.isKeepLoginStatus(settings));

        RegisterTest.press(settings, R.id.tv_exit_app);
        RegisterTest.press((ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent intent = AppRun.started(settings);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The flags are compared exactly, so the login intent must carry these two flags and no
        // others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertNull(alias(settings));
        assertFalse(ConstantPrefs.isKeepLoginStatus(settings));
        assertEquals("", ConstantPrefs.getCachePwd(settings));
        assertEquals("", ConstantPrefs.getCacheRequestToken(settings));
        assertEquals("", DatabaseManager.getInstance(settings).getClientInfo().getPassword());
    }
}
