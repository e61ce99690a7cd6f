/*
 * Turns stored customer SMS preferences into a session SmsConfiguration whose SmsProperties carry
 * only the preferences' URL. Both public methods build their result the same way through
 * getSmsGateway, and neither reads any other preference field.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmsProperties;

public class CustomerSmsConfigurationHelper {
    public static SmsConfiguration getSmsConfig(final CustomerSmsPreferences customerSmsPreferences)
    {
        final SmsConfiguration smsConfiguration= new SmsConfiguration();
        smsConfiguration.setSmsProperties(getSmsGateway(customerSmsPreferences));
        return smsConfiguration;
    }

    public static SmsConfiguration getSmsConfigWithPrimaryPrefs(final CustomerSmsPreferences customerSmsPreferences)
    {
        final SmsConfiguration smsConfiguration= new SmsConfiguration();
        smsConfiguration.setSmsProperties(getSmsGateway(customerSmsPreferences));
        return smsConfiguration;
    }

    private static SmsProperties getSmsGateway(CustomerSmsPreferences customerSmsPreferences) {
        // A null preferences argument fails here with NullPointerException when getUrl is called.
        final SmsProperties smsGateway = new SmsProperties(customerSmsPreferences.getUrl());
        return smsGateway;
    }
}
