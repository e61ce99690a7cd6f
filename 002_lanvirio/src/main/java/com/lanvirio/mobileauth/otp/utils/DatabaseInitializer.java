/*
 * Sets up the application database from connection details: it writes a db.properties file from a
 * sample template, points the shared write and read connection pools and their jOOQ configurations
 * at the database, runs the schema and seed scripts, and reloads in-memory registries.
 * initializeDatabase fixes the order of these steps. runUpdateScripts upgrades an existing
 * database by taking the part of the update script that lies above the stored version marker and
 * running it in one transaction. The "database.type" property is written by updateDBProperties and
 * read back by fetchUpdateScripts. finalPath and folderpath are static state, set when
 * db.properties cannot be created.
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
    private static final Logger LOGGER = LogManager.getLogger(DatabaseInitializer.class.getName());
    private static final String samplePropertyFileName = "classpath:db.sample.properties";
    private static final String dbProperties = "db.properties";
    private static final String propertyFileName = "classpath:db.properties";
    /**
     * Set only on the failure path of createDBfileIfNotExists, so callers can read where the
     * properties file should be created by hand.
     */
    @Getter private static String finalPath;
    @Getter private static String folderpath;
    /**
     * Replaced position by position with URL, username, password and database type in
     * updateDBProperties.
     */
    private static final String[] replaceStrings = {
            "##url##", "##username##", "##password##", "##type##"
    };

    /**
     * Reads the sample template, fills in the placeholders, records the type in PropertiesRegistry
     * and writes the result to db.properties. Any Throwable is replaced by one generic
     * FILE_CREATE_ERROR, including the SystemException from createDBfileIfNotExists, so that
     * exception's path message is lost here and is available only through getFinalPath.
     */
    public static void updateDBProperties(DatabaseDetails dbDetails) throws IOException {
        try {
            String content =
                    new String(Files.readAllBytes(ResourceUtils.getFile(samplePropertyFileName).toPath()));
            // A database type of "EXTERNAL", in any case, means the concrete type comes from the
            // external type field.
            String dbType =
                    StringUtils.equalsIgnoreCase("EXTERNAL", dbDetails.getDatabaseType())
                            ? dbDetails.getExternalDatabaseType()
                            : dbDetails.getDatabaseType();
            content = StringUtils.replaceEach(content, replaceStrings,
                    new String[]{dbDetails.getDatabaseUrl(), dbDetails.getDatabaseUsername(), dbDetails.getDatabasePassword(), dbType});
            PropertiesRegistry.setProperty("database.type", dbType);
            Path dbFilePath = createDBfileIfNotExists();
            // Files.write with default options truncates an existing db.properties, so earlier
            // settings are overwritten rather than merged.
            Files.write(dbFilePath, content.getBytes());
        } catch (Throwable e) {
            throw new SystemException(
                    "Properties file not created due to permission issues. You need to create a file manually.",
                    SystemErrorCode.FILE_CREATE_ERROR);
        }
    }

    /**
     * Configures the pools only once: if the write pool already has a JDBC URL, both pools are
     * left as they are. The connectivity test runs before either shared bean is changed, so bad
     * credentials throw SQLException and leave the beans untouched.
     */
    public static void refreshDataSourceBean(DatabaseDetails databaseDetails) throws SQLException {
        HikariDataSource dS = (HikariDataSource) StaticContextHolder.getBean("moauthserver");
        if (StringUtils.isNotBlank(dS.getJdbcUrl())) {
            return;
        }
        testDbConnectivity(databaseDetails);
        setDataSourceProperties(databaseDetails, dS);

        dS.setJdbcUrl(databaseDetails.getDatabaseUrl());

        HikariDataSource readDs = (HikariDataSource) StaticContextHolder.getBean("readMoauthserver");
        setDataSourceProperties(databaseDetails, readDs);
        // With no separate read URL, reads go to the same database as writes.
        if (StringUtils.isBlank(databaseDetails.getDatabaseReadUrl())) {
            readDs.setJdbcUrl(databaseDetails.getDatabaseUrl());
        } else {
            readDs.setJdbcUrl(databaseDetails.getDatabaseReadUrl());
        }

    }

    /**
     * Shared by both live pools and the temporary test pool, so the connectivity test uses exactly
     * the settings the real pools will get.
     */
    private static void setDataSourceProperties(DatabaseDetails databaseDetails, HikariDataSource dS) {
        dS.setUsername(databaseDetails.getDatabaseUsername());
        dS.setPassword(databaseDetails.getDatabasePassword());
        dS.setPoolName("springHikariCP");
        dS.setDriverClassName(databaseDetails.getDriverClass());
        dS.setAutoCommit(true);
        dS.setConnectionTimeout(databaseDetails.getConnectionTimeout());
        dS.setIdleTimeout(databaseDetails.getIdleTimeout());
        dS.setKeepaliveTime(databaseDetails.getKeepaliveTime());
        dS.setMaxLifetime(databaseDetails.getMaxLifetime());
        dS.setMaximumPoolSize(databaseDetails.getMaximumPoolSize());
        dS.setMinimumIdle(databaseDetails.getMinimumIdle());
        dS.setValidationTimeout(databaseDetails.getValidationTimeout());
    }

    /**
     * Unlike createDatabase, this takes the external type whenever it is non-blank, whatever the
     * database type says. Databases.valueOf is case-sensitive and throws IllegalArgumentException
     * for an unknown name, while the checks below ignore case.
     */
    public static void refreshJooqConfiguration(DatabaseDetails dbDetails) {
        String databaseType =
                StringUtils.isBlank(dbDetails.getExternalDatabaseType())
                        ? dbDetails.getDatabaseType()
                        : dbDetails.getExternalDatabaseType();
        JooqCustomDefaultConfiguration customDefaultConfiguration =
                (JooqCustomDefaultConfiguration) StaticContextHolder.getBean("config");
        JooqCustomDefaultConfiguration readConfig =
                (JooqCustomDefaultConfiguration) StaticContextHolder.getBean("readConfig");
        Databases dbProperties = Databases.valueOf(databaseType);
        customDefaultConfiguration.setSqlDialect(dbProperties.getDatabaseProperties().getSqlDialect());
        readConfig.setSqlDialect(dbProperties.getDatabaseProperties().getSqlDialect());
        if (databaseType.equalsIgnoreCase("ORACLE")) {
            // Settings' with-methods set fields on the same instance and return it, so readConfig
            // also receives upper-case name rendering and no schema rendering.
            Settings settings = new Settings();
            settings.withRenderSchema(false);
            customDefaultConfiguration.set(settings.withRenderNameCase(RenderNameCase.UPPER));
            readConfig.set(settings);
        }
        // Other database types keep their existing settings; only the dialect changes.
        if (databaseType.equalsIgnoreCase("MYSQL")
                || databaseType.equalsIgnoreCase("MSSQL")) {
            Settings settings = new Settings();
            customDefaultConfiguration.set(settings.withRenderSchema(false));
            readConfig.set(settings);
        }
    }

    /**
     * Any exception while reading the stored database version counts as "not created".
     */
    public static Boolean isDatabaseCreated() {
        try {
            ComponentAccessor.getApplicationProperties().getDbVersionNumber();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Runs the schema, base-data and application-data scripts for the chosen type, in that order,
     * against the write pool. It relies on refreshDataSourceBean having set that pool's URL. A
     * failing statement makes DatabasePopulatorUtils throw a DataAccessException.
     */
    public static void createDatabase(DatabaseDetails dbDetails) {

        HikariDataSource dS = (HikariDataSource) StaticContextHolder.getBean("moauthserver");
        String dbType =
                StringUtils.equalsIgnoreCase("EXTERNAL", dbDetails.getDatabaseType())
                        ? dbDetails.getExternalDatabaseType()
                        : dbDetails.getDatabaseType();
        Databases dbProperties = Databases.valueOf(dbType);
        Resource initSchema =
                new ClassPathResource(dbProperties.getDatabaseProperties().getCreateTableSqlFilePath());
        Resource insertData =
                new ClassPathResource(dbProperties.getDatabaseProperties().getInsertDataSqlFilePath());
        Resource appsData =
                new ClassPathResource(dbProperties.getDatabaseProperties().getInsertAppDataSqlFilePath());
        DatabasePopulator databasePopulator =
                new ResourceDatabasePopulator(initSchema, insertData, appsData);
        DatabasePopulatorUtils.execute(databasePopulator, dS);
    }

    public static void runUpdateScripts() throws IOException, SystemException {

        String dbVersion = ComponentAccessor.getApplicationProperties().getDbVersionNumber();
        String sysVersion = ComponentAccessor.getApplicationProperties().getSystemVersionNumber();

        LOGGER.debug("dbVersion : " + dbVersion + " sysVersion : " + sysVersion);

        LOGGER.info("Running Update Scripts.");

        // fetchUpdateScripts returns pending chunks oldest first; the upgrade runs only when there
        // is more than one chunk.
        List<String> queries = fetchUpdateScripts(dbVersion);

        if (queries.size() > 1) {
            runUpgradeOnDatabase(queries);
        }
    }

    /**
     * Empties the registry cache first. It then runs every chunk on one connection with
     * auto-commit off and commits once at the end, so a failure rolls back the work done so far in
     * this call.
     */
    public static void runUpgradeOnDatabase(List<String> queries) {
        Boolean autoCommitConfiguration = true;
        Connection con = null;
        SingleConnectionDataSource scds = null;
        try {
            HikariDataSource dS = (HikariDataSource) StaticContextHolder.getBean("moauthserver");
            RegistryManager registryManager =
                    (RegistryManager) StaticContextHolder.getBean("registryManager");
            registryManager.flushTheEntireRegistry();
            con = dS.getConnection();
            // Starts as true so the finally block has a value to restore even if getting the beans
            // fails first.
            autoCommitConfiguration = dS.isAutoCommit();

            LOGGER.debug("Original auto-commit configuration is {}", autoCommitConfiguration);

            con.setAutoCommit(false);

            LOGGER.debug("Running Scripts : " + queries);

            // Wraps the same connection so JdbcTemplate statements join the open transaction
            // instead of borrowing another pooled connection.
            scds = new SingleConnectionDataSource(con, false);
            JdbcTemplate jdbcTemplate = new JdbcTemplate(scds);

            for (String i : queries) {
                // The split in fetchUpdateScripts leaves the newline that followed a version
                // marker, so a chunk written as "--v5--" then "--Batch" on the next line arrives
                // starting with "\n--Batch". Such a chunk is sent whole as one statement; any
                // other chunk is split into separate statements by ScriptUtils.
                if (i.startsWith("\n--Batch")) {
                    LOGGER.debug("Running a Batch! -> {}", i);
                    i = i.replace("\n--Batch", "");
                    jdbcTemplate.execute(i);
                } else {
                    ScriptUtils.executeSqlScript(con, new ByteArrayResource(i.getBytes()));
                }
            }

            con.commit();
        } catch (Exception e) {
            // The rollback error is only logged; the original failure is what reaches the caller,
            // wrapped as DATABASE_QUERY_UPDATE_FAILED.
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException ex) {
                    LOGGER.error("Rollback failed: {}", ex.getMessage());
                }
            }
            LOGGER.error("Error occurred while doing upgrade: " + e.getMessage());
            throw new SystemException("Database upgrade failed: " + e.getMessage(),
                    SystemErrorCode.DATABASE_QUERY_UPDATE_FAILED);
        } finally {
            // Reset autoCommit to original state and clear connection resources
            if (con != null) {
                try {
                    // The pool's own auto-commit setting is restored before the connection goes
                    // back to the pool, so later borrowers don't get a connection with auto-commit
                    // off.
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
                // Closes the connection only if it is still open after the wrapper was destroyed.
                if (con != null && !con.isClosed()) {
                    con.close();
                }
            } catch (SQLException ex) {
                LOGGER.error("Failed to close connection: " + ex.getMessage());
            }
        }
    }

    /**
     * Reloads the cached lookup data (CORS, IdP applications, browser-extension fields, RBA
     * categories, locales, default super-admin options, RADIUS settings) after database contents
     * change. All components are looked up before any refresh runs.
     */
    public static void refreshRegistries() {
        CORSAttributesRegistry corsRegistry =
                (CORSAttributesRegistry) ComponentAccessor.getComponent(CORSAttributesRegistry.class);

        BrowserExtensionAppFieldsRegistry extensionRegistry =
                (BrowserExtensionAppFieldsRegistry) ComponentAccessor.getComponent(
                        BrowserExtensionAppFieldsRegistry.class);
        RbaAttributesRegistry rbaAttributesRegistry =
                (RbaAttributesRegistry) ComponentAccessor.getComponent(RbaAttributesRegistry.class);
        SupportedLocaleRegistry supportedLocaleRegistry =
                (SupportedLocaleRegistry) ComponentAccessor.getComponent(SupportedLocaleRegistry.class);
        RadiusRegistry radiusRegistry =
                (RadiusRegistry) ComponentAccessor.getComponent(RadiusRegistry.class);
        corsRegistry.refreshRegistry();
        ((IdpApplicationsHandler) ComponentAccessor.getComponent(IdpApplicationsHandler.class))
                .refreshIdpApplicationsCache();
        extensionRegistry.refreshMap();
        rbaAttributesRegistry.createCategoryToRbaAttribMap();
        supportedLocaleRegistry.refresh();
        OptionsHandlerProvider.refreshCustomerOptionsRegistry(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
        radiusRegistry.refreshSettings();

        LOGGER.info("Initialized Registries");
    }

    /**
     * Example: lines "--v3--", "ALTER A;", "--v2--", "ALTER B;", "--version1--", "OLD;" with
     * dbVersion "1". The loop keeps the first four lines, and splitting on "--v…--" gives "",
     * "\nALTER A;\n" and "\nALTER B;". After reversing and dropping blanks this leaves "\nALTER
     * B;" then "\nALTER A;\n", oldest first. The file therefore lists the newest version at the
     * top.
     */
    private static List<String> fetchUpdateScripts(String dbVersion)
            throws FileNotFoundException, IOException {

        // A missing property makes Databases.valueOf throw NullPointerException;
        // updateDBProperties is what sets it.
        String dbType = PropertiesRegistry.getProperty("database.type");

        String updateFilePath = "classpath:"
                + Databases.valueOf(dbType).getDatabaseProperties().getUpdateSqlFilePath();

        List<String> body = Files.readAllLines(ResourceUtils.getFile(updateFilePath).toPath());

        List<String> scriptsDelta = new ArrayList<>();

        for (String script : body) {
            // The marker must match the whole line exactly. Without a match the whole file is
            // treated as pending.
            if (script.equals("--version" + dbVersion + "--")) {
                break;
            }
            scriptsDelta.add(script);
        }

        Pattern pattern = Pattern.compile("--v(.*?)--");
        String[] result = pattern.split(String.join("\n", scriptsDelta));

        List<String> queries = Arrays.asList(result);

        // Arrays.asList is fixed-size, but reversing only swaps elements, so this works; the
        // stream then builds a new list.
        Collections.reverse(queries);
        queries =
                queries.stream().filter(StringUtils::isNotBlank).collect(Collectors.toList());

        return queries;
    }

    /**
     * Returns db.properties from the classpath if it resolves to a file. Otherwise it creates an
     * empty one beside the sample template. If creation fails, it works out a suggested path for
     * the file, stores it in finalPath and folderpath, and throws.
     */
    private static Path createDBfileIfNotExists() throws IOException {

        Path dbFilePath = null;
        String path1;
        String path2;
        try {
            dbFilePath = ResourceUtils.getFile(propertyFileName).toPath();
        } catch (FileNotFoundException e) {
            LOGGER.debug("File Not found. Creating db.properties");
            try {
                dbFilePath = ResourceUtils.getFile(DatabaseInitializer.samplePropertyFileName).toPath().getParent()
                        .resolve(DatabaseInitializer.dbProperties);
                Files.createFile(dbFilePath);
            } catch (Exception t) {
                LOGGER.debug("Exception occured while creating db.properties file");

                // dbFilePath is null here if resolving the sample file failed; the assert checks
                // this only when assertions are enabled.
                assert dbFilePath != null;
                finalPath = dbFilePath.toString();

                // Example: ".../srv/webapps/moas/WEB-INF/classes/db.properties" gives path1
                // ".../srv" and path2 "/moas/WEB-INF/classes", so finalPath is
                // ".../srv/moas/WEB-INF/classes". The path must contain a webapps segment followed
                // later by a moas segment.
                path1 = finalPath.substring(0,
                        finalPath.lastIndexOf(File.separator + "webapps" + File.separator));

                path2 = finalPath.substring(finalPath.lastIndexOf(File.separator + "moas"),
                        finalPath.lastIndexOf(File.separator));

                finalPath = path1 + path2;

                folderpath = path1;

                LOGGER.debug("updated filepath: {}", finalPath);

                throw new SystemException(
                        finalPath,
                        SystemErrorCode.FILE_CREATE_ERROR);
            }
        }
        return dbFilePath;
    }

    /**
     * Turns a blank URL into "" because StringUtils.replaceEach skips null replacements, which
     * would leave "##url##" in the written file.
     */
    public static void createProperties(DatabaseDetails databaseDetails) throws IOException {
        LOGGER.debug("Inside create properties file function ");
        if (StringUtils.isBlank(databaseDetails.getDatabaseUrl())) {
            databaseDetails.setDatabaseUrl("");
        }
        updateDBProperties(databaseDetails);
    }

    /**
     * Order matters: the details are processed before anything reads them, the type property is
     * recorded, the pools get their URLs before jOOQ and the scripts use them, and the registries
     * reload only after the seed data exists.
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
     * Opens one connection through a temporary pool built with the same settings as the live
     * pools; a failure throws SQLException. The pool is closed whether or not the connection
     * succeeds.
     */
    public static void testDbConnectivity(DatabaseDetails dbDetails) throws SQLException {
        HikariDataSource testConnectionDs = new HikariDataSource();
        setDataSourceProperties(dbDetails, testConnectionDs);
        testConnectionDs.setJdbcUrl(dbDetails.getDatabaseUrl());
        try {
            testConnectionDs.getConnection();
        } finally {
            testConnectionDs.close();
        }
    }

    /**
     * Overwrites any value set by createDBfileIfNotExists.
     */
    public static void setFolderpath(String folderpath) {
        DatabaseInitializer.folderpath = folderpath;
    }
}
