/*
 * Caches each customer's key map and super-admin ID in one inherited registry, keeping them apart
 * by prefixing the customer ID with CUSTOMER_KEYS_ or SUPERADMIN_ID_. Readers check the cache
 * first and fall back to the sync methods, which load from the customerDao bean and write the
 * result back. refreshRegistry, the CustomerRefreshable hook, reloads both entries for one
 * customer. Other methods overwrite super-admin entries directly without touching the database.
 */
package com.lanvirio.mobileauth.otp.business.filters;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomerKeysRegistry extends ApplicationRegistry implements Serializable, ApplicationRegistry.CustomerRefreshable{

    private static final Logger LOGGER = LogManager.getLogger(CustomerKeysRegistry.class.getName());

    private static final String PREFIX_KEY ="CUSTOMER_KEYS_";

    private static final String PREFIX_ID ="SUPERADMIN_ID_";

    private static CustomerKeysRegistry STATIC_INSTANCE;

    /**
     * Setting the static instance here is what every static method depends on; if several
     * registries are built, the last one wins.
     */
    public CustomerKeysRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        CustomerKeysRegistry.STATIC_INSTANCE = this;
    }

    private static synchronized CustomerKeysRegistry getInstance() {
        return CustomerKeysRegistry.STATIC_INSTANCE;
    }

    public static HashMap<String, String> getAllKeys(Long customerId){
        HashMap<String, String> keys = (HashMap<String, String>) getInstance().get(PREFIX_KEY + customerId);
        // An empty cached map counts as a miss, so a customer with no keys goes to the database on
        // every call.
        if (keys == null || keys.isEmpty()) {
            keys = syncKeysFromDb(customerId);
        }
        return keys;
    }
    
    public static String getKey (Long customerId, String keyType) {
        HashMap<String, String> keys = getAllKeys(customerId);
        // A missing key type forces one reload of the whole map; for example, with a cached map
        // holding only type A, asking for B reloads, and null is returned if the database lacks B
        // too.
        if (!keys.containsKey(keyType)) {
            keys = syncKeysFromDb(customerId);
        }
        return keys.get(keyType);
    }

    public static Long getSuperAdminId(Long customerId) {
        Long superAdminId = (Long) getInstance().get(PREFIX_ID + customerId);
        // A cached null looks the same as a miss, so a customer whose DAO lookup yields null is
        // queried again on every call.
        if (superAdminId != null) {
            return superAdminId;
        } else {
            return syncSuperAdminIdFromDb(customerId);
        }
    }

    @Override
    public void refreshRegistry(Long customerId) {
        LOGGER.debug("refreshRegistry for customer: {}", customerId);
       syncKeysFromDb(customerId);
       syncSuperAdminIdFromDb(customerId);
    }

    public static HashMap<String, String> syncKeysFromDb (Long customerId) {
        CustomerDao customerDao = (CustomerDao) StaticContextHolder.getBean("customerDao");
        Map<String, CustomerKeys> customerKeys = customerDao.getAllCustomerKeysForCustomer(customerId);
        HashMap<String, String> keys = new HashMap<>();
        // Only each entry's key value is kept, under the same map key the DAO returned.
        customerKeys.forEach((k,v) -> {
            keys.put(k, v.getKeyValue());
        });
        // The new map replaces the cached one whole, so key types removed in the database also
        // drop out of the cache.
        getInstance().put(PREFIX_KEY + customerId, keys);
        return keys;
    }

    private static Long syncSuperAdminIdFromDb(Long customerId) {
        CustomerDao customerDao = (CustomerDao) StaticContextHolder.getBean("customerDao");
        Long superAdminId = customerDao.getSuperAdminIdForCustomer(customerId);
        getInstance().put(PREFIX_ID + customerId, superAdminId);
        return superAdminId;
    }

    public static void changeCustomerToSuperAdmin(Long customerId) {
        // Records the customer as its own super-admin, so getSuperAdminId returns the customer's
        // ID until a sync or bulk update overwrites it.
        getInstance().put(PREFIX_ID + customerId, customerId);
    }

    public static void updateSuperAdminIdsOfCustomers(Map<Long, Long> customerSuperAdminIdMap){
        CustomerKeysRegistry instance = getInstance();
        // Each entry overwrites that customer's cached super-admin ID; customers absent from the
        // map keep their current entries.
        for(Long customerId : customerSuperAdminIdMap.keySet()){
            instance.put(PREFIX_ID + customerId, customerSuperAdminIdMap.get(customerId));
        }
    }
}
