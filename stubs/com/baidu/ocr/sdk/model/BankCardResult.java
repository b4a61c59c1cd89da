// Stand-in for Baidu OCR Android SDK com.baidu.ocr.sdk.model.BankCardResult: the fields read from a
// bank card. A field that was not read is null.
package com.baidu.ocr.sdk.model;

public class BankCardResult extends ResponseResult {
    private final String bankCardNumber;
    private final String bankName;

    public BankCardResult(String jsonRes, String bankCardNumber, String bankName) {
        super(jsonRes);
        this.bankCardNumber = bankCardNumber;
        this.bankName = bankName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }
}
