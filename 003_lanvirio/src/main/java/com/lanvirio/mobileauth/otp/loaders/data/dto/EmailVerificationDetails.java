/*
 * Records the verification result for one email address: a status string, the list of MX hosts
 * found and whether the mailbox could be reached. Setters return this so a result can be filled in
 * with chained calls, and toString prints it under the name EmailDomainDetails.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.util.ArrayList;

public class EmailVerificationDetails {

    private String emailAddress;
    private String status;
    private ArrayList<String> mxList;
    private Boolean isMailBoxReachable;

    /**
     * Defaults status to an empty string, the MX list to an empty list and reachability to false,
     * so only the address comes from the caller; the interim empty address is overwritten at once.
     */
    public EmailVerificationDetails(String emailAddress) {
        this.emailAddress = "";
        this.status = "";
        this.mxList = new ArrayList<String>();
        this.isMailBoxReachable = false;
        this.emailAddress = emailAddress;
    }

    /**
     * Uses the same defaults as the one-argument constructor, with status also taken from the
     * caller.
     */
    public EmailVerificationDetails(String emailAddress, String status) {
        this.emailAddress = "";
        this.status = "";
        this.mxList = new ArrayList<String>();
        this.isMailBoxReachable = false;
        this.emailAddress = emailAddress;
        this.status = status;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public EmailVerificationDetails setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public EmailVerificationDetails setStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * Returns the list held in the field, so adding to it changes this object's MX hosts directly.
     */
    public ArrayList<String> getMxList() {
        return mxList;
    }

    public EmailVerificationDetails setMxList(ArrayList<String> mxList) {
        this.mxList = mxList;
        return this;
    }


    public Boolean getMailBoxReachable() {
        return isMailBoxReachable;
    }

    public EmailVerificationDetails setMailBoxReachable(Boolean mailBoxReachable) {
        isMailBoxReachable = mailBoxReachable;
        return this;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("EmailDomainDetails{");
        sb.append("emailAddress='").append(emailAddress).append('\'');
        sb.append(", status='").append(status).append('\'');
        sb.append(", mxList=").append(mxList);
        sb.append(", isMailBoxReachable='").append(isMailBoxReachable).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
