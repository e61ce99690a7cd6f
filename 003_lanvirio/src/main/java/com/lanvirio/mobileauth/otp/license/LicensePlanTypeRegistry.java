/*
 * Caches license plan types in an application registry, keyed by a fixed prefix plus the
 * upper-cased license type and each upper-cased plan name listed in the type. The constructor
 * publishes the instance through a static field and, except in on-premise builds, preloads every
 * plan type from the DAO. Lookups go through the static getLicensePlanType, which falls back to
 * the database on a cache miss and caches what it finds. Types whose name contains 2fa are also
 * kept in a static map whose keys name those plan types.
 */
package com.lanvirio.mobileauth.otp.license;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.dao.LicensePlanTypeDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePlanType;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LicensePlanTypeRegistry extends ApplicationRegistry implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(LicensePlanTypeRegistry.class.getName());
    /**
     * Set by the constructor; the static methods rely on an instance having been built first.
     */
    private static LicensePlanTypeRegistry STATIC_INSTANCE;

    private static final HashMap<String, LicensePlanType> twoFALicensePlanTypes = new HashMap<>();
    private static final String REGISTRY_KEY_PREFIX = "LicensePlanTypeRegistry.";
    private final LicensePlanTypeDao licensePlanTypeDao;


    public LicensePlanTypeRegistry(AppCacheManager cacheManager, String cacheName, LicensePlanTypeDao licensePlanTypeDao, int expiry) {
        super(cacheManager, cacheName, expiry);
        // Assigned before initialize runs, because addLicensePlanType writes through getInstance
        // and needs this instance there.
        STATIC_INSTANCE = this;
        this.licensePlanTypeDao = licensePlanTypeDao;

        if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            this.initialize();
        }
    }

    private static synchronized LicensePlanTypeRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    public static LicensePlanType getLicensePlanType(String licenseType) {
        LOGGER.debug("getLicensePlanType LicensePlanType: " + licenseType);
        // Worked key: input " basic " becomes "BASIC" and then "LicensePlanTypeRegistry.BASIC";
        // the prefix is mixed case, so an upper-cased input never already starts with it and the
        // prefix is always added.
        String licenseTypeKey = StringUtils.prependIfMissing(StringUtils.upperCase(licenseType).trim(), REGISTRY_KEY_PREFIX);
        LOGGER.debug("getLicensePlanType LicensePlanTypeKey: " + licenseTypeKey);

        LicensePlanType licensePlanType = (LicensePlanType) getInstance().get(licenseTypeKey);
        if (licensePlanType == null) {
            // Search the database.
            LOGGER.debug("getLicensePlanType LicensePlanType NOT found. Searching database...");
            // The DAO is fetched from the static context because this static method cannot reach
            // the instance field.
            LicensePlanTypeDao licensePlanTypeDao = (LicensePlanTypeDao) StaticContextHolder.getBean("licensePlanTypeDao");
            // The DAO receives the raw argument, not the normalized key.
            licensePlanType = licensePlanTypeDao.getLicensePlanType(licenseType);
            if(licensePlanType != null) {
                getInstance().addLicensePlanType(licensePlanType);
            }

        }
        LOGGER.debug("getLicensePlanType Returning LicensePlanType: " + licensePlanType);
        return licensePlanType;
    }

    public static Set<String> get2FALicensePlanNames() {
        if (twoFALicensePlanTypes != null) {
            // Returns the map's live key set view, not a copy, so it reflects plan types added
            // later.
            return twoFALicensePlanTypes.keySet();
        }
        return new HashSet<>();
    }

    public void initialize() {
        List<LicensePlanType> licensePlanTypes = licensePlanTypeDao.getAllLicensePlanType();
        for(LicensePlanType licensePlanType: licensePlanTypes) {
            addLicensePlanType(licensePlanType);
        }
    }

    private void addLicensePlanType(LicensePlanType licensePlanType) {
        LOGGER.trace("addLicensePlanType LicensePlanType: {}", licensePlanType);
        HashSet<String> licensePlans = new HashSet<>();
        // StringTokenizer treats each ';' as a delimiter and skips empty tokens, so "gold;;silver"
        // yields GOLD and SILVER.
        StringTokenizer st = new StringTokenizer(licensePlanType.getLicensePlans(), ";;");
        while (st.hasMoreTokens()) {
            licensePlans.add(st.nextToken().toUpperCase());
        }
        licensePlanType.setLicensePlansSet(licensePlans);
        String licenseTypeKey = StringUtils.prependIfMissing(StringUtils.upperCase(licensePlanType.getLicenseType()).trim(), REGISTRY_KEY_PREFIX);
        // The same object is stored under the type key and under each plan key, so a lookup by
        // either name returns it.
        getInstance().put(licenseTypeKey, licensePlanType);
        for (String licensePlan : licensePlans) {
            String key = StringUtils.prependIfMissing(StringUtils.upperCase(licensePlan).trim(), REGISTRY_KEY_PREFIX);
            LOGGER.trace("addLicensePlanType Adding with Key: {}", key);
            getInstance().put(key, licensePlanType);
        }
        if (StringUtils.containsIgnoreCase(licensePlanType.getLicenseType(), "2fa")) {
            twoFALicensePlanTypes.put(StringUtils.upperCase(licensePlanType.getLicenseType()).trim(), licensePlanType);
        }
    }
}
