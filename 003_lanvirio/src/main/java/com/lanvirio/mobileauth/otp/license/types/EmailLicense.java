/*
 * Holds an email allowance as a total and a remaining count, answering only the email getters of
 * IHiddenLicense; every other getter returns null.
 */
package com.lanvirio.mobileauth.otp.license.types;

public class EmailLicense implements IHiddenLicense{
    private Long totalEmail;
    private Long emailRemaining;

    /**
     * Stores both counts as given without checks; HiddenLicenseFactory passes null for both.
     */
    public EmailLicense(Long totalEmail, Long emailRemaining) {
        this.totalEmail = totalEmail;
        this.emailRemaining = emailRemaining;
    }

    /**
     * Null here means this license does not track that quantity, not that it is zero.
     */
    @Override
    public Long getUsers() {
        return null;
    }


    @Override
    public Long getTotalEmailsAllowed() {
        return totalEmail;
    }

    @Override
    public Long getEmailRemaining() {
        return emailRemaining;
    }

    @Override
    public Long getTotalSmsAllowed() {
        return null;
    }

    @Override
    public Long getSmsRemaining() {
        return null;
    }

    @Override
    public Long getTotalTransactionsAllowed() {
        return null;
    }

    @Override
    public Long getTransactionRemaining() {
        return null;
    }

    @Override
    public Long getTotalIvrAllowed() {
        return null;
    }

    @Override
    public Long getIvrRemaining() {
        return null;
    }
}
