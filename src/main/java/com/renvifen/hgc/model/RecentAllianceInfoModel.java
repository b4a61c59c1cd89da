/*
 * Holds an AllianceInfoBean plus four plain String fields: three flags and a url. The nested bean
 * also implements Serializable, so the whole object can go through Java serialization.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

public class RecentAllianceInfoModel implements Serializable {

    private AllianceInfoBean allianceInfo;
    /**
     * The three flag fields are Strings, not booleans. Any test on them must compare text.
     */
    private String           createAtomFlag;
    private String           firstFlag;
    private String           networkFlag;
    private String           url;

    public AllianceInfoBean getAllianceInfo() {
        return allianceInfo;
    }

    public String getCreateAtomFlag() {
        return createAtomFlag;
    }

    public String getFirstFlag() {
        return firstFlag;
    }

    public String getNetworkFlag() {
        return networkFlag;
    }

    public String getUrl() {
        return url;
    }

    public void setAllianceInfo(AllianceInfoBean allianceInfo) {
        this.allianceInfo = allianceInfo;
    }

    public void setCreateAtomFlag(String createAtomFlag) {
        this.createAtomFlag = createAtomFlag;
    }

    public void setFirstFlag(String firstFlag) {
        this.firstFlag = firstFlag;
    }

    public void setNetworkFlag(String networkFlag) {
        this.networkFlag = networkFlag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Static nested, so it holds no reference to an outer instance. It implements Serializable
     * itself, which the outer class needs because allianceInfo is part of its serialized state.
     */
    public static class AllianceInfoBean implements Serializable {

        private String carrierId;
        private String inviteName;

        public String getCarrierId() {
            return carrierId;
        }

        public String getInviteName() {
            return inviteName;
        }

        public void setCarrierId(String carrierId) {
            this.carrierId = carrierId;
        }

        public void setInviteName(String inviteName) {
            this.inviteName = inviteName;
        }
    }
}
