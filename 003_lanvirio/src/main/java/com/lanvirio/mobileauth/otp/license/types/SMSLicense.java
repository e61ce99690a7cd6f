/*
 * Holds an SMS allowance as a total and a remaining count, reporting them through
 * getTotalSmsAllowed and getSmsRemaining while the other IHiddenLicense getters return null.
 */
package com.lanvirio.mobileauth.otp.license.types;

public class SMSLicense implements IHiddenLicense {

    private Long totalSms;
    private Long smsRemaining;

    /**
     * Takes both counts as given, with no range check; either may be null, as when
     * HiddenLicenseFactory builds an empty SMS license.
     */
    public SMSLicense(Long totalSms, Long smsRemaining) {
        this.totalSms = totalSms;
        this.smsRemaining = smsRemaining;
    }

    @Override
    public Long getUsers() {
        return null;
    }

    @Override
    public Long getTotalEmailsAllowed() {
        return null;
    }

    @Override
    public Long getEmailRemaining() {
        return null;
    }

    @Override
    public Long getTotalSmsAllowed() {
        return totalSms;
    }

    @Override
    public Long getSmsRemaining() {
        return smsRemaining;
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
