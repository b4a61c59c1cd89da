package com.renvifen.hgc.app;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starting the app process. */
@RunWith(RobolectricTestRunner.class)
public class AppProcessTest {

    @Test
    public void startsPushAndSwallowsUndeliverableRxErrors() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HcgApplication);
        assertTrue(app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getBoolean("initialized", false));

        // an error that reaches no subscriber (a call left after its screen closed) must not end the app
        RxJavaPlugins.onError(new IOException("closed"));
    }
}
