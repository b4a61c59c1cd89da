// Stand-in for Baidu OCR Android SDK com.baidu.ocr.sdk.OnResultListener: the answer of an OCR call.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
