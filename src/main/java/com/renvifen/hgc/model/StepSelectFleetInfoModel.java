/*
 * Extends BaseAtomModel with abbrName, customId and an isFleet flag. Here customId is a String,
 * unlike the int customId in StepSelectAtomUserModel, so values moving between them need
 * conversion.
 */
package com.renvifen.hgc.model;

public class StepSelectFleetInfoModel extends BaseAtomModel {

    private String abbrName;
    private String customId;
    private boolean  isFleet;

    public String getAbbrName() {
        return abbrName;
    }

    public String getCustomId() {
        return customId;
    }

    public boolean isFleet() {
        return isFleet;
    }

    public void setAbbrName(String abbrName) {
        this.abbrName = abbrName;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setFleet(boolean fleet) {
        isFleet = fleet;
    }
}
