/*
 * Caches the customer ID for each API key in a registry inherited from ApplicationRegistry,
 * reached through a static instance that the constructor sets. On a cache miss, getCustomerKey
 * looks the key up through the DAO bean and stores the customer ID under that key, so later calls
 * for the same key skip the database while the entry stays cached.
 */
package com.lanvirio.mobileauth.otp.business.filters;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.dao.CustomerAPIKeysDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.io.Serializable;

public class CustomerAPIKeysRegistry extends ApplicationRegistry implements Serializable {


    private static CustomerAPIKeysRegistry STATIC_INSTANCE;

    /**
     * Each construction replaces the static instance, so the static methods always act on the last
     * registry built, and one must exist before they are called.
     */
    protected CustomerAPIKeysRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        CustomerAPIKeysRegistry.STATIC_INSTANCE = this;
    }

    private static synchronized CustomerAPIKeysRegistry getInstance() {
        return CustomerAPIKeysRegistry.STATIC_INSTANCE;
    }

    public static Object getCustomerKey(String APIKey) {
        Object keys = getInstance().get(APIKey);
       CustomerAPIKeysDao CustomerAPIKeysDao = (CustomerAPIKeysDao) StaticContextHolder.getBean("jdbcCustomerAPIKeysDao");
        if (keys == null) {
            CustomerKeys customerKeys = CustomerAPIKeysDao.getCustomerIDForAPIKey (APIKey);
            getInstance().put(APIKey, customerKeys.getCustomerId());
        }
        // The cache is read again after a miss is filled rather than returning the DAO result
        // directly, so callers always get what the cache holds.
        return getInstance().get(APIKey);
    }

    public static CustomerAPIKeysRegistry getStaticInstance() {
        return CustomerAPIKeysRegistry.STATIC_INSTANCE;
    }
}
