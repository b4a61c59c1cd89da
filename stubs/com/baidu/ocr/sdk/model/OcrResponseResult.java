// Stand-in for Baidu OCR Android SDK com.baidu.ocr.sdk.model.OcrResponseResult: a recognition
// answer read through getJsonRes (for example a business licence).
package com.baidu.ocr.sdk.model;

public class OcrResponseResult extends ResponseResult {
    public OcrResponseResult(String jsonRes) {
        super(jsonRes);
    }
}
