/*
 * Describes image upload options: a compress flag, a maximum count, an identify type and a
 * classify string, all with plain accessors.
 */
package com.renvifen.hgc.model;

public class WA_UploadImgModel {
    //无需压缩
    public static final String TYPE_NOT_COMPRESS = "0";
    //压缩
    public static final String TYPE_COMPRESS = "1";

    /**
     * MAX_UPLOAD_IMG is not applied by setUploadMaxCount, which accepts any int, including 0 or
     * values above 9.
     */
    public static final int MAX_UPLOAD_IMG = 9;

    /**
     * isCompress is a string, so a check against TYPE_NOT_COMPRESS or TYPE_COMPRESS needs equals
     * rather than ==; it is null until set.
     */
    private String isCompress;

    private int uploadMaxCount;
    //图片分别
    private String identifyType;
    //图片类别
    private String classify;

    public String getClassify() {
        return classify;
    }

    public String getIdentifyType() {
        return identifyType;
    }

    public String getIsCompress() {
        return isCompress;
    }

    public int getUploadMaxCount() {
        return uploadMaxCount;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setIdentifyType(String identifyType) {
        this.identifyType = identifyType;
    }

    public void setIsCompress(String isCompress) {
        this.isCompress = isCompress;
    }

    public void setUploadMaxCount(int uploadMaxCount) {
        this.uploadMaxCount = uploadMaxCount;
    }
}
