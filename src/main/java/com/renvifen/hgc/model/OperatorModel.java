/*
 * Holds one page of operator rows as a total count plus a list of Rows. Each Rows implements the
 * adapter library's MultiItemEntity, so a multi-type list asks it for getItemType, which chooses
 * between two layouts from the opened text. The rest of the class only stores and returns values.
 */
package com.renvifen.hgc.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class OperatorModel {

    /**
     * Set separately from rows; nothing ties it to rows.size().
     */
    private int total;
    private List<Rows> rows;

    public List<Rows> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class Rows implements MultiItemEntity {
        private int alliance_id;
        private int customer_id;
        private String customer_name;
        private String abbr_code;
        private String abbr_name;
        /**
         * Text flag that decides the row's view type in getItemType.
         */
        private String opened;

        public String getAbbr_code() {
            return abbr_code;
        }

        public String getAbbr_name() {
            return abbr_name;
        }

        public int getAlliance_id() {
            return alliance_id;
        }

        public int getCustomer_id() {
            return customer_id;
        }

        public String getCustomer_name() {
            return customer_name;
        }


        public String getOpened() {
            return opened;
        }

        public void setAbbr_code(String abbr_code) {
            this.abbr_code = abbr_code;
        }

        public void setAbbr_name(String abbr_name) {
            this.abbr_name = abbr_name;
        }

        public void setAlliance_id(int alliance_id) {
            this.alliance_id = alliance_id;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public void setOpened(String opened) {
            this.opened = opened;
        }

        // Type 2 when opened is "1", otherwise type 1
        @Override
        public int getItemType() {
            // Null and "" both skip the check and get type 1.
            if (!TextUtils.isEmpty(opened)){
                // An exact match is required: "0", "true", " 1" and "01" all give type 1.
                if (opened.equals("1")){
                    return 2;
                }
            }
            return 1;
        }
    }


}
