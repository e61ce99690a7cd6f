/*
 * Mutable counters of used and remaining transactions, both in total and for each of the SMS,
 * email and IVR channels, plus a plan-type string and a check flag. Every channel counter starts
 * at 0L, the plan type at "NONE" and the flag at FALSE. The two totals have no initializer and
 * read null. No code here keeps the totals equal to the sum of the channels; each setter stores
 * its value as given.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

public class CustomerTransaction {

    /**
     * These two totals start as null, unlike the channel counters, so arithmetic that unboxes them
     * before they are set throws NullPointerException.
     */
    private Long totalTransactions;
    private Long totalRemainingTransactions;
    /**
     * Starting at 0L lets a freshly built object report zero usage; a setter can still replace any
     * counter with null.
     */
    private Long smsTransactions = 0L;
    private Long smsRemainingTransactions = 0L;
    private Long emailTransactions = 0L;
    private Long emailRemainingTransactions = 0L;
    private Long ivrTransactions = 0L;
    private Long ivrRemainingTransactions = 0L;

    /**
     * Defaults to the string "NONE"; the setter accepts any string, including null.
     */
    private String verificationPlanType = "NONE";
    /**
     * Starts as Boolean.FALSE rather than null, so reading it on a new object gives false until it
     * is set.
     */
    private Boolean checkTransactions = Boolean.FALSE;

    public Long getTotalTransactions() {
        return totalTransactions;
    }

    public void setTotalTransactions(Long totalTransactions) {
        this.totalTransactions = totalTransactions;
    }

    public Long getTotalRemainingTransactions() {
        return totalRemainingTransactions;
    }

    public void setTotalRemainingTransactions(Long totalRemainingTransactions) {
        this.totalRemainingTransactions = totalRemainingTransactions;
    }

    public Long getSmsTransactions() {
        return smsTransactions;
    }

    public void setSmsTransactions(Long smsTransactions) {
        this.smsTransactions = smsTransactions;
    }

    public Long getSmsRemainingTransactions() {
        return smsRemainingTransactions;
    }

    public void setSmsRemainingTransactions(Long smsRemainingTransactions) {
        this.smsRemainingTransactions = smsRemainingTransactions;
    }

    public Long getEmailTransactions() {
        return emailTransactions;
    }

    public void setEmailTransactions(Long emailTransactions) {
        this.emailTransactions = emailTransactions;
    }

    public Long getEmailRemainingTransactions() {
        return emailRemainingTransactions;
    }

    public void setEmailRemainingTransactions(Long emailRemainingTransactions) {
        this.emailRemainingTransactions = emailRemainingTransactions;
    }

    public Long getIvrTransactions() {
        return ivrTransactions;
    }

    public void setIvrTransactions(Long ivrTransactions) {
        this.ivrTransactions = ivrTransactions;
    }

    public Long getIvrRemainingTransactions() {
        return ivrRemainingTransactions;
    }

    public void setIvrRemainingTransactions(Long ivrRemainingTransactions) {
        this.ivrRemainingTransactions = ivrRemainingTransactions;
    }

    public String getVerificationPlanType() {
        return verificationPlanType;
    }

    public void setVerificationPlanType(String verificationPlanType) {
        this.verificationPlanType = verificationPlanType;
    }

    public Boolean getCheckTransactions() {
        return checkTransactions;
    }

    public void setCheckTransactions(Boolean checkTransactions) {
        this.checkTransactions = checkTransactions;
    }
}
