/*
 * Keeps one cached InitializationDetails record under the INITIALIZATION_STATUS key of the
 * registry instance, with flags for database setup, customer existence, license, RabbitMQ and
 * Redis. checkInitializationDetails reads that record, and when it is absent it calls
 * refreshInitializationRegistry to build it. That method checks the data source, then creates,
 * initializes and upgrades the database, refreshes registries, applies logging levels and system
 * config, and finally fills and caches the record. The static isInitialized flag lets a cached
 * record skip the setup sequence once it has completed in this JVM. A constructor must have run
 * before any static method is called, since they all reach the cache through getInstance().
 */
package com.lanvirio.mobileauth.otp.business.filters;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.handler.SystemConfigManager;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.data.dto.DatabaseDetails;
import com.lanvirio.mobileauth.otp.data.dto.InitializationDetails;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.utils.DatabaseInitializer;
import com.zaxxer.hikari.HikariDataSource;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.HashMap;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

@SuppressWarnings("ALL")
public class InitializationRegistry extends ApplicationRegistry implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(InitializationRegistry.class.getName());
    /**
     * Single cache key; every read and write of the initialization record in this class goes
     * through it.
     */
    private static final String INITIALIZATION_STATUS = "INITIALIZATION_STATUS";
    /**
     * Set true only at the end of the setup sequence in checkInitializationDetails or through
     * setIsInitialized; refreshInitializationRegistry leaves it unchanged.
     */
    private static boolean isInitialized = false;
    /**
     * Holds the most recently constructed instance, so each new construction replaces the one the
     * static methods use.
     */
    private static InitializationRegistry STATIC_INSTANCE;


    public InitializationRegistry(AppCacheManager cacheProviderFactory, String providerName) {
        super(cacheProviderFactory, providerName);
        // The static methods depend on this assignment; until a constructor has run, getInstance()
        // returns null.
        STATIC_INSTANCE = this;
    }

    public static synchronized InitializationRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    public static boolean getIsInitialized() {
        return isInitialized;
    }

    public static void setIsInitialized(boolean isInitialized) {
        InitializationRegistry.isInitialized = isInitialized;
    }

    /**
     * Three outcomes: a cached record with isInitialized true is returned at once; a cached record
     * with isInitialized false triggers the setup sequence when a data source is usable; no cached
     * record triggers refreshInitializationRegistry and a second cache read.
     */
    public static InitializationDetails checkInitializationDetails() throws Exception {
        LOGGER.info("checkInitializationDetails");
        InitializationDetails initializationDetails = (InitializationDetails) getInstance().get(INITIALIZATION_STATUS);
        LOGGER.debug("initializationDetails : {}", initializationDetails);
        if(initializationDetails != null) {
            LOGGER.info("found initialization detail in cache.");

            //As we found INITIALIZATION details in cache, check isInitialized.

            if(isInitialized){
                return initializationDetails;
            } else {
                //RUN the flow.
                Boolean isDatabaseExists = checkIfDatabaseExists();
                // Without a usable data source, the cached record comes back unchanged and
                // isInitialized stays false, so the next call tries the setup again.
                if(!isDatabaseExists){
                    return initializationDetails;
                } else {
                    if(!DatabaseInitializer.isDatabaseCreated()){
                        DatabaseInitializer.createDatabase(DatabaseDetails.databaseDetailsBuilder(PropertiesRegistry.getProperty("jdbc.url"),PropertiesRegistry.getProperty("jdbc.read.url"), PropertiesRegistry.getProperty("jdbc.username"),
                                PropertiesRegistry.getProperty("jdbc.password"),PropertiesRegistry.getProperty("database.type")
                        ));
                    }

                    //Check if RunScript required.
                    checkIfUpgradeRequired();

                    //Refresh Registries.
                    DatabaseInitializer.refreshRegistries();

                    //Update Log4J
                    InitializationRegistry.updateLog4JSettings();

                    //Apply Initial System config
                    SystemConfigManager.importSystemConfig();

                    // Reached only if every step above returned normally; an exception from
                    // createDatabase, refreshRegistries or importSystemConfig propagates and
                    // leaves the flag false. Upgrade failures are swallowed and do not block it.
                    isInitialized = true;
                    return initializationDetails;


                }

            }
        } else {
            LOGGER.info("Initialization details NOT FOUND in cache.");
            // Both branches of refreshInitializationRegistry put a record, so the reread below
            // finds one unless the refresh threw.
            refreshInitializationRegistry();
            //get again..
            return initializationDetails = (InitializationDetails) getInstance().get(INITIALIZATION_STATUS);
        }
    }

    /**
     * Builds the record from license id 1 when none is cached. Premium is decided by noOfUsers
     * being non-null: for example 25 gives premium true with 25 users, and null gives false with
     * 0.
     */
    public static InitializationDetails checkLicenseDetails() throws Exception {
        LOGGER.info("checkInitializationDetails");
        InitializationDetails initializationDetails = (InitializationDetails) getInstance().get(INITIALIZATION_STATUS);
        LOGGER.debug("initializationDetails : " + initializationDetails);
        if(initializationDetails != null) {
            LOGGER.info("found initialization detail in cache.");
        } else {
            CustomerLicenseHandler customerLicenseHandler = ComponentAccessor.getComponent(CustomerLicenseHandler.class);
            CustomerLicense customerLicense = customerLicenseHandler.getCustomerLicenseDetails(1L);
            Boolean isPremiumCustomer;
            if (customerLicense.getNoOfUsers() != null) {
                isPremiumCustomer = Boolean.TRUE;
            } else {
                isPremiumCustomer = Boolean.FALSE;
            }
            initializationDetails = new InitializationDetails(checkIfCustomerExists(), Boolean.TRUE, customerLicense.getLicenseExpiryDate(), isPremiumCustomer,
                    customerLicense.getNoOfUsers() != null ? customerLicense.getNoOfUsers().intValue() : 0);
            getInstance().put(INITIALIZATION_STATUS, initializationDetails);
        }
        return initializationDetails;
    }

    private static Boolean checkIfCustomerExists() {
        LOGGER.info("checkIfCustomerExists");
        CustomerDao customerDao = ComponentAccessor.getComponent(CustomerDao.class);
        Long count = customerDao.getTotalCustomers(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
        // A count of 0 gives FALSE; any positive count gives TRUE.
        return count > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Returns true when the data source bean already has a non-blank JDBC URL, or when the URL
     * property is set and the bean can be configured from properties. Any Throwable, including a
     * failed bean lookup or cast, is logged at debug and yields FALSE.
     */
    private static Boolean checkIfDatabaseExists() {
        try {
            LOGGER.info("checkIfDatabaseExists");
            HikariDataSource dataSource = (HikariDataSource) StaticContextHolder.getBean("moauthserver");
            boolean isJdbcUrlSet = Utility.isDatabaseJdbcUrlSet();
            boolean isDataSourceSet = !StringUtils.isBlank(dataSource.getJdbcUrl());

            LOGGER.debug("database.type : {}", PropertiesRegistry.getProperty("database.type"));
            LOGGER.debug("isDataSourceSet : {}, isJdbcUrlSet: {}", isDataSourceSet, isJdbcUrlSet);
            // Cases: bean URL set gives true, whatever the property says; bean URL blank and
            // property set configures the bean and then gives true; both unset gives false.
            if (!isDataSourceSet && isJdbcUrlSet) {
                initializeDataSourceIfRequired();
                // Set only after initializeDataSourceIfRequired returns; if it throws, the catch
                // below returns FALSE instead.
                isDataSourceSet = Boolean.TRUE;
            }
            return isDataSourceSet;
        } catch (Throwable e) {
            LOGGER.debug("Exception Occurred while Checking if databases exists. Error: " + e.getMessage());
            return Boolean.FALSE;
        }
    }

    private static void initializeDataSourceIfRequired() throws SQLException {
        LOGGER.info("Database already set. Setting up datasource and refreshing registries");
        // The data source bean is refreshed before the jOOQ configuration, both built from the
        // same five properties.
        DatabaseDetails databaseDetails = DatabaseDetails.databaseDetailsBuilder(PropertiesRegistry.getProperty("jdbc.url"), PropertiesRegistry.getProperty("jdbc.read.url"), PropertiesRegistry.getProperty("jdbc.username"), PropertiesRegistry.getProperty("jdbc.password"), PropertiesRegistry.getProperty("database.type"));
        DatabaseInitializer.refreshDataSourceBean(databaseDetails);
        DatabaseInitializer.refreshJooqConfiguration(databaseDetails);
    }

    private static void checkIfUpgradeRequired() {
        try {
            // Errors are logged without the exception and swallowed, so callers go on to refresh
            // registries even after a failed upgrade.
            DatabaseInitializer.runUpdateScripts();
        } catch (Throwable e) {
            LOGGER.error("Exception Occurred while upgrading the Database");
        }
    }

    public static void refreshInitializationRegistry() throws Exception {
        // Starts as all-false; this is the record that gets cached when no database is found.
        InitializationDetails initializationDetails = new InitializationDetails(Boolean.FALSE, Boolean.FALSE);
        Boolean isDatabaseExists = checkIfDatabaseExists();
        if (isDatabaseExists) {
            if(!DatabaseInitializer.isDatabaseCreated()){
                DatabaseInitializer.createDatabase(DatabaseDetails.databaseDetailsBuilder(PropertiesRegistry.getProperty("jdbc.url"),PropertiesRegistry.getProperty("jdbc.read.url"), PropertiesRegistry.getProperty("jdbc.username"),
                        PropertiesRegistry.getProperty("jdbc.password"),PropertiesRegistry.getProperty("database.type")
                ));
            }

            //Initialize DB only if is.database.setup=false
            initializeDBIfRequired();

            //Check if RunScript required.
            checkIfUpgradeRequired();

            //Refresh Registries.
            DatabaseInitializer.refreshRegistries();

            //Update Log4J
            InitializationRegistry.updateLog4JSettings();

            //Apply Initial System config
            SystemConfigManager.importSystemConfig();

            Boolean isCustomerExists = checkIfCustomerExists();
            LOGGER.debug("INITIALIZATION_STATUS : isCustomerExists " + isCustomerExists);
            initializationDetails.setIsDatabaseSetupDone(Boolean.TRUE);
            initializationDetails.setDoesCustomerExists(isCustomerExists);
            // Cached before the license lookup, so the database and customer flags are stored even
            // if that lookup throws.
            getInstance().put(INITIALIZATION_STATUS, initializationDetails);
            if (isCustomerExists){
                CustomerLicenseHandler customerLicenseHandler = ComponentAccessor.getComponent(CustomerLicenseHandler.class);
                CustomerLicense customerLicense = customerLicenseHandler.getCustomerLicenseDetails(1L);
                LOGGER.debug("updated customer license details "+customerLicense.toString());
                // Non-positive counts become 0, and premium follows from the result: 10 gives 10
                // users and premium true, while 0 gives 0 and false.
                int users = customerLicense.getNoOfUsers() > 0 ? customerLicense.getNoOfUsers().intValue() : 0;
                Boolean isPremiumCustomer = (users > 0) ? Boolean.TRUE : Boolean.FALSE;
                LOGGER.debug("INITIALIZATION_STATUS : customer exists");
                initializationDetails.setLicenseExpiry(customerLicense.getLicenseExpiryDate());
                initializationDetails.setIsPremiumCustomer(isPremiumCustomer);
                initializationDetails.setUserLicense(users);
                getInstance().put(INITIALIZATION_STATUS, initializationDetails);
            }
            // Queue and cache flags come only from properties, with no connection attempt; the
            // final put stores the complete record.
            Boolean isRabbitMQSetupDone = checkIfRabbitMQSetupDone();
            initializationDetails.setIsRabbitMQSetupDone(isRabbitMQSetupDone);
            Boolean isRedisMQSetupDone = checkIfRedisSetupDone();
            initializationDetails.setIsRedisSetupDone(isRedisMQSetupDone);
            getInstance().put(INITIALIZATION_STATUS, initializationDetails);
        } else {
            LOGGER.debug("INITIALIZATION_STATUS : database does not exist");
            // With no database, the all-false record is cached, so isInitialSetup reports true.
            getInstance().put(INITIALIZATION_STATUS, initializationDetails);
        }

    }

    /**
     * Reads the options of the default customer admin; a missing or empty option leaves that
     * logger tree's level unchanged. The general level is applied first, so when both options are
     * set, the radius package ends up with the radius level.
     */
    public static void updateLog4JSettings() {
        HashMap<String, String> customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(Constants.DEFAULTS.DEFAULT_CUSTOMERADMIN_ID);
        String loggingLevel = customerOptionsMap.get(CustomerOptionType.LOGGING_LEVEL.name());
        String radiusLoggingLevel = customerOptionsMap.get(CustomerOptionType.RADIUS_LOGGING_LEVEL.name());
        if (!StringUtils.isEmpty(loggingLevel)) {
            Configurator.setAllLevels("com.lanvirio", Level.getLevel(loggingLevel));
        }
        if (!StringUtils.isEmpty(radiusLoggingLevel)) {
            Configurator.setAllLevels("org.tinyradius", Level.getLevel(radiusLoggingLevel));
            Configurator.setAllLevels("com.lanvirio.mobileauth.otp.radius", Level.getLevel(radiusLoggingLevel));
        }
    }

    private static Boolean checkIfRedisSetupDone() {
        String redisHost = (String) (PropertiesRegistry.getProperty("redis.host"));
        String redisPort = (String) (PropertiesRegistry.getProperty("redis.port"));
        return !(StringUtils.isAllBlank(redisHost, redisPort)) && !(StringUtils.contains(redisHost, "redishost") || StringUtils.contains(redisPort, "redisport"));

    }

    private static Boolean checkIfRabbitMQSetupDone() {
        String mqHost = (String) (PropertiesRegistry.getProperty("rabbitmq.host"));
        String mqPort = (String) (PropertiesRegistry.getProperty("rabbitmq.port"));
        // Same rule as the Redis check: for example, a blank host with port "5672" still gives
        // true, while a port containing "mqport" gives false.
        return !(StringUtils.isAllBlank(mqHost, mqPort)) && !(StringUtils.contains(mqHost, "mqhost") || StringUtils.contains(mqPort, "mqport"));

    }

    /**
     * True if any of the database, RabbitMQ or Redis setup flags is false; only loads the record
     * through checkInitializationDetails when none is cached.
     */
    public static boolean isInitialSetup() throws Exception {
        InitializationDetails details = (InitializationDetails) getInstance().get(INITIALIZATION_STATUS);
        if(details == null){
            details = checkInitializationDetails();
        }
        return !details.getIsDatabaseSetupDone() || !details.getIsRabbitMQSetupDone() || !details.getIsRedisSetupDone();
    }

    private static void initializeDBIfRequired() throws Exception {
        // BooleanUtils.toBoolean accepts "true", "yes" or "on" case-insensitively; any other
        // value, or null, continues to the probe.
        if (BooleanUtils.toBoolean((String) PropertiesRegistry.getProperty("is.database.setup"))) {
            return;
        }
        try {
            CustomerOptionsHandler customerOptionsHandler = StaticContextHolder.getBean(CustomerOptionsHandler.class);
            // Used as a probe: if reading the VERSION default option throws, the schema is treated
            // as not yet initialized.
            customerOptionsHandler.getDefaultOptionValue(CustomerOptionType.VERSION.toString());
            LOGGER.info("DB Seems to be initialized. ignoring setting up DB.");
        } catch (Exception e) {
            LOGGER.info("DB does not seem to be initialized.");
            DatabaseDetails databaseDetails = DatabaseDetails.databaseDetailsBuilder(PropertiesRegistry.getProperty("jdbc.url"), PropertiesRegistry.getProperty("jdbc.read.url"), PropertiesRegistry.getProperty("jdbc.username"), PropertiesRegistry.getProperty("jdbc.password"), PropertiesRegistry.getProperty("database.type"));
            DatabaseInitializer.initializeDatabase(databaseDetails);

        }
        // Reached after the probe succeeds or initializeDatabase returns, so later refreshes skip
        // the probe; if initialization throws, the property stays unset.
        PropertiesRegistry.setProperty("is.database.setup", "true");
    }
}
