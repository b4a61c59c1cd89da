/*
 * Holds one page of payments as a total count plus a list of PayRows; total is set separately and
 * need not equal rows.size().
 */
package com.renvifen.hgc.model;

import java.util.List;

public class PayListModel {
    private int total;
    private List<PayRows> rows;

    public List<PayRows> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setRows(List<PayRows> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
