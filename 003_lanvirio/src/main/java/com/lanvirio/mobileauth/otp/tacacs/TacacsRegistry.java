package com.lanvirio.mobileauth.otp.tacacs;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.business.TacacsAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.RefreshableSettings;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Registry handles the operation of Tacacs related configurations.
 *
 */
public class TacacsRegistry extends ApplicationRegistry implements RefreshableSettings, Serializable {

    /**
     * Registry entries share one cache, told apart by key prefix:
     * "TACACS_APPS_CONFIGURATION:<clientIp>", "TACACS_<KIND>:<customer>:<privilege>:<vendor>",
     * and, for session counts, the bare user name.
     */
    private static final Logger LOGGER = LogManager.getLogger(TacacsRegistry.class);
    private static TacacsRegistry STATIC_INSTANCE = null;

    /**
     * Gives a static instance of this class.
     * @return {@link TacacsRegistry} Instance of {@link TacacsRegistry}.
     */
    public static synchronized TacacsRegistry getStaticInstance() {
        // Returns null until a TacacsRegistry has been constructed, so every static helper below
        // throws NullPointerException if called before that.
        return TacacsRegistry.STATIC_INSTANCE;
    }

    /**
     * Protected Constructor
     * Registry is singleton
     * @param cacheManager
     * @param cacheName
     */
    protected TacacsRegistry(AppCacheManager cacheManager, String cacheName) {
        super(cacheManager, cacheName);
        // Must be set before initialize(), because initializeListIntoMap() writes through
        // getStaticInstance(). Each construction replaces the instance the static helpers use.
        TacacsRegistry.STATIC_INSTANCE = this;
        // On-premise builds start empty and are filled only when initialize() or refreshSettings()
        // runs.
        if(!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            this.initialize();
        }
    }

    /**
     * Load all tacacs applications configurations into registry from the database.
     */
    public void initialize() {
        LOGGER.debug("TacacsRegistry initialized");
        TacacsAppsConfigurationHandler tacacsAppsConfigurationHandler = ComponentAccessor.
                                                                        getComponent(TacacsAppsConfigurationHandler.class);
        // The handler is looked up on every call, so it must be registered with ComponentAccessor
        // before this runs.
        List<TacacsAppsConfiguration> list = tacacsAppsConfigurationHandler.getAllTacacsAppsConfiguration();
        initializeListIntoMap(list);
    }

    /**
     * Load all tacacs applications configurations into registry from the database.
     *
     * @param list
     */
    public static void initializeListIntoMap(List<TacacsAppsConfiguration> list) {
        // Only adds or overwrites. Entries whose configuration no longer exists are not removed,
        // and an empty list leaves the registry unchanged. The rows hold the secret encrypted with
        // the handler's key, so each client is dropped and read back as a cache miss reads it,
        // which caches it under this registry's key.
        for (TacacsAppsConfiguration tacacsApp:list) {
            String clientIp=tacacsApp.getClientIp();
            String key= "TACACS_APPS_CONFIGURATION" + ":" + clientIp;
            TacacsRegistry.getStaticInstance().evict(key);
            getTacacsAppsConfigurationFromRegistry(clientIp);
        }
    }

    /**
     * Update tacacs application configuration into the registry.
     *
     * @param customerId
     * @param tacacsAppsConfiguration
     */
    public static void updateTacacsAppsConfigurationToRegistry(Long customerId, TacacsAppsConfiguration tacacsAppsConfiguration) {
        LOGGER.debug("Updating TacacsRegistry -> updateTacacsAppsConfigurationToRegistry():");
        // Mutates the caller's object, so the customer id also changes on the instance the caller
        // holds.
        tacacsAppsConfiguration.setCustomerId(customerId);
        addTacacsAppsConfigurationToRegistry(tacacsAppsConfiguration);
    }

    /**
     * Update tacacs application configuration into the registry.
     *
     * @param tacacsAppsConfiguration
     */
    public static void addTacacsAppsConfigurationToRegistry(TacacsAppsConfiguration tacacsAppsConfiguration) {
        LOGGER.debug("Adding new tacacs app to registry with app name: {}", tacacsAppsConfiguration.getClientName());
        String clientIp = tacacsAppsConfiguration.getClientIp();
        String key = "TACACS_APPS_CONFIGURATION" + ":" + clientIp;
        // Stores the object as given. Callers must pass the shared secret already encrypted,
        // because getTacacsAppsConfigurationFromRegistry decrypts whatever it finds here.
        TacacsRegistry.getStaticInstance().put(key, tacacsAppsConfiguration);
    }

    /**
     * Update Tacacs denied commands into the registry.
     *
     * @param deniedCommands
     * @param customer_id
     * @param privilege_id
     * @param vendorId
     */
    public static void addUpdateTacacsDeniedCommandsToRegistry(String deniedCommands, Long customer_id, Long privilege_id, Long vendorId) {
        LOGGER.debug("Adding/updating tacacs denied commands to registry commands:{} , customer id: {} , vendor Id: {}",deniedCommands, customer_id, vendorId);
        // Null ids become the text "null" in the key. For example, customer 7, privilege 2 and
        // vendor 3076 give "TACACS_DENIED_COMMANDS:7:2:3076".
        String key = "TACACS_DENIED_COMMANDS" + ":" + customer_id + ":" + privilege_id + ":" + vendorId;
        TacacsRegistry.getStaticInstance().put(key, deniedCommands);
    }

    /**
     * Update Tacacs allowed commands into the registry.
     *
     * @param allowedCommands
     * @param customer_id
     * @param privilege_id
     * @param vendorId
     */
    public static void addUpdateTacacsAllowedCommandsToRegistry(String allowedCommands, Long customer_id, Long privilege_id, Long vendorId) {
        LOGGER.debug("Adding/updating tacacs allowed commands to registry commands:{} , customer id: {} , privilege id: {} , vendor Id: {}",allowedCommands, customer_id, privilege_id, vendorId);
        String key = "TACACS_ALLOWED_COMMANDS" + ":" + customer_id + ":" + privilege_id + ":" + vendorId;
        TacacsRegistry.getStaticInstance().put(key, allowedCommands);
    }

    /**
     * Update tacacs allowed configurations into the registry.
     *
     * @param allowedConf
     * @param customer_id
     * @param privilege_id
     * @param vendorId
     */
    public static void addUpdateTacacsAllowedConfToRegistry(String allowedConf, Long customer_id, Long privilege_id, Long vendorId) {
        LOGGER.debug("Adding/updating tacacs allowed configuration to registry commands:{} , customer id: {} , vendor Id: {} ",allowedConf, customer_id, vendorId);
        String key = "TACACS_ALLOWED_CONFIG" + ":" + customer_id + ":" + privilege_id + ":" + vendorId;
        TacacsRegistry.getStaticInstance().put(key, allowedConf);
    }

    /**
     * Update tcaacs denied configurations into the registry.
     *
     * @param deniedConf
     * @param customer_id
     * @param privilege_id
     * @param vendorId
     */
    public static void addUpdateTacacsDeniedConfToRegistry(String deniedConf, Long customer_id, Long privilege_id, Long vendorId) {
        LOGGER.debug("Adding/updating tacacs denied configuration to registry commands:{} , customer id: {}  , vendor Id: {}",deniedConf, customer_id, vendorId);
        String key = "TACACS_DENIED_CONFIG" + ":" + customer_id + ":" + privilege_id + ":" + vendorId;
        TacacsRegistry.getStaticInstance().put(key, deniedConf);
    }

    /**
     * Update tacacs user permissions into the registry.
     *
     * @param userPermissions
     * @param customer_id
     * @param privilege_id
     * @param vendorId
     */
    public static void addUpdateTacacsUserPermissionsToRegistry(String userPermissions, Long customer_id, Long privilege_id, Long vendorId) {
        LOGGER.debug("Adding/updating tacacs user permissions to registry commands:{} , customer id: {}  , vendor Id: {}",userPermissions, customer_id, vendorId);
        String key = "TACACS_USER_PERMISSIONS" + ":" + customer_id + ":" + privilege_id + ":" + vendorId;
        TacacsRegistry.getStaticInstance().put(key, userPermissions);
    }

    /**
     * Fetch tacacs denied commands from the registry.
     *
     * @param customer_id
     * @param privilege_id
     * @param vendorId
     * @return String Denied Commands fetched from registry
     */
    public static String getTacacsDeniedCommandsFromRegistry(Long customer_id, Long privilege_id, Long vendorId){
        // The key must match the one built in the add/update method exactly, including the prefix
        // and the order customer, privilege, vendor.
        String key = "TACACS_DENIED_COMMANDS" + ":" + customer_id + ":" + privilege_id + ":" + vendorId;
        return (String) TacacsRegistry.getStaticInstance().get(key);
    }

    /**
     * Fetch tacacs allowed commands from the registry.
     *
     * @param customer_id
     * @param privilege_id
     * @param vendorId
     * @return String Allowed Commands fetched from registry
     */
    public static String getTacacsAllowedCommandsFromRegistry(Long customer_id, Long privilege_id, Long vendorId){
        String key = "TACACS_ALLOWED_COMMANDS" + ":" + customer_id + ":" + privilege_id + ":" + vendorId;
        return (String) TacacsRegistry.getStaticInstance().get(key);
    }

    /**
     * Fetch tacacs allowed configurations from the registry.
     *
     * @param customer_id
     * @param privilege_id
     * @param vendorId
     * @return String Allowed configurations fetched from registry
     */
    public static String getTacacsAllowedConfFromRegistry(Long customer_id, Long privilege_id, Long vendorId){
        String key = "TACACS_ALLOWED_CONFIG" + ":" + customer_id + ":" + privilege_id + ":" + vendorId;
        return (String) TacacsRegistry.getStaticInstance().get(key);
    }

    /**
     * Fetch tacacs denied configurations from the registry.
     *
     * @param customer_id
     * @param privilege_id
     * @param vendorId
     * @return String Denied configurations fetched from registry
     */
    public static String getTacacsDeniedConfFromRegistry(Long customer_id, Long privilege_id, Long vendorId){
        String key = "TACACS_DENIED_CONFIG" + ":" + customer_id + ":" + privilege_id + ":" + vendorId;
        return (String) TacacsRegistry.getStaticInstance().get(key);
    }

    /**
     * Fetch tacacs user permissions from the registry.
     *
     * @param customer_id
     * @param privilege_id
     * @param vendorId
     * @return String User Permissions fetched from registry
     */
    public static String getTacacsUserPermissionsFromRegistry(Long customer_id, Long privilege_id, Long vendorId){
        String key = "TACACS_USER_PERMISSIONS" + ":" + customer_id + ":" + privilege_id + ":" + vendorId;
        return (String) TacacsRegistry.getStaticInstance().get(key);
    }

    /**
     * Update tacacs concurrent session count into the registry with the session info of respective user.
     *
     * @param user
     * @param noOfSessions
     */
    public static void updateTacacsConcurrentSessionCount(String user, Long noOfSessions) {
        LOGGER.debug("updating concurrent sessionf in registry -> for user:{}, sessionCount: {} ", user, noOfSessions);
        // The key is the user string with no prefix, so it shares the key space with the prefixed
        // entries.
        TacacsRegistry.getStaticInstance().put(user, noOfSessions);
    }

    /**
     * Fetch tacacs concurrent session count from the registry with the session info of respective user.
     *
     * @param user
     * @return Long Session count of respective user
     */
    public static Long getTacacsConcurrentSessionCount(String user) {
        // Stays 0 when there is no entry, because String.valueOf(null) yields "null" and toLong
        // then falls back to 0. Values that are not numeric also give 0.
        Long sessionCount = 0L;
        try {
            LOGGER.debug("get concurrent sessionf in registry -> for user:{} ", user);
            Object value = (Object) TacacsRegistry.getStaticInstance().get(user);
            // The count is stored as a Long, so convert via its string form rather than casting
            sessionCount = NumberUtils.toLong(String.valueOf(value));
        } catch (Exception e){
            LOGGER.error(e);
        }
        return sessionCount;
    }

    /**
     * Fetch tacacs application configuration from the registry which belongs to a particular client IP.
     *
     * @param clientIp
     * @return TacacsAppsConfiguration Application configuration fetched from registry belonging to a particular client IP
     */
    public static TacacsAppsConfiguration getTacacsAppsConfigurationFromRegistry(String clientIp) {
        LOGGER.debug("Get tacacs apps configiration -> getTacacsAppsConfigurationFromRegistry()");
        String key="TACACS_APPS_CONFIGURATION" + ":" + clientIp;
        LOGGER.debug("getTacacsAppsConfigurationFromRegistry Key:{}",key);
        TacacsAppsConfiguration tacacsAppsConfiguration=(TacacsAppsConfiguration) TacacsRegistry.getStaticInstance().
                                                                                        get(key);
        // True when the object to return came from the database, whose shared secret is used as
        // plaintext. Cached objects hold the encrypted form.
        boolean tacacsAppConfigDecrypted=false;
        if(tacacsAppsConfiguration==null) {
            LOGGER.info("Did not get tacacs app in registry. Falling back to database");
            TacacsAppsConfigurationHandler tacacsAppsConfigurationHandler = ComponentAccessor.
                                                                    getComponent(TacacsAppsConfigurationHandler.class);
            tacacsAppsConfiguration = tacacsAppsConfigurationHandler.getTacacsAppsConfiguration(clientIp);
            if(tacacsAppsConfiguration==null){
                LOGGER.info("Tacacs app does not exist in database as well");
                return null;
            }else{
                LOGGER.info("Tacacs app configuration found in database. Update registry");
                LOGGER.info("Re-encrypt shared secret before updating in registry");
                tacacsAppConfigDecrypted=true;
                try {
                    // Encrypts a clone, so the registry gets the encrypted secret while the caller
                    // still receives the plaintext object.
                    TacacsAppsConfiguration encryptedTacacsAppConfiguration=(TacacsAppsConfiguration) tacacsAppsConfiguration.clone();
                    encryptedTacacsAppConfiguration.setSharedSecret(EncryptionUtils.encryptUsingAES128BitCBCwithPKCS5Padding("AES_KEY_16_BYTES", tacacsAppsConfiguration.getSharedSecret()));
                    addTacacsAppsConfigurationToRegistry(encryptedTacacsAppConfiguration);
                } catch (CloneNotSupportedException e) {
                    LOGGER.debug("Having issues with cloning the TacacsAppsConfiguration object for decryption of SharedSecret Key, {}",e);
                }
            }
        }
        if(tacacsAppConfigDecrypted==false) {
            try {
                // Decrypts into a clone so the cached instance keeps its encrypted secret.
                TacacsAppsConfiguration tacacsAppsConfigurationDecrypted = (TacacsAppsConfiguration) tacacsAppsConfiguration.clone();
                tacacsAppsConfigurationDecrypted.setSharedSecret(EncryptionUtils.decryptUsingAES128BitCBCwithPKCS5Padding("AES_KEY_16_BYTES", tacacsAppsConfiguration.getSharedSecret()));
                return tacacsAppsConfigurationDecrypted;
            } catch (CloneNotSupportedException exception) {
                LOGGER.debug("Having issues with cloning the TacacsAppsConfiguration object for decryption of SharedSecret Key, {}", exception);
                // On clone failure, the cached object is returned with its secret still encrypted.
                return tacacsAppsConfiguration;
            }
        }else{
            LOGGER.info("Tacacs app configuration already decrypted");
            return tacacsAppsConfiguration;
        }
    }

    /**
     * Delete tacacs application configuration from registry which belongs to a particular client IP.
     *
     * @param clientIp
     */
    public static void deleteTacacsAppConfigurationFromRegistry(String clientIp) {
        LOGGER.debug("Delete Tacacs app config with IP: {}",clientIp);
        String key = "TACACS_APPS_CONFIGURATION" + ":" + clientIp;
        TacacsAppsConfiguration tacacsAppsConfiguration = (TacacsAppsConfiguration) TacacsRegistry.getStaticInstance().get(key);
        // A client IP with no cached entry is a no-op. The database is not consulted here.
        if(tacacsAppsConfiguration!=null) {
            LOGGER.debug("deleteTacacsAppConfigurationFromRegistry() will be deleted: {}",
                    tacacsAppsConfiguration.toString());
            TacacsRegistry.getStaticInstance().evict(key);
        }
    }

    @Override
    public void refreshSettings() {
        LOGGER.debug("Refreshing the tacacs registry");
        // Runs initialize() on the static instance, which only adds or overwrites entries, so
        // stale keys survive a refresh.
        TacacsRegistry.getStaticInstance().initialize();
    }
}
