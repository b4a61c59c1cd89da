/*
 * Feeds QR pictures to ScanerActivity through its album button and checks where each decoded text
 * leads. inGallery stores a bitmap as PNG bytes under a MediaStore content Uri. pick grants
 * storage permissions, taps the album button, checks the pick intent and hands the Uri back as the
 * result. The PlatformGetBitmap shadow makes MediaStore read those bytes, so the scanner decodes a
 * real code. A gas-station URL opens H5GasDetailActivity, with atomId appended in mode 3. A portal
 * URL opens ImproveWebViewActivity, any other text opens ScanResultActivity, and a picture without
 * a code shows "识别失败".
 */
package com.renvifen.hgc.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qrcode.core.util.encode.QrCodeEncoder;
import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.module.tabhome.HomeHeadTest;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** A code in a picture picked from the gallery, decoded and routed by its prefix. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScanerGalleryTest.PlatformGetBitmap.class)
public class ScanerGalleryTest extends ServerTest {
    /**
     * The URL already has a query, so an appended id joins with "&": for example, GAS +
     * "&atomId=57".
     */
    private static final String GAS = "http://gas.fleet.example/station/detail?stationId=1001";
    /**
     * This address is routed to the web page rather than the station page.
     */
    private static final String PORTAL = "http://portal.fleet.example:10080/invite?code=A7";

    /**
     * Robolectric's own MediaStore shadow hands back a blank 100x100 bitmap for any Uri; this one
     * lets the platform's getBitmap read the picture behind the Uri.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class PlatformGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            // The reflector's @Direct call reaches the framework's own implementation. Calling
            // MediaStore.Images.Media.getBitmap here would land back in this shadow.
            return reflector(Platform.class).getBitmap(resolver, uri);
        }
    }

    /**
     * Declares the accessor that lets the shadow call through to the real static getBitmap.
     */
    @ForType(MediaStore.Images.Media.class)
    interface Platform {
        @Static
        @Direct
        Bitmap getBitmap(ContentResolver resolver, Uri uri);
    }

    /** A picture in the gallery: a PNG served under a MediaStore content Uri. */
    private static Uri inGallery(Bitmap picture, int number) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Each test passes a different number (1 to 5), so every picture has its own Uri.
        Uri uri = Uri.parse("content://media/external/images/media/" + number);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** Taps the album button, and the gallery hands the picture back. */
    private static void pick(ScanerActivity scan, Uri picture) {
        // Storage permissions are granted first, so the album tap starts the picker; pick's next
        // asserts expect an ACTION_PICK intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.tap(scan, R.id.albumIv);
        Intent gallery = AppRun.started(scan);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        // Delivers the picker's answer as an activity result, with RESULT_OK and the picture's Uri
        // as data.
        shadowOf(scan).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        // Runs the work posted by the result handling, so the started screen or the toast is in
        // place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ScanerActivity scanner(Intent opener) {
        return AppRun.open(ScanerActivity.class, opener);
    }

    @Test
    public void aGasStationCodeFromTheGalleryOpensTheStationPage() throws Exception {
        // The home head's first row opens the scanner; the camera permission is granted so that
        // follow finds the scanner started.
        MainActivity main = HomeHeadTest.logIn("13900000001", "654321");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeHeadTest.tapRow((RecyclerView) HomeHeadTest.homeChild(main, R.id.layout_head_content)
                .getView().findViewById(R.id.rv_list), 0);
        ScanerActivity scan = (ScanerActivity) AppRun.follow(main);

        pick(scan, inGallery(QrCodeEncoder.createQrCode(GAS, 400, 400), 1));

        Intent station = AppRun.started(scan);
        assertEquals(H5GasDetailActivity.class.getName(), station.getComponent().getClassName());
        assertEquals(GAS, station.getStringExtra("html5_url"));
        // After routing to a station, the scanner closes itself.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aPortalCodeOpensItsPageAndAnyOtherCodeShowsItsText() throws Exception {
        // In mode 2 the fleet-code link is GONE, unlike mode 1 in ScanerActivityTest.
        Intent opener = new Intent(RuntimeEnvironment.getApplication(), ScanerActivity.class).putExtra("extra_form", 2);
        ScanerActivity scan = scanner(opener);
        assertEquals(View.GONE, scan.findViewById(R.id.tv_fleet_code).getVisibility());
        pick(scan, inGallery(QrCodeEncoder.createQrCode(PORTAL, 400, 400), 2));
        Intent portal = AppRun.started(scan);
        assertEquals(ImproveWebViewActivity.class.getName(), portal.getComponent().getClassName());
        assertEquals(PORTAL, portal.getStringExtra("mOriginalUrl"));

        // A new scanner is opened, since the first one has already routed its code; it reuses the
        // same opener.
        scan = scanner(opener);
        pick(scan, inGallery(QrCodeEncoder.createQrCode("浙A12345 车队码 LSVAU2180N2183294", 400, 400), 3));
        Activity result = AppRun.follow(scan);
        assertTrue(result instanceof ScanResultActivity);
        assertEquals("浙A12345 车队码 LSVAU2180N2183294",
                ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void aGasStationCodeScannedForAnAccountCarriesItsId() throws Exception {
        ScanerActivity scan = scanner(new Intent(RuntimeEnvironment.getApplication(), ScanerActivity.class)
                .putExtra("extra_form", 3).putExtra("atomId", 57));
        pick(scan, inGallery(QrCodeEncoder.createQrCode(GAS, 400, 400), 4));
        // The atomId of 57 given in mode 3 is added to the station URL.
        assertEquals(GAS + "&atomId=57", AppRun.started(scan).getStringExtra("html5_url"));
    }

    @Test
    public void aPictureWithoutACodeIsReportedAndTheScannerStays() throws Exception {
        ScanerActivity scan = scanner(new Intent(RuntimeEnvironment.getApplication(), ScanerActivity.class)
                .putExtra("extra_form", 2));
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // A single flat colour, so the picture holds no code to decode.
        photo.eraseColor(Color.rgb(120, 160, 200));
        pick(scan, inGallery(photo, 5));
        assertEquals("识别失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());
        // After a failed decode the scanner stays open, so another picture can be tried.
        assertFalse(scan.isFinishing());
    }
}
