package com.lanvirio.mobileauth.otp.idp.mq;

import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.rabbitmq.client.ConnectionFactory;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MQUtility {
    private static final Logger LOGGER = LogManager.getLogger(MQUtility.class);

    /**
     * This method will return the rabbitmq connection factory
     * @return connection factory
     */
    public static ConnectionFactory createConnectionFactory() {
        LOGGER.debug("creating MQ factory");

        // A blank host turns MQ off. Callers in this package treat a null factory as "do not
        // connect".
        if (StringUtils.isBlank(getHost())) {
            LOGGER.debug("Skipping connection creation because either MQ Host is blank");
            return null;
        }

        ConnectionFactory mqFactory = new ConnectionFactory();
        mqFactory.setHost(getHost());
        mqFactory.setPort(getPort());
        mqFactory.setUsername(getUsername());
        mqFactory.setPassword(getPassword());

        try {
            // Values such as "true", "yes" or "on" (any case) enable TLS. Null or any unrecognised
            // value keeps plain AMQP.
            if (BooleanUtils.toBoolean(getUseSsl()))
                mqFactory.useSslProtocol();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // A TLS setup failure is only logged, and the factory is still returned.
            LOGGER.error(e.getMessage(), e);
        }

        return mqFactory;
    }

    /**
     * This method will fetch the rabbitmq host from context properties
     * If the host name is like ##mqhost##, replace it with the default value.
     *
     * @return Rabbitmq host
     */
    private static String getHost() {
        // An unreplaced ##mqhost## placeholder falls back to localhost. A missing property stays
        // null and so turns MQ off in createConnectionFactory.
        return StringUtils.equalsIgnoreCase(PropertiesRegistry.getProperty("rabbitmq.host"), "##mqhost##") ? "localhost" : PropertiesRegistry.getProperty("rabbitmq.host");
    }

    /**
     * This method will fetch the rabbitmq port from context properties
     * If the port is like ##mqport##, replace it with the default value.
     *
     * @return Rabbitmq port
     */
    private static int getPort() {
        // An unreplaced ##mqport## placeholder falls back to 5672, the standard AMQP port.
        // Otherwise the property is read as an int.
        return StringUtils.equalsIgnoreCase(PropertiesRegistry.getProperty("rabbitmq.port"), "##mqport##") ? 5672 : PropertiesRegistry.getPropertyAsInt("rabbitmq.port");
    }

    /**
     * This method will fetch the rabbitmq username from context properties
     * @return Rabbitmq username
     */
    private static String getUsername() {
        return PropertiesRegistry.getProperty("rabbitmq.username");
    }

    /**
     * This method will fetch the rabbitmq password from context properties
     * @return Rabbitmq password
     */
    private static String getPassword() {
        return PropertiesRegistry.getProperty("rabbitmq.password");
    }

    /**
     * This method will fetch the rabbitmq use ssl value from context properties
     * Whether to use ssl protocol or not
     * @return Rabbitmq use ssl value
     */
    private static String getUseSsl() {
        return PropertiesRegistry.getProperty("rabbitmq.usessl");
    }
}
