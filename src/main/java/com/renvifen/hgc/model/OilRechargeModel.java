/*
 * Carries an oil recharge event code together with atom and card identifiers and a message. The
 * String setters return this, so they can be chained, for example new
 * OilRechargeModel().setAtomId(a).setCardId(c).setMsg(m).
 */
package com.renvifen.hgc.model;

public class OilRechargeModel {
    private int event;
    private String atomId;
    private String cardId;
    private String atomNo;
    private String msg;

    public String getAtomId() {
        return atomId;
    }

    public String getAtomNo() {
        return atomNo;
    }

    public String getCardId() {
        return cardId;
    }

    public int getEvent() {
        return event;
    }

    public String getMsg() {
        return msg;
    }

    public OilRechargeModel setAtomId(String atomId) {
        this.atomId = atomId;
        return this;
    }

    public OilRechargeModel setAtomNo(String atomNo) {
        this.atomNo = atomNo;
        return this;
    }

    public OilRechargeModel setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot appear inside a chain and must be its
     * own statement.
     */
    public void setEvent(int event) {
        this.event = event;
    }

    public OilRechargeModel setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
