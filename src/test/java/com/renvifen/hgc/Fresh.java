package com.renvifen.hgc;

import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.utils.DatabaseManager;

import java.lang.reflect.Field;

/** Robolectric gives each test a new application and database; the app's singletons outlive it. */
public final class Fresh {

    /**
     * Forgets the DatabaseManager of an earlier test, so the next getInstance opens this test's
     * database, and the UserAuthManager that holds it.
     */
    public static void database() throws Exception {
        for (Class<?> singleton : new Class<?>[]{DatabaseManager.class, UserAuthManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
