/*
 * Stores per-operation string maps in an application cache under a key built from a wrapper's bulk
 * process owner and UUID. The constructor saves itself as the static instance that every static
 * method uses, so it must be built first or getInstance returns null. Updates merge the new
 * entries into the cached map and store it back.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.registry;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;

import java.util.HashMap;
import java.util.Map;

public class BulkOperationRegistry extends ApplicationRegistry {

    private static final String DELIMITER = "_";
    private static BulkOperationRegistry instance = null;

    protected BulkOperationRegistry(AppCacheManager appCacheManager, String cacheName, int cleanUpTime) {
        super(appCacheManager, cacheName, cleanUpTime);
        instance = this;
    }

    private synchronized static BulkOperationRegistry getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public static <T> Map<String, String> getPasswordMap(final BulkOperationWrapper<T> wrapper) {
        Map<String, String> registryMap = (HashMap<String, String>) getInstance().get(getKey(wrapper));
        if (registryMap == null) {
            // A missing entry yields a new empty map, which is not cached until an update puts it.
            registryMap = new HashMap<>();
        }
        return registryMap;
    }

    public static <T> void updatePasswordMap(final BulkOperationWrapper<T> wrapper, final Map<String, String> passwordMap) {
        Map<String, String> registryMap = getPasswordMap(wrapper);
        registryMap.putAll(passwordMap);
        getInstance().put(getKey(wrapper), registryMap);
    }

    private static <T> String getKey(final BulkOperationWrapper<T> wrapper) {
        // Owner 42 and UUID abc give the key 42_abc.
        return (wrapper.getBulkProcessOwner() + DELIMITER + wrapper.getUUID());
    }
}
