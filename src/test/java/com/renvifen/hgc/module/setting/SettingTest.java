/*
 * Covers the Settings screen. Its rows open the change-password, invite-share and introduction
 * pages. The update check shows a dialog for a newer version, whose "update now" starts the
 * download service; the service posts progress on the event bus, shows and then removes a
 * notification, saves the served APK and opens the installer through a file provider. A third test
 * drives the update dialog alone in a bare FragmentActivity: ignoring saves the version in
 * preferences, and the forced variant downloads in place, showing progress and then an install
 * button.
 */
package com.renvifen.hgc.module.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.Fresh;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.FileEntry;
import com.renvifen.hgc.model.UpdateInfo;
import com.renvifen.hgc.module.appupdate.AppUpdateDialogFragment;
import com.renvifen.hgc.module.vipcenter.updatepwd.UpdatePwdActivity;
import com.renvifen.hgc.module.wxshare.WXShareActivity;
import com.renvifen.hgc.services.ZHCG_APKDownloadService;
import com.squareup.otto.Subscribe;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Settings, the update check, the APK download and its install. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends ServerTest {

    /** Logs in, opens Me and taps the settings icon. */
    public static SettingActivity openSettings() throws Exception {
        MainActivity main = AppRun.logIn();
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab_me");
        // The Me fragment may not exist until its tab has been selected, so tab index 3 is chosen
        // and the lookup is repeated.
        if (me == null) {
            ((android.support.design.widget.TabLayout) main.findViewById(R.id.tl_main_tabs)).getTabAt(3).select();
            AppRun.settle();
            me = main.getSupportFragmentManager().findFragmentByTag("tab_me");
        }
        me.getView().findViewById(R.id.iv_setting).performClick();
        AppRun.settle();
        // The settings icon starts SettingActivity from main, and follow opens the screen that was
        // started.
        return (SettingActivity) AppRun.follow(main);
    }

    private static Fragment settings(FragmentActivity screen) {
        // The settings content is the fragment in layout_content. The update dialog is added as a
        // child of that fragment, which is why updateDialog looks in its child fragment manager.
        return screen.getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    private static AppUpdateDialogFragment updateDialog(Fragment settings) {
        return (AppUpdateDialogFragment) settings.getChildFragmentManager().findFragmentByTag("dialogFragment");
    }

    /** Records the download progress that the app posts on its bus. */
    public static class Progress {
        /**
         * Events are kept in the order they were posted, and done looks only at the last one.
         */
        final List<FileEntry> events = new ArrayList<FileEntry>();

        @Subscribe
        public void onFileEntry(FileEntry entry) {
            events.add(entry);
        }

        boolean done() {
            // With positions 10, 55, 100 this gives true; with 10, 55 it gives false; an empty
            // list is never done.
            return !events.isEmpty() && events.get(events.size() - 1).getPosition() >= 100;
        }
    }

    @Test
    public void settingsOpenTheirPages() throws Exception {
        SettingActivity screen = openSettings();

        AppRun.tap(screen, R.id.rl_update_login_pwd);
        assertEquals(UpdatePwdActivity.class.getName(), AppRun.started(screen).getComponent().getClassName());
        AppRun.settle();
        AppRun.tap(screen, R.id.rl_wx_invite_sign_up);
        Intent invite = AppRun.started(screen);
        assertEquals(WXShareActivity.class.getName(), invite.getComponent().getClassName());
        // The default is false, so a missing isWEHGC extra fails the check as surely as a false
        // one.
        assertTrue(invite.getBooleanExtra("isWEHGC", false));
        AppRun.settle();
        AppRun.tap(screen, R.id.rl_introduce);
        // The introduction row passes the page address it opens in the mOriginalUrl extra.
        assertEquals("http://platform.app.example:10080/updateIntroduction", AppRun.started(screen).getStringExtra("mOriginalUrl"));
        AppRun.settle();
    }

    @Test
    public void checkUpdateShowsTheNewVersionAndDownloadsAndInstallsIt() throws Exception {
        Fresh.singletons();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity screen = openSettings();
        final Fragment settings = settings(screen);

        AppRun.tap(screen, R.id.rl_check_update);
        // The dialog is added only after the check has answered, so the test polls for it rather
        // than asserting right after the tap.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return updateDialog(settings) != null;
            }
        });
        AppRun.settle();
        View dialog = updateDialog(settings).getView();
        // The title has to mention the server's version, 9.9.0. A normal update shows the normal
        // row and leaves the forced button invisible, not gone.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().contains("9.9.0"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_normal_update).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tv_force_update).getVisibility());

        // "update now": the dialog closes and the download service starts with the update
        dialog.findViewById(R.id.tv_now_update).performClick();
        AppRun.settle();
        // A null lookup shows the dialog was dismissed and removed from the fragment.
        assertNull(updateDialog(settings));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ZHCG_APKDownloadService.class.getName(), start.getComponent().getClassName());
        // The file name is built from the version: "9.9.0" gives "WeHGC_v9.9.0.apk".
        assertEquals("WeHGC_v9.9.0.apk", start.getStringExtra("FileName"));

        Progress progress = new Progress();
        // Registered before the service runs so no progress event is missed, and unregistered in
        // finally so a failing assertion does not leave the listener on the shared bus.
        EventBus.getInstance().register(progress);
        try {
            // Robolectric only records the started intent, so the service is built from that
            // intent and given one start command.
            ServiceController<ZHCG_APKDownloadService> service = Robolectric.buildService(ZHCG_APKDownloadService.class, start).create();
            service.startCommand(0, 1);
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // There is exactly one notification while the download runs, and none after it ends.
            assertEquals(1, shadowOf(notifications).size());
            AppRun.waitFor(progress::done);

            // several progress steps, then the finished file, which is what the server sent
            assertTrue(progress.events.size() > 2);
            // A first event below 100 shows that progress was reported before the download
            // completed.
            assertTrue(progress.events.get(0).getPosition() < 100);
            FileEntry last = progress.events.get(progress.events.size() - 1);
            byte[] served;
            // The same file is fetched directly from the server, so the saved copy can be compared
            // byte for byte.
            try (InputStream in = new URL(System.getProperty("hgc.server") + "files/app.apk").openStream()) {
                served = readAll(in);
            }
            assertArrayEquals(served, Files.readAllBytes(last.getFile().toPath()));
            assertEquals(0, shadowOf(notifications).size());

            // the installer gets the APK through the FileProvider
            Intent install = shadowOf(app).getNextStartedActivity();
            // The installer receives a VIEW intent with the APK type and a URI under the app's
            // provider authority, with read permission granted. Opening that URI through the
            // content resolver shows that it resolves to a readable file.
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.renvifen.hgc.provider", install.getData().getAuthority());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertTrue(service.get().getContentResolver().openInputStream(install.getData()) != null);
        } finally {
            EventBus.getInstance().unregister(progress);
        }
    }

    @Test
    public void ignoreIsRememberedAndForcedUpdateDownloadsInTheDialog() throws Exception {
        Fresh.singletons();
        // The update info is built here, so this test needs no answer from the server for the
        // check.
        UpdateInfo info = new UpdateInfo();
        info.setVersion("9.9.0");
        info.setUpdateContent("修复已知问题");
        info.setDownloadUrl("http://downloads.example:10080/files/app.apk");
        // A plain FragmentActivity hosts the dialog, which keeps Settings and the login out of
        // this test.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        AppUpdateDialogFragment normal = AppUpdateDialogFragment.newInstance(info, false);
        normal.show(host.getSupportFragmentManager(), "normal");
        AppRun.settle();
        normal.getView().findViewById(R.id.tv_ignor_update).performClick();
        AppRun.settle();
        assertFalse(normal.isAdded());
        // Ignoring saves the ignored version under cache_version_code in the hgc_prefs
        // preferences.
        assertEquals("9.9.0", host.getSharedPreferences("hgc_prefs", Context.MODE_PRIVATE).getString("cache_version_code", ""));

        // forced: not cancellable; "update" shows the progress and, when done, the install button
        AppUpdateDialogFragment forced = AppUpdateDialogFragment.newInstance(info, true);
        forced.show(host.getSupportFragmentManager(), "forced");
        AppRun.settle();
        assertFalse(forced.isCancelable());
        View view = forced.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_force_update).getVisibility());
        view.findViewById(R.id.tv_force_update).performClick();
        AppRun.settle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.pb_progress).getVisibility());
        Intent start = shadowOf(host.getApplication()).getNextStartedService();
        assertEquals(ZHCG_APKDownloadService.class.getName(), start.getComponent().getClassName());

        // The download service started above is never run in this test. Instead, the test writes a
        // two-byte file at the cache path and posts the progress events itself.
        java.io.File apk = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "hczd/hcg/cache/WeHGC_v9.9.0.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        EventBus.getInstance().post(new FileEntry(40, null));
        // Otto delivers events on the posting thread, so the progress bar already shows 40 right
        // after post, without a settle.
        assertEquals(40, ((com.daimajia.numberprogressbar.NumberProgressBar) view.findViewById(R.id.pb_progress)).getProgress());
        EventBus.getInstance().post(new FileEntry(100, apk));
        // Position 100 together with a file switches the dialog to its install button.
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_install_apk).getVisibility());
        view.findViewById(R.id.tv_install_apk).performClick();
        AppRun.settle();
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals("com.renvifen.hgc.provider", install.getData().getAuthority());
        // The forced dialog cannot be cancelled, so the test dismisses it itself before the test
        // ends.
        forced.dismiss();
        AppRun.settle();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads in 4096-byte chunks until read returns -1. The caller closes the stream.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
