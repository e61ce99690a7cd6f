/*
 * Holds a user count as the only quantity this IHiddenLicense reports; getUsers returns it, and
 * the email, SMS, transaction and IVR getters all return null.
 */
package com.lanvirio.mobileauth.otp.license.types;

public class UsersLicense implements IHiddenLicense {

    private Long users;


    /**
     * Unlike the other hidden licenses, HiddenLicenseFactory creates this one with 0 rather than
     * null, so a factory-made instance reports zero users.
     */
    public UsersLicense(Long noOfUsers) {
        this.users = noOfUsers;
    }

    @Override
    public Long getUsers() {
        return users;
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
        return null;
    }

    @Override
    public Long getIvrRemaining() {
        return null;
    }
}
