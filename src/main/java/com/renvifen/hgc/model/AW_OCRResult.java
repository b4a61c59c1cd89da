/*
 * Holds a recognition result in two parts: a free-form identifyType string and a nested IdCardInfo
 * with the card's identity number and name. Both levels are plain mutable holders with no
 * validation, so getIdCardInfo returns null until a caller sets it.
 */
package com.renvifen.hgc.model;

/**
 * id识别后的信息
 */

public class AW_OCRResult {

    private IdCardInfo idCardInfo;
    private String identifyType;

    public IdCardInfo getIdCardInfo() {
        return idCardInfo;
    }

    public String getIdentifyType() {
        return identifyType;
    }

    public void setIdCardInfo(IdCardInfo idCardInfo) {
        this.idCardInfo = idCardInfo;
    }

    public void setIdentifyType(String identifyType) {
        this.identifyType = identifyType;
    }

    public static class IdCardInfo {
        private String identityNo;
        private String name;

        public String getIdentityNo() {
            return identityNo;
        }

        public String getName() {
            return name;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
