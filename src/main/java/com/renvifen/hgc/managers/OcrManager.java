/*
 * Turns OCR SDK calls into listener callbacks. initAccessToken reports onTokenReady or
 * onTokenFailed, and initCameraNative reads whatever token the SDK holds at that moment, passing
 * null when there is none. Each recognize method first runs canRecognize, which either sends
 * onNoNetwork and stops or sends onRecognizeStarted, then hands the SDK an Answer holding the
 * image path. The Answer sends onRecognizeFinished followed by onRecognized or onRecognizeFailed.
 * The listener field is the only mutable state and is read when each callback fires, so
 * clearListener mutes results still pending.
 */
package com.renvifen.hgc.managers;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.renvifen.hgc.callback.ResultCallback;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.LogUtils;

import java.io.File;

/**
 * Wraps the OCR SDK for the auth screens: token setup, the camera's native quality check, and
 * recognition of ID cards, bank cards and business licences. Every outcome goes to the one
 * listener (ResultCallback); onNoNetwork means nothing is sent.
 */
public class OcrManager {

    public static final String TAG = OcrManager.class.getSimpleName();

    private final Context context;

    private ResultCallback listener;

    public OcrManager(Context context) {
        // Application context, so this manager does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Only one listener is held; a new one replaces the old, including for requests already
     * running.
     */
    public void setListener(ResultCallback<?> listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void initAccessToken() {
        // Asynchronous; exactly one of onTokenReady or onTokenFailed is sent, or neither if no
        // listener is set at that time.
        OCR.getInstance(context).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                if (listener != null) {
                    listener.onTokenReady();
                }
            }

            @Override
            public void onError(OCRError error) {
                LogUtils.log(TAG, "initAccessToken " + error.getMessage());
                if (listener != null) {
                    listener.onTokenFailed();
                }
            }
        }, context);
    }

    public void initCameraNative() {
        AccessToken token = OCR.getInstance(context).getAccessToken();
        // Failures here are only logged; the listener hears nothing.
        CameraNativeHelper.init(context, token == null ? null : token.getAccessToken(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        LogUtils.log(TAG, "initCameraNative " + errorCode + " " + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    public void releaseCameraNative() {
        CameraNativeHelper.release();
    }

    public void releaseOcr() {
        OCR.getInstance(context).release();
    }

    /**
     * idCardSide goes to the SDK unchanged, and the path is not checked for an existing file here.
     */
    public void recognizeIdCard(String idCardSide, String filePath) {
        if (!canRecognize()) {
            return;
        }
        IDCardParams params = new IDCardParams();
        params.setImageFile(new File(filePath));
        params.setIdCardSide(idCardSide);
        // The Answer keeps filePath so onRecognized can report which image produced the result.
        OCR.getInstance(context).recognizeIDCard(params, new Answer<IDCardResult>(filePath));
    }

    public void recognizeBankCard2(String filePath) {
        if (!canRecognize()) {
            return;
        }
        BankCardParams params = new BankCardParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance(context).recognizeBankCard(params, new Answer<BankCardResult>(filePath));
    }

    public void recognizeBusinessLicense2(String filePath) {
        if (!canRecognize()) {
            return;
        }
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance(context).recognizeBusinessLicense(params, new Answer<OcrResponseResult>(filePath));
    }

    /**
     * Every true return has already sent onRecognizeStarted, and the Answer later sends
     * onRecognizeFinished, so the two pair up while the same listener is set.
     */
    private boolean canRecognize() {
        if (!AppUtils.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onNoNetwork();
            }
            return false;
        }
        if (listener != null) {
            listener.onRecognizeStarted();
        }
        return true;
    }

    /**
     * An inner, not static, class, so it reads the current listener field when the SDK replies.
     */
    private class Answer<T> implements OnResultListener<T> {
        private final String filePath;

        Answer(String filePath) {
            this.filePath = filePath;
        }

        /**
         * The listener is a raw ResultCallback, so passing T to it is unchecked.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onResult(T result) {
            if (listener != null) {
                // Finished is sent before the outcome, on success and on error alike.
                listener.onRecognizeFinished();
                listener.onRecognized(result, filePath);
            }
        }

        @Override
        public void onError(OCRError error) {
            LogUtils.log(TAG, "recognize " + error.getMessage());
            if (listener != null) {
                listener.onRecognizeFinished();
                listener.onRecognizeFailed();
            }
        }
    }
}
