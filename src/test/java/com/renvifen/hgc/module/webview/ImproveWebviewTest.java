package com.renvifen.hgc.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.module.waybill.WayBillTest;
import com.renvifen.hgc.utils.SdCardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The H5 page and its webCallApp bridge. */
@RunWith(RobolectricTestRunner.class)
public class ImproveWebviewTest extends ServerTest {

    @After
    public void tearDown() throws Exception {
        // Clears the position the 8008 step sets, so it does not reach a later test.
        System.clearProperty("hgc.location");
        AppRun.settle();
    }

    private Activity page;
    private WebView web;

    private void openPage(MainActivity main) throws Exception {
        // The 8008 code opens the map, which needs the location permissions granted beforehand.
        WayBillTest.grantMapPermissions();
        ImproveWebViewActivity.start(main, "http://platform.example:10080/waybill/assign");
        page = AppRun.follow(main);
        web = (WebView) page.findViewById(R.id.wv_content);
        AppRun.settle();
    }

    /** What the page's script does: window.android.webCallApp(json). */
    private void webCallApp(String json) throws Exception {
        ((ImproveWebviewFragment.JsBridge) shadowOf(web).getJavascriptInterface("android")).webCallApp(json);
        // The bridge object is taken from the WebView shadow under the name "android" and called
        // directly, so no page script runs; settling lets the work the call started finish.
        AppRun.settle();
    }

    /** Waits for the app's answer to the page (appCallWeb) that contains the text. */
    private String waitForAnswer(final String part) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = shadowOf(web).getLastLoadedUrl();
                // Answers arrive as a javascript: URL loaded into the WebView; matching the prefix
                // together with a part such as "6001" picks out the answer to that code.
                return url != null && url.startsWith("javascript:appCallWeb(") && url.contains(part);
            }
        });
        return shadowOf(web).getLastLoadedUrl();
    }

    private String startedScreen() {
        Intent intent = shadowOf(page).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }

    @Test
    public void aTakenPhotoIsCompressedUploadedAndItsAddressGivenToThePage() throws Exception {
        // External storage is reported as mounted before the page opens, because the photo is
        // written under SdCardUtils.getSdCardPath().
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        openPage(AppRun.logIn());
        // 6001 asks for one photo of classify "car", to be compressed (isCompress "1").
        webCallApp("{\"code\":6001,\"data\":{\"classify\":\"car\",\"isCompress\":\"1\",\"uploadMaxCount\":1}}");
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.tv_camera).performClick();
        AppRun.settle();

        // The camera writes its picture where the app asked.
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is placed where EXTRA_OUTPUT points, by its last path segment under the SD card
        // path, as a camera app would place it.
        File photo = new File(SdCardUtils.getSdCardPath(), output.getLastPathSegment());
        // A solid 1600×1200 JPEG at quality 100 gives the app a real picture to compress and
        // upload.
        Bitmap picture = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366aa);
        FileOutputStream out = new FileOutputStream(photo);
        picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent());

        String answer = waitForAnswer("6001");
        // The answer must carry the stored picture's URL: the classify "car" appears both as the
        // /prod/car/ folder and as the CAR-ANDROID- prefix, followed by 32 uppercase hex digits.
        Matcher url = Pattern.compile("(http://127\\.0\\.0\\.1:\\d+/prod/car/CAR-ANDROID-[0-9A-F]{32})").matcher(answer);
        assertTrue(answer, url.find());
        // Fetching that URL shows the upload was stored: status 200 and a non-empty body.
        HttpURLConnection stored = (HttpURLConnection) new URL(url.group(1)).openConnection();
        assertEquals(200, stored.getResponseCode());
        assertTrue(stored.getContentLength() > 0);
    }

    @Test
    public void eachBridgeCodeDoesItsAction() throws Exception {
        openPage(AppRun.logIn());

        webCallApp("{\"code\":8007,\"data\":{\"webUrl\":\"fleet/detail?id=3\"}}");
        // getNextStartedActivity removes the intent it returns, so each check sees only the screen
        // started by the bridge call just before it.
        Intent h5 = shadowOf(page).getNextStartedActivity();
        assertEquals("http://platform.example:10080/fleet/detail?id=3", h5.getStringExtra("mOriginalUrl"));

        webCallApp("{\"code\":8012,\"data\":{\"mobile\":\"13900000001\"}}");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        webCallApp("{\"code\":8011,\"data\":{\"atomId\":\"31\",\"vehicleNo\":\"浙A12345\"}}");
        assertEquals("com.renvifen.hgc.module.tabatom.AtomDetailActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        webCallApp("{\"code\":8013}");
        assertEquals("com.renvifen.hgc.activitys.GuideAuthActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        webCallApp("{\"code\":9999}");
        String token = com.renvifen.hgc.utils.ConstantPrefs.getCacheRequestToken(page);
        // 9999 answers the page with the cached request token.
        assertTrue(waitForAnswer("9999").contains(token));

        webCallApp("{\"code\":8010}");
        // 8010 starts its screen later rather than during the call, so the test waits until an
        // intent is queued; peek leaves the intent in place for the assertion below.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(page).peekNextStartedActivity() != null;
            }
        });
        assertEquals("com.renvifen.hgc.module.createatom.CreateFleetAtomActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // 8008: the delivery address picked on the map goes back to the page.
        System.setProperty("hgc.location", WayBillTest.MOGANSHAN);
        webCallApp("{\"code\":8008,\"data\":{\"selectAddressSign\":\"destination\"}}");
        Intent toMap = shadowOf(page).getNextStartedActivity();
        // The "destination" sign maps to extra false, the same flag WayBillTest.openMap(false)
        // uses for the end point.
        assertEquals(false, toMap.getBooleanExtra("extra", true));
        Activity map = org.robolectric.Robolectric.buildActivity(com.renvifen.hgc.module.waybill.WayBillActivity.class, toMap).setup().get();
        WayBillTest.waitForPoint(map);
        AppRun.tap(map, R.id.tv_sure);
        // The map's result is handed back to the page, which then answers 8008 with the sign and
        // the chosen name.
        shadowOf(page).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        String address = waitForAnswer("8008");
        assertTrue(address, address.contains("destination") && address.contains("莫干山路加油站"));

        // 6003 closes the page.
        webCallApp("{\"code\":6003}");
        assertTrue(page.isFinishing());
    }
}
