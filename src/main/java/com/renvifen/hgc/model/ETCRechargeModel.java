/*
 * Small mutable result holder whose setters for the String fields return this, so the object can
 * be filled by chained calls.
 */
package com.renvifen.hgc.model;

public class ETCRechargeModel {
    private String atomId;
    private String atomNo;
    private String cardId;
    private int event;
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

    public ETCRechargeModel setAtomId(String atomId) {
        this.atomId = atomId;
        return this;
    }

    public ETCRechargeModel setAtomNo(String atomNo) {
        this.atomNo = atomNo;
        return this;
    }

    public ETCRechargeModel setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    /**
     * Unlike the other setters this returns void. A chain such as new
     * ETCRechargeModel().setCardId(c).setMsg(m) must therefore end before setEvent, which is
     * called as its own statement.
     */
    public void setEvent(int event) {
        this.event = event;
    }

    public ETCRechargeModel setMsg(String msg) {
        this.msg = msg;
        return this;
    }


}
