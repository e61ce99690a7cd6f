/*
 * Consumes workflow service task messages from a fixed queue bound to WorkflowsExchange with the
 * routing key service-tasks. The constructor connects through the base class helpers. On a missing
 * factory or a setup failure it logs and returns with no consumer. Each delivered body is decoded
 * as UTF-8 and passed to consumeMessage.
 */
package com.lanvirio.mobileauth.otp.idp.mq;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DeliverCallback;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WorkflowEngineMQListener extends BaseMqConnectionListener {
    private final static Logger LOGGER = LogManager.getLogger(WorkflowEngineMQListener.class);

    /**
     * The base helper declares this queue auto-deleted, so it disappears once no consumer remains.
     */
    private static final String QUEUE_NAME = "workflow-service-tasks-queue";
    private static final String EXCHANGE_NAME = "WorkflowsExchange";
    private static final String ROUTING_KEY = "service-tasks";

    public WorkflowEngineMQListener() throws IOException, TimeoutException {
        LOGGER.info("Starting WorkflowEngineMQListener");
        Channel channel;
        try {
            ConnectionFactory connectionFactory = super.getConnectionFactory();

            if (connectionFactory == null) {
                return;
            }

            channel = connectionFactory.newConnection().createChannel();

            // Declare a queue
            channel = super.bindToExchangeAndQueue(channel, EXCHANGE_NAME, QUEUE_NAME, ROUTING_KEY);

        } catch ( TimeoutException | IOException e) {
            LOGGER.error("Exception:: {}", e.getMessage());
            return;
        }

        /** The callback that will be invoked upon incoming message */
        DeliverCallback deliverCallback = (consumerTag, delivery) -> {
            String message = new String(delivery.getBody(), StandardCharsets.UTF_8);
            consumeMessage(message);
        };

        if (channel != null)
            channel.basicConsume(QUEUE_NAME, true, deliverCallback, consumerTag -> {
            });

    }

    /**
     * Only logs the text; with auto-acknowledge on, the message is already gone from the queue,
     * and a subclass can override this method to act on it.
     */
    public void consumeMessage(String message) {
        LOGGER.info("Message Received:: {}", message);
    }
}
