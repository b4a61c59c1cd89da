// Stand-in for Baidu OCR Android SDK com.baidu.ocr.sdk.model.IDCardParams: the ID card picture and
// which side of the card it shows.
package com.baidu.ocr.sdk.model;

public class IDCardParams extends OcrRequestParams {
    public static final String ID_CARD_SIDE_FRONT = "front";

    private String idCardSide = ID_CARD_SIDE_FRONT;

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }
}
