/*
 * Camera barcode and QR scanner that can also decode an image picked from the gallery, then routes
 * the decoded text. onResume opens the camera once the preview surface exists and creates a
 * DecodeHandler, which starts a DecodeThread. Preview frames go to that thread's
 * DecodeMessageHandler, where decodeFrame rotates and decodes them and posts success or failure
 * back to the main-thread DecodeHandler. A failure requests another frame; a success reaches
 * onScanResult, which passes it to the static resultListener or opens a page through
 * setSearchAddress. onPause shuts the handler and thread down and closes the camera driver.
 */
package com.renvifen.hgc.activitys;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renvifen.hgc.R;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.ToastUtils;
import com.qrscan.core.lib.decode.camera.CameraManager;
import com.qrscan.core.lib.decode.camera.PreviewFrame;
import com.qrscan.core.lib.decode.camera.ScanResultListener;
import com.qrscan.core.lib.decode.camera.support.InactivityTimer;
import com.qrscan.core.lib.util.BitmapDecoder;
import com.qrscan.core.lib.util.ScanLineAnimator;
import com.qrscan.core.lib.util.ScannerInitializer;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class ScanerActivity extends CheckPermissionActivity {


    private InactivityTimer inactivityTimer;
    private DecodeHandler decodeHandler;
    /**
     * True while the SurfaceView's surface exists. It is set and cleared by the callback added in
     * onResume, so a resume without a stop can open the camera directly.
     */
    private boolean hasSurface;

    private MultiFormatReader multiFormatReader;

    private RelativeLayout captureContainer = null;
    private RelativeLayout captureCropLayout = null;
    /**
     * Crop offsets in camera-screen pixels, computed in initCamera; the setters also copy them
     * into CameraManager's static fields.
     */
    private int cropLeft = 0;
    private int cropTop = 0;
    private boolean scanEnabled = true;
    /**
     * -1 means no atomId. It is read from the intent only when extra_form is 3, and is appended to
     * gas-detail URLs.
     */
    private int atomId = -1;
    /**
     * Static, so it is shared across instances and survives a single screen; onDestroy resets it.
     * While it is null, results are handled here; otherwise they go only to the listener.
     */
    private static ScanResultListener resultListener;

    /**
     * Returns true only if the system feature list contains FEATURE_CAMERA_FLASH. A null manager,
     * a null list and null entries all count as no flash.
     */
    public static boolean hasFlashFeature(PackageManager packageManager) {
        if (packageManager == null) {
            return false;
        }
        FeatureInfo[] featureInfos = packageManager.getSystemAvailableFeatures();
        if (featureInfos == null) {
            return false;
        }
        for (FeatureInfo f : featureInfos) {
            if (f == null) {
                continue;
            }
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the camera driver, then scales the crop layout's size from view pixels to
     * screen-resolution pixels, with point.y used as the width and point.x as the height.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            Point point = CameraManager.get().getScreenResolution();
            AtomicInteger width = new AtomicInteger(point.y);
            AtomicInteger height = new AtomicInteger(point.x);
            // Multiplying before dividing keeps integer precision: a crop width of 600 in a
            // container of 1080 with point.y 1920 gives 600*1920/1080 = 1066. A container of size
            // 0 throws ArithmeticException, which is caught below.
            int cropLeft = (captureCropLayout.getWidth() * width.get())
                    / captureContainer.getWidth();
            int cropTop = (captureCropLayout.getHeight() * height.get())
                    / captureContainer.getHeight();

            setCropLeft(cropLeft);
            setCropTop(cropTop);

        } catch (IOException ioe) {
            ToastUtils.showShortToast(this, "相机打开失败");
            return;
        } catch (RuntimeException e) {
            ToastUtils.showShortToast(this, "相机打开失败");
            return;
        }
        // onPause nulls the handler, so each resume that reaches this point builds a fresh handler
        // and decode thread.
        if (decodeHandler == null) {
            decodeHandler = new DecodeHandler();
        }
    }

    private int fromFlag = -1;

    /**
     * Text starting with the gas-detail prefix opens H5GasDetailActivity, with "&atomId=N"
     * appended when atomId is set (atomId 7 adds "&atomId=7"). Text starting with the portal
     * prefix opens ImproveWebViewActivity. Anything else goes to ScanResultActivity. The scanner
     * finishes after each of these; exceptions are swallowed.
     */
    private void setSearchAddress(String address) {


        LogUtils.log("ContentValues", "qrCode " + address);
        try {
            if (!TextUtils.isEmpty(address) && address.startsWith("http://gas.fleet.example/")
                    || address.startsWith("http://portal.fleet.example:10080/")) {
                if (address.startsWith("http://gas.fleet.example/")) {
                    if (atomId != -1) {
                        address += "&atomId=" + atomId;
                    }
                    H5GasDetailActivity.start(this, address);
                } else {
                    ImproveWebViewActivity.start(this, address);
                }
                LogUtils.log("ContentValues", "load_url " + address);
                finish();
            } else {
                ScanResultActivity.launch(ScanerActivity.this, address);
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decode the data within the viewfinder rectangle, and time how long it took. For efficiency, reuse the same reader
     * objects from one decode to the next.
     *
     * @param data   The YUV preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decodeFrame(byte[] data, int width, int height) {
        // Runs on the decode thread, called from DecodeMessageHandler.
        long start = System.currentTimeMillis();
        Result rawResult = null;

        // 将预览帧旋转90度
        byte[] rotatedData = new byte[data.length];
        // Rotates the luminance plane 90° clockwise: input pixel (x, y) moves to row x, column
        // height-1-y of an image height wide. With width 4 and height 3, pixel (0,0) lands at
        // index 2. Only the first width*height bytes are moved, and the rest of rotatedData stays
        // zero.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }

        // Width and height are swapped to match the rotated buffer.
        PreviewFrame source = CameraManager.get().buildLuminanceSource(rotatedData, height, width);

        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        try {
            rawResult = multiFormatReader.decodeWithState(binaryBitmap);
        } catch (ReaderException re) {
        } finally {
            // Resetting in finally clears the reader's state before the next frame, whether or not
            // decoding threw.
            multiFormatReader.reset();
        }

        if (rawResult != null) {
            long end = System.currentTimeMillis();
            Log.d("ContentValues", "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
            // The message targets the main-thread DecodeHandler, whose handleMessage reads the
            // Result from msg.obj.
            Message message = Message.obtain(decodeHandler, R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap", source.renderBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            // A failure message makes DecodeHandler request the next preview frame straight away.
            Message message = Message.obtain(decodeHandler, R.id.decode_failed);
            message.sendToTarget();
        }
    }

    /**
     * Lifecycle of a DecodeHandler. SUCCESS lets startPreview request frames, PREVIEW means a
     * frame or auto-focus cycle is running, and DONE after shutdown stops auto-focus from
     * rescheduling.
     */
    private enum State {
        PREVIEW, // 预览状态
        SUCCESS, // 成功状态(扫描成功已解码)
        DONE // 完成(资源释放/Activity finish)
    }

    /**
     * Runs once the storage permissions are granted and opens an image picker under request code
     * 4, which onActivityResult handles.
     */
    @Override
    protected void onAllPermissionsGranted() {
        Intent innerIntent = new Intent();
        innerIntent.setAction(Intent.ACTION_PICK);
        innerIntent.setType("image/*");
        startActivityForResult(innerIntent, 4);
    }

    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image is decoded in one go and routed like a camera result, but tagged "From to
        // Picture" for the listener. A failed decode or a read error shows a toast, or reports a
        // failure string to the listener.
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {

                ContentResolver resolver = getContentResolver();
                // The intent is assumed non-null whenever the result is RESULT_OK.
                Uri originalUri = data.getData();

                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                    Result rawResult = BitmapDecoder.decode(bitmap);
                    if (rawResult != null) {
                        if (resultListener == null) {
                            setSearchAddress(rawResult.getText());
                        } else {
                            resultListener.onResult("From to Picture", rawResult);
                        }
                    } else {
                        if (resultListener == null) {
                            ToastUtils.showShortToast(this, "识别失败");
                        } else {
                            resultListener.onResult("From to Picture", "识别失败");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (resultListener == null) {
                        ToastUtils.showShortToast(this, "识别失败");
                    } else {
                        resultListener.onResult("From to Picture", "识别失败");
                    }
                }
            }

        }
        // Request code 5 resumes frame requests through restartPreview, which does nothing when no
        // DecodeHandler exists.
        if (requestCode == 5) {
            restartPreview();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. Views must be found before readIntentExtras changes fleetCodeView's
        // visibility, and CameraManager.init must run before onResume touches the camera.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scaner_code);
        // 初始化扫描组件相关
        ScannerInitializer.init(this);

        initDecodeHints();

        initViews();


        readIntentExtras();

        initEmptyHook();

        initScanLine();

        CameraManager.init(this);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    /**
     * 读取启动参数
     */
    private void readIntentExtras() {
        // With no extra, fromFlag is -1. A value of 1 shows the fleet-code entry, 3 reads atomId,
        // and any other value changes nothing.
        fromFlag = getIntent().getIntExtra("extra_form", -1);
        LogUtils.log("ContentValues", "mFromFlag " + fromFlag);
        switch (fromFlag) {
            case 1:
                fleetCodeView.setVisibility(View.VISIBLE);
                break;
            case 3:
                atomId = getIntent().getIntExtra("atomId", -1);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化多扫描模式
     */
    private void initDecodeHints() {
        // Builds one reusable reader and limits it to ten formats: UPC-A, UPC-E, EAN-13, EAN-8,
        // Code 39, Code 93, Code 128, ITF, QR Code and Data Matrix, passed under POSSIBLE_FORMATS.
        multiFormatReader = new MultiFormatReader();


        // 设置扫描格式
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(2);
        Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();


            // 添加一维码
            Vector<BarcodeFormat> oneDFormats = new Vector<BarcodeFormat>(5);
            oneDFormats.add(BarcodeFormat.UPC_A);
            oneDFormats.add(BarcodeFormat.UPC_E);
            oneDFormats.add(BarcodeFormat.EAN_13);
            oneDFormats.add(BarcodeFormat.EAN_8);

            // 添加传统一维码
            Vector<BarcodeFormat> productFormats = new Vector<BarcodeFormat>(oneDFormats.size() + 4);
            productFormats.addAll(oneDFormats);
            productFormats.add(BarcodeFormat.CODE_39);
            productFormats.add(BarcodeFormat.CODE_93);
            productFormats.add(BarcodeFormat.CODE_128);
            productFormats.add(BarcodeFormat.ITF);

            // 添加二维码
            Vector<BarcodeFormat> qrCodeFormats = new Vector<BarcodeFormat>(1);
            qrCodeFormats.add(BarcodeFormat.QR_CODE);

            // 添加Data Matrix条形码
            Vector<BarcodeFormat> dmFormats = new Vector<BarcodeFormat>(1);
            dmFormats.add(BarcodeFormat.DATA_MATRIX);

            // 全部加入
            decodeFormats.addAll(productFormats);
            decodeFormats.addAll(qrCodeFormats);
            decodeFormats.addAll(dmFormats);

        }

        // The POSSIBLE_FORMATS hint limits which readers MultiFormatReader tries on each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        multiFormatReader.setHints(hints);
    }

    /**
     * Hidden unless extra_form is 1. Clicking it opens AddFleetActivity in become-fleet mode and
     * closes the scanner.
     */
    TextView fleetCodeView;

    /**
     * 初始化界面相关
     */
    private void initViews() {
        captureContainer = (RelativeLayout) findViewById(R.id.capture_containter);
        captureCropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
        fleetCodeView = (TextView) findViewById(R.id.tv_fleet_code);
        fleetCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddFleetActivity.startForBecomeFleet(ScanerActivity.this, true);
                finish();
            }
        });
        flashLightLayout = (LinearLayoutCompat) findViewById(R.id.flashLightLayout);
        flashLightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFlashLight();
            }

        });

        // The flash toggle is shown only when the device reports a camera flash.
        if (hasFlashFeature(getPackageManager())) {
            flashLightLayout.setVisibility(View.VISIBLE);
        } else {
            flashLightLayout.setVisibility(View.GONE);
        }

        flashLightIcon = (ImageView) findViewById(R.id.flashLightIv);

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

        albumButton = (ImageView) findViewById(R.id.albumIv);
        albumButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Album picking goes through the permission flow, with the permission list taken
                // from getRequiredPermissions.
                requestPermissions();

            }
        });
    }

    private ImageView flashLightIcon;
    private ImageView backButton;
    private ImageView albumButton;
    private LinearLayoutCompat flashLightLayout;
    /**
     * Starts true. toggleFlashLight flips this flag, the icon and the camera flash together, so
     * the icon matches the flash only while nothing else changes the flash.
     */
    private boolean flashOff = true;

    private void toggleFlashLight() {
        if (flashOff) {
            flashOff = false;
            flashLightIcon.setImageResource(R.drawable.ic_open);
            CameraManager.get().openFlashLight();
        } else {
            flashOff = true;
            flashLightIcon.setImageResource(R.drawable.ic_close);
            CameraManager.get().closeFlashLight();
        }

    }

    /**
     * 初始化空钩子
     */
    private void initEmptyHook() {
    }

    /**
     * 初始化扫描指示线
     */
    private void initScanLine() {
        ImageView scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        ScanLineAnimator.start(scanLine);
    }

    /**
     * 重新预览
     */
    private void restartPreview() {
        // startPreview only acts in the SUCCESS state, so this resumes scanning after a decoded
        // result but does nothing in the middle of a scan.
        if (decodeHandler != null) {
            decodeHandler.startPreview();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the static listener keeps it from outliving this screen.
        inactivityTimer.shutdown();
        resultListener = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // shutdown blocks until the decode thread ends. The pending messages are then dropped and
        // the handler nulled so the next resume starts fresh; the camera driver is closed last.
        if (decodeHandler != null) {
            decodeHandler.shutdown();
            // 释放所有消息
            decodeHandler.removeCallbacksAndMessages(null);

            decodeHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise it waits for
        // surfaceCreated.
        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在;
            // surfaceCreated()不会调用，因此在这里初始化camera
            initCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // Callbacks can pile up across resumes, and this guard lets only the first
                    // surfaceCreated open the camera.
                    if (!hasSurface) {
                        hasSurface = true;
                        initCamera(holder);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    hasSurface = false;
                }
            });
            // Push buffers are required for camera preview surfaces on old Android versions; newer
            // ones ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * 扫码的Handler
     *
     */
    final class DecodeHandler extends Handler {
        /**
         * Created on the main thread, so handleMessage runs on the main looper.
         */
        DecodeThread decodeThread = null;
        private State state;

        public DecodeHandler() {

            // 启动扫描解码线程
            decodeThread = new DecodeThread();
            decodeThread.start();
            // State is set to SUCCESS first so that startPreview passes its guard and issues the
            // first frame request.
            state = State.SUCCESS;
            CameraManager.get().startPreview();
            // 开始预览
            startPreview();
        }

        private void startPreview() {
            if (state == State.SUCCESS) {
                state = State.PREVIEW;
                // awaitHandler blocks the main thread until the decode thread's handler exists.
                // Each request yields a single frame, so later frames must be asked for again on
                // failure or restart.
                CameraManager.get().requestPreviewFrame(decodeThread.awaitHandler(),
                        R.id.decode);
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        }

        /**
         * Stops in a fixed order. Setting DONE first prevents further auto-focus rescheduling.
         * Stopping the preview halts frame delivery, and the quit message ends the decode looper
         * so that join can return.
         */
        public void shutdown() {
            state = State.DONE;
            // 释放线程
            decodeThread.interrupt();

            // 释放相机
            CameraManager.get().stopPreview();

            // 发送退出信息
            Message.obtain(decodeThread.awaitHandler(),
                    R.id.quit).sendToTarget();
            try {
                decodeThread.join();

            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // 释放所有消息
                removeMessages(R.id.decode_succeeded);
                removeMessages(R.id.decode_failed);
                removeMessages(R.id.decode);
                removeMessages(R.id.auto_focus);
            }

        }

        @Override
        public void handleMessage(Message msg) {
            // Auto-focus keeps re-arming itself only while the state is PREVIEW.
            if (msg.what == R.id.auto_focus) {
                // 自动聚焦回调
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
                }
            } else if (msg.what == R.id.restart_preview) {
                // 重开预览
                startPreview();
            } else if (msg.what == R.id.decode_succeeded) {
                // 扫码成功
                state = State.SUCCESS;
                // 处理解码结果
                Result rawResult = (Result) msg.obj;
                onScanResult(rawResult);
            } else if (msg.what == R.id.decode_failed) {
                // 重新预览
                state = State.PREVIEW;
                CameraManager.get().requestPreviewFrame(decodeThread.awaitHandler(),
                        R.id.decode);
            }
        }
    }

    /**
     * 扫码线程
     *
     */
    final class DecodeThread extends Thread {
        /**
         * The latch makes awaitHandler wait until run has created the handler on this thread's
         * looper. If the wait is interrupted, the returned handler may still be null.
         */
        private final CountDownLatch handlerReady = new CountDownLatch(1);
        private Handler handler;

        Handler awaitHandler() {
            try {
                handlerReady.await();
            } catch (InterruptedException ie) {
            }
            return handler;
        }

        @Override
        public void run() {
            // The looper must be prepared before the handler is built, and the latch is released
            // only after the handler exists.
            Looper.prepare();
            handler = new DecodeMessageHandler();
            handlerReady.countDown();
            Looper.loop();
        }
    }

    /**
     * 扫描线程的Handler
     *
     */
    final class DecodeMessageHandler extends Handler {

        @Override
        public void handleMessage(Message message) {

            // The frame bytes come from obj, the width from arg1 and the height from arg2.
            if (message.what == R.id.decode) {
                decodeFrame((byte[]) message.obj, message.arg1,
                        message.arg2);
            } else if (message.what == R.id.quit) {
                // Quitting ends Looper.loop, so run returns and the join in shutdown completes.
                Looper.myLooper().quit();
            }
        }
    }

    /**
     * 扫码结果回调
     */
    public void onScanResult(Result rawResult) {
        // Called on the main thread. Resetting the inactivity timer counts the scan as user
        // activity before the result is routed.
        inactivityTimer.onActivity();
        // 获取解码结果文本信息
        String resultString = rawResult.getText();


        Log.v("二维码/条形码 扫描结果", resultString);

        if (resultListener == null) {
            setSearchAddress(resultString);
        } else {
            resultListener.onResult("From to Camera", rawResult);
        }
    }

    public void setCropLeft(int cropLeft) {
        this.cropLeft = cropLeft;
        // The static copy is what CameraManager reads; the instance field only mirrors it.
        CameraManager.cropLeft = this.cropLeft;
    }

    public void setCropTop(int cropTop) {
        this.cropTop = cropTop;
        CameraManager.cropTop = this.cropTop;
    }
}
