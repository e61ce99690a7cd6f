/*
 * Shared RabbitMQ setup for listeners: a factory from MQUtility, which is null when no host is
 * configured, and a step that declares a queue and binds it.
 */
package com.lanvirio.mobileauth.otp.idp.mq;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.ConnectionFactory;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BaseMqConnectionListener {

    private static final Logger LOGGER = LogManager.getLogger(BaseMqConnectionListener.class);

    public ConnectionFactory getConnectionFactory() {
        return MQUtility.createConnectionFactory();
    }

    public Channel bindToExchangeAndQueue(Channel channel, String exchangeName, String exchangeQueue, String routingKey) throws IOException {
        // The queue is durable, non-exclusive and auto-deleted once its last consumer goes; the
        // exchange must already exist for the bind.
        channel.queueDeclare(exchangeQueue, true, false, true, null);
        channel.queueBind(exchangeQueue, exchangeName, routingKey);
        return channel;
    }
}
