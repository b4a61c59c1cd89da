/*
 * Holds a company's authentication data: name, credit code, license image URL, the legal person's
 * name, ID number and image URL, and a status flag. It can go through Java serialization.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

public class CompanyAuthInfoModel implements Serializable{
    private String companyName;
    private String creditCode;//信用代码
    private String licenseImgUrl;
    /**
     * The legal person fields start as empty strings, so their getters return "" rather than null
     * until set; companyName, creditCode and licenseImgUrl start as null.
     */
    private String legalName="";
    private String legalIdNum="";
    private String legalImgUrl="";
    private boolean isPrimary;//企业的状态，如果为true则表示认证通过

    public String getCompanyName() {
        return companyName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getLegalIdNum() {
        return legalIdNum;
    }

    public String getLegalImgUrl() {
        return legalImgUrl;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getLicenseImgUrl() {
        return licenseImgUrl;
    }

    /**
     * The getter isPrimary and setter setPrimary describe a bean property called primary.
     */
    public boolean isPrimary() {
        return isPrimary;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setLegalIdNum(String legalIdNum) {
        this.legalIdNum = legalIdNum;
    }

    public void setLegalImgUrl(String legalImgUrl) {
        this.legalImgUrl = legalImgUrl;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public void setLicenseImgUrl(String licenseImgUrl) {
        this.licenseImgUrl = licenseImgUrl;
    }

    public void setPrimary(boolean primary) {
        isPrimary = primary;
    }
}
