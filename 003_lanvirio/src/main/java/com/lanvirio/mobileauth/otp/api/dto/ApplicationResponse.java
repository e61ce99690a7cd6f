/*
 * Serializable response for an application operation, carrying a status, a message, the app
 * secret, license plan details, remaining counters, limits and expiry strings. Jackson writes it
 * through its getters and omits null or empty values, so callers fill only the fields that apply.
 * Each field has a plain getter and setter. The boolean flags use accessor names that decide their
 * JSON property names.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;

import java.io.Serializable;

/**
 * NON_EMPTY drops nulls and empty strings, so an unset appSecret or message never appears in the
 * JSON.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ApplicationResponse implements Serializable {
    private String appSecret; // A newly generated app secret
    /**
     * Status type shared with the authentication transaction code.
     */
    private AuthnTransactionStatus status;
    private String message;
    private String licenseType;
    private String licensePlan;
    /**
     * The remaining counters are boxed Longs, so null means not reported and is left out of the
     * JSON.
     */
    private Long smsRemaining;
    private Long emailRemaining;
    private Long ivrRemaining;
    private Long transactionsRemaining;
    /**
     * Limits use boxed types too: Long for users and SPs, Integer for sub-sites and instances.
     */
    private Long noOfUsers;
    private Boolean isMultiSitePluginRequested;
    private Long noOfSP;
    private Integer noOfSubSites;
    /**
     * Expiry values are plain strings; this class applies no date format to them.
     */
    private String licenseExpiry;
    private String supportExpiry;
    private Integer noOfInstances;
    private Boolean isTrial;

    /**
     * The explicit no-argument constructor leaves every field null, and NON_EMPTY then omits all
     * of them.
     */
    public ApplicationResponse() {
    }

    /**
     * Prints each field in declaration order with string values in single quotes; unlike the JSON
     * output, null fields appear as null.
     */
    @Override
    public String toString() {
        return "ApplicationResponse{" +
                "appSecret='" + appSecret + '\'' +
                ", status=" + status +
                ", message='" + message + '\'' +
                ", licenseType='" + licenseType + '\'' +
                ", licensePlan='" + licensePlan + '\'' +
                ", smsRemaining=" + smsRemaining +
                ", emailRemaining=" + emailRemaining +
                ", ivrRemaining=" + ivrRemaining +
                ", transactionsRemaining=" + transactionsRemaining +
                ", noOfUsers=" + noOfUsers +
                ", isMultiSitePluginRequested=" + isMultiSitePluginRequested +
                ", noOfSP=" + noOfSP +
                ", noOfSubSites=" + noOfSubSites +
                ", licenseExpiry='" + licenseExpiry + '\'' +
                ", supportExpiry='" + supportExpiry + '\'' +
                ", noOfInstances=" + noOfInstances +
                ", isTrial=" + isTrial +
                '}';
    }

    public AuthnTransactionStatus getStatus() {
        return status;
    }

    public void setStatus(AuthnTransactionStatus status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getLicensePlan() {
        return licensePlan;
    }

    public void setLicensePlan(String licensePlan) {
        this.licensePlan = licensePlan;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public Long getNoOfUsers() {
        return noOfUsers;
    }

    public void setNoOfUsers(Long noOfUsers) {
        this.noOfUsers = noOfUsers;
    }

    public Long getSmsRemaining() {
        return smsRemaining;
    }

    public void setSmsRemaining(Long smsRemaining) {
        this.smsRemaining = smsRemaining;
    }

    /**
     * This accessor pair keeps the is prefix, so Jackson names the property
     * isMultiSitePluginRequested.
     */
    public Boolean getIsMultiSitePluginRequested() {
        return isMultiSitePluginRequested;
    }

    public void setIsMultiSitePluginRequested(Boolean isMultiSitePluginRequested) {
        this.isMultiSitePluginRequested = isMultiSitePluginRequested;
    }

    /**
     * Jackson derives the property name noOfSP from this getter.
     */
    public Long getNoOfSP() {
        return noOfSP;
    }

    public void setNoOfSP(Long noOfSP) {
        this.noOfSP = noOfSP;
    }

    public String getLicenseExpiry() {
        return licenseExpiry;
    }

    public void setLicenseExpiry(String licenseExpiry) {
        this.licenseExpiry = licenseExpiry;
    }

    public Integer getNoOfSubSites() {
        return noOfSubSites;
    }

    public void setNoOfSubSites(Integer noOfSubSites) {
        this.noOfSubSites = noOfSubSites;
    }

    public Long getEmailRemaining() {
        return emailRemaining;
    }

    public void setEmailRemaining(Long emailRemaining) {
        this.emailRemaining = emailRemaining;
    }

    public Long getIvrRemaining() {
        return ivrRemaining;
    }

    public void setIvrRemaining(Long ivrRemaining) {
        this.ivrRemaining = ivrRemaining;
    }

    public Long getTransactionsRemaining() {
        return transactionsRemaining;
    }

    public void setTransactionsRemaining(Long transactionsRemaining) {
        this.transactionsRemaining = transactionsRemaining;
    }

    public String getSupportExpiry() {
        return supportExpiry;
    }

    public void setSupportExpiry(String supportExpiry) {
        this.supportExpiry = supportExpiry;
    }

    public Integer getNoOfInstances() {
        return noOfInstances;
    }

    public void setNoOfInstances(Integer noOfInstances) {
        this.noOfInstances = noOfInstances;
    }

    /**
     * Named getTrial and setTrial, so the JSON property is trial rather than isTrial.
     */
    public Boolean getTrial() {
        return isTrial;
    }

    public void setTrial(Boolean trial) {
        isTrial = trial;
    }
}
