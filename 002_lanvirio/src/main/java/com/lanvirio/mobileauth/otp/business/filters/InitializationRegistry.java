/*
 * Tracks the server's setup state and caches it as one InitializationDetails object under a single
 * key in the inherited application cache. That state covers the datasource, the database schema
 * and upgrades, customer and license data, and whether RabbitMQ and Redis are configured. The
 * constructor publishes the newest instance to a static field, and every static method reaches the
 * cache through it, so an instance must exist before any of them is called.
 * checkInitializationDetails is the main entry point. When nothing is cached it hands off to
 * refreshInitializationRegistry, which probes the datasource, creates, initializes and upgrades
 * the database, reloads registries, log levels and system config, and then records customer and
 * license data. Upgrade failures are saved in the cached details, so later calls rethrow them
 * until clearUpgradeFailure removes the message.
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
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.bootstrap.TlsBootstrap;
import com.lanvirio.mobileauth.otp.utils.DatabaseInitializer;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.SQLException;
import java.util.HashMap;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InitializationRegistry extends ApplicationRegistry implements java.io.Serializable {

    private static final Logger LOGGER = LogManager.getLogger(InitializationRegistry.class.getName());

    /**
     * Cache key for the single InitializationDetails object; every cache read and write in this
     * class uses it.
     */
    private static final String INITIALIZATION_STATUS = "INITIALIZATION_STATUS";
    /**
     * Process-wide flag that checkInitializationDetails sets only after all of its database steps
     * succeed; once it is true, cached details are returned with no further checks.
     */
    private static boolean isInitialized = false;
    private static InitializationRegistry STATIC_INSTANCE;

    public InitializationRegistry(AppCacheManager cacheManager, String cacheName) {
        super(cacheManager, cacheName);
        // Until this constructor has run, getInstance returns null and every static method that
        // reads the cache cannot work; a later construction replaces the instance they use.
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
     * Lets the next checkInitializationDetails call retry the database steps instead of rethrowing
     * the stored failure; it does nothing when no details are cached or the message is blank, and
     * it writes the changed object back to the cache.
     */
    public static void clearUpgradeFailure() {
        InitializationDetails details = (InitializationDetails) getInstance().get(INITIALIZATION_STATUS);
        if (details != null && StringUtils.isNotBlank(details.getUpgradeFailureMessage())) {
            details.setUpgradeFailureMessage(null);
            getInstance().put(INITIALIZATION_STATUS, details);
            LOGGER.info("Cleared upgrade failure message from cache");
        }
    }

    /**
     * With no cached details, it delegates to refreshInitializationRegistry and returns what that
     * cached. With cached details but the flag unset, it reruns the database steps, but only if a
     * datasource can be found; otherwise it returns the cached details and leaves the flag false.
     */
    public static InitializationDetails checkInitializationDetails() throws Exception {
        LOGGER.info("checkInitializationDetails");
        InitializationDetails initializationDetails = (InitializationDetails) getInstance().get(INITIALIZATION_STATUS);
        LOGGER.debug("initializationDetails : {}", initializationDetails);
        if (initializationDetails != null) {
            LOGGER.info("found initialization detail in cache.");
            if (isInitialized) {
                return initializationDetails;
            }
            // Example: after an update script fails, every call throws this same message with
            // DATABASE_QUERY_UPDATE_FAILED, and the database steps below are not retried.
            if (StringUtils.isNotBlank(initializationDetails.getUpgradeFailureMessage())) {
                throw new SystemException(initializationDetails.getUpgradeFailureMessage(), SystemErrorCode.DATABASE_QUERY_UPDATE_FAILED);
            }

            if (checkIfDatabaseExists()) {
                if (!DatabaseInitializer.isDatabaseCreated()) {
                    DatabaseInitializer.createDatabase(DatabaseDetails.databaseDetailsBuilder(PropertiesRegistry.getProperty("jdbc.url"),
                            PropertiesRegistry.getProperty("jdbc.read.url"), PropertiesRegistry.getProperty("jdbc.username"),
                            PropertiesRegistry.getProperty("jdbc.password"), PropertiesRegistry.getProperty("database.type")));
                }

                try {
                    // Registries, log levels and system config are loaded only after the update
                    // scripts succeed, so none of them run against a schema whose upgrade failed.
                    checkIfUpgradeRequired();
                    DatabaseInitializer.refreshRegistries();
                    updateLog4JSettings();
                    SystemConfigManager.importSystemConfig();

                    // Reached only when all four steps succeed; a throw from any step leaves the
                    // flag false, so the next call repeats them.
                    isInitialized = true;
                } catch (SystemException e) {
                    // Only upgrade failures are stored; other SystemExceptions, and
                    // non-SystemException errors, propagate without being cached, so the next call
                    // simply retries.
                    if (SystemErrorCode.DATABASE_QUERY_UPDATE_FAILED.equals(e.getErrorCode())) {
                        initializationDetails.setUpgradeFailureMessage(e.getMessage());
                        getInstance().put(INITIALIZATION_STATUS, initializationDetails);
                    }
                    throw e;
                }
            }
        } else {
            LOGGER.info("Initialization details NOT FOUND in cache.");
            refreshInitializationRegistry();
            initializationDetails = (InitializationDetails) getInstance().get(INITIALIZATION_STATUS);
        }
        return initializationDetails;
    }

    /**
     * Fills the cache from the license record only when it is empty, without touching the database
     * setup steps. Premium here means the user count is non-null, so a count of 0 still gives
     * premium TRUE with a user license of 0; a null count gives FALSE and 0.
     */
    public static InitializationDetails checkLicenseDetails() throws Exception {

        LOGGER.info("checkInitializationDetails");
        InitializationDetails initializationDetails = (InitializationDetails) getInstance().
                get(INITIALIZATION_STATUS);
        LOGGER.debug("initializationDetails : " + initializationDetails);
        if (initializationDetails != null)
            LOGGER.info("found initialization detail in cache.");
        else {
            CustomerLicenseHandler customerLicenseHandler = ComponentAccessor.getComponent(CustomerLicenseHandler.class);
            CustomerLicense customerLicense = customerLicenseHandler.getCustomerLicenseDetails(1L);
            Boolean isPremiumCustomer;
            if (customerLicense.getNoOfUsers() != null)
                isPremiumCustomer = Boolean.TRUE;
            else
                isPremiumCustomer = Boolean.FALSE;
            initializationDetails = new InitializationDetails(checkIfCustomerExists(), Boolean.TRUE, customerLicense.getLicenseExpiryDate(),
                    isPremiumCustomer, customerLicense.getNoOfUsers() != null ? customerLicense.getNoOfUsers().intValue() : 0);
            getInstance().put(INITIALIZATION_STATUS, initializationDetails);
        }
        return initializationDetails;
    }

    /**
     * Counts customers through the DAO using the default superadmin id; any positive count means
     * TRUE.
     */
    private static Boolean checkIfCustomerExists() {
        LOGGER.info("checkIfCustomerExists");
        CustomerDao customerDao = ComponentAccessor.getComponent(CustomerDao.class);
        Long count = customerDao.getTotalCustomers(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
        return count > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Treats a datasource bean with a non-blank JDBC URL as an existing database. Any Throwable,
     * including a missing bean or a failed datasource setup, is logged at debug level and yields
     * FALSE, so callers take the no-database path.
     */
    private static Boolean checkIfDatabaseExists() {
        try {
            LOGGER.info("checkIfDatabaseExists");

            HikariDataSource dS = (HikariDataSource) StaticContextHolder.getBean("moauthserver");

            boolean isJdbcUrlSet = Utility.isDatabaseJdbcUrlSet();
            boolean isDataSourceSet = !StringUtils.isBlank(dS.getJdbcUrl());

            LOGGER.debug("database.type : {}", PropertiesRegistry.getProperty("database.type"));
            LOGGER.debug("isDataSourceSet : {}, isJdbcUrlSet: {}", isDataSourceSet, isJdbcUrlSet);

            // The properties hold a JDBC URL but the bean has none, so the datasource is built
            // from the properties and then counted as set.
            if ((!isDataSourceSet) && (isJdbcUrlSet)) {
                initializeDataSourceIfRequired();
                isDataSourceSet = Boolean.TRUE;
            }
            return isDataSourceSet;

        } catch (Throwable e) {
            LOGGER.debug("Exception Occurred while Checking if databases exists. Error: " + e.getMessage());
            return Boolean.FALSE;
        }
    }

    /**
     * Rebuilds the datasource bean and the jOOQ configuration from the same jdbc.* and
     * database.type properties, then tries to enable TTLS. A SQLException from the rebuild
     * propagates to checkIfDatabaseExists, which turns it into FALSE.
     */
    private static void initializeDataSourceIfRequired() throws SQLException {
        LOGGER.info("Database already set. Setting up datasource and refreshing registries");
        DatabaseDetails details = DatabaseDetails.databaseDetailsBuilder(PropertiesRegistry.getProperty("jdbc.url"), PropertiesRegistry.getProperty("jdbc.read.url"), PropertiesRegistry.getProperty("jdbc.username"),
                PropertiesRegistry.getProperty("jdbc.password"), PropertiesRegistry.getProperty("database.type"));

        DatabaseInitializer.refreshDataSourceBean(details);
        DatabaseInitializer.refreshJooqConfiguration(details);
        tryEnableTtls();
    }

    /**
     * A SystemException with DATABASE_QUERY_UPDATE_FAILED thrown here is the one that both callers
     * store in the cache.
     */
    private static void checkIfUpgradeRequired() throws Exception {
        DatabaseInitializer.runUpdateScripts();
    }

    /**
     * Starts from details with two FALSE flags and caches them unchanged when no database is
     * found. Otherwise it creates, initializes and upgrades the database, reloads registries, log
     * levels and config, and then records customer, license and RabbitMQ/Redis status. It never
     * sets isInitialized. The details are put into the cache after each stage, so a failure in the
     * license lookup still leaves the database-setup and customer flags cached.
     */
    public static void refreshInitializationRegistry() throws Exception {
        InitializationDetails initializationDetails = new InitializationDetails(Boolean.FALSE, Boolean.FALSE);
        // get if database is already created, else create
        if (checkIfDatabaseExists()) {
            if (!DatabaseInitializer.isDatabaseCreated()) {
                DatabaseInitializer.createDatabase(DatabaseDetails.databaseDetailsBuilder(PropertiesRegistry.getProperty("jdbc.url"),
                        PropertiesRegistry.getProperty("jdbc.read.url"), PropertiesRegistry.getProperty("jdbc.username"),
                        PropertiesRegistry.getProperty("jdbc.password"), PropertiesRegistry.getProperty("database.type")));
            }
            try {

                initializeDBIfRequired();
                checkIfUpgradeRequired();
            } catch (SystemException e) {
                // initializeDBIfRequired runs inside the same try, so a failure of its own with
                // this error code is cached as an upgrade failure too.
                if (SystemErrorCode.DATABASE_QUERY_UPDATE_FAILED.equals(e.getErrorCode())) {
                    initializationDetails.setUpgradeFailureMessage(e.getMessage());
                    getInstance().put(INITIALIZATION_STATUS, initializationDetails);
                }
                throw e;
            }

            DatabaseInitializer.refreshRegistries();
            updateLog4JSettings();
            SystemConfigManager.importSystemConfig();


            Boolean isCustomerExists = checkIfCustomerExists();
            LOGGER.debug("INITIALIZATION_STATUS : isCustomerExists " + isCustomerExists);
            // cache the status
            initializationDetails.setIsDatabaseSetupDone(Boolean.TRUE);
            initializationDetails.setDoesCustomerExists(isCustomerExists);
            getInstance().put(INITIALIZATION_STATUS, initializationDetails);

            // get and cache if user is premium
            if (isCustomerExists) {
                CustomerLicenseHandler customerLicenseHandler = ComponentAccessor.getComponent(CustomerLicenseHandler.class);
                CustomerLicense customerLicense = customerLicenseHandler.getCustomerLicenseDetails(1L);
                LOGGER.debug("updated customer license details " + customerLicense.toString());
                // Example: 25 licensed users gives users 25 and premium TRUE; 0 gives users 0 and
                // premium FALSE.
                int users = customerLicense.getNoOfUsers() > 0 ? customerLicense.getNoOfUsers().intValue() : 0;
                Boolean isPremiumCustomer = users > 0 ? Boolean.TRUE : Boolean.FALSE;
                LOGGER.debug("INITIALIZATION_STATUS : customer exists");
                initializationDetails.setLicenseExpiry(customerLicense.getLicenseExpiryDate());
                initializationDetails.setIsPremiumCustomer(isPremiumCustomer);
                initializationDetails.setUserLicense(users);
                getInstance().put(INITIALIZATION_STATUS, initializationDetails);
            }
            // Both flags come only from property values; no connection to either service is
            // attempted.
            initializationDetails.setIsRabbitMQSetupDone(checkIfRabbitMQSetupDone());
            initializationDetails.setIsRedisSetupDone(checkIfRedisSetupDone());
            getInstance().put(INITIALIZATION_STATUS, initializationDetails);
        } else {
            LOGGER.debug("INITIALIZATION_STATUS : database does not exist");
            getInstance().put(INITIALIZATION_STATUS, initializationDetails);
        }
    }

    /**
     * Options are read for the default customer-admin id, and an empty or missing level leaves the
     * loggers unchanged. The RADIUS level is applied after the general one, so for the radius
     * package, which sits under com.lanvirio, it overrides the general level.
     */
    public static void updateLog4JSettings() {
        HashMap<String, String> customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(Constants.DEFAULTS.DEFAULT_CUSTOMERADMIN_ID);
        String loggingLevel = customerOptionsMap.get(CustomerOptionType.LOGGING_LEVEL.name());
        String radiusLoggingLevel = customerOptionsMap.get(CustomerOptionType.RADIUS_LOGGING_LEVEL.name());

        if (!StringUtils.isEmpty(loggingLevel))
            org.apache.logging.log4j.core.config.Configurator.setAllLevels("com.lanvirio", Level.getLevel(loggingLevel));
        if (!StringUtils.isEmpty(radiusLoggingLevel)) {
            org.apache.logging.log4j.core.config.Configurator.setAllLevels("org.tinyradius", Level.getLevel(radiusLoggingLevel));
            org.apache.logging.log4j.core.config.Configurator.setAllLevels("com.lanvirio.mobileauth.otp.radius", Level.getLevel(radiusLoggingLevel));            
        }
    }

    /**
     * Configured means at least one of host and port is non-blank and neither contains the
     * placeholder text checked here. Example: host "cache01" with a blank port gives true; host
     * "redishost" gives false.
     */
    private static Boolean checkIfRedisSetupDone() {
        String redisHost = PropertiesRegistry.getProperty("redis.host");
        String redisPort = PropertiesRegistry.getProperty("redis.port");

        return !StringUtils.isAllBlank(redisHost, redisPort) && !StringUtils.contains(redisHost, "redishost")
                && !StringUtils.contains(redisPort, "redisport");
    }

    /**
     * Same rule as the Redis check, using the RabbitMQ properties and their own placeholder texts.
     */
    private static Boolean checkIfRabbitMQSetupDone() {
        String mqHost = PropertiesRegistry.getProperty("rabbitmq.host");
        String mqPort = PropertiesRegistry.getProperty("rabbitmq.port");

        return !StringUtils.isAllBlank(mqHost, mqPort) && !StringUtils.contains(mqHost, "mqhost") && !StringUtils.contains(mqPort, "mqport");
    }

    /**
     * Loads and caches the details first if none are cached, then reports initial setup whenever
     * any of the three setup flags is false.
     */
    public static boolean isInitialSetup() throws Exception {
        InitializationDetails details = (InitializationDetails) getInstance().get(INITIALIZATION_STATUS);

        if (details == null)
            details = checkInitializationDetails();

        return (!details.getIsDatabaseSetupDone() || !details.getIsRabbitMQSetupDone() || !details.getIsRedisSetupDone());
    }


    private static void initializeDBIfRequired() throws Exception {
        // A true is.database.setup property skips the probe and the schema initialization
        // entirely.
        boolean isSetupDone = BooleanUtils.toBoolean(PropertiesRegistry.getProperty("is.database.setup"));

        if (isSetupDone) {
            return;
        }

        try {
            // Reading the default VERSION option serves as the probe: if the read throws, the
            // schema is treated as absent and initialized.
            CustomerOptionsHandler customerOptionsHandler = (CustomerOptionsHandler) StaticContextHolder.getBean(CustomerOptionsHandler.class);
            customerOptionsHandler.getDefaultOptionValue(CustomerOptionType.VERSION.toString());
            LOGGER.info("DB Seems to be initialized. ignoring setting up DB.");
        } catch (Exception e) {
            LOGGER.info("DB does not seem to be initialized.");

            DatabaseDetails details = DatabaseDetails.databaseDetailsBuilder(PropertiesRegistry.getProperty("jdbc.url"),
                    PropertiesRegistry.getProperty("jdbc.read.url"),
                    PropertiesRegistry.getProperty("jdbc.username"),
                    PropertiesRegistry.getProperty("jdbc.password"),
                    PropertiesRegistry.getProperty("database.type"));
            DatabaseInitializer.initializeDatabase(details);
        }

        // Set after either branch, so later refreshes in this process skip the probe; if
        // initializeDatabase throws, this line is never reached.
        PropertiesRegistry.setProperty("is.database.setup", "true");
    }

    /**
     * A missing bean or a failure inside enableTtls is caught here, so startup carries on without
     * TTLS. IllegalStateException is logged by its message only; any other exception is logged
     * with its stack trace.
     */
    private static void tryEnableTtls() {
        try {
            TlsBootstrap tlsBootstrap = (TlsBootstrap) StaticContextHolder.getBean(TlsBootstrap.class);
            tlsBootstrap.enableTtls();
        } catch (IllegalStateException e) {
            LOGGER.warn("EAP-TTLS not enabled at startup: {}", e.getMessage());
        } catch (Exception e) {
            LOGGER.warn("EAP-TTLS could not be enabled during initialization: ", e);
        }
    }

}
