package com.renvifen.hgc.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.DatabaseManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: logging in from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Test
    public void loginOpensTheMainScreenAndKeepsTheSession() throws Exception {
        MainActivity main = AppRun.logIn();

        assertFalse(main.isFinishing());
        assertTrue(ConstantPrefs.isKeepLoginStatus(main));
        assertEquals(AppRun.ACCOUNT, ConstantPrefs.getCacheAccount(main));
        assertFalse(ConstantPrefs.getCacheRequestToken(main).isEmpty());
        assertTrue(DatabaseManager.getInstance(main).getClientInfo() != null);
    }
}
