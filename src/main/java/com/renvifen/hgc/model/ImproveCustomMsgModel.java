/*
 * Holds one page of custom messages as a total count plus a list of RowsBean rows, and lets each
 * row choose its own list layout. A multi-type adapter from the com.chad.library adapter library
 * asks each row for getItemType, which maps the messageType text to a small int. Rows compare and
 * hash by id alone. Lists and hash sets therefore treat two rows with the same id as one row even
 * when their other fields differ, which matters for contains, remove, indexOf and de-duplication.
 */
package com.renvifen.hgc.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ImproveCustomMsgModel {

    /**
     * Set separately from rows, so it can differ from rows.size(); nothing here keeps the two in
     * step.
     */
    private int total;
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    /**
     * Implementing MultiItemEntity is what lets the adapter pick a layout per row through
     * getItemType.
     */
    public static class RowsBean implements MultiItemEntity{
        // Rows are compared by id only
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RowsBean)) {
                return false;
            }
            // Plain int comparison: a row with id 7 and title "A" equals a row with id 7 and title
            // "B".
            return this.id == ((RowsBean)obj).id;
        }

        @Override
        public int hashCode() {
            // Returning the id itself keeps hashCode consistent with equals, since equal ids
            // always give equal hashes.
            return id;
        }

        /**
         * The equality and hash key. It is 0 until setId runs, so all rows without an id are equal
         * to each other. Changing it after the row is put in a hash set leaves the row under its
         * old hash.
         */
        private int id;
        private String operTime;
        private String msgContent;
        /**
         * Raw text; getItemType turns it into a view type and this getter returns it unchanged.
         */
        private String messageType;
        private String title;
        private String cardNo;
        private String money;
        private String atomNo;
        private String goldName;
        private String prestore;
        private String status;
        private String statusColor;
        private String remark;
        private String sendStatus;
        private String extraDesc;
        private String purpose;
        private String business;
        private String url;
        private int customerId;
        private String veheicleNo;

        public String getAtomNo() {
            return atomNo;
        }

        public String getBusiness() {
            return business;
        }

        public String getCardNo() {
            return cardNo;
        }

        public int getCustomerId() {
            return customerId;
        }

        public String getExtraDesc() {
            return extraDesc;
        }

        public String getGoldName() {
            return goldName;
        }

        public int getId() {
            return id;
        }

        // Unknown or empty message types fall back to type 1
        @Override
        public int getItemType() {
            // TextUtils.isEmpty is true for both null and "", so neither one reaches the
            // comparisons and both fall through to type 1.
            if (!TextUtils.isEmpty(messageType)){
                // Exact string matches only: " 2" or "02" do not match. "8" has no branch, while
                // "9" does.
                if (messageType.equals("1")){
                    return 1;
                }else if (messageType.equals("2")){
                    return 2;
                }else if (messageType.equals("3")){
                    return 3;
                }else if (messageType.equals("4")){
                    return 4;
                }else if (messageType.equals("5")){
                    return 5;
                }else if (messageType.equals("6")){
                    return 6;
                }else if (messageType.equals("7")){
                    return 7;
                }else if (messageType.equals("9")){
                    return 9;
                }
            }
            // Shared fallback for null, empty and unmatched text such as "8" or "10", so the
            // type-1 layout must be able to show any message.
            return 1;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getMoney() {
            return money;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getOperTime() {
            return operTime;
        }

        public String getPrestore() {
            return prestore;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getRemark() {
            return remark;
        }

        public String getSendStatus() {
            return sendStatus;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusColor() {
            return statusColor;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getVeheicleNo() {
            return veheicleNo;
        }

        public void setAtomNo(String atomNo) {
            this.atomNo = atomNo;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public void setExtraDesc(String extraDesc) {
            this.extraDesc = extraDesc;
        }

        public void setGoldName(String goldName) {
            this.goldName = goldName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public void setOperTime(String operTime) {
            this.operTime = operTime;
        }

        public void setPrestore(String prestore) {
            this.prestore = prestore;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSendStatus(String sendStatus) {
            this.sendStatus = sendStatus;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusColor(String statusColor) {
            this.statusColor = statusColor;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVeheicleNo(String veheicleNo) {
            this.veheicleNo = veheicleNo;
        }
    }
}
