package com.renvifen.hgc.module.personalauth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.R;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.model.AuthInfoModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.PlatformServer;

/** Helpers of the verification tests: the camera stand-in's picture and the screens opened. */
public final class AuthRun {
    static final byte[] PICTURE = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};

    /** Names a picture for the camera stand-in, with the recognition sidecar holding `words`. */
    public static byte[] cameraPicture(TemporaryFolder temp, String words) throws Exception {
        File picture = temp.newFile();
        FileOutputStream out = new FileOutputStream(picture);
        out.write(PICTURE);
        out.close();
        out = new FileOutputStream(picture.getPath() + ".json");
        out.write(("{\"words_result\":{" + words + "}}").getBytes("UTF-8"));
        out.close();
        System.setProperty("hgc.camera.picture", picture.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return PICTURE;
    }

    /** Taps the screen's get-code button and waits until the server has sent the account its code. */
    public static void tapGetCode(Activity screen, final PlatformServer server) throws Exception {
        AppRun.tap(screen, R.id.tv_get_verf);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode(AppRun.ACCOUNT) != null;
            }
        });
    }

    /** Taps `id` on `from`, runs the camera screen it opens and hands the answer back. */
    public static void takePicture(Activity from, int id) {
        AppRun.tap(from, id);
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        while (!request.intent.getComponent().getClassName().equals(CameraActivity.class.getName())) {
            request = shadowOf(from).getNextStartedActivityForResult();
        }
        Activity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        shadowOf(from).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** Waits until `from` starts a screen of type `screen` (skipping others) and opens it. */
    public static <T extends Activity> T next(final Activity from, Class<T> screen) throws Exception {
        final Intent[] found = new Intent[1];
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent = shadowOf(from).getNextStartedActivity();
                while (intent != null && !intent.getComponent().getClassName().equals(screen.getName())) {
                    intent = shadowOf(from).getNextStartedActivity();
                }
                found[0] = intent;
                return intent != null;
            }
        });
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    /** What the server now holds about the logged-in user's verification. */
    public static AuthInfoModel serverAuthInfo() {
        return ApiClient.getInstance(RuntimeEnvironment.getApplication()).createService(ApiService.class)
                .getAuthInfo().blockingFirst().getDatas();
    }

    /** The bytes the server keeps at an uploaded picture's address. */
    public static byte[] download(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Checks that the home and me tabs of `main` show the user as verified. */
    public static void assertShownVerified(MainActivity main) throws Exception {
        AppRun.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_auth_name).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_un_auth_tip).getVisibility());
        ((TabLayout) main.findViewById(R.id.tl_main_tabs)).getTabAt(3).select();
        AppRun.settle();
        assertEquals("已认证", text(main, R.id.tv_auth_status));
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits until the text of `id` is not empty. */
    public static void waitForText(final Activity screen, final int id) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(screen, id).isEmpty();
            }
        });
    }
}
