/*
 * Declares bulk email dispatch for one customer: activation, password reset, welcome and QR code
 * mails. Each method takes a list of usernames, the customer id and the customer's page rebranding
 * preferences, and returns nothing.
 */
package com.lanvirio.mobileauth.otp.loaders.interfaces;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;

import java.util.List;

public interface IBulkEmailTaskInitializer {

    void sendActivationEmails(List<String> usernames, Long customerId, CustomerPagesRebrandingPreferences preferences);

    void sendPasswordResetEmails(List<String> usernames, Long customerId, CustomerPagesRebrandingPreferences preferences);

    void sendWelcomeEmails(List<String> successUserList, Long customerId, CustomerPagesRebrandingPreferences preferences);

    void sendQrCodeEmail(List<String> successUserList, Long customerId, CustomerPagesRebrandingPreferences preferences);
}
