/*
 * Triggers access validity runs from RabbitMQ messages: each delivery on the app queue calls
 * ApprovalRequestHandler.addRemoveGroupForUser with "ALL" and ignores the message body. The Spring
 * constructor connects, declares and binds the queue, then starts consuming. A missing factory, a
 * connection failure or a consume failure is logged, and construction still completes without a
 * consumer.
 */
package com.lanvirio.mobileauth.otp.idp.mq;

import com.lanvirio.mobileauth.otp.api.handlers.approval.ApprovalRequestHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DeliverCallback;

import java.io.IOException;
import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 *
 * This scheduler will listen to the queue
 * A periodic call will trigger the addRemoveGroupForUser method to check if the access validity date exceeds
 * After the access validity date exceeds, the user will be removed from the mapped group
 */
@Component
public class SchedulerForAppAccessValidity {
    private static final Logger LOGGER = LogManager.getLogger(SchedulerForAppAccessValidity.class.getName());
    private static final String ALL_USER = "ALL";

    private ApprovalRequestHandler approvalRequestHandler;


    public SchedulerForAppAccessValidity(ApprovalRequestHandler approvalRequestHandler) throws Exception {
//         Catch everything so a failure here does not stop the application from starting.
        try {
            this.approvalRequestHandler = approvalRequestHandler;

            Channel channel = null;
            String EXCHANGE_NAME = PropertiesRegistry.getProperty("rabbitmq.config.exchange");
            String QUEUE_NAME = PropertiesRegistry.getProperty("rabbitmq.config.queue.app");

            try {
                ConnectionFactory connectionFactory = MQUtility.createConnectionFactory();

                if (connectionFactory == null) {
                    return;
                }

                Connection connection = connectionFactory.newConnection();
                channel = connection.createChannel();
                // The queue is durable, non-exclusive and not auto-deleted, with a fixed name from
                // properties. It therefore survives restarts, and instances that share it compete,
                // so each message reaches only one of them.
                channel.queueDeclare(QUEUE_NAME, true, false, false, null);
                // Bound to the config exchange with an empty key; when that exchange is the fanout
                // that ConfigWriter declares, each config publish also lands here and starts a
                // run.
                channel.queueBind(QUEUE_NAME, EXCHANGE_NAME, "");

            } catch (ConnectException e) {
                LOGGER.error("Unable to connect to MQ. {}", e.getMessage());
            } catch (TimeoutException | IOException e) {
                LOGGER.error(e.getMessage(), e);
            }

            DeliverCallback deliverCallback = (consumerTag, delivery) -> {
                LOGGER.info("SchedulerForAppAccessValidity - consumeAppScheduler call for app.execute.queue");
                approvalRequestHandler.addRemoveGroupForUser(ALL_USER);
            };

        if (channel != null) {
            try {
                // Auto-acknowledge removes each message on delivery, so a run that throws is not
                // redelivered.
                channel.basicConsume(QUEUE_NAME, true, deliverCallback, consumerTag -> {});
            } catch (IOException e) {
                // Wrapped and then caught by the outer catch, which logs only the message.
                throw new RuntimeException(e);
            }}
        }
        catch (Exception e)
        {
            LOGGER.error("Exception from SchedulerForAppAccessValidity. {}", e.getMessage());
        }


    }
}
