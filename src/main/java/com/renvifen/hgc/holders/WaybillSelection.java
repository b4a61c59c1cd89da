/*
 * Pairs a waybill with whether it is selected; both are fixed at construction, so a new selection
 * state needs a new instance.
 */
package com.renvifen.hgc.holders;

import com.renvifen.hgc.model.WaybillModel;

public class WaybillSelection {

    private boolean selected;
    private WaybillModel waybill;

    public WaybillSelection(boolean selected, WaybillModel waybill) {
        this.selected = selected;
        this.waybill = waybill;
    }

    public boolean isSelected() {
        return selected;
    }

    public WaybillModel getWaybill() {
        return waybill;
    }
}
