/*
 * Holds one page of ItemConsumeModel rows and a total count.
 */
package com.renvifen.hgc.model;

import java.util.List;

/**
 * 消费明细Model
 *
 */

public class ConsumeModel {
    private List<ItemConsumeModel> rows;
    /**
     * Stored as given; it need not equal rows.size().
     */
    private int total;

    public List<ItemConsumeModel> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setRows(List<ItemConsumeModel> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
