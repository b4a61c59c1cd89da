/*
 * Plain mutable record of fourteen nullable fields that UserStatusDao stores in and reads back
 * from a SQLite table. The DAO builds instances either through the full constructor, whose
 * parameters follow the table's column order, or by calling every setter on an existing instance.
 * The id stays null until the DAO writes the generated row id back through setId after an insert.
 */
package com.selverio.db;

public class UserStatus {

    /**
     * Boxed so that null can mean "not yet stored": the DAO then leaves the key column NULL on
     * insert, lets SQLite pick a value and copies it back here.
     */
    private Long id;
    private String customId;
    private String pSignStatus;
    private String pSignUrl;
    private String dSignStatus;
    private String dSignUrl;

    /**
     * Boxed like the other Integer field so an absent value survives a round trip as SQL NULL
     * instead of turning into 0.
     */
    private Integer modeInfo;

    private String auth;

    private String serviceIdOver72h;

    private String authInfoType;

    private String applyId;

    private String serviceId;
    private String upgradeStatus;
    /** 平台渠道Id*/
    private Integer platformCarrierId;

    /**
     * Leaves every field null, including id.
     */
    public UserStatus() {
    }

    /**
     * Sets only the key, so every other field stays null.
     */
    public UserStatus(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches the column ordinals 0 to 13 used by UserStatusDao.readEntity;
     * several neighbouring parameters share type String, so swapping two of them would compile and
     * silently store values in the wrong fields.
     */
    public UserStatus(Long id, String customId, String pSignStatus, String pSignUrl, String dSignStatus, String dSignUrl, Integer modeInfo, String auth, String serviceIdOver72h, String authInfoType, String applyId, String serviceId, String upgradeStatus, Integer platformCarrierId) {
        this.id = id;
        this.customId = customId;
        this.pSignStatus = pSignStatus;
        this.pSignUrl = pSignUrl;
        this.dSignStatus = dSignStatus;
        this.dSignUrl = dSignUrl;
        this.modeInfo = modeInfo;
        this.auth = auth;
        this.serviceIdOver72h = serviceIdOver72h;
        this.authInfoType = authInfoType;
        this.applyId = applyId;
        this.serviceId = serviceId;
        this.upgradeStatus = upgradeStatus;
        this.platformCarrierId = platformCarrierId;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getAuth() {
        return auth;
    }

    public String getAuthInfoType() {
        return authInfoType;
    }

    public String getCustomId() {
        return customId;
    }

    /**
     * The capital D and P in these accessor names are the names the DAO calls, so renaming them
     * breaks UserStatusDao.
     */
    public String getDSignStatus() {
        return dSignStatus;
    }

    public String getDSignUrl() {
        return dSignUrl;
    }

    public Long getId() {
        return id;
    }

    public Integer getModeInfo() {
        return modeInfo;
    }

    public String getPSignStatus() {
        return pSignStatus;
    }

    public String getPSignUrl() {
        return pSignUrl;
    }

    public Integer getPlatformCarrierId() {
        return platformCarrierId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceIdOver72h() {
        return serviceIdOver72h;
    }

    public String getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setAuthInfoType(String authInfoType) {
        this.authInfoType = authInfoType;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setDSignStatus(String dSignStatus) {
        this.dSignStatus = dSignStatus;
    }

    public void setDSignUrl(String dSignUrl) {
        this.dSignUrl = dSignUrl;
    }

    /**
     * Called by the DAO after an insert with the row id SQLite assigned, and when a cursor row is
     * read into an existing instance.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setModeInfo(Integer modeInfo) {
        this.modeInfo = modeInfo;
    }

    public void setPSignStatus(String pSignStatus) {
        this.pSignStatus = pSignStatus;
    }

    public void setPSignUrl(String pSignUrl) {
        this.pSignUrl = pSignUrl;
    }

    public void setPlatformCarrierId(Integer platformCarrierId) {
        this.platformCarrierId = platformCarrierId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceIdOver72h(String serviceIdOver72h) {
        this.serviceIdOver72h = serviceIdOver72h;
    }

    public void setUpgradeStatus(String upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }
}
