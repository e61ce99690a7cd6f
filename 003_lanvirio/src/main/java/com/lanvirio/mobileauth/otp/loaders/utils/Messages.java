/*
 * Gives text lookup over three English property bundles ("messages", "smtpAndSmsMessageParts",
 * "global") plus a "messages" lookup for any locale. The no-locale bundles are loaded on first use
 * and kept in static fields. Every getter returns the key itself when the lookup fails, so a
 * missing entry shows up as its raw key instead of an exception.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.ResourceBundle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Messages {

    private static final Logger LOGGER = LogManager.getLogger(Messages.class.getName());
    /**
     * Static caches, each filled by its getter on first call and reused afterwards.
     */
    private static ResourceBundle resourceBundle, smtpAndSmsMessageBundle, globalResourceBundle;

    public static ResourceBundle getResourceBundle() {
        if (resourceBundle == null) {
            resourceBundle = ResourceBundle.getBundle("messages", Locale.ENGLISH);
        }
        return resourceBundle;
    }

    public static ResourceBundle getResourceBundle(Locale locale) {
        // This lookup is not cached; each call asks ResourceBundle for the bundle again. A null
        // locale falls back to English.
        return ResourceBundle.getBundle("messages", Optional.ofNullable(locale).orElse(Locale.ENGLISH));
    }

    public static ResourceBundle getSmtpAndSmsMessageBundle() {
        if (smtpAndSmsMessageBundle == null) {
            smtpAndSmsMessageBundle = ResourceBundle.getBundle("smtpAndSmsMessageParts", Locale.ENGLISH);
        }
        return smtpAndSmsMessageBundle;
    }

    public static ResourceBundle getGlobalResourceBundle() {
        if (globalResourceBundle == null) {
            globalResourceBundle = ResourceBundle.getBundle("global", Locale.ENGLISH);
        }
        return globalResourceBundle;
    }

    public static String getMessage(String key) {
        try {
            // Any failure, including a missing key, returns the key unchanged with nothing logged.
            return getResourceBundle().getString(key);
        } catch (Exception e) {
            return key;
        }
    }

    public static String getMessage(String key, Locale locale) {
        try {
            return getResourceBundle(locale).getString(key);
        } catch (MissingResourceException e) {
            // A missing key is logged as a warning and the key itself is returned. Other failures
            // are logged as errors and also return the key.
            LOGGER.warn("Missing resource for key '{}' with locale '{}'", key, locale, e);
            return key;
        } catch (Exception e) {
            LOGGER.error("Unexpected error while retrieving message for key '{}' with locale '{}'", key, locale, e);
            return key;
        }
    }

    public static String getSmtpAndSmsMessage(String key) {
        try {
            return getSmtpAndSmsMessageBundle().getString(key);
        } catch (Exception e) {
            return key;
        }
    }

    /**
     * Performs the same English "messages" lookup and fallback as getMessage(String).
     */
    public static String getMessageFromKey(String key) {
        try {
            return getResourceBundle().getString(key);
        } catch (Exception e) {
            return key;
        }
    }

    public static String getGlobalValue(String key) {
        try {
            // Reads from the "global" bundle. An unknown key comes back as itself.
            return getGlobalResourceBundle().getString(key);
        } catch (Exception e) {
            return key;
        }
    }
}
