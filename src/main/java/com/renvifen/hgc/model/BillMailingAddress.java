/*
 * Holds one mailing address of a customer: contact name, phones, postal code, bank and two integer
 * flags. Ids are Integer objects, the flags start at ifedit 1 and isdefault 0, and toString prints
 * all ten fields.
 */
package com.renvifen.hgc.model;

/**
 * 邮寄地址 Model层
 */
public class BillMailingAddress extends BaseObject {
    private static final long serialVersionUID = 1L;
    private String addr;
    private String bank;// 银行
    private Integer customer_id;
    private Integer id;
    /**
     * These boxed defaults last only until a setter passes null; a caller that unboxes getIfedit()
     * or getIsdefault() into an int then gets a NullPointerException.
     */
    private Integer ifedit = 1;
    private Integer isdefault = 0;
    private String link_man;
    private String mobile;
    private String tel;
    private String zip_code;

    public String getAddr() {
        return addr;
    }

    public String getBank() {
        return bank;
    }

    public Integer getCustomer_id() {
        return customer_id;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIfedit() {
        return ifedit;
    }

    public Integer getIsdefault() {
        return isdefault;
    }

    public String getLink_man() {
        return link_man;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTel() {
        return tel;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCustomer_id(Integer customer_id) {
        this.customer_id = customer_id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIfedit(Integer ifedit) {
        this.ifedit = ifedit;
    }

    public void setIsdefault(Integer isdefault) {
        this.isdefault = isdefault;
    }

    public void setLink_man(String link_man) {
        this.link_man = link_man;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    /**
     * Plain concatenation: with only id 7 set, the result is "BillMailingAddress [id=7, bank=null,
     * customer_id=null, addr=null, link_man=null, tel=null, mobile=null, zip_code=null,
     * isdefault=0, ifedit=1]".
     */
    @Override
    public String toString() {
        return "BillMailingAddress [id=" + id + ", bank=" + bank
                + ", customer_id=" + customer_id + ", addr=" + addr
                + ", link_man=" + link_man + ", tel=" + tel + ", mobile="
                + mobile + ", zip_code=" + zip_code + ", isdefault="
                + isdefault + ", ifedit=" + ifedit + "]";
    }
}
