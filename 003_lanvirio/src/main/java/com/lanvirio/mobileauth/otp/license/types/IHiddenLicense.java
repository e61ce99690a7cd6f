/*
 * Common view over usage quotas; implementations such as EmailLicense fill one quantity's getters
 * and return null from the rest.
 */
package com.lanvirio.mobileauth.otp.license.types;

public interface IHiddenLicense {

    Long getUsers();
    Long getTotalEmailsAllowed();

    Long getEmailRemaining();

    Long getTotalSmsAllowed();

    Long getSmsRemaining();

    Long getTotalTransactionsAllowed();

    Long getTransactionRemaining();

    Long getTotalIvrAllowed();

    Long getIvrRemaining();

}
