package com.lanvirio.audit.utility;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Resolves the texts of audit events from the "audit-messages" bundle: for an event key K,
 * "K.title" and "K.description"; for a message key M and a status key S, "M.S" (a
 * java.text.MessageFormat pattern). A key the bundle lacks resolves to itself.
 */
public final class MessageResolver {

    private static final Logger LOGGER = LogManager.getLogger(MessageResolver.class);
    private static final String BUNDLE = "audit-messages";

    private MessageResolver() {
    }

    public static String resolveEventTitle(String eventKey) {
        return eventKey == null ? null : lookup(eventKey + ".title", eventKey);
    }

    public static String resolveEventDescription(String eventKey) {
        return eventKey == null ? null : lookup(eventKey + ".description", eventKey);
    }

    public static String resolveMessage(String messageKey, String statusKey, Object... args) {
        String key = messageKey + "." + statusKey;
        String pattern = lookup(key, key);
        return args == null || args.length == 0 ? pattern : MessageFormat.format(pattern, args);
    }

    private static String lookup(String key, String fallback) {
        try {
            return ResourceBundle.getBundle(BUNDLE, Locale.ENGLISH).getString(key);
        } catch (MissingResourceException e) {
            LOGGER.debug("No audit message for {}", key);
            return fallback;
        }
    }
}
