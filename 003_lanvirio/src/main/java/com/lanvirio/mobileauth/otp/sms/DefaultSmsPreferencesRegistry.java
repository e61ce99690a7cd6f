/*
 * Chooses the default SMS gateway preference for a country and drops cached preferences on
 * refresh. Each lookup goes to DefaultSmsPreferencesHandlerProvider with a priority key, and the
 * search falls back from the country's primary entry to its secondary one, then to the primary
 * entry stored under "GLOBAL". The constructor publishes the newest instance through a static
 * field, so code without a reference can still reach it.
 */
package com.lanvirio.mobileauth.otp.sms;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.loaders.DefaultSmsPreferencesHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DefaultSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.RefreshableSettings;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DefaultSmsPreferencesRegistry extends ApplicationRegistry implements RefreshableSettings, Serializable {

    private static final Logger LOGGER = LogManager
            .getLogger(DefaultSmsPreferencesRegistry.class);

    private static DefaultSmsPreferencesRegistry STATIC_INSTANCE;

    // Priority of the per-country default gateway preference
    private static String PRIMARY = "0";
    private static String SECONDARY = "1";

    protected DefaultSmsPreferencesRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        // Each construction overwrites the static reference, so getStaticInstance returns the most
        // recently built instance, and null before any has been built.
        STATIC_INSTANCE = this;
    }

    public static synchronized DefaultSmsPreferencesRegistry getStaticInstance() {
        return STATIC_INSTANCE;
    }

    public DefaultSmsPreferences getDefaultSmsPreferencesByCountry(String country) {
        // The global primary is fetched on every call, even when a country entry exists. Example:
        // a country with only a secondary entry gets that entry; a country with neither gets the
        // global primary, which can itself be null.
        DefaultSmsPreferences gateway = getPrimaryDefaultSmsPreferencesByCountry(country);
        DefaultSmsPreferences globalGateway = getPrimaryDefaultSmsPreferencesGlobal();
        if (gateway == null) {
            gateway = getSecondaryDefaultSmsPreferencesByCountry(country);
        }
        return gateway == null ? globalGateway : gateway;
    }

    public DefaultSmsPreferences getPrimaryDefaultSmsPreferencesByCountry(String country) {
        return DefaultSmsPreferencesHandlerProvider.getDefaultSmsPreferencePerCountry(country,PRIMARY);
    }

    public DefaultSmsPreferences getSecondaryDefaultSmsPreferencesByCountry(String country) {
        return DefaultSmsPreferencesHandlerProvider.getDefaultSmsPreferencePerCountry(country,SECONDARY);
    }

    public DefaultSmsPreferences getPrimaryDefaultSmsPreferencesGlobal() {
        return DefaultSmsPreferencesHandlerProvider.getDefaultSmsPreferencePerCountry("GLOBAL",PRIMARY);
    }

    @Override
    public void refreshSettings() {
        LOGGER.trace("refreshing defaultSmsPreferences");
        RegistryManager registryManager = ComponentAccessor.getComponent(RegistryManager.class);
        // Evicts every registry key that begins with "defaultSmsGateways", so the cached
        // preferences are dropped.
        registryManager.evictAllKeysStartingWith("defaultSmsGateways", "");
    }
}
