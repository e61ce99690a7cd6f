/*
 * Holds an IVR allowance as a total and a remaining count; only getTotalIvrAllowed and
 * getIvrRemaining return data, and all other IHiddenLicense getters return null.
 */
package com.lanvirio.mobileauth.otp.license.types;

public class IVRLicense implements IHiddenLicense {

    private Long totalIvr;
    private Long ivrRemaining;

    /**
     * Values are stored unchecked, remaining is not compared with the total, and
     * HiddenLicenseFactory creates one with both null.
     */
    public IVRLicense(Long totalIvr, Long ivrRemaining) {
        this.totalIvr = totalIvr;
        this.ivrRemaining = ivrRemaining;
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
        return totalIvr;
    }

    @Override
    public Long getIvrRemaining() {
        return ivrRemaining;
    }
}
