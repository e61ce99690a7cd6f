/*
 * Caches each RADIUS client's configuration by client IP, keeping the shared secret encrypted with
 * AESKEY inside the cache and handing callers a clone with the secret decrypted. Constructing the
 * registry publishes it as the static instance that all static methods use. On a cache miss, the
 * entry is read through RadiusAppsConfigurationHandler, and an encrypted clone is cached.
 * Initialization and refresh reload every row this way.
 */
package com.lanvirio.mobileauth.otp.radius;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.business.RadiusAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.RefreshableSettings;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.io.Serializable;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RadiusRegistry extends ApplicationRegistry implements RefreshableSettings, Serializable {

    private static final Logger LOGGER = LogManager.getLogger(RadiusRegistry.class);
    /**
     * Read once at class load and built into every cache key, so entries stored under another
     * version value are never found.
     */
    private static final String VERSION_KEY = PropertiesRegistry.getProperty("radius.version.key");
    // AES key used to protect shared secrets held in the cache
    private static final String AESKEY = "YOUR_AES_128_KEY";

    /**
     * Null until a registry is constructed; every static method dereferences it, so calling them
     * earlier throws NullPointerException.
     */
    private static RadiusRegistry STATIC_INSTANCE;

    protected RadiusRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        // Published before initialize runs, because loading goes through getStaticInstance().
        STATIC_INSTANCE = this;
        if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            this.initialize();
        }
    }

    public synchronized static RadiusRegistry getStaticInstance() {
        return STATIC_INSTANCE;
    }

    private static String getRadiusConfigKey(final String clientIp) {
        return "RADIUS_APPS_CONFIGURATION" + ":" + VERSION_KEY + ':' + clientIp;
    }

    /**
     * Entries are loaded as a cache miss loads them, from parallel threads: the rows hold the
     * secret encrypted with the handler's key, so each client is dropped from the cache and read
     * back through getRadiusAppsConfigurationFromRegistry, which caches it under this registry's key.
     */
    public static void initializeListIntoMap(List<RadiusAppsConfiguration> list) {
        list.parallelStream()
                .forEach(radiusConfig -> {
                    // Evicting first forces the next lookup to miss the cache and reload the row
                    // from the handler.
                    getStaticInstance().evict(getRadiusConfigKey(radiusConfig.getClientIp()));
                    getRadiusAppsConfigurationFromRegistry(radiusConfig.getClientIp());
                });
    }

    /**
     * Stores the object as given; the getter decrypts every cache hit, so the secret must already
     * be encrypted with AESKEY.
     */
    public static void addRadiusAppsConfigurationToRegistry(
            RadiusAppsConfiguration radiusAppsConfiguration) {
        LOGGER.trace("addRadiusAppsConfigurationToRegistry: {}", radiusAppsConfiguration);
        getStaticInstance().put(getRadiusConfigKey(radiusAppsConfiguration.getClientIp()), radiusAppsConfiguration);
    }

    public static RadiusAppsConfiguration getRadiusAppsConfigurationFromRegistry(
            String clientIp) {

        LOGGER.trace("getRadiusAppsConfig: {}", clientIp);
        RadiusAppsConfiguration radiusAppsConfiguration =
                (RadiusAppsConfiguration) getStaticInstance().get(getRadiusConfigKey(clientIp));
        // True when the object came straight from the handler with a plaintext secret, so the
        // decrypt step below is skipped.
        boolean radiusAppConfigDecrypted = false;
        if (radiusAppsConfiguration == null) {
            RadiusAppsConfigurationHandler radiusAppsConfigurationHandler = ComponentAccessor
                    .getComponent(RadiusAppsConfigurationHandler.class);
            radiusAppsConfiguration = radiusAppsConfigurationHandler
                    .getRadiusAppsConfiguration(clientIp);
            if (radiusAppsConfiguration == null) {
                return null;
            }
            LOGGER.trace("Radius app configuration found in database. Update registry");
            try {
                // The clone carries the cipher text into the cache while the handler's object,
                // with its plaintext secret, is returned.
                RadiusAppsConfiguration encryptedRadiusAppConfiguration = (RadiusAppsConfiguration) radiusAppsConfiguration.clone();
                encryptedRadiusAppConfiguration.setSharedSecret(EncryptionUtils.encryptUsingAES128BitCBCwithPKCS5Padding(AESKEY,
                        radiusAppsConfiguration.getSharedSecret()));
                addRadiusAppsConfigurationToRegistry(encryptedRadiusAppConfiguration);
            } catch (CloneNotSupportedException e) {
                LOGGER.error("Having issues with cloning the RadiusAppsConfiguration object for decryption of SharedSecret Key", e);
            }
            // Set even when cloning failed; then nothing is cached and the next call reads from
            // the handler again.
            radiusAppConfigDecrypted = true;
        }

        if (!radiusAppConfigDecrypted) {
            try {
                // Decrypting into a clone keeps the cached entry encrypted for later hits.
                RadiusAppsConfiguration radiusAppsConfigurationDecrypted = (RadiusAppsConfiguration)
                        radiusAppsConfiguration.clone();
                radiusAppsConfigurationDecrypted.setSharedSecret(EncryptionUtils.decryptUsingAES128BitCBCwithPKCS5Padding(AESKEY,
                        radiusAppsConfiguration.getSharedSecret()));
                return radiusAppsConfigurationDecrypted;
            } catch (CloneNotSupportedException e) {
                LOGGER.error("Having issues with cloning the RadiusAppsConfiguration object for decryption of SharedSecret Key", e);
                // The cached object is returned as is, with its secret still encrypted.
                return radiusAppsConfiguration;
            }
        } else {
            LOGGER.trace("Radius app configuration already decrypted");
            return radiusAppsConfiguration;
        }
    }

    public static void deleteRadiusAppConfigurationFromRegistry(
            String clientIp) {

        LOGGER.debug("deleteRadiusAppConfigurationFromRegistry: {}", clientIp);
        // Eviction only; the next lookup for this IP reloads from the handler.
        getStaticInstance().evict(getRadiusConfigKey(clientIp));
    }

    /**
     * Only client IPs present in the returned list are evicted and reloaded; other cached entries
     * stay as they are.
     */
    public void initialize() {
        LOGGER.debug("RadiusRegistry initialized");
        RadiusAppsConfigurationHandler radiusAppsConfigurationHandler =
                ComponentAccessor.getComponent(RadiusAppsConfigurationHandler.class);
        List<RadiusAppsConfiguration> list = radiusAppsConfigurationHandler.getAllRadiusAppsConfiguration();
        initializeListIntoMap(list);
    }

    @Override
    public void refreshSettings() {
        LOGGER.debug("Refreshing the radius registry");
        // Runs on the published static instance, which is the most recently constructed registry,
        // not necessarily this object.
        getStaticInstance().initialize();
    }

}
