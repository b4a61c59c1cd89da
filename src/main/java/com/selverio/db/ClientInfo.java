/*
 * Plain mutable bean for client account data with a Long id and twenty-two String fields; it does
 * nothing beyond storing values. DaoSession registers ClientInfoDao for this class, so instances
 * are the objects that DAO persists and loads. Getters and setters keep the underscores of the
 * field names, so customer_id is read through getCustomer_id.
 */
package com.selverio.db;

public class ClientInfo {

    /**
     * Boxed Long, null after the no-argument constructor. The String fields also start null, and
     * no setter rejects null or empty values.
     */
    private Long id;
    private String type_name;
    private String customer_id;
    private String m_id;
    private String token_validate;
    private String status;
    private String sid;
    private String remark;
    private String usertype;
    private String name;
    private String customer_code;
    private String type;
    private String webank_username;
    private String msg;
    private String business_id;
    private String password;
    private String sub_name;
    private String hczd_jessionid;
    private String vehicle_jessionid;
    private String gas_jessionid;
    private String account;
    private String mdomain;
    private String domain_name;

    public ClientInfo() {
    }

    /**
     * Sets only the id and leaves every other field null.
     */
    public ClientInfo(Long id) {
        this.id = id;
    }

    /**
     * Takes all twenty-three values positionally, in field declaration order. Because twenty-two
     * of them are Strings, the compiler cannot catch two swapped arguments, such as name passed
     * where sub_name belongs, so call sites must follow this exact order.
     */
    public ClientInfo(Long id, String type_name, String customer_id, String m_id, String token_validate, String status,
                      String sid, String remark, String usertype, String name, String customer_code, String type,
                      String webank_username, String msg, String business_id, String password, String sub_name,
                      String hczd_jessionid, String vehicle_jessionid, String gas_jessionid, String account,
                      String mdomain, String domain_name) {
        this.id = id;
        this.type_name = type_name;
        this.customer_id = customer_id;
        this.m_id = m_id;
        this.token_validate = token_validate;
        this.status = status;
        this.sid = sid;
        this.remark = remark;
        this.usertype = usertype;
        this.name = name;
        this.customer_code = customer_code;
        this.type = type;
        this.webank_username = webank_username;
        this.msg = msg;
        this.business_id = business_id;
        this.password = password;
        this.sub_name = sub_name;
        this.hczd_jessionid = hczd_jessionid;
        this.vehicle_jessionid = vehicle_jessionid;
        this.gas_jessionid = gas_jessionid;
        this.account = account;
        this.mdomain = mdomain;
        this.domain_name = domain_name;
    }

    /**
     * Accessors are listed alphabetically rather than in field order. Each getter returns the
     * stored reference as is, and each setter replaces it with no check or conversion.
     */
    public String getAccount() {
        return account;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getDomain_name() {
        return domain_name;
    }

    public String getGas_jessionid() {
        return gas_jessionid;
    }

    public String getHczd_jessionid() {
        return hczd_jessionid;
    }

    /**
     * The only accessor with a non-String type; it returns null until an id has been set.
     */
    public Long getId() {
        return id;
    }

    public String getM_id() {
        return m_id;
    }

    public String getMdomain() {
        return mdomain;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getRemark() {
        return remark;
    }

    public String getSid() {
        return sid;
    }

    public String getStatus() {
        return status;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getToken_validate() {
        return token_validate;
    }

    public String getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getVehicle_jessionid() {
        return vehicle_jessionid;
    }

    public String getWebank_username() {
        return webank_username;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setDomain_name(String domain_name) {
        this.domain_name = domain_name;
    }

    public void setGas_jessionid(String gas_jessionid) {
        this.gas_jessionid = gas_jessionid;
    }

    public void setHczd_jessionid(String hczd_jessionid) {
        this.hczd_jessionid = hczd_jessionid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public void setMdomain(String mdomain) {
        this.mdomain = mdomain;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public void setToken_validate(String token_validate) {
        this.token_validate = token_validate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public void setVehicle_jessionid(String vehicle_jessionid) {
        this.vehicle_jessionid = vehicle_jessionid;
    }

    public void setWebank_username(String webank_username) {
        this.webank_username = webank_username;
    }

}
