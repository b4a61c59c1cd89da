// Stand-in for Baidu OCR ui module com.baidu.ocr.ui.camera.CameraActivity (the camera screen needs
// a device camera). It takes no picture: it hands back an existing one.
//
// System property read: hgc.camera.picture = path of the picture to hand back. Without it, the
// newest .jpg/.jpeg/.png file directly in the app's files directory is used (other than the output
// file itself). The picture is copied to the path given in KEY_OUTPUT_FILE_PATH, together with its
// recognition sidecar "<picture>.json" if there is one (see com.baidu.ocr.sdk.OCR), and the screen
// finishes with RESULT_OK and a result intent carrying the requested KEY_CONTENT_TYPE. With no picture, no output path or a failed copy it finishes with
// RESULT_CANCELED.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_NATIVE_ENABLE = "nativeEnable";
    public static final String KEY_NATIVE_MANUAL = "nativeEnableManual";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";

    private static final String PICTURE_PROPERTY = "hgc.camera.picture";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String outputPath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        File picture = findPicture(outputPath);
        int result = RESULT_CANCELED;
        if (outputPath != null && picture != null) {
            try {
                File output = new File(outputPath);
                File outputSidecar = new File(outputPath + ".json");
                copy(picture, output);
                File sidecar = new File(picture.getPath() + ".json");
                if (sidecar.isFile()) {
                    copy(sidecar, outputSidecar);
                } else {
                    outputSidecar.delete();
                }
                result = RESULT_OK;
            } catch (IOException e) {
                result = RESULT_CANCELED;
            }
        }
        setResult(result, new Intent().putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE)));
        finish();
    }

    private File findPicture(String outputPath) {
        String configured = System.getProperty(PICTURE_PROPERTY);
        if (configured != null && !configured.trim().isEmpty()) {
            File file = new File(configured.trim());
            return file.isFile() ? file : null;
        }
        File newest = null;
        File[] files = getFilesDir().listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
            if (!image || !file.isFile() || file.getPath().equals(outputPath)) {
                continue;
            }
            if (newest == null || file.lastModified() > newest.lastModified()) {
                newest = file;
            }
        }
        return newest;
    }

    private static void copy(File from, File to) throws IOException {
        if (from.getCanonicalPath().equals(to.getCanonicalPath())) {
            return;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
