/*
 * Describes one step of a multi-step flow: a title, a description, three icon ids, a
 * doing-or-complete flag and a list of sub-steps. It holds the data only; callers decide which
 * icon to show and when to set the flag.
 */
package com.renvifen.hgc.model;

import java.util.List;

/**
 * 创建帐户过程中Step
 *
 */

public class CreateAtomModel {
    public static final int STEP_COMMIT = 4;
    private String stepTitle;//步骤标题
    private String stepDesc;//步骤描述

    private int enableIcon;//当前步骤激活中，资源id
    private int bigEnableIcon;//当步骤完成之后告一段落，资源id
    private int disableIcon;//当前步骤未激活，资源id
    private boolean isDoingOrCompleteStep;//当前Step是否在做或者已经完成

    /**
     * Null until setAtomStep is called; the list is shared with whoever passed it in.
     */
    private List<BaseAtomModel> atomStep;

    public List<BaseAtomModel> getAtomStep() {
        return atomStep;
    }

    public int getBigEnableIcon() {
        return bigEnableIcon;
    }

    public int getDisableIcon() {
        return disableIcon;
    }

    public int getEnableIcon() {
        return enableIcon;
    }

    public String getStepDesc() {
        return stepDesc;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    /**
     * This class never picks among the three icons from this flag; callers read it and choose.
     */
    public boolean isDoingOrCompleteStep() {
        return isDoingOrCompleteStep;
    }

    public void setAtomStep(List<BaseAtomModel> atomStep) {
        this.atomStep = atomStep;
    }

    public void setBigEnableIcon(int bigEnableIcon) {
        this.bigEnableIcon = bigEnableIcon;
    }

    public void setDisableIcon(int disableIcon) {
        this.disableIcon = disableIcon;
    }

    public void setDoingOrCompleteStep(boolean doingOrCompleteStep) {
        isDoingOrCompleteStep = doingOrCompleteStep;
    }

    public void setEnableIcon(int enableIcon) {
        this.enableIcon = enableIcon;
    }

    public void setStepDesc(String stepDesc) {
        this.stepDesc = stepDesc;
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }
}
