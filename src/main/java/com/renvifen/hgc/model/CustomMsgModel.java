/*
 * Holds message summary data: a total count, per-category counts and latest message texts, a bill
 * count and message, and one nested Notice with content, id, time and title. Each value is stored
 * as given, with no logic beyond accessors.
 */
package com.renvifen.hgc.model;

public class CustomMsgModel {

    /**
     * Stored as delivered; nothing here sums the per-category counts to produce it or checks it
     * against them.
     */
    private int all_count;//消息总数
    private int eloan_count;//贷款的消息
    private String eloan_msg;
    /**
     * A single Notice object, not a list; null until setNotice is called.
     */
    private Notice notice;
    /**
     * A String, unlike the other counts, so reading it as a number needs parsing by the caller.
     */
    private String notice_count;//公告总数
    private int sys_count;//系统消息数目
    private String sys_msg;
    private String xf_msg;
    /**
     * Named total rather than count, but stored the same way as the int counts beside it.
     */
    private int xf_total;
    private int yd_count;
    private String yd_msg;
    private int yw_count;
    private String yw_msg;

    public int getAll_count() {
        return all_count;
    }

    public int getEloan_count() {
        return eloan_count;
    }

    public String getEloan_msg() {
        return eloan_msg;
    }

    public Notice getNotice() {
        return notice;
    }

    public String getNotice_count() {
        return notice_count;
    }

    public int getSys_count() {
        return sys_count;
    }

    public String getSys_msg() {
        return sys_msg;
    }

    public String getXf_msg() {
        return xf_msg;
    }

    public int getXf_total() {
        return xf_total;
    }

    public int getYd_count() {
        return yd_count;
    }

    public String getYd_msg() {
        return yd_msg;
    }

    public int getYw_count() {
        return yw_count;
    }

    public String getYw_msg() {
        return yw_msg;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public void setEloan_count(int eloan_count) {
        this.eloan_count = eloan_count;
    }

    public void setEloan_msg(String eloan_msg) {
        this.eloan_msg = eloan_msg;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public void setNotice_count(String notice_count) {
        this.notice_count = notice_count;
    }

    public void setSys_count(int sys_count) {
        this.sys_count = sys_count;
    }

    public void setSys_msg(String sys_msg) {
        this.sys_msg = sys_msg;
    }

    public void setXf_msg(String xf_msg) {
        this.xf_msg = xf_msg;
    }

    public void setXf_total(int xf_total) {
        this.xf_total = xf_total;
    }

    public void setYd_count(int yd_count) {
        this.yd_count = yd_count;
    }

    public void setYd_msg(String yd_msg) {
        this.yd_msg = yd_msg;
    }

    public void setYw_count(int yw_count) {
        this.yw_count = yw_count;
    }

    public void setYw_msg(String yw_msg) {
        this.yw_msg = yw_msg;
    }

    /**
     * Declared after the accessors; Java fields are visible throughout the class, so this order
     * has no effect.
     */
    private int bill_count;//账单数

    public int getBill_count() {
        return bill_count;
    }

    public void setBill_count(int bill_count) {
        this.bill_count = bill_count;
    }

    public String getBill_msg() {
        return bill_msg;
    }

    public void setBill_msg(String bill_msg) {
        this.bill_msg = bill_msg;
    }

    /**
     * Declared after its getter and setter, which Java allows because field order doesn't limit
     * access inside a class.
     */
    private String bill_msg;

    /**
     * Static nested, so a Notice can be built without a CustomMsgModel instance.
     */
    public static class Notice {

        private String msg_content;//消息内容
        private String msg_id;//消息id
        /**
         * The time is kept as a raw string; nothing here parses or formats it.
         */
        private String oper_time;//操作时间
        private String title;//标题

        public String getMsg_content() {
            return msg_content;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public String getOper_time() {
            return oper_time;
        }

        public String getTitle() {
            return title;
        }

        public void setMsg_content(String msg_content) {
            this.msg_content = msg_content;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public void setOper_time(String oper_time) {
            this.oper_time = oper_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
