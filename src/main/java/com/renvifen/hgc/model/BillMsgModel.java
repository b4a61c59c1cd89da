/*
 * Holds a rows list of ItemBillMsgModel beside a separate total; total need not equal rows.size(),
 * and rows stays null until set.
 */
package com.renvifen.hgc.model;

import java.util.List;

public class BillMsgModel {
   private List<ItemBillMsgModel> rows;
   private int total;

    public List<ItemBillMsgModel> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setRows(List<ItemBillMsgModel> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
