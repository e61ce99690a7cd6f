package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpProperties;

/**
 * Builds the SMTP configuration of a customer's own mail servers from its stored preferences, as
 * CustomerSmsConfigurationHelper does for SMS gateways.
 */
public class CustomerSmtpConfigurationHelper {

    /** Primary and secondary servers as the customer set them. */
    public static SmtpConfiguration getSmtpConfig(final CustomerSmtpPreferences preferences) {
        final SmtpConfiguration smtpConfiguration = new SmtpConfiguration();
        smtpConfiguration.setPrimarySmtpServer(getPrimaryServer(preferences));
        smtpConfiguration.setSecondarySmtpServer(getSecondaryServer(preferences));
        return smtpConfiguration;
    }

    /** Only the customer's primary server, in the primary slot (used to test it alone). */
    public static SmtpConfiguration getSmtpConfigWithPrimaryPrefs(final CustomerSmtpPreferences preferences) {
        final SmtpConfiguration smtpConfiguration = new SmtpConfiguration();
        smtpConfiguration.setPrimarySmtpServer(getPrimaryServer(preferences));
        return smtpConfiguration;
    }

    /** Only the customer's secondary server, in the primary slot (used to test it alone). */
    public static SmtpConfiguration getSmtpConfigWithSecondaryPrefs(final CustomerSmtpPreferences preferences) {
        final SmtpConfiguration smtpConfiguration = new SmtpConfiguration();
        smtpConfiguration.setPrimarySmtpServer(getSecondaryServer(preferences));
        return smtpConfiguration;
    }

    private static SmtpProperties getPrimaryServer(final CustomerSmtpPreferences preferences) {
        return server(preferences, preferences.getPrimaryHostName(), preferences.getPrimaryPortNo(),
                preferences.getPrimaryRegEmailId(), preferences.getPrimaryPassword(), preferences.getPrimaryEncryptionType());
    }

    private static SmtpProperties getSecondaryServer(final CustomerSmtpPreferences preferences) {
        return server(preferences, preferences.getSecondaryHostName(), preferences.getSecondaryPortNo(),
                preferences.getSecondaryRegEmailId(), preferences.getSecondaryPassword(), preferences.getSecondaryEncryptionType());
    }

    private static SmtpProperties server(final CustomerSmtpPreferences preferences, final String host, final Long port,
                                         final String username, final String password, final String encryptionType) {
        final SmtpProperties server = new SmtpProperties();
        server.setSmtpHost(host);
        server.setSmtpPort(port == null ? null : port.intValue());
        server.setSmtpUsername(username);
        server.setSmtpPassword(password);
        server.setEncryptionType(encryptionType);
        server.setSenderEmail(preferences.getSenderEmail());
        server.setSenderName(preferences.getSenderName());
        return server;
    }
}
