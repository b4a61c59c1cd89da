package com.renvifen.hgc;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvifen.hgc.activitys.LoginActivity;
import com.renvifen.hgc.activitys.MainActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;

import server.PlatformServer;

/**
 * Runs the app as a user does, for the job tests: the platform server replacement, the screens
 * the app opens, typing and tapping, and waiting for the app's background calls to come back.
 */
public final class AppRun {
    public static final String ACCOUNT = "13800000000";
    public static final String PASSWORD = "123456";
    private static PlatformServer server;

    /** Starts the server (one per test class: call from @BeforeClass) and points the app at it. */
    public static PlatformServer startServer() throws Exception {
        server = PlatformServer.start(0);
        System.setProperty("hgc.server", server.baseUrl());
        return server;
    }

    /** Call from @AfterClass: stops the server and forgets the picture a class gave the camera stand-in. */
    public static void stopServer() {
        System.clearProperty("hgc.server");
        System.clearProperty("hgc.camera.picture");
        server.stop();
    }

    /** Runs the main thread's queue until the condition holds (the app's calls run on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Lets the main thread's queue and the app's background calls settle for a moment. */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        enableClicks();
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        enableClicks();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * ButterKnife ignores clicks until the main thread runs again after one, in a flag that
     * outlives the main thread of the test that clicked last: let clicks through again.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that `from` started last; fails when it started none. */
    public static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** Opens the screen that `from` started, as the system would. */
    public static Activity follow(Activity from) throws Exception {
        Intent intent = started(from);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view to tap", view);
        view.performClick();
        // a finger's next tap comes after the main thread has run (ButterKnife ignores it before)
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and opens the screen that the tap started, once the app's calls have come back. */
    public static Activity tapAndFollow(final Activity screen, int id) throws Exception {
        tap(screen, id);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        return follow(screen);
    }

    /** Logs in through the login screen with the seed account and waits for the main screen. */
    public static MainActivity logIn() throws Exception {
        return logIn(ACCOUNT, PASSWORD);
    }

    /** Logs in through the login screen with the given account and waits for the main screen. */
    public static MainActivity logIn(String account, String password) throws Exception {
        Fresh.singletons();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, password);
        return (MainActivity) tapAndFollow(login, R.id.tv_login);
    }
}
