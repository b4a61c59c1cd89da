/*
 * Runs the application's startup again by calling Fresh.singletons and then onCreate. It checks
 * that getInstance returns this application and that the hgc-db database file now exists.
 */
package com.renvifen.hgc.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renvifen.hgc.Fresh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HcgApplicationTest {

    @Test
    public void startsAndOpensTheDatabase() throws Exception {
        HcgApplication app = (HcgApplication) RuntimeEnvironment.getApplication();
        Fresh.singletons();
        // onCreate is called by hand here because the test checks the state that startup leaves
        // behind.
        app.onCreate();

        assertSame(app, HcgApplication.getInstance());
        assertTrue(app.getDatabasePath("hgc-db").exists());
    }
}
