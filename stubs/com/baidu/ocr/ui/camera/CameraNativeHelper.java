// Stand-in for Baidu OCR ui module com.baidu.ocr.ui.camera.CameraNativeHelper: sets up the native
// ID card quality check used by the camera screen. The stand-in camera screen has no native check,
// so there is nothing to set up: init reports no error and release has nothing to free.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
    }

    public static void release() {
    }
}
