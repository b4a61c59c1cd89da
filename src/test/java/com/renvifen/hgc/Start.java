/*
 * Runs the app headlessly under Robolectric against a local PlatformServer, whose address goes
 * into the hgc.server property. It asks the package manager for the launcher intent, builds that
 * activity, and then follows each activity the current screen starts, for at most six screens. For
 * each screen, show prints the visible non-empty texts that collectTexts gathers, and writes a
 * picture of the window, plus any dialog still showing, as a PNG under target/screens. The server
 * is stopped in a finally block, so it goes down even when a screen throws.
 */
package com.renvifen.hgc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.PlatformServer;

/**
 * The start command (README): runs the app the way this host does. Robolectric creates the
 * Application and starts the manifest's launcher against the platform server replacement, follows
 * the screens it opens, prints each one (activity and visible texts) and writes its picture to
 * target/screens/. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        // Integer.getInteger falls back to 0 when hgc.port is unset or is not a number.
        PlatformServer server = PlatformServer.start(Integer.getInteger("hgc.port", 0));
        // Set before the first activity is built, so the screens' calls reach this server and not
        // the default address.
        System.setProperty("hgc.server", server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application " + app.getClass().getName() + " started, server " + server.baseUrl());
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The loop ends once a screen starts nothing, because getNextStartedActivity then
            // returns null. It also ends after six screens, which bounds a chain of screens that
            // keep opening one another.
            for (int screen = 0; next != null && screen < 6; screen++) {
                // setup() takes the activity through create, start and resume until it is visible.
                // The class is read from the intent's component, so each followed intent has to
                // name its component explicitly.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // Advances the main looper by three seconds, so posted and delayed work has run
                // before the screen is captured.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                // The latest dialog may belong to an earlier screen or may already be dismissed,
                // so only a dialog that is still showing gets its own picture.
                Dialog dialog = ShadowDialog.getLatestDialog();
                show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
                if (dialog != null && dialog.isShowing()) {
                    show(activity.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
                }
                // Takes the next recorded start from the application's queue and ends the loop
                // when none is left.
                next = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    /**
     * The file name is the activity's simple name, so a screen that is visited twice overwrites
     * its earlier picture. Its dialog is saved separately under the "-dialog" suffix.
     */
    private static void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen " + name + ": " + texts);
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // Math.max(1, …) keeps the height positive: Bitmap.createBitmap rejects a height of zero,
        // which a view with no content would measure.
        root.layout(0, 0, width, Math.max(1, root.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the directory already exists, so its result is not checked.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first, in child order. A view that is INVISIBLE or GONE is skipped
     * together with all its children. For example, a group holding a GONE "OK" label and a visible
     * "Hi" label yields ["Hi"].
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
