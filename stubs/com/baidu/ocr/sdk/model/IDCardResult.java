// Stand-in for Baidu OCR Android SDK com.baidu.ocr.sdk.model.IDCardResult: the fields read from an
// ID card. A field that was not read is null.
package com.baidu.ocr.sdk.model;

public class IDCardResult extends ResponseResult {
    private final Word name;
    private final Word idNumber;

    public IDCardResult(String jsonRes, Word name, Word idNumber) {
        super(jsonRes);
        this.name = name;
        this.idNumber = idNumber;
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    @Override
    public String toString() {
        return "IDCardResult{name=" + name + ", idNumber=" + idNumber + "}";
    }
}
