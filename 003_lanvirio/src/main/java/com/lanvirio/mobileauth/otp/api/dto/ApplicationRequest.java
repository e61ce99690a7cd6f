/*
 * Plain serializable holder for the fields of an application request, with hand-written accessors.
 * It carries the customer IDs, application name and secret, license type and plan, plugin slug and
 * a multisite flag.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import java.io.Serializable;

public class ApplicationRequest implements Serializable {
    /**
     * Customer IDs are kept as strings here, not numbers.
     */
    private String customerId;
    private String applicationName;
    private String appSecret;
    private String requestCustomerId;
    private String licenseType;
    /**
     * Defaults to false, so a request that never sets it reports false rather than null;
     * setMultisite can still store null.
     */
    private Boolean isMultisite = false;
    private String pluginSlug;
    private String licensePlanName;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getRequestCustomerId() {
        return requestCustomerId;
    }

    public void setRequestCustomerId(String requestCustomerId) {
        this.requestCustomerId = requestCustomerId;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    /**
     * The accessor pair is named getMultisite and setMultisite, so bean tools see a property
     * called multisite, not isMultisite.
     */
    public Boolean getMultisite() {
        return isMultisite;
    }

    public void setMultisite(Boolean multisite) {
        isMultisite = multisite;
    }

    public String getPluginSlug() {
        return pluginSlug;
    }

    public void setPluginSlug(String pluginSlug) {
        this.pluginSlug = pluginSlug;
    }

    public String getLicensePlanName() {
        return licensePlanName;
    }

    public void setLicensePlanName(String licensePlanName) {
        this.licensePlanName = licensePlanName;
    }

    /**
     * Lists every field in declaration order, appSecret included, with string values in single
     * quotes; null fields print as null.
     */
    @Override
    public String toString() {
        return "ApplicationRequest{" +
                "customerId='" + customerId + '\'' +
                ", applicationName='" + applicationName + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", requestCustomerId='" + requestCustomerId + '\'' +
                ", licenseType='" + licenseType + '\'' +
                ", isMultisite=" + isMultisite +
                ", pluginSlug='" + pluginSlug + '\'' +
                ", licensePlanName='" + licensePlanName + '\'' +
                '}';
    }
}
