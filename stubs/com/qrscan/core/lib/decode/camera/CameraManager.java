// Stand-in for the com.qrscan.core camera scanner module (not published): CameraManager drives the
// device camera for the scanner screen. There is no camera here: openDriver throws IOException
// (which the scanner screen handles by not starting its decoder), so no preview frames or focus
// callbacks are ever delivered and the preview, flash and close calls have nothing to act on.
// Scanning from a picture goes through BitmapDecoder instead.
package com.qrscan.core.lib.decode.camera;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    /** Where the scan window starts in the preview frame, set by the scanner screen. */
    public static int cropLeft;
    public static int cropTop;

    private static CameraManager instance;

    private final Context context;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return instance;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("no camera available");
    }

    /** The screen size in pixels. */
    public Point getScreenResolution() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public PreviewFrame buildLuminanceSource(byte[] data, int width, int height) {
        return new PreviewFrame(data, width, height);
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void closeDriver() {
    }

    public void openFlashLight() {
    }

    public void closeFlashLight() {
    }

    /** Would send the next preview frame to handler as message what; without a camera none comes. */
    public void requestPreviewFrame(Handler handler, int what) {
    }

    /** Would send message what to handler once focused; without a camera none comes. */
    public void requestAutoFocus(Handler handler, int what) {
    }
}
