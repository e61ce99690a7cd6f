/*
 * Publishes UTF-8 text messages to RabbitMQ over one channel that the constructor opens and keeps
 * for the object's life. Construction declares two durable exchanges, a topic exchange named by
 * configuration and the workflow direct exchange. Any setup failure is only logged, so
 * construction always succeeds and a missing channel turns later publishes into logged no-ops.
 * Callers can publish to the configured exchange, where errors are swallowed, or to an exchange
 * they name.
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

public class EventPublisher {
    private static final Logger LOGGER = LogManager.getLogger(EventPublisher.class.getName());
    private final String exchangeName;
    /**
     * Stays null when setup fails; both publish methods test it before use.
     */
    private Channel channel;

    public EventPublisher(){
        // Opened in a local and stored once at the end, so if a declaration throws after the
        // channel opens, that channel is still kept.
        Channel channel = null;
        this.exchangeName = PropertiesRegistry.getProperty("rabbitmq.event.exchange");

        try {

            ConnectionFactory connectionFactory = MQUtility.createConnectionFactory();

            // A null factory skips setup and leaves the field null.
            if(connectionFactory == null)
                return;

            channel = connectionFactory.newConnection().createChannel();
            // The final true makes the exchange durable, so it survives a broker restart.
            channel.exchangeDeclare(exchangeName, BuiltinExchangeType.TOPIC, true);
            // The workflow exchange that publishToMQ(data, routingKey, exchange) sends to and
            // WorkflowEngineMQListener binds to: fixed routing keys, so a direct exchange.
            channel.exchangeDeclare(PropertiesRegistry.getProperty("mo.workflow.exchange"), BuiltinExchangeType.DIRECT, true);

        }
        catch (ConnectException e)
        {
            // Caught before its parent IOException, so connection refusals log only the message,
            // without a stack trace.
            LOGGER.error("Unable to connect to MQ. {}", e.getMessage());
        }
        catch (TimeoutException | IOException e)
        {
            LOGGER.error(e.getMessage(), e);
        }



        this.channel = channel;
    }


    public void publishToMQ(String data, String routingKey) throws IOException {
        if (channel == null)
        {
            LOGGER.error("EventPublisher Channel is null. There is a problem creating a connection to RabbitMQ. Please check configuration.");
            return;
        }

        try {
            // No message properties are sent; every exception here, including a null data, is
            // logged and swallowed, so callers never see the declared IOException.
            channel.basicPublish(exchangeName, routingKey, null, data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LOGGER.error("Unexpected error occurred while publishing message to MQ. Routing key: {}, Error: {}", routingKey, e.getMessage(), e);
        }

    }

    /**
     * Sends to the given exchange instead of the configured one. That exchange must already exist
     * (this class declares its own and the workflow exchange), and errors here reach the caller.
     */
    public void publishToMQ(String data, String routingKey, String exchange) throws IOException {
        if (channel == null)
        {
            LOGGER.error("EventPublisher Channel is null. There is a problem creating a connection to RabbitMQ. Please check configuration.");
            return;
        }
        channel.basicPublish(exchange, routingKey, null, data.getBytes(StandardCharsets.UTF_8));
    }

}
