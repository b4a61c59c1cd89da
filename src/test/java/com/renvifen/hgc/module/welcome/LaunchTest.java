/*
 * Runs the launch flow through WelcomeActivity and the screens it leads to: the agreement dialog,
 * the runtime permission requests and their rationale dialogs, the server's guide pictures in
 * SplashActviity, the daily ad in AdvertiseActivity, and finally LoginActivity or MainActivity.
 * Robolectric does not answer permission requests, deliver activity results or advance time by
 * itself, so the helpers do that work. answerPermissions replies to the last request, press clicks
 * a dialog button and drains the main looper, and navigation waits for the server's answer before
 * advancing the clock by 2 s. Which screen follows depends on state set beforehand: the agreement
 * flag, the granted permissions, the stored guide version, the login and the date of the last ad.
 */
package com.renvifen.hgc.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.AdvertiseActivity;
import com.renvifen.hgc.activitys.LoginActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.activitys.SplashActviity;
import com.renvifen.hgc.module.h5detail.H5ProtocolDetailActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.BitmapCache;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.DateUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


/** The launcher's agreement, permissions, guide, daily ad and "stay logged in". */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ServerTest {
    /**
     * The five permissions the welcome screen requests at once; the permission test checks that
     * the request has exactly this many.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * The app is installed as version 2.0.0 (the manifest gives it no version name), and no
     * picture is left in memory from an earlier test.
     */
    @Before
    public void installed() throws Exception {
        // Robolectric's package info is changed in place, so AppInfo.getVersionName reads "2.0.0"
        // during the test.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "2.0.0";
        Field cache = BitmapCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        // The instance field is static, so a null target object is accepted when it is set to null
        // by reflection.
        cache.set(null, null);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A later launch: the agreement was confirmed and the permissions granted. */
    private static void launchedBefore() {
        // The agreement counts as confirmed, so no dialog appears, and all five permissions are
        // granted, so none is requested.
        ConstantPrefs.setShowProtocol(app(), false);
        shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    /** The user answers the screen's last permission request, refusing the permissions named. */
    private static void answerPermissions(Activity screen, String... refused) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        String[] perms = request.requestedPermissions;
        // results lines up with requestedPermissions by index: with the five-permission request
        // and both location permissions refused, two entries are PERMISSION_DENIED and three
        // PERMISSION_GRANTED; with nothing refused, all are granted.
        int[] results = new int[perms.length];
        for (int i = 0; i < perms.length; i++) {
            results[i] = Arrays.asList(refused).contains(perms[i]) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                // Granted ones are also granted on the shadow application, so later
                // checkSelfPermission calls agree with the answer given.
                shadowOf(app()).grantPermissions(perms[i]);
            }
        }
        // The callback is called directly because Robolectric never answers a permission request
        // itself.
        screen.onRequestPermissionsResult(request.requestCode, perms, results);
    }

    /** Taps a button of the latest alert dialog. */
    private static void press(int button) {
        (ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // Idling runs whatever the click posted to the main looper before the test looks at the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the welcome screen's picture request to come back, then lets its 2 s timer run. */
    private static Intent navigation(final WelcomeActivity welcome, final Callable<Boolean> loaded) throws Exception {
        AppRun.waitFor(loaded);
        // The 2 s step is taken only after loaded is true, so the timer runs with the server's
        // answer already in place; by then the screen must have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(welcome.isFinishing());
        return AppRun.started(welcome);
    }

    /** Swipes the guide as a finger does, a page at a time, to its last picture. */
    private static void swipeToTheLastPicture(BGABanner banner) {
        ViewPager pager = banner.getViewPager();
        // A banner of n pictures needs n − 1 swipes: with 3 pictures, page takes the values 1 and
        // 2, moving from picture 0 to picture 2.
        for (int page = 1; page < banner.getItemCount(); page++) {
            pager.beginFakeDrag();
            // Dragging by minus the pager's width moves exactly one page forward; idling lets the
            // page change complete before the next drag.
            pager.fakeDragBy(-pager.getWidth());
            pager.endFakeDrag();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> guideUrls(WelcomeActivity welcome) throws Exception {
        // guideUrls is a private field of WelcomeActivity, read by reflection to tell when the
        // server's guide list has arrived.
        Field field = WelcomeActivity.class.getDeclaredField("guideUrls");
        field.setAccessible(true);
        return (List<String>) field.get(welcome);
    }

    @Test
    public void agreementLinksOpenTheProtocolPagesAndConfirmIsNotAskedAgain() {
        WelcomeActivity welcome = AppRun.open(WelcomeActivity.class);
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The agreement text carries two links; the second opens the privacy protocol page in
        // H5ProtocolDetailActivity.
        links[1].onClick(content);
        Intent page = AppRun.started(welcome);
        assertEquals(H5ProtocolDetailActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("extra").endsWith("privacy-protocol.html"));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The dialog record is reset, so a null latest dialog proves the second launch showed no
        // agreement at all.
        ShadowDialog.reset();
        AppRun.open(WelcomeActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void permissionRationaleThenPermanentRefusalLeadsToTheAppSettings() throws Exception {
        // With the agreement already confirmed, the permission request is the first thing the
        // welcome screen does.
        ConstantPrefs.setShowProtocol(app(), false);
        WelcomeActivity welcome = AppRun.open(WelcomeActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(PERMISSIONS.length, request.requestedPermissions.length);

        // refused once: the rationale asks again for location alone
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // Both location permissions are refused, but only fine location is set to show a
        // rationale.
        answerPermissions(welcome, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(welcome.getString(R.string.per_rationale_location), shadowOf(rationale).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        request = shadowOf(welcome).getLastRequestedPermission();
        // After the rationale's positive button, location is requested again, with fine location
        // first.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // refused for good: only the app's settings page can grant it
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        // With the rationale flag now off, this second refusal is treated as "never ask again".
        answerPermissions(welcome, Manifest.permission.ACCESS_FINE_LOCATION);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(welcome.getString(R.string.per_rationale_location_not_ask_again), shadowOf(settings).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // The settings page is started for a result, which is why it is read with
        // getNextStartedActivityForResult; its data is "package:" followed by the app's package
        // name.
        ShadowActivity.IntentForResult opened = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.intent.getAction());
        assertEquals("package:" + app().getPackageName(), opened.intent.getDataString());

        // granted there: back on the welcome screen the launch goes on
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // The result code is RESULT_CANCELED, as when the user leaves settings with back; the
        // launch still goes on because the permissions are now granted.
        shadowOf(welcome).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        final WelcomeActivity screen = welcome;
        Intent next = navigation(welcome, () -> !guideUrls(screen).isEmpty());
        // No guide version was stored in this test, so the next screen is the guide,
        // SplashActviity.
        assertEquals(SplashActviity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancellingAPermissionRationaleClosesTheApp() {
        ConstantPrefs.setShowProtocol(app(), false);
        WelcomeActivity welcome = AppRun.open(WelcomeActivity.class);
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        // READ_PHONE_STATE refused with a rationale brings up per_rationale_phone, whose negative
        // button closes the app.
        answerPermissions(welcome, Manifest.permission.READ_PHONE_STATE);

        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(welcome.getString(R.string.per_rationale_phone), shadowOf(rationale).getMessage().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void firstLaunchShowsTheServersGuideAndEnterRemembersTheVersion() throws Exception {
        WelcomeActivity welcome = AppRun.open(WelcomeActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // An empty refused list grants everything that was requested.
        answerPermissions(welcome);
        final WelcomeActivity screen = welcome;
        Intent next = navigation(welcome, () -> !guideUrls(screen).isEmpty());
        assertEquals(SplashActviity.class.getName(), next.getComponent().getClassName());
        List<String> urls = next.getStringArrayListExtra("guide_urls");
        assertEquals(3, urls.size());
        // The server answers with three guide pictures, served under its img/ path.
        assertTrue(urls.get(0).startsWith(server.baseUrl() + "img/"));

        SplashActviity splash = AppRun.open(SplashActviity.class, next);
        BGABanner banner = (BGABanner) splash.findViewById(R.id.banner_guide_content);
        assertEquals(3, banner.getItemCount());
        View enter = splash.findViewById(R.id.btn_guide_enter);
        // The enter button stays hidden until the last picture is reached.
        assertTrue(enter.getVisibility() != View.VISIBLE);
        swipeToTheLastPicture(banner);
        assertEquals(View.VISIBLE, enter.getVisibility());
        AppRun.tap(splash, R.id.btn_guide_enter);

        assertEquals(LoginActivity.class.getName(), AppRun.started(splash).getComponent().getClassName());
        // Entering stores the current version name, "2.0.0" from installed(), so the guide is not
        // shown again for this version.
        assertEquals(AppInfo.getVersionName(splash), ConstantPrefs.getShowGuideVersion(splash));
    }

    @Test
    public void dailyAdCountsDownToTheMainScreenOnceADay() throws Exception {
        AppRun.logIn();
        launchedBefore();
        // Storing the current version as already seen makes the welcome screen skip the guide and
        // offer the ad.
        ConstantPrefs.setShowGuideVersion(app(), AppInfo.getVersionName(app()));
        final String adUrl = server.baseUrl() + "img/3395ff_750x1334.png";

        WelcomeActivity welcome = AppRun.open(WelcomeActivity.class);
        // This time the wait is for the ad picture to land in BitmapCache, not for the guide URLs.
        Intent next = navigation(welcome, () -> BitmapCache.getInstance().getBitmap(adUrl) != null);
        assertEquals(AdvertiseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(adUrl, next.getStringExtra("advertiseUrl"));

        AdvertiseActivity ad = AppRun.open(AdvertiseActivity.class, next);
        TextView countDown = (TextView) ad.findViewById(R.id.tv_count_down);
        assertEquals(ad.getString(R.string.activity_login_advertise_count_down_time, "3"), countDown.getText().toString());
        // Showing the ad records today's date as formatted by DateUtils; the last test step shows
        // that this date stops a second ad on the same day.
        assertEquals(DateUtils.formatDate(System.currentTimeMillis()), ConstantPrefs.getLastShowAdvertiseTime(ad));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ad.getString(R.string.activity_login_advertise_count_down_time, "2"), countDown.getText().toString());
        // The countdown starts at 3 and reads 2 after 2 s; by 4 s in total it has ended and moved
        // on to MainActivity, since the user is logged in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ad.isFinishing());
        assertEquals(MainActivity.class.getName(), AppRun.started(ad).getComponent().getClassName());

        // the same day the welcome screen goes straight on, without asking for the ad again
        WelcomeActivity again = AppRun.open(WelcomeActivity.class);
        // No ad picture is awaited this time: after the same 2 s the next screen is MainActivity
        // directly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), AppRun.started(again).getComponent().getClassName());
    }

    @Test
    public void tappingTheAdOpensItsLinkAndSkippingGoesOn() throws Exception {
        // There is no logIn here, so once the ad is done the next screen is LoginActivity.
        launchedBefore();
        ConstantPrefs.setShowGuideVersion(app(), AppInfo.getVersionName(app()));
        final String adUrl = server.baseUrl() + "img/3395ff_750x1334.png";
        WelcomeActivity welcome = AppRun.open(WelcomeActivity.class);
        Intent next = navigation(welcome, () -> BitmapCache.getInstance().getBitmap(adUrl) != null);

        AdvertiseActivity ad = AppRun.open(AdvertiseActivity.class, next);
        AppRun.tap(ad, R.id.img_advertise);
        // The ad's link is opened for a result in ImproveWebViewActivity, with linkUrl as its
        // mOriginalUrl, a page on the local server.
        ShadowActivity.IntentForResult link = shadowOf(ad).getNextStartedActivityForResult();
        assertEquals(ImproveWebViewActivity.class.getName(), link.intent.getComponent().getClassName());
        assertEquals(next.getStringExtra("linkUrl"), link.intent.getStringExtra("mOriginalUrl"));
        assertTrue(link.intent.getStringExtra("mOriginalUrl").startsWith(server.baseUrl()));

        // back from the page, the ad is done: not logged in, so the login screen
        shadowOf(ad).receiveResult(link.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ad.isFinishing());
        assertEquals(LoginActivity.class.getName(), AppRun.started(ad).getComponent().getClassName());

        // an ad whose picture never arrived is skipped at once; so is a tap on the countdown
        Intent uncached = new Intent(app(), AdvertiseActivity.class)
                .putExtra("advertiseUrl", server.baseUrl() + "img/000000_1x1.png").putExtra("linkUrl", "");
        AdvertiseActivity empty = AppRun.open(AdvertiseActivity.class, uncached);
        assertTrue(empty.isFinishing());
        // Reusing next opens the ad whose picture is cached; tapping the countdown ends it early.
        AdvertiseActivity skipped = AppRun.open(AdvertiseActivity.class, next);
        AppRun.tap(skipped, R.id.tv_count_down);
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void stayingLoggedInGoesStraightToTheMainScreen() throws Exception {
        AppRun.logIn();
        // The agreement and permissions are settled, but no guide version is stored, so even a
        // logged-in user sees the guide first.
        launchedBefore();
        WelcomeActivity welcome = AppRun.open(WelcomeActivity.class);
        final WelcomeActivity screen = welcome;
        Intent guide = navigation(welcome, () -> !guideUrls(screen).isEmpty());

        SplashActviity splash = AppRun.open(SplashActviity.class, guide);
        swipeToTheLastPicture((BGABanner) splash.findViewById(R.id.banner_guide_content));
        AppRun.tap(splash, R.id.btn_guide_enter);
        // Unlike the first-launch test, a logged-in user reaches MainActivity after the guide
        // rather than LoginActivity.
        assertEquals(MainActivity.class.getName(), AppRun.started(splash).getComponent().getClassName());
    }
}
