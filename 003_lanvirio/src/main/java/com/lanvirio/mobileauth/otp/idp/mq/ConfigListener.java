/*
 * Receives product configuration messages and hands each body, read as UTF-8 text, to
 * ProductConfigHandler.saveUpdateProductConfig. The constructor connects, declares a queue, binds
 * it to the config exchange and starts consuming. If no factory exists or the connection fails,
 * the error is logged and no consumer starts.
 */
package com.lanvirio.mobileauth.otp.idp.mq;

import com.lanvirio.mobileauth.otp.idp.handler.ProductConfigHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DeliverCallback;

import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class ConfigListener extends BaseMqConnectionListener {

    private static final Logger LOGGER = LogManager.getLogger(ConfigListener.class.getName());
    @Autowired
    ProductConfigHandler productConfigHandler;

    public ConfigListener() throws IOException {

        Channel channel = null;
        String exchangeName = PropertiesRegistry.getProperty("rabbitmq.config.exchange");
        // A random suffix gives each instance its own queue, so with the fanout exchange that
        // ConfigWriter declares, every instance gets every message.
        String queueName = PropertiesRegistry.getProperty("rabbitmq.config.queue.prefix").concat(Utility.generateRandomUUIDString());

        try {
            ConnectionFactory connectionFactory = super.getConnectionFactory();

            if (connectionFactory == null) {
                return;
            }

            channel = connectionFactory.newConnection().createChannel();

            // Binding this queue to exchange
            // Declare a queue
            channel = super.bindToExchangeAndQueue(channel, exchangeName, queueName, "");

        } catch (ConnectException e) {
            // A refused connection logs only its message; the catch below logs the full stack
            // trace.
            LOGGER.error("Unable to connect to MQ. {}", e.getMessage());
        } catch (TimeoutException | IOException e) {
            LOGGER.error(e.getMessage(), e);
        }

        /** The callback that will be invoked upon incoming message */
        DeliverCallback deliverCallback = (consumerTag, delivery) -> {
            String message = new String(delivery.getBody(), StandardCharsets.UTF_8);
            productConfigHandler.saveUpdateProductConfig(message);
        };

        // Auto-acknowledge is on, so a message is removed from the queue on delivery even if
        // saving it throws.
        if (channel != null)
            channel.basicConsume(queueName, true, deliverCallback, consumerTag -> {
            });
    }
}
