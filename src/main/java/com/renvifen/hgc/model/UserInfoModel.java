/*
 * Holds a user's profile state as nested types: AuthInfo with its ApplyInfo, a bind status string,
 * ModeInfo, an int platformCarrier, and ProtocolInfo with DEMANDER and PROVIDER Protocol entries.
 * Getters return fields without null checks, so a chain such as getModeInfo().getMode() needs each
 * level checked when data may be missing. With a name-based mapper such as the Gson this package
 * uses, each field is filled from the key of the same name. Renaming a field such as need_sign or
 * DEMANDER therefore changes which key it reads.
 */
package com.renvifen.hgc.model;

public class UserInfoModel {
    private AuthInfo authInfo;
    private String bindOperatorStatus;
    private ModeInfo modeInfo;
    /**
     * platformCarrier is an int, so it reads 0 when never set rather than null.
     */
    private int platformCarrier;
    private ProtocolInfo protocolInfo;

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public String getBindOperatorStatus() {
        return bindOperatorStatus;
    }

    public ModeInfo getModeInfo() {
        return modeInfo;
    }

    public int getPlatformCarrier() {
        return platformCarrier;
    }

    public ProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void setBindOperatorStatus(String bindOperatorStatus) {
        this.bindOperatorStatus = bindOperatorStatus;
    }

    public void setModeInfo(ModeInfo modeInfo) {
        this.modeInfo = modeInfo;
    }

    public void setPlatformCarrier(int platformCarrier) {
        this.platformCarrier = platformCarrier;
    }

    public void setProtocolInfo(ProtocolInfo protocolInfo) {
        this.protocolInfo = protocolInfo;
    }

    /**
     * AuthInfo appears both here and inside ProtocolInfo; the two instances are independent, and
     * nothing copies one into the other.
     */
    public static class AuthInfo {
        private ApplyInfo applyInfo;
        private String auth;
        private String authInfoType;
        /**
         * serviceIdOver72h, auth and upgradeStatus are strings, so callers compare their text
         * rather than booleans.
         */
        private String serviceIdOver72h;
        private String upgradeStatus;

        public ApplyInfo getApplyInfo() {
            return applyInfo;
        }

        public String getAuth() {
            return auth;
        }

        public String getAuthInfoType() {
            return authInfoType;
        }

        public String getServiceIdOver72h() {
            return serviceIdOver72h;
        }

        public String getUpgradeStatus() {
            return upgradeStatus;
        }

        public void setApplyInfo(ApplyInfo applyInfo) {
            this.applyInfo = applyInfo;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public void setAuthInfoType(String authInfoType) {
            this.authInfoType = authInfoType;
        }

        public void setServiceIdOver72h(String serviceIdOver72h) {
            this.serviceIdOver72h = serviceIdOver72h;
        }

        public void setUpgradeStatus(String upgradeStatus) {
            this.upgradeStatus = upgradeStatus;
        }

        /**
         * Both ids are kept as strings, so numeric ids arrive as text.
         */
        public static class ApplyInfo {
            private String id;
            private String service_id;

            public String getId() {
                return id;
            }

            public String getService_id() {
                return service_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setService_id(String service_id) {
                this.service_id = service_id;
            }
        }

        public static class InnerAuthInfo {
            private String authInfoType;
            private String company_name;
        }
    }

    /**
     * ModeInfo wraps a single mode string; nothing here limits its values.
     */
    public static class ModeInfo {
        private String mode;

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }
    }

    /**
     * ProtocolInfo bundles its own AuthInfo with one Protocol per role field; any of them may be
     * null when absent.
     */
    public static class ProtocolInfo {
        private AuthInfo authInfo;
        private Protocol DEMANDER;
        private Protocol PROVIDER;

        public AuthInfo getAuthInfo() {
            return authInfo;
        }

        public Protocol getDEMANDER() {
            return DEMANDER;
        }

        public Protocol getPROVIDER() {
            return PROVIDER;
        }

        public void setAuthInfo(AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        public void setDEMANDER(Protocol DEMANDER) {
            this.DEMANDER = DEMANDER;
        }

        public void setPROVIDER(Protocol PROVIDER) {
            this.PROVIDER = PROVIDER;
        }

        /**
         * Protocol keeps latest_version, signed_version and need_sign as strings. This class never
         * compares them, so deciding whether signing is due is left to callers.
         */
        public static class Protocol {
            private String latest_version;
            private String need_sign;
            private String protocol;
            private String sign_url;
            private String signed_version;

            public String getLatest_version() {
                return latest_version;
            }

            public String getNeed_sign() {
                return need_sign;
            }

            public String getProtocol() {
                return protocol;
            }

            public String getSign_url() {
                return sign_url;
            }

            public String getSigned_version() {
                return signed_version;
            }

            public void setLatest_version(String latest_version) {
                this.latest_version = latest_version;
            }

            public void setNeed_sign(String need_sign) {
                this.need_sign = need_sign;
            }

            public void setProtocol(String protocol) {
                this.protocol = protocol;
            }

            public void setSign_url(String sign_url) {
                this.sign_url = sign_url;
            }

            public void setSigned_version(String signed_version) {
                this.signed_version = signed_version;
            }
        }
    }
}
