/*
 * Publishes configuration text to a durable fanout exchange named by the rabbitmq.config.exchange
 * property. The constructor opens a channel and declares the exchange. If the factory is missing
 * or connecting fails, the channel stays null and publishToMQ only logs an error.
 */
package com.lanvirio.mobileauth.otp.idp.mq;

import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.ConnectionFactory;

import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConfigWriter {
    private static final Logger LOGGER = LogManager.getLogger(ConfigWriter.class.getName());
    private final String exchangeName;
    private Channel channel;

    public ConfigWriter() {
        Channel channel = null;
        this.exchangeName = PropertiesRegistry.getProperty("rabbitmq.config.exchange");
        try {
            ConnectionFactory connectionFactory = MQUtility.createConnectionFactory();
            if (connectionFactory == null) {
                return;
            }
            channel = connectionFactory.newConnection().createChannel();
            // Fanout copies each message to every bound queue and ignores the routing key, which
            // is why publishToMQ sends an empty one.
            channel.exchangeDeclare(exchangeName, BuiltinExchangeType.FANOUT, true);
        } catch (ConnectException e) {
            LOGGER.error("Unable to connect to MQ. {}", e.getMessage());
        } catch (TimeoutException | IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        this.channel = channel;
    }

    public void publishToMQ(String data) throws IOException {
        if (channel == null) {
            LOGGER.error("Channel is null. There is a problem creating a connection to RabbitMQ. Please check your configuration");
            return;
        }

        // The text is sent as UTF-8 bytes with no message properties; a null data throws
        // NullPointerException.
        channel.basicPublish(exchangeName, "", null, data.getBytes(StandardCharsets.UTF_8));
    }
}
