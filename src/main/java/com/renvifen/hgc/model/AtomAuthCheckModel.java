/*
 * Holds one authorization check record: account code, the authorizer's name, mobile and user id,
 * the operator's id, name and type, and create, authorize and end times. It is a plain holder with
 * a getter and setter per field and no logic. Several fields are declared as Object rather than a
 * concrete type, so they keep whatever value is assigned and callers must check the runtime type
 * before casting. Times are held as strings, not parsed dates.
 */
package com.renvifen.hgc.model;

public class AtomAuthCheckModel {

    private String accountCode;
    /**
     * Like authorizationLimit, operTime, status and vehicleNo, this field is Object-typed and
     * enforces no type, so a reader should test with instanceof before using a specific type and
     * expect null when nothing was set.
     */
    private Object accountOilCardNo;
    /**
     * Kept as a raw string, so comparing it with another time needs parsing by the caller.
     */
    private String authEndTime;
    private Object authorizationLimit;
    private String authorizeMobile;
    private String authorizeTime;
    /**
     * The int fields (authorizeUserid, id, isHsdPay, oilAccountId, operId) read 0 when never set,
     * so 0 cannot be told apart from an absent value.
     */
    private int authorizeUserid;
    private String authorizeUsername;
    private String createTime;
    private int id;
    private int isHsdPay;
    private int oilAccountId;
    private int operId;
    private String operName;
    private Object operTime;
    private String operType;
    private Object status;
    /**
     * vehicleNo is Object here, unlike the String vehicle numbers in the other models, so it
     * cannot be passed where a String is needed without a check.
     */
    private Object vehicleNo;

    public String getAccountCode() {
        return accountCode;
    }

    public Object getAccountOilCardNo() {
        return accountOilCardNo;
    }

    public String getAuthEndTime() {
        return authEndTime;
    }

    public Object getAuthorizationLimit() {
        return authorizationLimit;
    }

    public String getAuthorizeMobile() {
        return authorizeMobile;
    }

    public String getAuthorizeTime() {
        return authorizeTime;
    }

    public int getAuthorizeUserid() {
        return authorizeUserid;
    }

    public String getAuthorizeUsername() {
        return authorizeUsername;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getIsHsdPay() {
        return isHsdPay;
    }

    public int getOilAccountId() {
        return oilAccountId;
    }

    public int getOperId() {
        return operId;
    }

    public String getOperName() {
        return operName;
    }

    public Object getOperTime() {
        return operTime;
    }

    public String getOperType() {
        return operType;
    }

    public Object getStatus() {
        return status;
    }

    public Object getVehicleNo() {
        return vehicleNo;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setAccountOilCardNo(Object accountOilCardNo) {
        this.accountOilCardNo = accountOilCardNo;
    }

    public void setAuthEndTime(String authEndTime) {
        this.authEndTime = authEndTime;
    }

    public void setAuthorizationLimit(Object authorizationLimit) {
        this.authorizationLimit = authorizationLimit;
    }

    public void setAuthorizeMobile(String authorizeMobile) {
        this.authorizeMobile = authorizeMobile;
    }

    public void setAuthorizeTime(String authorizeTime) {
        this.authorizeTime = authorizeTime;
    }

    public void setAuthorizeUserid(int authorizeUserid) {
        this.authorizeUserid = authorizeUserid;
    }

    public void setAuthorizeUsername(String authorizeUsername) {
        this.authorizeUsername = authorizeUsername;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsHsdPay(int isHsdPay) {
        this.isHsdPay = isHsdPay;
    }

    public void setOilAccountId(int oilAccountId) {
        this.oilAccountId = oilAccountId;
    }

    public void setOperId(int operId) {
        this.operId = operId;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public void setOperTime(Object operTime) {
        this.operTime = operTime;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public void setVehicleNo(Object vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
