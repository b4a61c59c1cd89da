// Stand-in for Baidu OCR Android SDK com.baidu.ocr.sdk.model.BankCardParams: the bank card picture.
package com.baidu.ocr.sdk.model;

public class BankCardParams extends OcrRequestParams {
}
