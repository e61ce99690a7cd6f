/*
 * Collects the result of an email verification and follow-up run: a map of per-address
 * EmailVerificationDetails plus four Long tallies for invalid and valid addresses and failed and
 * successful follow-ups. The tallies only have plain getters and setters, so any counting is done
 * by callers reading a value and writing back the new one.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.util.HashMap;

public class EmailFollowupList {

    /**
     * Holds one EmailVerificationDetails per String key; putting an existing key again replaces
     * the earlier entry, as HashMap does.
     */
    private HashMap<String, EmailVerificationDetails> emailMap;
    private Long invalidEmailCount;
    private Long validEmailCount;
    private Long errorFollowUpCount;
    private Long successFollowUpCount;

    /**
     * Starts every tally at zero and the map empty so callers can add to them without null checks;
     * passing null to a setter removes that guarantee.
     */
    public EmailFollowupList() {
        this.emailMap = new HashMap<String, EmailVerificationDetails>();
        this.invalidEmailCount = 0L;
        this.validEmailCount = 0L;
        this.errorFollowUpCount = 0L;
        this.successFollowUpCount = 0L;
    }

    public HashMap<String, EmailVerificationDetails> getEmailMap() {
        return emailMap;
    }

    public void setEmailMap(HashMap<String, EmailVerificationDetails> emailMap) {
        this.emailMap = emailMap;
    }

    public Long getInvalidEmailCount() {
        return invalidEmailCount;
    }

    public void setInvalidEmailCount(Long invalidEmailCount) {
        this.invalidEmailCount = invalidEmailCount;
    }

    public Long getValidEmailCount() {
        return validEmailCount;
    }

    public void setValidEmailCount(Long validEmailCount) {
        this.validEmailCount = validEmailCount;
    }

    public Long getErrorFollowUpCount() {
        return errorFollowUpCount;
    }

    public void setErrorFollowUpCount(Long errorFollowUpCount) {
        this.errorFollowUpCount = errorFollowUpCount;
    }

    public Long getSuccessFollowUpCount() {
        return successFollowUpCount;
    }

    public void setSuccessFollowUpCount(Long successFollowUpCount) {
        this.successFollowUpCount = successFollowUpCount;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("EmailFollowupList{");
        sb.append("emailMap=").append(emailMap);
        sb.append(", invalidEmailCount=").append(invalidEmailCount);
        sb.append(", validEmailCount=").append(validEmailCount);
        // The two follow-up tallies are printed under the labels errorEmailCount and
        // successEmailCount, not under their field names.
        sb.append(", errorEmailCount=").append(errorFollowUpCount);
        sb.append(", successEmailCount=").append(successFollowUpCount);
        sb.append('}');
        return sb.toString();
    }
}
