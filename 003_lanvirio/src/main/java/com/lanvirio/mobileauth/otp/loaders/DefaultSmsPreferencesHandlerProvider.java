/*
 * Looks up the default SMS settings for a country code and priority by asking each
 * IDefaultSmsPreferencesHandler registered with ComponentAccessor, and keeps the last answer.
 */
package com.lanvirio.mobileauth.otp.loaders;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DefaultSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IDefaultSmsPreferencesHandler;

import java.util.ArrayList;
import java.util.List;

public class DefaultSmsPreferencesHandlerProvider {

    private static class DefaultSmsPreferencesHandlerProviderHelper {
        private static final List<IDefaultSmsPreferencesHandler> LOADER = new ArrayList<>(ComponentAccessor.getComponentOfType(IDefaultSmsPreferencesHandler.class).values());
    }

    public static DefaultSmsPreferences getDefaultSmsPreferencePerCountry(String countryCode, String priority) {
        // Starts from a new empty DefaultSmsPreferences rather than null, so with no handlers the
        // caller gets that blank object. Once any handler runs, its return value replaces it, null
        // included.
        DefaultSmsPreferences defaultSmsPreference = new DefaultSmsPreferences();
        for(IDefaultSmsPreferencesHandler impl: DefaultSmsPreferencesHandlerProviderHelper.LOADER) {
            defaultSmsPreference = impl.getDefaultSMSSettingsByCountryAndPriority(countryCode, priority);
        }
        return defaultSmsPreference;
    }
}
