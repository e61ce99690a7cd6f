/*
 * Mutable carrier for an app's provisioning settings. It holds admin credentials, the app URL, a
 * verification flag, client id, secret, grant type and scope, extra attributes and the linked
 * per-user provisioning details. Instances are filled either through the full constructor or
 * through the no-argument constructor followed by setters. No field is validated, so any field may
 * be null.
 */
package com.lanvirio.mobileauth.otp.provisioning.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;

import java.util.Map;

public class AppProvisioningWrapper {

    private String appAdminEmail;
    private String appAdminPassword;
    private String appUrl;
    /**
     * This is a boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean isAdminVerified;
    /**
     * The creation date is kept as the string it was given, and only the setter assigns it.
     */
    private String createdDate;
    private String clientId;
    private String clientSecret;
    private String grantType;
    private String scope;
    /**
     * Neither constructor assigns this map, so it stays null until setAdditionalAttributes is
     * called.
     */
    private Map<String, String> additionalAttributes;

    private AppUserProvisioningDetails appUserProvisioningDetails;

    /**
     * createdDate and additionalAttributes are not parameters, so they start as null.
     */
    public AppProvisioningWrapper(
            AppUserProvisioningDetails appUserProvisioningDetails,
            String appAdminEmail,
            String appAdminPassword,
            String appUrl,
            Boolean isAdminVerified, String clientId, String clientSecret, String grantType, String scope) {
        this.appUserProvisioningDetails = new AppUserProvisioningDetails();
        // The argument replaces the freshly created instance, so passing null leaves the details
        // null, unlike with the no-argument constructor.
        this.appUserProvisioningDetails = appUserProvisioningDetails;
        this.appAdminEmail = appAdminEmail;
        this.appAdminPassword = appAdminPassword;
        this.appUrl = appUrl;
        this.isAdminVerified = isAdminVerified;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.grantType = grantType;
        this.scope = scope;
    }

    /**
     * Only the provisioning details start non-null, as an empty instance. Every other field stays
     * null until its setter runs.
     */
    public AppProvisioningWrapper() {
        this.appUserProvisioningDetails = new AppUserProvisioningDetails();
    }

    public AppUserProvisioningDetails getAppUserProvisioningDetails() {
        return appUserProvisioningDetails;
    }

    public String getAppAdminEmail() {
        return appAdminEmail;
    }

    public String getAppAdminPassword() {
        return appAdminPassword;
    }

    public String getAppUrl() {
        return appUrl;
    }

    /**
     * The getter returns the boxed value, and unboxing a null result to a boolean throws
     * NullPointerException.
     */
    public Boolean getIsAdminVerified() {
        return this.isAdminVerified;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getGrantType() {
        return grantType;
    }

    public String getScope() {
        return scope;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * The object is stored by reference, so later changes made through the caller's handle are
     * visible here.
     */
    public void setAppUserProvisioningDetails(AppUserProvisioningDetails appUserProvisioningDetails) {
        this.appUserProvisioningDetails = appUserProvisioningDetails;
    }

    public void setAppAdminEmail(String appAdminEmail) {
        this.appAdminEmail = appAdminEmail;
    }

    public void setAppAdminPassword(String appAdminPassword) {
        this.appAdminPassword = appAdminPassword;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setIsAdminVerified(Boolean adminVerified) {

        isAdminVerified = adminVerified;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public Map<String, String> getAdditionalAttributes() { return additionalAttributes; }

    /**
     * The map is stored by reference and is not copied.
     */
    public void setAdditionalAttributes(Map<String, String> additionalAttributes) {
        this.additionalAttributes = additionalAttributes;
    }

    @Override
    public String toString() {
        // The output includes the provisioning details, admin email, admin password, URL,
        // verification flag and creation date. The client id, secret, grant type, scope and
        // additional attributes are not included.
        return "AppProvisioningWrapper [appUserProvisioningDetails=" + appUserProvisioningDetails
                + ", appAdminEmail=" + appAdminEmail + ", appAdminPassword=" + appAdminPassword + ", appUrl=" + appUrl
                + ", isAdminVerified=" + isAdminVerified + ", createdDate=" + createdDate + "]";
    }
}
