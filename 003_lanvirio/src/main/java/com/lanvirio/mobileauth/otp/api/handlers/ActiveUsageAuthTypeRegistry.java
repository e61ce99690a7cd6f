/*
 * Keeps, for each correlation id, a string naming the transaction types used so far, stored in the
 * inherited application cache under the id's string form. The constructor publishes itself as the
 * shared instance, and every static method goes through getInstance, so an instance must be
 * constructed before any of them is called; a later construction replaces it.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import java.io.Serializable;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * @see ApplicationRegistry
 */
public class ActiveUsageAuthTypeRegistry extends ApplicationRegistry implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(ActiveUsageAuthTypeRegistry.class.getName());
    private static ActiveUsageAuthTypeRegistry STATIC_INSTANCE;


    public ActiveUsageAuthTypeRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        STATIC_INSTANCE = this;
    }

    public synchronized static ActiveUsageAuthTypeRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    public static String getTransactionType(final UUID correlationId) {
        final Object transactionType = getInstance().get(correlationId.toString());
        LOGGER.debug(new LogMessage("Fetch Transaction-Type for correlationId {}",
                correlationId));
        // A missing entry reads as an empty string, never null, which the append logic below
        // relies on.
        return transactionType == null ? "" : (String) transactionType;
    }

    public static void updateTransactionType(final UUID correlationId, String transactionType) {
        LOGGER.debug(new LogMessage("Update Transaction-Type {} for correlationId {}",
                transactionType, correlationId));
        String existingTransactionType = getTransactionType(correlationId);
        // This is a substring match on the joined string, so a type whose text already appears
        // anywhere in it is not appended again; otherwise it is joined with '_', e.g. 'SMS' then
        // 'EMAIL' gives 'SMS_EMAIL'.
        if (!existingTransactionType.contains(transactionType)) {
            existingTransactionType = StringUtils.isBlank(existingTransactionType) ? transactionType :
                    existingTransactionType + "_" + transactionType;
            getInstance().put(correlationId.toString(), existingTransactionType);
        }
    }

    public static void removeTransactionType(final UUID correlationId) {
        LOGGER.debug(new LogMessage("Removing Transaction-type for correlationId {}",
                correlationId));
        // Evicting drops the whole joined string, so the next update for this id starts a fresh
        // chain.
        getInstance().evict(correlationId.toString());
    }
}
