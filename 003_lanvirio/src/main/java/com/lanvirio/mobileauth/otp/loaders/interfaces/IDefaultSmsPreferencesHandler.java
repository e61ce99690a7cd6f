/*
 * Declares lookup of default SMS settings by country code and priority, both passed as Strings.
 */
package com.lanvirio.mobileauth.otp.loaders.interfaces;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.DefaultSmsPreferences;

public interface IDefaultSmsPreferencesHandler {

    DefaultSmsPreferences getDefaultSMSSettingsByCountryAndPriority(String countryCode, String priority);
}
