/*
 * Extends BaseAtomModel with two sets of identity fields, plus an isForSelf flag. One set is
 * customId, mobile and userName; the other is an "other"-prefixed copy of each. Nothing here ties
 * the flag to which set is filled.
 */
package com.renvifen.hgc.model;

public class StepSelectAtomUserModel extends BaseAtomModel {

    /**
     * customId and otherCustomId are ints, so an unset id reads as 0.
     */
    private int      customId;
    private boolean  isForSelf;
    private String   mobile;
    private int      otherCustomId;
    private String   otherMobile;
    private String   otherUserName;
    private String   userName;

    public int getCustomId() {
        return customId;
    }

    public String getMobile() {
        return mobile;
    }

    public int getOtherCustomId() {
        return otherCustomId;
    }

    public String getOtherMobile() {
        return otherMobile;
    }

    public String getOtherUserName() {
        return otherUserName;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isForSelf() {
        return isForSelf;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    /**
     * setForSelf and isForSelf make the bean property forSelf, not isForSelf.
     */
    public void setForSelf(boolean self) {
        isForSelf = self;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOtherCustomId(int otherCustomId) {
        this.otherCustomId = otherCustomId;
    }

    public void setOtherMobile(String otherMobile) {
        this.otherMobile = otherMobile;
    }

    public void setOtherUserName(String otherUserName) {
        this.otherUserName = otherUserName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
