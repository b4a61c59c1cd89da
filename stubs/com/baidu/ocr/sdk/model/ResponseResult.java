// Stand-in for Baidu OCR Android SDK com.baidu.ocr.sdk.model.ResponseResult: the raw JSON answer of
// a recognition.
package com.baidu.ocr.sdk.model;

public class ResponseResult {
    private final String jsonRes;

    public ResponseResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
