/*
 * Holds a transaction allowance as a total and a remaining count. The two transaction getters
 * return them and every other IHiddenLicense getter returns null, so callers reading another
 * quantity must expect null.
 */
package com.lanvirio.mobileauth.otp.license.types;

public class TransactionLicense implements IHiddenLicense{
    private Long totalTransactions;
    private Long transactionsRemaining;

    /**
     * Both arguments are kept as given; HiddenLicenseFactory passes null for each, so even the
     * transaction getters can return null.
     */
    public TransactionLicense(Long totalTransactions, Long transactionsRemaining) {
        this.totalTransactions = totalTransactions;
        this.transactionsRemaining = transactionsRemaining;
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
        return totalTransactions;
    }

    @Override
    public Long getTransactionRemaining() {
        return transactionsRemaining;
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
