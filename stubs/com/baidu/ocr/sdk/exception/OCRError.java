// Stand-in for Baidu OCR Android SDK com.baidu.ocr.sdk.exception.OCRError: why an OCR call failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    /** The picture file does not exist or cannot be read. */
    public static final int IMAGE_UNREADABLE = 1;
    /** Nothing could be read from the picture (no recognition sidecar, see OCR). */
    public static final int NOTHING_RECOGNIZED = 2;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
