// Stand-in for Baidu OCR Android SDK com.baidu.ocr.sdk.OCR (Baidu's recognition cloud and licence
// file are not available). Recognition reads what it can from a sidecar file next to the picture:
// "<picture path>.json", a JSON object of the form
//   {"words_result": {"<field>": {"words": "<text>"}, ...}}
// ID card fields: name, idNumber. Bank card fields: bankCardNumber, bankName. A business licence
// answer is the sidecar text as it stands (OcrResponseResult.getJsonRes). The CameraActivity
// stand-in copies such a sidecar along with the picture. A missing picture or sidecar ends in
// onError with an OCRError. Answers reach the listener on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.Word;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OCR {
    private static OCR instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AccessToken accessToken;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * Licence-file mode. Recognition here is local, so no licence is checked: the listener gets a
     * token at once.
     */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        accessToken = new AccessToken("local");
        deliver(listener, accessToken, null);
    }

    /** The token handed out by initAccessToken, or null before it. */
    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        try {
            String json = readSidecar(params);
            JSONObject words = wordsResult(json);
            deliver(listener, new IDCardResult(json, word(words, "name"), word(words, "idNumber")), null);
        } catch (OCRError error) {
            deliver(listener, null, error);
        }
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        try {
            String json = readSidecar(params);
            JSONObject words = wordsResult(json);
            Word number = word(words, "bankCardNumber");
            Word bank = word(words, "bankName");
            deliver(listener, new BankCardResult(json, number == null ? null : number.getWords(),
                    bank == null ? null : bank.getWords()), null);
        } catch (OCRError error) {
            deliver(listener, null, error);
        }
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        try {
            deliver(listener, new OcrResponseResult(readSidecar(params)), null);
        } catch (OCRError error) {
            deliver(listener, null, error);
        }
    }

    /** Drops the token; initAccessToken must run again before the next recognition. */
    public void release() {
        accessToken = null;
    }

    private static String readSidecar(OcrRequestParams params) throws OCRError {
        File image = params == null ? null : params.getImageFile();
        if (image == null || !image.isFile()) {
            throw new OCRError(OCRError.IMAGE_UNREADABLE, "picture not found: " + image);
        }
        File sidecar = new File(image.getPath() + ".json");
        if (!sidecar.isFile()) {
            throw new OCRError(OCRError.NOTHING_RECOGNIZED, "nothing recognised in " + image);
        }
        try {
            InputStream in = new FileInputStream(sidecar);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new OCRError(OCRError.NOTHING_RECOGNIZED, "cannot read " + sidecar + ": " + e.getMessage());
        }
    }

    private static JSONObject wordsResult(String json) throws OCRError {
        try {
            JSONObject words = new JSONObject(json).optJSONObject("words_result");
            return words == null ? new JSONObject() : words;
        } catch (JSONException e) {
            throw new OCRError(OCRError.NOTHING_RECOGNIZED, "bad recognition sidecar: " + e.getMessage());
        }
    }

    private static Word word(JSONObject words, String field) {
        JSONObject item = words.optJSONObject(field);
        if (item == null || !item.has("words")) {
            return null;
        }
        return new Word(item.optString("words"));
    }

    private <T> void deliver(final OnResultListener<T> listener, final T result, final OCRError error) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onResult(result);
                }
            }
        });
    }
}
