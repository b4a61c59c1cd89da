package com.renvifen.hgc;

import android.support.v4.content.FileProvider;

import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.StorageManager;

import java.lang.reflect.Field;
import java.util.Map;

/** Robolectric gives each test a new application, database and storage; the app's singletons outlive it. */
public final class Fresh {

    /**
     * Forgets what an earlier test's application left in singletons: the DatabaseManager (the next
     * getInstance opens this test's database), the UserAuthManager that holds it, the
     * StorageManager's folders and the FileProvider's roots.
     */
    public static void singletons() throws Exception {
        for (Class<?> singleton : new Class<?>[]{DatabaseManager.class, UserAuthManager.class, StorageManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
