/*
 * Carries a signing status as two strings, needSign and signUrl, alongside string codes for the
 * signed and unsigned states.
 */
package com.renvifen.hgc.model;

public class ProcotolSignedStatusModel {

    /**
     * These codes are Strings, so match them with equals; "0" and "1" are not the ints 0 and 1.
     */
    public static final String ALREADY_SIGNED = "0";//已签约
    public static final String UN_SIGNED      = "1";//未签约

    private String needSign;
    private String signUrl;

    public String getNeedSign() {
        return needSign;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setNeedSign(String needSign) {
        this.needSign = needSign;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }
}
