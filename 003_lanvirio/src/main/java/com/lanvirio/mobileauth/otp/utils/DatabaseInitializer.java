/*
 * Creates the application's database schema and upgrades it, entirely through static methods that
 * reach beans via StaticContextHolder and ComponentAccessor. initializeDatabase runs the setup in
 * order: it writes db.properties from the sample template, configures the write and read Hikari
 * pools, sets the jOOQ dialect, runs the create and insert scripts, then reloads the in-memory
 * registries. runUpdateScripts reads the version-tagged update file for the configured type and
 * runs the chunks newer than the stored version in one transaction. The database type chosen when
 * the properties are written is stored as database.type, and fetchUpdateScripts reads it back to
 * find the update file.
 */
package com.lanvirio.mobileauth.otp.utils;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.BrowserExtensionAppFieldsRegistry;
import com.lanvirio.mobileauth.otp.business.filters.CORSAttributesRegistry;
import com.lanvirio.mobileauth.otp.business.filters.InitializationRegistry;
import com.lanvirio.mobileauth.otp.data.dto.DatabaseDetails;
import com.lanvirio.mobileauth.otp.fp.handler.RbaAttributesRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Databases;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqCustomDefaultConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.radius.RadiusRegistry;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.mobileauth.otp.supportedlocale.SupportedLocaleRegistry;
import com.zaxxer.hikari.HikariDataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.conf.RenderNameCase;
import org.jooq.conf.Settings;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;
import org.springframework.jdbc.datasource.init.DatabasePopulator;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.jdbc.datasource.init.ScriptUtils;
import org.springframework.util.ResourceUtils;

public class DatabaseInitializer {
    private static final String samplePropertyFileName = "classpath:db.sample.properties";
    private static final String dbProperties = "db.properties";
    private static final String propertyFileName = "classpath:db.properties";
    private static final Logger LOGGER = LogManager.getLogger(DatabaseInitializer.class.getName());
    /**
     * Set only when db.properties cannot be created. It holds the folder derived from the sample
     * file's location with the webapps segment removed, and is also the message of the
     * SystemException thrown then.
     */
    @Getter
    private static String finalPath;
    /**
     * In that failure case this is the part of the path before the webapps segment; setFolderpath
     * can also set it.
     */
    @Getter
    private static String folderpath;

    /**
     * replaceEach pairs these with the replacement array in updateDBProperties by index, so the
     * order here must match url, username, password, type there.
     */
    private static final String[] replaceStrings = {
            "##url##",
            "##username##",
            "##password##",
            "##type##"
    };

    /**
     * Any failure is replaced by a generic FILE_CREATE_ERROR SystemException, including the
     * SystemException carrying the derived folder from createDBfileIfNotExists.
     */
    public static void updateDBProperties(DatabaseDetails dbDetails) throws IOException {
        try {
            String content = new String(Files.readAllBytes(ResourceUtils.getFile(samplePropertyFileName).toPath()));
            // For EXTERNAL the engine name comes from the external type: type EXTERNAL with
            // external type MYSQL writes MYSQL, while type ORACLE writes ORACLE.
            String dbType = StringUtils.equalsIgnoreCase(dbDetails.getDatabaseType(), "EXTERNAL")
                    ? dbDetails.getExternalDatabaseType() : dbDetails.getDatabaseType();
            // replaceEach skips a pair whose replacement is null and leaves that placeholder in
            // the text, which is why createProperties turns a blank URL into an empty string
            // first.
            content = StringUtils.replaceEach(content, replaceStrings,
                    new String[]{ dbDetails.getDatabaseUrl(), dbDetails.getDatabaseUsername(), dbDetails.getDatabasePassword(), dbType });
            // Recorded before the file is written, so fetchUpdateScripts can find it even if the
            // write below fails.
            PropertiesRegistry.setProperty("database.type", dbType);
            Path dbFilePath = createDBfileIfNotExists();
            Files.write(dbFilePath, content.getBytes());

        } catch (Throwable e) {
            throw new SystemException("Properties file not created due to permission issues. You need to create a file manually.",
                    SystemErrorCode.FILE_CREATE_ERROR);
        }
    }

    /**
     * Configures the shared pools only while the write pool has no JDBC URL; once one is set,
     * later calls return without testing or changing anything.
     */
    public static void refreshDataSourceBean(DatabaseDetails databaseDetails) throws SQLException {
        HikariDataSource dataSource = (HikariDataSource) StaticContextHolder.getBean("moauthserver");
        if(StringUtils.isNotBlank(dataSource.getJdbcUrl())){
            return;
        }
        // Tested on a throwaway pool first, so a bad URL or credential throws SQLException before
        // either shared pool is modified.
        testDbConnectivity(databaseDetails);
        setDataSourceProperties(databaseDetails, dataSource);
        dataSource.setJdbcUrl(databaseDetails.getDatabaseUrl());

        HikariDataSource readDataSource = (HikariDataSource) StaticContextHolder.getBean(
                "readMoauthserver");
        setDataSourceProperties(databaseDetails, readDataSource);

        // With no separate read URL, the read pool points at the same database as the write pool.
        if (StringUtils.isBlank(databaseDetails.getDatabaseReadUrl())) {
            readDataSource.setJdbcUrl(databaseDetails.getDatabaseUrl());
        } else {
            readDataSource.setJdbcUrl(databaseDetails.getDatabaseReadUrl());
        }
    }

    /**
     * Copies credentials, driver and pool tuning onto the given pool but leaves the JDBC URL to
     * the caller, because the read pool may use a different one. Every pool configured here gets
     * the same pool name and auto-commit on.
     */
    private static void setDataSourceProperties(DatabaseDetails databaseDetails, HikariDataSource dataSource) {
        dataSource.setUsername(databaseDetails.getDatabaseUsername());
        dataSource.setPassword(databaseDetails.getDatabasePassword());
        dataSource.setPoolName("springHikariCP");
        dataSource.setDriverClassName(databaseDetails.getDriverClass());
        dataSource.setAutoCommit(true);


        dataSource.setConnectionTimeout(databaseDetails.getConnectionTimeout());
        dataSource.setIdleTimeout(databaseDetails.getIdleTimeout());
        dataSource.setKeepaliveTime(databaseDetails.getKeepaliveTime());
        dataSource.setMaxLifetime(databaseDetails.getMaxLifetime());
        dataSource.setMaximumPoolSize(databaseDetails.getMaximumPoolSize());
        dataSource.setMinimumIdle(databaseDetails.getMinimumIdle());
        dataSource.setValidationTimeout(databaseDetails.getValidationTimeout());
    }

    /**
     * Unlike the EXTERNAL check in createDatabase, this uses the external type whenever it is
     * non-blank. Databases.valueOf throws IllegalArgumentException for a name that is not an enum
     * constant.
     */
    public static void refreshJooqConfiguration(DatabaseDetails dbDetails) {
        String databaseType;
        if(StringUtils.isBlank(dbDetails.getExternalDatabaseType()))
        {
            databaseType = dbDetails.getDatabaseType();
        }
        else
            databaseType = dbDetails.getExternalDatabaseType();

        JooqCustomDefaultConfiguration customDefaultConfiguration = (JooqCustomDefaultConfiguration)
                StaticContextHolder.getBean("config");

        JooqCustomDefaultConfiguration readConfig = (JooqCustomDefaultConfiguration)
                StaticContextHolder.getBean("readConfig");

        Databases database = Databases.valueOf(databaseType);
        customDefaultConfiguration.setSqlDialect(database.getDatabaseProperties().getSqlDialect());
        readConfig.setSqlDialect(database.getDatabaseProperties().getSqlDialect());

        // Turns off schema rendering and renders names in upper case, then hands the same Settings
        // instance to the read configuration.
        if(databaseType.equalsIgnoreCase("ORACLE")) {
            Settings settings = new Settings();
            settings.withRenderSchema(false);
            customDefaultConfiguration.set(settings.withRenderNameCase(RenderNameCase.UPPER));
            readConfig.set(settings);
        }
        // For MYSQL and MSSQL only schema rendering is turned off. Other types keep whatever
        // settings the configurations already had.
        if(databaseType.equalsIgnoreCase("MYSQL") || databaseType.equalsIgnoreCase("MSSQL")) {
            Settings settings = new Settings();
            customDefaultConfiguration.set(settings.withRenderSchema(false));
            readConfig.set(settings);
        }
    }

    /**
     * Any exception while reading the stored DB version, whatever its cause, gives false.
     */
    public static Boolean isDatabaseCreated() {
        try {
            ComponentAccessor.getApplicationProperties().getDbVersionNumber();
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * Runs the create-table, base-data and app-data scripts in that order on the write pool.
     * ResourceDatabasePopulator stops at the first failing statement by default, and
     * DatabasePopulatorUtils rethrows that failure as an unchecked ScriptException. Because the
     * pool has auto-commit on, statements that ran before the failure stay applied.
     */
    public static void createDatabase(DatabaseDetails dbDetails)
    {
        HikariDataSource dataSource = (HikariDataSource) StaticContextHolder.getBean("moauthserver");
        String dbType = StringUtils.equalsIgnoreCase(dbDetails.getDatabaseType(), "EXTERNAL")
                ? dbDetails.getExternalDatabaseType() : dbDetails.getDatabaseType();
        Databases database = Databases.valueOf(dbType);
        Resource initSchema = new ClassPathResource(database.getDatabaseProperties().getCreateTableSqlFilePath());
        Resource insertData = new ClassPathResource(database.getDatabaseProperties().getInsertDataSqlFilePath());
        Resource appsData = new ClassPathResource(database.getDatabaseProperties().getInsertAppDataSqlFilePath());
        DatabasePopulator databasePopulator = new ResourceDatabasePopulator(initSchema, insertData, appsData);
        DatabasePopulatorUtils.execute(databasePopulator, dataSource);
    }

    /**
     * The system version is only logged; the stored DB version alone decides which update chunks
     * are collected.
     */
    public static void runUpdateScripts() throws IOException {
        String dbVersion = ComponentAccessor.getApplicationProperties().getDbVersionNumber();
        String sysVersion = ComponentAccessor.getApplicationProperties().getSystemVersionNumber();
        LOGGER.debug("dbVersion : "+dbVersion +" sysVersion : "+sysVersion);
        LOGGER.info("Running Update Scripts.");
        List<String> queries = fetchUpdateScripts(dbVersion);
        // The upgrade runs only when more than one non-blank chunk is found, so a list with a
        // single chunk is not executed.
        if(queries.size() > 1) runUpgradeOnDatabase(queries);
    }

    /*
     * Runs the given scripts on a single connection with auto-commit disabled,
     * commits at the end or rolls back on error, then restores the original auto-commit setting.
     */
    public static void runUpgradeOnDatabase(List<String> queries) {
        // Default used when restoring auto-commit if the pool setting was never read.
        Boolean autoCommitConfiguration = true;
        Connection con = null;
        SingleConnectionDataSource scds = null;
        try {
            HikariDataSource dataSource = (HikariDataSource) StaticContextHolder.getBean("moauthserver");

            RegistryManager registryManager = (RegistryManager) StaticContextHolder.getBean("registryManager");
            // The registry is flushed before any script runs, so it stays empty even if the
            // upgrade later rolls back.
            registryManager.flushTheEntireRegistry();

            con = dataSource.getConnection();
            // Read from the pool configuration rather than from the connection, then put back on
            // the connection in finally.
            autoCommitConfiguration = dataSource.isAutoCommit();
            LOGGER.debug("Original auto-commit configuration is {}", autoCommitConfiguration);
            con.setAutoCommit(false);

            LOGGER.debug("Running Scripts : "+queries);
            // Wraps the same connection, so JdbcTemplate statements join the uncommitted
            // transaction that ScriptUtils also uses.
            scds = new SingleConnectionDataSource(con, false);
            JdbcTemplate jdbcTemplate = new JdbcTemplate(scds);
            // Each chunk begins with the newline that followed its version marker, so a chunk
            // whose first line is --Batch starts with \n--Batch.
            for(String query : queries) {
                if(query.startsWith("\n--Batch")) { // executed as a single statement, not split
                    LOGGER.debug("Running a Batch! -> {}", query);
                    query = query.replace("\n--Batch", "");
                    jdbcTemplate.execute(query);
                } else {
                    // ScriptUtils splits these chunks on its default semicolon separator and runs
                    // them statement by statement.
                    ScriptUtils.executeSqlScript(con, new ByteArrayResource(query.getBytes()));
                }
            }
            con.commit();
        } catch (Exception e) {
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException ex) {
                    LOGGER.error("Rollback failed: {}", ex.getMessage());
                }
            }
            LOGGER.error("Error occurred while doing upgrade: " + e.getMessage());
        } finally {
            // Auto-commit is restored before the wrapper is destroyed and the connection closed,
            // because the setting cannot be changed on a closed connection.
            if (con != null) {
                try {
                    con.setAutoCommit(autoCommitConfiguration);
                } catch (SQLException ex) {
                    LOGGER.error("Failed to reset auto-commit: " + ex.getMessage());
                }
            }
            if (scds != null) {
                scds.destroy();
                scds = null;
            }
            try {
                if (con != null && !con.isClosed()) {
                    con.close();
                }
            } catch (SQLException ex) {
                LOGGER.error("Failed to close connection: " + ex.getMessage());
            }
        }
    }

    /**
     * Reloads the in-memory caches after initializeDatabase has run the schema and data scripts,
     * so the tables they read already exist. Customer options are refreshed for the default
     * super-admin id only.
     */
    public static void refreshRegistries() {
        CORSAttributesRegistry corsRegistry = ComponentAccessor.getComponent(CORSAttributesRegistry.class);
        BrowserExtensionAppFieldsRegistry extensionRegistry = ComponentAccessor.getComponent(BrowserExtensionAppFieldsRegistry.class);
        RbaAttributesRegistry rbaAttributesRegistry = ComponentAccessor.getComponent(RbaAttributesRegistry.class);
        SupportedLocaleRegistry supportedLocaleRegistry = ComponentAccessor.getComponent(SupportedLocaleRegistry.class);
        RadiusRegistry radiusRegistry = ComponentAccessor.getComponent(RadiusRegistry.class);

        corsRegistry.refreshRegistry();
        ComponentAccessor.getComponent(IdpApplicationsHandler.class).refreshIdpApplicationsCache();
        extensionRegistry.refreshMap();
        rbaAttributesRegistry.createCategoryToRbaAttribMap();
        supportedLocaleRegistry.refresh();
        OptionsHandlerProvider.refreshCustomerOptionsRegistry(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);

        radiusRegistry.refreshSettings();
        LOGGER.info("Initialized Registries");
    }

    /**
     * Lines are taken from the top of the file until the exact line --version<dbVersion>--. If
     * that line is absent, the whole file is taken.
     */
    private static List<String> fetchUpdateScripts(String dbVersion) throws FileNotFoundException, IOException {
        String dbType = PropertiesRegistry.getProperty("database.type");
        String updateFilePath = "classpath:"+Databases.valueOf(dbType).getDatabaseProperties().getUpdateSqlFilePath();

        List<String> body = Files.readAllLines(ResourceUtils.getFile(updateFilePath).toPath());
        List<String> scriptsDelta = new ArrayList<>();
        // adding all the queries from line 0 till just above this dbVersion tag
        for (String script : body) {
            if (script.equals("--version" + dbVersion + "--")) {
                break;
            }
            scriptsDelta.add(script);
        }

        // split the scripts on the basis of versions.
        Pattern pattern = Pattern.compile("--v(.*?)--");
        String[] result = pattern.split(String.join("\n", scriptsDelta));
        List<String> queries = Arrays.asList(result);
        // get the versions chronologically and run the scripts accordingly.

        Collections.reverse(queries);
        queries = queries.stream().filter(StringUtils::isNotBlank).collect(Collectors.toList());

        return queries;
    }

    /**
     * Uses db.properties if it resolves to a file, otherwise creates it beside the sample file.
     */
    private static Path createDBfileIfNotExists() throws IOException {
        Path dbFilePath = null;

        try {
            dbFilePath = ResourceUtils.getFile(propertyFileName).toPath();
        } catch (FileNotFoundException e) {

            LOGGER.debug("File Not found. Creating db.properties");
            try {
                dbFilePath = ResourceUtils.getFile(samplePropertyFileName).toPath()
                        .getParent().resolve(dbProperties);
                Files.createFile(dbFilePath);
            } catch (Exception ex) {
                LOGGER.debug("Exception occured while creating db.properties file");
                assert dbFilePath != null;
                finalPath = dbFilePath.toString();
                // A file at /srv/app/webapps/moas/WEB-INF/classes/db.properties gives path1
                // /srv/app and path2 /moas/WEB-INF/classes, so finalPath is
                // /srv/app/moas/WEB-INF/classes. If either segment is missing, lastIndexOf returns
                // -1 and substring throws StringIndexOutOfBoundsException.
                String path1 = finalPath.substring(0,finalPath.lastIndexOf(File.separator+"webapps"+File.separator));
                String path2 = finalPath.substring(finalPath.lastIndexOf(File.separator+"moas"),finalPath.
                        lastIndexOf(File.separator));
                finalPath = (path1 + path2);
                folderpath = path1;
                LOGGER.debug("updated filepath: {}", finalPath);
                throw new SystemException(finalPath, SystemErrorCode.FILE_CREATE_ERROR);
            }
        }
        return dbFilePath;
    }

    /**
     * A null or blank URL becomes an empty string, so the url placeholder is replaced rather than
     * left in the file.
     */
    public static void createProperties(DatabaseDetails databaseDetails) throws IOException {
        LOGGER.debug("Inside create properties file function ");
        if (StringUtils.isBlank(databaseDetails.getDatabaseUrl())) {
            databaseDetails.setDatabaseUrl("");
        }
        updateDBProperties(databaseDetails);
    }

    /**
     * Each step depends on the one before it: createDatabase runs its scripts through the pool URL
     * set by refreshDataSourceBean, and the registries load only after the tables and data exist.
     */
    public static void initializeDatabase(DatabaseDetails databaseDetails) throws Exception {
        databaseDetails.processProperties();
        createProperties(databaseDetails);
        refreshDataSourceBean(databaseDetails);
        refreshJooqConfiguration(databaseDetails);
        createDatabase(databaseDetails);
        InitializationRegistry.refreshInitializationRegistry();
        refreshRegistries();
    }

    /**
     * Opens one connection on a temporary pool with the same settings, so an unreachable database
     * or bad credentials surface as SQLException. Closing the pool in finally shuts it down
     * whether or not the connection succeeded.
     */
    public static void testDbConnectivity(DatabaseDetails dbDetails) throws SQLException {
        HikariDataSource testConnectionDs = new HikariDataSource();
        setDataSourceProperties(dbDetails, testConnectionDs);
        testConnectionDs.setJdbcUrl(dbDetails.getDatabaseUrl());

        try {
            testConnectionDs.getConnection();
        }
        finally {
            testConnectionDs.close();
        }
    }

    /**
     * Explicit setter alongside the generated getter. createDBfileIfNotExists also writes this
     * field.
     */
    public static void setFolderpath(String folderpath) {
        DatabaseInitializer.folderpath = folderpath;
    }

}
