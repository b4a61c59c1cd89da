/*
 * Six int counters in three pairs (apply, pass and total), each pair having a plain count and a
 * ByGuarantor count, stored and returned unchanged.
 */
package com.renvifen.hgc.model;

public class GuaranteeModel {
    /**
     * No relation between the counters is enforced; for example, passNum may exceed applyNum, and
     * unset counters read 0. A caller computing passNum / applyNum must guard against applyNum
     * being 0, because int division by zero throws ArithmeticException.
     */
    private int applyNum;
    private int applyNumByGuarantor;
    private int passNum;
    private int passNumByGuarantor;
    private int totalNum;
    private int totalNumByGuarantor;

    public int getApplyNum() {
        return applyNum;
    }

    public int getApplyNumByGuarantor() {
        return applyNumByGuarantor;
    }

    public int getPassNum() {
        return passNum;
    }

    public int getPassNumByGuarantor() {
        return passNumByGuarantor;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTotalNumByGuarantor() {
        return totalNumByGuarantor;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public void setApplyNumByGuarantor(int applyNumByGuarantor) {
        this.applyNumByGuarantor = applyNumByGuarantor;
    }

    public void setPassNum(int passNum) {
        this.passNum = passNum;
    }

    public void setPassNumByGuarantor(int passNumByGuarantor) {
        this.passNumByGuarantor = passNumByGuarantor;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalNumByGuarantor(int totalNumByGuarantor) {
        this.totalNumByGuarantor = totalNumByGuarantor;
    }
}
