/*
 * Holds the RabbitMQ connection settings for the "rabbitmq" profile, bound from Spring properties
 * with built-in defaults, and implements the ConfigurableProperty hooks. migrateProperties reads a
 * legacy "application.properties.old" file through getOldProperties, which copies any of five
 * known keys onto this bean and into a Properties set; it then removes the legacy properties and
 * writes the set into the system config, in that order. getAllProperties, getPropertyNames and
 * getPropertyValues export the current settings, after cleanValues has replaced blank or zero
 * fields with defaults. validateConnection checks the settings against a live broker, and
 * refreshBeans pushes them into the auditing RabbitMQ beans.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import com.lanvirio.audit.config.rabbitmq.RabbitMQAuditWriter;
import com.lanvirio.audit.config.rabbitmq.RabbitMQConfiguration;
import com.lanvirio.mobileauth.otp.business.handler.SystemConfigManager;
import com.lanvirio.mobileauth.otp.idp.mq.ConfigListener;
import com.lanvirio.mobileauth.otp.idp.mq.ConfigWriter;
import com.lanvirio.mobileauth.otp.idp.mq.CustomerTransactionEventPublisher;
import com.lanvirio.mobileauth.otp.idp.mq.EventPublisher;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.ResourceContext;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.SSLContext;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.cloud.autoconfigure.RefreshAutoConfiguration;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * RabbitMQConfig is the configuration file for RabbitMQ parameters
 */
@Configuration
@Profile("rabbitmq")
@ImportAutoConfiguration(RefreshAutoConfiguration.class)
@Getter
@Setter
@ToString
public class RabbitMQConfig extends ConfigurableProperty {
    public static final Logger LOGGER = LogManager.getLogger(RabbitMQConfig.class);

    // RabbitMQ properties
    @Value("${rabbitmq.host:localhost}")
    private String rabbitmqHost;

    /**
     * A value of 0 is treated as unset and replaced with 5672 by cleanValues; negative values are
     * left unchanged.
     */
    @Value("${rabbitmq.port:5672}")
    private int rabbitmqPort;

    @Value("${rabbitmq.username:guest}")
    private String rabbitmqUsername;

    /**
     * Excluded from the Lombok toString so that printing this bean does not include the password.
     */
    @ToString.Exclude
    @Value("${rabbitmq.password:guest}")
    private String rabbitmqPassword;

    /**
     * Decides whether validateConnection uses TLS, and is passed to the auditing configuration as
     * the string "true" or "false".
     */
    @Value("${rabbitmq.usessl:false}")
    private boolean rabbitmqUseSsl;

    /**
     * This queue name, along with the auditing exchange and queue names below, is bound with a
     * default but is not among the keys that getAllProperties or getPropertyNames export.
     */
    @Value("${mo.provisioning.rabbitmq.queue:mo-provisioning-queue}")
    private String provisioningQueue;

    @Value("${rabbitmq.auditing.exchange:mo-cloud-auditing-logs}")
    private String auditingExchange;

    @Value("${rabbitmq.auditing.queue:lanvirio-cloud}")
    private String auditingQueue;

    @Value("${rabbitmq.auditing.update.queue:lanvirio-cloud-update}")
    private String auditingUpdateQueue;

    /**
     * Every reader of this path appends ".old", so the file actually used is
     * "classpath:application.properties.old".
     */
    private static String OLD_CONFIG_FILE = "classpath:application.properties";


    /**
     * Any exception thrown in the outer try is logged and rethrown as a SystemException with
     * INITIALIZATON_ERROR. A failure in the publisher step is the only one that is logged and then
     * skipped.
     */
    @Override
    public void refreshBeans() {
        LOGGER.info("RabbitMQConfig.refreshBeans() called - refreshing RabbitMQ configuration");
        try {
            LOGGER.debug("Refreshing beans for {}", this.getClass().getSimpleName());
            try {
                ConfigListener configListener = (ConfigListener) StaticContextHolder.getBean("configListener");
                configListener = new ConfigListener();
            } catch (IOException e) {
                LOGGER.error("Cannot re-init ConfigListener", e);
                throw new SystemException(SystemErrorCode.MQ_INIT_ERROR);
            }
            try {
                // Reopens the publisher's RabbitMQ connection; a failure here does not stop the
                // auditing beans below from being updated.
                CustomerTransactionEventPublisher customerTransactionEventPublisher = (CustomerTransactionEventPublisher) StaticContextHolder.getBean("customerTransactionEventPublisher");
                customerTransactionEventPublisher.initRabbitMQConnection();
            } catch (Exception e) {
                LOGGER.error("Cannot re-init CustomerTransactionEventPublisher", e);
            }
            ConfigWriter configWriter = (ConfigWriter) StaticContextHolder.getBean("configWriter");
            configWriter = new ConfigWriter();

            EventPublisher eventPublisher = (EventPublisher) StaticContextHolder.getBean("eventPublisher");
            eventPublisher = new EventPublisher();

            // The auditing configuration takes port and SSL as strings. For example, port 5671
            // with SSL on becomes "5671" and "true".
            RabbitMQConfiguration auditingMQConfig = StaticContextHolder.getBean(RabbitMQConfiguration.class);
            auditingMQConfig.setHost(rabbitmqHost);
            auditingMQConfig.setPort(String.valueOf(rabbitmqPort));
            auditingMQConfig.setPassword(rabbitmqPassword);
            auditingMQConfig.setUsername(rabbitmqUsername);
            auditingMQConfig.setIsSslEnabled(String.valueOf(rabbitmqUseSsl));

            // Hands the audit writer the same configuration object that was just updated, so that
            // it picks up the new host, port, credentials and SSL flag.
            RabbitMQAuditWriter auditingWriter = StaticContextHolder.getBean(RabbitMQAuditWriter.class);
            auditingWriter.setMqConfig(auditingMQConfig);

            LOGGER.info("Successfully refreshed RabbitMQ configuration beans");
        } catch (Exception e) {
            LOGGER.error("Failed to refresh RabbitMQ beans", e);
            throw new SystemException(SystemErrorCode.INITIALIZATON_ERROR);
        }
    }


    @Override
    public void refreshRegistries() {
        LOGGER.debug("No Registries to refresh for {}", this.getClass().getSimpleName());
    }

    /**
     * Returns false when there is no readable legacy file or when either step fails. Because
     * getOldProperties has already copied the old values onto this bean's fields, those fields
     * stay changed even when the method returns false.
     */
    @Override
    public Boolean migrateProperties() {
        Properties oldProperties = getOldProperties();

        if (oldProperties == null) return false;

        LOGGER.info("Migrating old rabbitmq properties file to new config.properties file");

        try {
            // The legacy properties are removed before the system config is written. If the
            // removal fails, nothing is written and the method returns false.
            Boolean status = FileUtils.removeOldProperties(oldProperties, OLD_CONFIG_FILE + ".old");
            if (!status) {
                LOGGER.error("Could not delete old rabbitmq properties file");
                return false;
            }
        } catch (Exception e) {
            LOGGER.error("Could not delete old rabbitmq properties file", e);
            return false;
        }
        try {
            // Only the mapped RabbitMQ keys collected by getOldProperties are written, not the
            // whole legacy file.
            Boolean status = SystemConfigManager.overwriteSystemConfig(oldProperties);
            if (!status) {
                LOGGER.error("Could not write system config with old rabbitmq properties file values");
                return false;
            }

        } catch (Exception e) {
            LOGGER.error("Could not write system config with old rabbitmq properties file values", e);
            return false;
        }

        return true;
    }

    /**
     * Returns null when the file is missing or unreadable, or when anything throws. Setters run as
     * each key is read, so a failure partway leaves earlier fields changed. For example, host
     * "mq1" with port "abc" sets the host, then parseInt throws and the method returns null.
     */
    private Properties getOldProperties() {
        try {
            Resource resource = ResourceContext.getRawResource(OLD_CONFIG_FILE + ".old");

            if (!resource.exists() || !resource.isReadable()) {
                LOGGER.info("Could not read old rabbitmq properties file. Does {} exist and is readable?", OLD_CONFIG_FILE + ".old");
                return null;
            }

            Properties oldProps = PropertiesLoaderUtils.loadProperties(resource);

            Properties rabbitmqProps = new Properties();

            // Map old rabbitmq configuration properties to new format
            if (oldProps.containsKey("rabbitmq.host")) {
                rabbitmqProps.put("rabbitmq.host", oldProps.getProperty("rabbitmq.host"));
                this.setRabbitmqHost(oldProps.getProperty("rabbitmq.host"));
            }

            // The stored property keeps the original string, while the field receives the parsed
            // int.
            if (oldProps.containsKey("rabbitmq.port")) {
                rabbitmqProps.put("rabbitmq.port", oldProps.getProperty("rabbitmq.port"));
                this.setRabbitmqPort(Integer.parseInt(oldProps.getProperty("rabbitmq.port")));
            }

            if (oldProps.containsKey("rabbitmq.username")) {
                rabbitmqProps.put("rabbitmq.username", oldProps.getProperty("rabbitmq.username"));
                this.setRabbitmqUsername(oldProps.getProperty("rabbitmq.username"));
            }

            if (oldProps.containsKey("rabbitmq.password")) {
                rabbitmqProps.put("rabbitmq.password", oldProps.getProperty("rabbitmq.password"));
                this.setRabbitmqPassword(oldProps.getProperty("rabbitmq.password"));
            }

            if (oldProps.containsKey("rabbitmq.usessl")) {
                rabbitmqProps.put("rabbitmq.usessl", oldProps.getProperty("rabbitmq.usessl"));
                // Boolean.parseBoolean yields true only for "true", ignoring case; any other text,
                // such as "yes", becomes false.
                this.setRabbitmqUseSsl(Boolean.parseBoolean(oldProps.getProperty("rabbitmq.usessl")));
            }
            return rabbitmqProps;
        } catch (Exception e) {
            LOGGER.error("There was some problem reading {} file.", OLD_CONFIG_FILE, e);
        }
        return null;
    }

    // RabbitMQ properties
    @Override
    public Map<String, String> getAllProperties() {
        LOGGER.debug("RabbitMQConfig.getAllProperties() called");
        // cleanValues runs first, so host, username and password are never blank and are always
        // present in the map. Port is added only when positive: -1 survives cleanValues, because
        // only 0 is replaced, and is then left out.
        cleanValues();
        Map<String, String> allProperties = new HashMap<>();

        if (StringUtils.isNotBlank(this.getRabbitmqHost())) {
            allProperties.put("rabbitmq.host", this.getRabbitmqHost());
        }
        if (this.getRabbitmqPort() > 0) {
            allProperties.put("rabbitmq.port", String.valueOf(this.getRabbitmqPort()));
        }
        if (StringUtils.isNotBlank(this.getRabbitmqUsername())) {
            allProperties.put("rabbitmq.username", this.getRabbitmqUsername());
        }
        if (StringUtils.isNotBlank(this.getRabbitmqPassword())) {
            allProperties.put("rabbitmq.password", this.getRabbitmqPassword());
        }

        // Always included, as "true" or "false", whatever its value.
        allProperties.put("rabbitmq.usessl", String.valueOf(this.isRabbitmqUseSsl()));
        LOGGER.info("Added rabbitmq.usessl: {}", this.isRabbitmqUseSsl());

        LOGGER.info("RabbitMQConfig.getAllProperties() returning {} properties", allProperties.size());
        return allProperties;
    }

    @Override
    protected List<String> getPropertyNames() {
        // These short names differ from the dotted keys used in getAllProperties. They are listed
        // in the same order as the values from getPropertyValues: host, port, username, password,
        // ssl.
        ArrayList<String> properties = new ArrayList<>();
        properties.add("rabbitmqhost");
        properties.add("rabbitmqport");
        properties.add("rabbitmqusername");
        properties.add("rabbitmqpassword");
        properties.add("rabbitmqssl");
        return properties;
    }

    @Override
    protected List<String> getPropertyValues() {
        cleanValues();
        ArrayList<String> values = new ArrayList<>();

        // After cleanValues, only the port fallback can still apply. A port of -1 is reported here
        // as "5672", although getAllProperties leaves it out.
        values.add(StringUtils.isNotBlank(this.getRabbitmqHost()) ? this.getRabbitmqHost() : "localhost");
        values.add(String.valueOf(this.getRabbitmqPort() > 0 ? this.getRabbitmqPort() : 5672));
        values.add(StringUtils.isNotBlank(this.getRabbitmqUsername()) ? this.getRabbitmqUsername() : "guest");
        values.add(StringUtils.isNotBlank(this.getRabbitmqPassword()) ? this.getRabbitmqPassword() : "guest");
        values.add(StringUtils.lowerCase(String.valueOf(this.isRabbitmqUseSsl())));

        return values;
    }

    /**
     * Changes the fields in place: a blank host becomes "localhost", port 0 becomes 5672, and a
     * blank username or password becomes "guest". Negative ports and the SSL flag are left as they
     * are.
     */
    @Override
    protected void cleanValues() {
        if (StringUtils.isBlank(this.rabbitmqHost)) {
            this.rabbitmqHost = "localhost";
        }
        if (this.rabbitmqPort == 0) {
            this.rabbitmqPort = 5672;
        }
        if (StringUtils.isBlank(this.rabbitmqUsername)) {
            this.rabbitmqUsername = "guest";
        }
        if (StringUtils.isBlank(this.rabbitmqPassword)) {
            this.rabbitmqPassword = "guest";
        }
    }

    /**
     * Rejects a blank host or a non-positive port before any network call. It then connects with a
     * 5000 ms timeout, opens a channel and declares and deletes a temporary queue, turning any
     * failure into a BusinessException with INVALID_ON_PREMISE_CONFIG_PARAMETERS.
     */
    @Override
    public void validateConnection() throws BusinessException {
        LOGGER.debug("Validating RabbitMQ connection for host: {}:{}", this.getRabbitmqHost(), this.getRabbitmqPort());

        try {
            if (StringUtils.isBlank(this.getRabbitmqHost()) || this.getRabbitmqPort() <= 0) {
                throw new BusinessException("RabbitMQ host and port cannot be empty", BusinessErrorCode.INVALID_ON_PREMISE_CONFIG_PARAMETERS);
            }

            // Create connection factory
            ConnectionFactory factory = new ConnectionFactory();
            factory.setHost(this.getRabbitmqHost());
            factory.setPort(this.getRabbitmqPort());
            factory.setConnectionTimeout(5000);

            // Credentials are set only when not blank; otherwise the ConnectionFactory keeps its
            // own defaults.
            if (StringUtils.isNotBlank(this.getRabbitmqUsername())) {
                factory.setUsername(this.getRabbitmqUsername());
            }
            if (StringUtils.isNotBlank(this.getRabbitmqPassword())) {
                factory.setPassword(this.getRabbitmqPassword());
            }

            // Configure SSL if enabled, verifying the server certificate against the default trust store
            if (this.isRabbitmqUseSsl()) {
                // Uses the JVM's default SSLContext, so whatever trust material the JVM is
                // configured with applies.
                factory.useSslProtocol(SSLContext.getDefault());
                LOGGER.debug("RabbitMQ SSL connection enabled");
            }

            // Try to establish connection
            try (Connection connection = factory.newConnection()) {
                LOGGER.debug("RabbitMQ connection successful for {}:{}", this.getRabbitmqHost(), this.getRabbitmqPort());

                // Test channel creation
                try (Channel channel = connection.createChannel()) {
                    LOGGER.debug("RabbitMQ channel creation successful");

                    // Test basic queue operations
                    String testQueueName = "test_connection_" + System.currentTimeMillis();
                    channel.queueDeclare(testQueueName, false, false, false, null);
                    channel.queueDelete(testQueueName);
                    LOGGER.debug("RabbitMQ queue operations successful");
                }
            }
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            LOGGER.error("RabbitMQ connection validation failed: {}", e.getMessage());
            // The broker error's message is appended directly to the fixed text.
            throw new BusinessException("Problem with RabbitMQ connection" + e.getMessage(), BusinessErrorCode.INVALID_ON_PREMISE_CONFIG_PARAMETERS);
        }
    }
}
