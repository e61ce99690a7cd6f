/*
 * Keeps the map of supported languages in an ApplicationRegistry cache under one fixed key, and
 * exposes it through a static instance so static callers can read it. The constructor records the
 * newest instance as the static one and then loads the map at once, except in on-premise builds.
 * refresh and refreshRegistry reload the map by calling initialize again.
 * getSupportedLocaleFromRegistry reads whatever the static instance holds under that key, so a
 * registry must have been constructed first.
 */
package com.lanvirio.mobileauth.otp.supportedlocale;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.business.handler.SupportedLocaleHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SupportedLocale;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SupportedLocaleRegistry extends ApplicationRegistry implements ApplicationRegistry.Refreshable{

    private static final Logger LOGGER = LogManager.getLogger(SupportedLocale.class.getName());

    private static SupportedLocaleRegistry STATIC_INSTANCE;

    public static synchronized SupportedLocaleRegistry getStaticInstance(){
        return STATIC_INSTANCE;
    }

    protected SupportedLocaleRegistry(AppCacheManager cacheManager, final String cacheName,
                                 final int ttlInSeconds) {
        super(cacheManager, cacheName, ttlInSeconds);
        // Set before initialize runs, because initialize writes through getStaticInstance(), which
        // would still be null during the first construction.
        STATIC_INSTANCE = this;
        // if on-premise don't initialize anything
        if(!ComponentAccessor.getSystemInfo().isOnPremiseBuild()){
            initialize();
        }
    }

    /**
     * The initialize() method loads the supported locales through SupportedLocaleHandler's
     * getMapOfSupportedLanguages() and stores them in the registry.
     */
    public void initialize(){
        LOGGER.debug("SupportedRegistry initialized");
        SupportedLocaleHandler supportedLocaleHandler = ComponentAccessor.getComponent(SupportedLocaleHandler.class);
        // Each call replaces the entry under the same key that getSupportedLocaleFromRegistry
        // reads.
        getStaticInstance().put("SUPPORTED_LOCALE_KEY", supportedLocaleHandler.getMapOfSupportedLanguages());
    }

    /**
     * Returns the supported locales stored in the registry.
     *
     * @return map of supported locales
     */
    public static Map<String,String> getSupportedLocaleFromRegistry(){
        LOGGER.debug("Get supported locale "+getStaticInstance().get("SUPPORTED_LOCALE_KEY"));
        return (Map<String,String>) getStaticInstance().get("SUPPORTED_LOCALE_KEY");
    }



    public void refresh() {
        LOGGER.debug("Refreshing the supported Locale");
        initialize();
    }

    @Override
    public void refreshRegistry() {
        // Delegates to the static instance rather than this one, so the refresh reaches whichever
        // registry was constructed last.
        getStaticInstance().refresh();
    }
}
