/*
 * Holds an authentication result as plain mutable data: four strings at the top level plus two
 * nested records, ApplyInfo with two identifiers and AuthInfo with individual and company identity
 * fields and a primary flag. No method validates, copies or derives anything, and each getter
 * returns exactly the field last set. Every field stays null, or false for the flag, until its
 * setter runs, so callers must null-check getApplyInfo() and getAuthInfo() before reading through
 * them. Unlike several models beside it, neither this class nor its nested classes implement
 * Serializable.
 */
package com.renvifen.hgc.model;

public class AuthInfoModel {

    /**
     * getApplyInfo returns this same object, not a copy, so changes made through the returned
     * ApplyInfo also change this model.
     */
    private ApplyInfo applyInfo;
    private String auth;
    /**
     * The same sharing applies here: getAuthInfo returns the stored AuthInfo instance itself.
     */
    private AuthInfo authInfo;
    /**
     * Nothing here limits auth, authInfoType, serviceIdOver72h or upgradeStatus to a set of
     * values; any string, empty or null is kept as given.
     */
    private String authInfoType;
    private String serviceIdOver72h;
    private String upgradeStatus;

    public ApplyInfo getApplyInfo() {
        return applyInfo;
    }

    public String getAuth() {
        return auth;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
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

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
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
     * Static nested, so it can be built without an outer AuthInfoModel instance; its underscore
     * field names are used as they stand.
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

    /**
     * Keeps individual fields (real_name, identity_no and its photo) beside company fields
     * (company_name, social_credit_code, org_code, chieftain and its identity data); nothing
     * requires either group to be filled, so any mix of nulls can occur.
     */
    public static class AuthInfo {

        private String social_credit_code;
        private String license_no_photo;
        private String company_name;
        private String real_name;
        private String chieftain_identity_no_photo;
        private String chieftain_identity_no;
        private String identity_no_photo;
        /**
         * The field is isPrimary but the accessors are isPrimary() and setPrimary(), so
         * bean-introspection tools see a property named primary while field-based tools see
         * isPrimary; it defaults to false.
         */
        private boolean isPrimary;
        private String org_code;
        private String identity_no;
        private String chieftain;
        private String authentication_type;
        private String auth_name;

        public String getSocial_credit_code() {
            return social_credit_code;
        }

        public String getLicense_no_photo() {
            return license_no_photo;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getChieftain_identity_no_photo() {
            return chieftain_identity_no_photo;
        }

        public String getChieftain_identity_no() {
            return chieftain_identity_no;
        }

        public String getIdentity_no_photo() {
            return identity_no_photo;
        }

        public boolean isPrimary() {
            return isPrimary;
        }

        public String getOrg_code() {
            return org_code;
        }

        public String getIdentity_no() {
            return identity_no;
        }

        public String getChieftain() {
            return chieftain;
        }

        public String getAuthentication_type() {
            return authentication_type;
        }

        public String getAuth_name() {
            return auth_name;
        }

        public void setSocial_credit_code(String social_credit_code) {
            this.social_credit_code = social_credit_code;
        }

        public void setLicense_no_photo(String license_no_photo) {
            this.license_no_photo = license_no_photo;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setChieftain_identity_no_photo(String chieftain_identity_no_photo) {
            this.chieftain_identity_no_photo = chieftain_identity_no_photo;
        }

        public void setChieftain_identity_no(String chieftain_identity_no) {
            this.chieftain_identity_no = chieftain_identity_no;
        }

        public void setIdentity_no_photo(String identity_no_photo) {
            this.identity_no_photo = identity_no_photo;
        }

        public void setPrimary(boolean primary) {
            isPrimary = primary;
        }

        public void setOrg_code(String org_code) {
            this.org_code = org_code;
        }

        public void setIdentity_no(String identity_no) {
            this.identity_no = identity_no;
        }

        public void setChieftain(String chieftain) {
            this.chieftain = chieftain;
        }

        public void setAuthentication_type(String authentication_type) {
            this.authentication_type = authentication_type;
        }

        public void setAuth_name(String auth_name) {
            this.auth_name = auth_name;
        }
    }
}
