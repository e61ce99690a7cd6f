/*
 * Writes, reloads and migrates configuration held in two property files: a system config file
 * built from a classpath sample, and an application.properties file in the directory named by the
 * MO_CONFIG_PATH environment variable. ConfigurableProperty objects drive every step: they rewrite
 * file text, reset their state, refresh beans and registries, and migrate old settings.
 * createProperties writes both files and resets the properties only after both writes succeed.
 * importSystemConfig loads the written system file into the Spring environment as a high-priority
 * property source. migrateIfNeeded runs the migrations and then performs the reset, both refreshes
 * and a services-file rewrite itself.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.data.dto.ConfigurableProperty;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.ResourceContext;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.cloud.context.scope.refresh.RefreshScope;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;
import org.springframework.core.env.MutablePropertySources;
import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.util.StringUtils;

public class SystemConfigManager {

    public static final Logger LOGGER = LogManager.getLogger(SystemConfigManager.class);

    public static final String SYSTEM_CONFIG_SAMPLE = "classpath:config.sample.properties";

    public static final String SYSTEM_CONFIG_FILE = "classpath:config.properties";

    public static final String SERVICES_CONFIG_FILE_NAME = "application.properties";

    public static final String MO_CONFIG_PATH = "MO_CONFIG_PATH";

    /**
     * Each key listed here is commented out with a leading '#' whenever the services file is
     * written.
     */
    public static final String[] EXCLUDE_CONFIG_PROPERTIES = {
            "spring.autoconfigure.exclude",
            "spring.main.lazy-initialization",
    };


    /**
     * Both texts are read before anything is written, and each property applies its replacements
     * to both in argument order. The system file is written first, so if the services write fails
     * the new system file stays in place. With no arguments, both files are rewritten with
     * unchanged content, except that excluded keys are commented.
     */
    public static void createProperties(ConfigurableProperty ...properties) throws IOException {
        // Always starts from the sample rather than the current config file, so the system file is
        // rebuilt wholly from the sample plus these replacements.
        String systemContent = FileUtils.getFileContent(SYSTEM_CONFIG_SAMPLE);

        String servicesContent = getServicesConfigContent();
        for (ConfigurableProperty property : properties) {
            systemContent = property.replaceStrings(systemContent);
            servicesContent = property.replaceStrings(servicesContent);
        }

        Boolean status = writeFile(systemContent, SYSTEM_CONFIG_FILE);
        if (!status) {
            throw new SystemException("Cannot write to system config file.", SystemErrorCode.FILE_ERROR);
        }

        status = writeServicesFile(servicesContent);
        if (!status) {
            throw new SystemException("Cannot write to services config file.", SystemErrorCode.FILE_ERROR);
        }
        // Resetting happens only after both writes succeed; a thrown exception skips it.
        Arrays.stream(properties).forEach(ConfigurableProperty::resetProperties);
    }

    private static String getServicesConfigContent() throws IOException {
        String servicesPropertyFile = getServicesConfigFilePath();
        return FileUtils.getFileContent(servicesPropertyFile);
    }

    private static String getServicesConfigFilePath() {
        String moConfigPath = System.getenv(MO_CONFIG_PATH);
        // For example, MO_CONFIG_PATH=/opt/mo on Unix gives file:/opt/mo/application.properties.
        return "file:" + moConfigPath + File.separator + SERVICES_CONFIG_FILE_NAME;
    }

    private static Boolean writeServicesFile(String content) throws IOException {
        String path = getServicesConfigFilePath();
        content = removeExcludedProperties(content);
        return writeFile(content, path);
    }


    private static String removeExcludedProperties(String content) {
        for (String prop : EXCLUDE_CONFIG_PROPERTIES) {
            // This is a plain substring replace, so every occurrence gains a '#' prefix; for
            // example, "spring.main.lazy-initialization=true" becomes
            // "#spring.main.lazy-initialization=true".
            content = StringUtils.replace(content, prop, "#" + prop);
        }
        return content;
    }

    private static Boolean writeFile(String content, String path) throws IOException {
        // A null destination is reported as false, which the callers turn into a SystemException.
        // Files.write with no options truncates any existing content.
        Path destination = FileUtils.createFileIfNotExists(path);
        if (destination == null) {
            LOGGER.error("CANNOT CREATE FILE TO WRITE CONTENTS TO. PATH: {}", path);
            return Boolean.FALSE;
        } else {
            LOGGER.debug("Attempting write to: {}", destination);
            Files.write(destination, content.getBytes(StandardCharsets.UTF_8));
            return Boolean.TRUE;
        }
    }



    public static Boolean overwriteSystemConfig(Properties newProperties) {
        return FileUtils.overwritePropertiesFile(newProperties, SYSTEM_CONFIG_FILE);
    }

    /**
     * To refresh beans that read config from file.
     */
    public static void refreshBeans(ConfigurableProperty ... properties) {
        // The refresh scope is cleared before the context refresh and before each property
        // refreshes its own beans.
        RefreshScope refreshScope = StaticContextHolder.getBean(RefreshScope.class);
        refreshScope.refreshAll();
        StaticContextHolder.refreshContext();
        for (ConfigurableProperty property : properties) {
            property.refreshBeans();
        }
    }

    /**
     * Refresh registries that read from configs.
     */
    public static void refreshRegistries(ConfigurableProperty ... properties) {
        // Registries are refreshed per property; the later block only logs and performs no context
        // refresh.
        for (ConfigurableProperty property : properties) {
            property.refreshRegistries();
        }

    LOGGER.info("Attempting to refresh application context");
        try {
            LOGGER.info("Spring Cloud context refresh skipped: org.springframework.cloud.bootstrap.* not found in classpath.");
        } catch (Exception e) {
            LOGGER.error("Could not refresh application context.");
        }
    }

    /**
     * To import new values from file to system environment.
     */
    public static void importSystemConfig() {
        // Only a ConfigurableEnvironment can take a new property source; any other environment
        // leaves this method doing nothing.
        Environment environment = StaticContextHolder.APPLICATION_CONTEXT.getEnvironment();

        if (environment instanceof ConfigurableEnvironment configurableEnvironment) {
            MutablePropertySources propertySources = configurableEnvironment.getPropertySources();

            Properties properties = new Properties();

            try {
                // A missing file yields null and an error log, while a FileNotFoundException is
                // logged at info level as an early run.
                File systemConfigFile = ResourceContext.getResourceAsFileIfExists(SYSTEM_CONFIG_FILE);

                if (systemConfigFile != null) {
                    Resource resource = new FileSystemResource(systemConfigFile);
                    properties = PropertiesLoaderUtils.loadProperties(resource);

                    PropertiesPropertySource propertiesPropertySource =
                            new PropertiesPropertySource("configProperties", properties);

                    // Added first under the name "configProperties", so values from the file take
                    // precedence over other property sources.
                    propertySources.addFirst(propertiesPropertySource);
                    configurableEnvironment.getPropertySources().replace("configProperties", propertiesPropertySource);
                    configurableEnvironment.getPropertySources().addFirst(propertiesPropertySource);
                } else {
                    LOGGER.error("Cannot import system config, the file {} does not exist.", SYSTEM_CONFIG_FILE);
                }
            } catch (FileNotFoundException fe) {
                LOGGER.info("{} file not found. This still looks like an initial run. Will keep attempting.", SYSTEM_CONFIG_FILE);
            } catch (Exception e) {
                LOGGER.error("Could not import config.properties file.", e);
            }

        }
    }


    /**
     * The first failed migration returns false at once, so later properties are not migrated and
     * no cleanup, reset or refresh runs.
     */
    public static Boolean migrateIfNeeded(ConfigurableProperty ... properties) {
        for (ConfigurableProperty property : properties) {
            Boolean isMigrated = property.migrateProperties();
            if (!isMigrated) {
                LOGGER.error("Migration for {} unsuccessful.", property.getClass().getCanonicalName());
                return false;
            }
        }
        try {
            // Both a missing resource (IOException) and a failed delete are only logged, so
            // migration still counts as successful.
            File oldApplicationProperties = ResourceContext.getResourceAsFile("classpath:application.properties.old");
            boolean status = oldApplicationProperties.delete();
            if (!status) {
                LOGGER.error("Could not delete application.properties.old file, need to remove this file manually.");
            }
        } catch (IOException e) {
            LOGGER.error("Could not delete application.properties.old file, need to remove this file manually.", e);
        }

        // Order matters: properties are reset before beans are refreshed, and beans before
        // registries.
        Arrays.stream(properties).forEach(ConfigurableProperty::resetProperties);
        refreshBeans(properties);
        refreshRegistries(properties);

        try {
            // The services file is rewritten with the same text except for commented excluded
            // keys. Only IOException is caught here, and the method still returns true after one.
            String servicesContent = getServicesConfigContent();
            Boolean status = writeServicesFile(servicesContent);
            if (!status) {
                throw new SystemException("Cannot write to services config file.", SystemErrorCode.FILE_ERROR);
            }
        } catch (IOException e) {
            LOGGER.error("Could not write to services config file. Skipping this, need to do this manually instead.", e);
        }
        return true;

    }

}
