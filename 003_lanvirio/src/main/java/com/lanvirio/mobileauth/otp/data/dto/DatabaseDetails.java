/*
 * Holds the database connection settings and turns them into what the rest of the application
 * needs. processProperties looks up the Databases entry for the chosen type, or for
 * externalDatabaseType when the type is EXTERNAL, and builds the JDBC URL and driver class from
 * it. The property map, the placeholder values and the connection check all work from those
 * derived values. validateConnection opens a real JDBC connection and runs test queries, while
 * refreshBeans and refreshRegistries hand this object to DatabaseInitializer. migrateProperties
 * moves settings from a legacy classpath db.properties file into this object and the system
 * config, and deletes that file along the way.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import com.lanvirio.mobileauth.otp.business.filters.InitializationRegistry;
import com.lanvirio.mobileauth.otp.business.handler.SystemConfigManager;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Databases;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.ResourceContext;
import com.lanvirio.mobileauth.otp.utils.DatabaseInitializer;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * Lombok generates the accessors used throughout, and its toString leaves out the password.
 */
@Getter
@Setter
@ToString
public class DatabaseDetails extends ConfigurableProperty {

    /**
     * Either the name of a Databases constant or EXTERNAL; in the EXTERNAL case
     * externalDatabaseType names the constant.
     */
    private String databaseType;

    /**
     * Overwritten by processProperties with the URL generated for the type.
     */
    private String databaseUrl;
    private String databaseReadUrl;
    private String databaseUsername;
    @ToString.Exclude
    private String databasePassword;
    private String driverClass;

    private String externalDatabaseType;
    /**
     * Passed to generateUrl together with databaseUrl; which of them count is up to the selected
     * Databases entry.
     */
    private String databaseHost;
    private String databasePort;
    private String databaseName;

    /**
     * Pool defaults are read from PropertiesRegistry when an instance is created.
     * NumberUtils.toInt falls back to the literal when the entry is missing or not a number, so a
     * stored "abc" gives 30000.
     */
    private int connectionTimeout = NumberUtils
            .toInt(PropertiesRegistry.getProperty("connectionTimeout"), 30000);
    private int idleTimeout =
            NumberUtils.toInt(PropertiesRegistry.getProperty("idleTimeout"), 600000);
    private int keepaliveTime =
            NumberUtils.toInt(PropertiesRegistry.getProperty("keepaliveTime"), 300000);
    private int maxLifetime =
            NumberUtils.toInt(PropertiesRegistry.getProperty("maxLifetime"), 1800000);
    private int maximumPoolSize =
            NumberUtils.toInt(PropertiesRegistry.getProperty("maximumPoolSize"), 100);
    private int minimumIdle = NumberUtils.toInt(PropertiesRegistry.getProperty("minimumIdle"), 25);
    private int validationTimeout =
            NumberUtils.toInt(PropertiesRegistry.getProperty("validationTimeout"), 5000);

    /**
     * Legacy settings file, looked up through ResourceContext by migrateProperties.
     */
    private static String OLD_DB_FILE = "classpath:db.properties";

    /**
     * processProperties runs before this returns, so the type must already resolve to a Databases
     * constant or the call throws.
     */
    public static DatabaseDetails databaseDetailsBuilder(String databasePath, String databaseReadUrl,
                                                         String databaseUsername, String databasePassword, String databaseType) {

        DatabaseDetails databaseDetails = new DatabaseDetails();
        databaseDetails.setDatabaseUrl(databasePath);
        databaseDetails.setDatabaseReadUrl(databaseReadUrl);
        databaseDetails.setDatabaseUsername(databaseUsername);
        databaseDetails.setDatabasePassword(databasePassword);
        databaseDetails.setDatabaseType(databaseType);
        databaseDetails.processProperties();

        return databaseDetails;
    }

    /**
     * The EXTERNAL match here is case-sensitive. Enum valueOf throws IllegalArgumentException for
     * a name with no Databases constant and NullPointerException for null. Example: type EXTERNAL
     * with external type MYSQL resolves Databases.valueOf("MYSQL").
     */
    public void processProperties() throws IllegalArgumentException {
        Databases databaseProps =
                StringUtils.equals(getDatabaseType(), "EXTERNAL") ? Databases.valueOf(externalDatabaseType) :
                        Databases.valueOf(databaseType);
        // The generated URL replaces databaseUrl, so from here on the stored value is the derived
        // one.
        this.databaseUrl = databaseProps.getDatabaseProperties().generateUrl(databaseType, externalDatabaseType,
                databaseUrl, databaseHost, databasePort, databaseName);
        driverClass = databaseProps.getDatabaseProperties().getDriverClass();
    }

    @Override
    public void refreshBeans() {

        try {
            // The data source is rebuilt first. A SQLException there is rethrown unchecked, which
            // skips the jOOQ refresh below.
            DatabaseInitializer.refreshDataSourceBean(this);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        DatabaseInitializer.refreshJooqConfiguration(this);
    }

    @Override
    public void refreshRegistries() {

        try {
            // The database is created when setup is still initial or DatabaseInitializer reports
            // none exists; the initialization registry is reloaded in either case.
            boolean isInitialSetup = InitializationRegistry.isInitialSetup();
            if (isInitialSetup || !DatabaseInitializer.isDatabaseCreated()) {
                DatabaseInitializer.createDatabase(this);
            }

            InitializationRegistry.refreshInitializationRegistry();

        } catch (Exception e) {
            // Any failure, including one from createDatabase, is logged and surfaces as a
            // SystemException with DATABASE_CONNECTION_ERROR.
            LOGGER.error("There was an error reloading database config.", e);
            throw new SystemException(SystemErrorCode.DATABASE_CONNECTION_ERROR);
        }
    }

    @Override
    public Map<String, String> getAllProperties() {
        // ensure url has been processed
        processProperties();

        Map<String, String> allProperties = new HashMap<>();
        // database.type holds the concrete type, matched case-insensitively: EXTERNAL with
        // external type MYSQL yields database.type=MYSQL.
        allProperties.put("database.type", StringUtils.equalsIgnoreCase(getDatabaseType(), "EXTERNAL") ?
                getExternalDatabaseType() :
                getDatabaseType());
        allProperties.put("jdbc.url", getDatabaseUrl());
        allProperties.put("jdbc.username", getDatabaseUsername());
        allProperties.put("jdbc.password", getDatabasePassword());
        // Pool values are written as decimal strings, so 600000 becomes "600000".
        allProperties.put("connectionTimeout", String.valueOf(getConnectionTimeout()));
        allProperties.put("idleTimeout", String.valueOf(getIdleTimeout()));
        allProperties.put("keepaliveTime", String.valueOf(getKeepaliveTime()));
        allProperties.put("maxLifetime", String.valueOf(getMaxLifetime()));
        allProperties.put("maximumPoolSize", String.valueOf(getMaximumPoolSize()));
        allProperties.put("minimumIdle", String.valueOf(getMinimumIdle()));
        allProperties.put("validationTimeout", String.valueOf(getValidationTimeout()));

        return allProperties;
    }

    @Override
    protected List<String> getPropertyNames() {
        // Order must match getPropertyValues index for index. The base class wraps each name,
        // giving ##type##, ##url## and so on.
        ArrayList<String> properties = new ArrayList<>();

        properties.add("type");
        properties.add("url");
        properties.add("username");
        properties.add("password");
        properties.add("driverclassname");

        return properties;
    }

    @Override
    protected List<String> getPropertyValues() {
        ArrayList<String> values = new ArrayList<>();

        // Regenerates only when no URL is stored yet, so a URL already present is used as it
        // stands.
        if (StringUtils.isBlank(getDatabaseUrl())) {
            processProperties();
        }

        // Same EXTERNAL resolution as getAllProperties, case-insensitive.
        values.add(StringUtils.equalsIgnoreCase(getDatabaseType(), "EXTERNAL") ? getExternalDatabaseType() :
                getDatabaseType());
        values.add(getDatabaseUrl());
        values.add(getDatabaseUsername());
        values.add(getDatabasePassword());
        values.add(getDriverClass());

        return values;
    }

    /**
     * Values are used as stored, so nothing is adjusted before replacement.
     */
    @Override
    protected void cleanValues() {

    }

    /**
     * Every failure surfaces as a BusinessException with INVALID_ON_PREMISE_CONFIG_PARAMETERS. The
     * empty-field and driver checks throw inside the outer try, so the catch-all wraps them again.
     * For example, a blank username ends up as "Database validation error: Database URL Or
     * Username cannot be empty". The stored URL is used without being regenerated.
     */
    @Override
    public void validateConnection() throws BusinessException {
        LOGGER.debug("Validating database connection for type: {}", getDatabaseType());
        
        try {
            // The password is not checked for blankness; only the URL and username are required
            // below.
            String username = getDatabaseUsername();
            String password = getDatabasePassword();
            String jdbcUrl = getDatabaseUrl();
            String driverClass = getDriverClass();
            String externalDatabaseType = getExternalDatabaseType();     

            LOGGER.debug("Generated JDBC URL: {}", jdbcUrl);
            LOGGER.debug("Using driver class: {}", driverClass);

            // handle empty fields
            if (StringUtils.isBlank(jdbcUrl) || StringUtils.isBlank(username)) {
                throw new BusinessException("Database URL Or Username cannot be empty",
                    BusinessErrorCode.INVALID_ON_PREMISE_CONFIG_PARAMETERS);
            }

            // register driver
            if (StringUtils.isNotBlank(driverClass)) {
                try {
                    // Loading the class lets a driver that registers itself on load become visible
                    // to DriverManager. A blank driver class skips this and relies on drivers that
                    // are already registered.
                    Class.forName(driverClass);
                    LOGGER.debug("Database driver loaded successfully: {}", driverClass);
                } catch (ClassNotFoundException e) {
                    LOGGER.error("Database driver not found: {}", driverClass);
                    throw new BusinessException("Database driver not found: " + driverClass + 
                        ". Please ensure the appropriate JDBC driver is in the classpath.",
                        BusinessErrorCode.INVALID_ON_PREMISE_CONFIG_PARAMETERS);
                }
            }

            // test connection
            try (Connection connection = DriverManager.getConnection(jdbcUrl, username, password)) {
                // The connection and both statements are closed by their try-with-resources
                // blocks, even when a query fails.
                LOGGER.debug("Database connection successful for: {}", jdbcUrl);
                
                // test with a simple operation based on database type
                try (Statement stmt = connection.createStatement()) {
                    // choose a validation query that works for each RDBMS.
                    // in oracle dual table is used for simple queries like this.
                    String validateDBConnQuery = "ORACLE".equalsIgnoreCase(externalDatabaseType) ?
                            "SELECT 1 FROM DUAL" : "SELECT 1";
                    // The query choice depends only on externalDatabaseType, compared
                    // case-insensitively: ORACLE needs FROM DUAL, and any other value, null
                    // included, runs SELECT 1.
                    stmt.execute(validateDBConnQuery);
                    LOGGER.debug("Database query execution successful");
                }
                
                // additional validation specific to database type
                testDatabaseSpecificOperations(connection, externalDatabaseType);
            }
            
        } catch (SQLException e) {
            // Failures from connecting or querying get the "Failed to connect" prefix followed by
            // the driver's message.
            LOGGER.error("Database connection validation failed: {}", e.getMessage());
            throw new BusinessException("Failed to connect to database: " + e.getMessage(),
                BusinessErrorCode.INVALID_ON_PREMISE_CONFIG_PARAMETERS);
        } catch (Exception e) {
            LOGGER.error("Unexpected error during database validation: {}", e.getMessage());
            throw new BusinessException("Database validation error: " + e.getMessage(),
                BusinessErrorCode.INVALID_ON_PREMISE_CONFIG_PARAMETERS);
        }
    }
    
    /**
     * Runs one version query for each of four known type names. The match is exact and
     * case-sensitive, so lowercase oracle gets SELECT 1 FROM DUAL from the caller but no query
     * here.
     */
    private void testDatabaseSpecificOperations(Connection connection, String databaseType) throws SQLException {
        try (Statement stmt = connection.createStatement()) {
            // defaultString turns null into an empty string, because switching on a null String
            // throws NullPointerException; the empty string then takes the default branch.
            switch (StringUtils.defaultString(databaseType)) {
                case "PGSQL":
                    stmt.execute("SELECT version()");
                    break;
                case "MYSQL":
                    stmt.execute("SELECT VERSION()");
                    break;
                case "ORACLE":
                    stmt.execute("SELECT * FROM v$version WHERE ROWNUM = 1");
                    break;
                case "MSSQL":
                    stmt.execute("SELECT @@VERSION");
                    break;
                default:
                    // basic connection test is fine
                    break;
            }
            // Reached only when the version query, if any, succeeded; a SQLException goes to
            // validateConnection's handler.
            LOGGER.debug("Database-specific operations successful for: {}", databaseType);
        }
    }

    /**
     * Returns TRUE only when the legacy file was read, deleted, its values parsed into this object
     * and written to the system config. Every other path logs and returns FALSE.
     */
    @Override
    public Boolean migrateProperties() {
        // FETCH OLD FORMAT PROPERTIES
        Properties oldProps = getOldProperties();

        // NO OLD PROPERTIES FOUND
        if (oldProps == null) {
            return Boolean.FALSE;
        }

        // DELETE OLD DB.PROPERTIES FILE
        LOGGER.info("Migrating old db.properties file to new config.properties file");
        try {
            // The file is removed before the values below are parsed, so a later FALSE finds it
            // already gone.
            Boolean isOldFileDeleted = deleteOldProperties();
            if (!isOldFileDeleted) {
                LOGGER.error("Could not delete old db.properties file");
                return Boolean.FALSE;
            }
        } catch (IOException e) {
            LOGGER.error("Could not delete old db.properties file", e);
            return Boolean.FALSE;
        }

        // SET PROPERTIES TO NEW FORMAT
        try {
            // Unlike getOldProperties, every pool key is required here. A missing key gives
            // parseInt(null), a NumberFormatException, and the method returns FALSE.
            setDatabaseUrl(oldProps.getProperty("jdbc.url"));
            setDatabaseHost(oldProps.getProperty("jdbc.host"));
            setDatabasePort(oldProps.getProperty("jdbc.port"));
            // The legacy database.type becomes the external type: database.type=MYSQL yields type
            // EXTERNAL and external type MYSQL, and processProperties then resolves Databases
            // through MYSQL.
            setDatabaseType("EXTERNAL");
            setExternalDatabaseType(oldProps.getProperty("database.type"));
            setDatabaseUsername(oldProps.getProperty("jdbc.username"));
            setDatabasePassword(oldProps.getProperty("jdbc.password"));
            setConnectionTimeout(Integer.parseInt(oldProps.getProperty("connectionTimeout")));
            setIdleTimeout(Integer.parseInt(oldProps.getProperty("idleTimeout")));
            setKeepaliveTime(Integer.parseInt(oldProps.getProperty("keepaliveTime")));
            setMaxLifetime(Integer.parseInt(oldProps.getProperty("maxLifetime")));
            setMaximumPoolSize(Integer.parseInt(oldProps.getProperty("maximumPoolSize")));
            setMinimumIdle(Integer.parseInt(oldProps.getProperty("minimumIdle")));
            setValidationTimeout(Integer.parseInt(oldProps.getProperty("validationTimeout")));
            processProperties();
        } catch (Exception e) {
            LOGGER.error("There was an issue with the values in the old db properties.", e);
            return Boolean.FALSE;
        }

        // OVERWRITE SYSTEM PROPERTIES WITH OLD PROPERTIES
        try {
            // Receives the raw legacy Properties, not the values derived here.
            Boolean status = SystemConfigManager.overwriteSystemConfig(oldProps);
            if (!status) {
                LOGGER.error("Could not write system config with old db.properties file values");
                return Boolean.FALSE;
            }
        } catch (Exception e) {
            LOGGER.error("Could not write system config with old db.properties file values", e);
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    /**
     * File.delete reports failure by returning false, which migrateProperties handles like an
     * IOException.
     */
    private Boolean deleteOldProperties() throws IOException {
        File oldDbProperties = ResourceContext.getResourceAsFile(OLD_DB_FILE);

        return oldDbProperties.delete();
    }

    /**
     * Returns null when the file is absent, unreadable, or fails to load or parse. Otherwise it
     * copies each key that is present into this object and returns the loaded Properties. A
     * malformed number stops the copying midway, leaves the earlier fields already set, and is
     * logged only at debug level, with the missing-file message.
     */
    private Properties getOldProperties() {
        try {
            Resource resource = ResourceContext.getRawResource(OLD_DB_FILE);
            if (!resource.exists() || !resource.isReadable()) {
                LOGGER.info("Could not read old db.properties file. Does {} exist and is readable?", OLD_DB_FILE);
                return null;
            }

            // Parses the standard key=value properties format.
            Properties oldProps = PropertiesLoaderUtils.loadProperties(resource);

            if (oldProps.containsKey("jdbc.url")) {
                setDatabaseUrl(oldProps.getProperty("jdbc.url"));
            }

            if (oldProps.containsKey("jdbc.username")) {
                setDatabaseUsername(oldProps.getProperty("jdbc.username"));
            }

            if (oldProps.containsKey("jdbc.password")) {
                setDatabasePassword(oldProps.getProperty("jdbc.password"));
            }

            if (oldProps.containsKey("database.type")) {
                // database.type goes straight into databaseType here; migrateProperties later
                // moves it to externalDatabaseType.
                setDatabaseType(oldProps.getProperty("database.type"));
            }

            if (oldProps.containsKey("connectionTimeout")) {
                setConnectionTimeout(Integer.parseInt(oldProps.getProperty("connectionTimeout")));
            }

            if (oldProps.containsKey("idleTimeout")) {
                setIdleTimeout(Integer.parseInt(oldProps.getProperty("idleTimeout")));
            }

            if (oldProps.containsKey("keepaliveTime")) {
                setKeepaliveTime(Integer.parseInt(oldProps.getProperty("keepaliveTime")));
            }

            if (oldProps.containsKey("maxLifetime")) {
                setMaxLifetime(Integer.parseInt(oldProps.getProperty("maxLifetime")));
            }

            if (oldProps.containsKey("maximumPoolSize")) {
                setMaximumPoolSize(Integer.parseInt(oldProps.getProperty("maximumPoolSize")));
            }

            if (oldProps.containsKey("minimumIdle")) {
                setMinimumIdle(Integer.parseInt(oldProps.getProperty("minimumIdle")));
            }

            if (oldProps.containsKey("validationTimeout")) {
                setValidationTimeout(Integer.parseInt(oldProps.getProperty("validationTimeout")));
            }

            return oldProps;

        } catch (Exception e) {
            LOGGER.debug("No old db.properties file found");
            return null;
        }
    }

    /**
     * Falls back to the main URL: a blank read URL with databaseUrl jdbc:x returns jdbc:x.
     */
    public String getDatabaseReadUrl() {
        return StringUtils.isNotBlank(databaseReadUrl) ? databaseReadUrl : databaseUrl;
    }

}
