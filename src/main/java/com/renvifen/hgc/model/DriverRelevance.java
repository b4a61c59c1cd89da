/*
 * Plain serializable holder for a driver-related record. All state is held in public String fields
 * with no methods, alongside two String constants.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

public class DriverRelevance implements Serializable {

    /**
     * Fixed at 1L, so Java serialization keeps treating streams as compatible after instance
     * fields change.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 显示：可用
     */
    public static final String AVALIABLE_YES = "可用";
    /**
     * 标记：空闲
     */
    public static final String DISPATCH_YES = "空闲";
    public String addr;
    public String ascription_org;
    public String ascription_org_id;
    public String available_status;
    /**
     * 车辆类型
     */
    public String car_type_name;
    public String dispatchStatus;
    /**
     * 变量标志
     */
    public String flag;
    public String hz_customer_id;
    public String id;
    /**
     * identifyNo and identify_no are two independent fields, and writing one leaves the other
     * unchanged.
     */
    public String identifyNo;
    public String identify_no;
    public String licenseNo;
    public String mobile;
    public String msg;
    public String name;
    /**
     * 手机号
     */
    public String phone;
    public String remark;
    public String status;
}
