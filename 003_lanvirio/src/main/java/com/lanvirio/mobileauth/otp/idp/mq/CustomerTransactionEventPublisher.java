/*
 * Publishes customer transaction events as persistent JSON messages to a durable topic exchange.
 * The constructor calls initRabbitMQConnection, which opens a connection and a channel and
 * declares the exchange. Any setup failure is logged and leaves the channel null, after which
 * publishing only logs an error. Because the class is AutoCloseable, it can be used in
 * try-with-resources so that close releases both the channel and the connection.
 */
package com.lanvirio.mobileauth.otp.idp.mq;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.TimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomerTransactionEventPublisher implements AutoCloseable {
    private static final Logger LOGGER = LogManager.getLogger(CustomerTransactionEventPublisher.class.getName());
    private static final String EXCHANGE_NAME = "CustomerTransactionsExchange";
    private Connection connection;
    private Channel channel;


    public CustomerTransactionEventPublisher() {
        LOGGER.info("CustomerTransactionEventPublisher initializing...");
        try {
            // Setup errors are caught here, so an unreachable broker does not stop construction.
            initRabbitMQConnection();

        } catch (IOException | TimeoutException e) {
            LOGGER.error("Error initializing RabbitMQ connection", e);
        } catch (IllegalArgumentException e) {
            LOGGER.error("ConnectionFactory cannot be initialized.", e);
        }
    }

    public void initRabbitMQConnection() throws IOException, TimeoutException {

        ConnectionFactory connectionFactory = MQUtility.createConnectionFactory();

        if (connectionFactory == null) {
            // Raised so that the constructor's IllegalArgumentException catch can log it; direct
            // callers of this method receive it.
            throw new IllegalArgumentException("ConnectionFactory cannot be null");
        }

        // Kept in a field so that close can shut down the connection as well as the channel.
        this.connection = connectionFactory.newConnection();
        this.channel = connection.createChannel();
        this.channel.exchangeDeclare(EXCHANGE_NAME, BuiltinExchangeType.TOPIC, true);

        LOGGER.info("CustomerTransactionEventPublisher initialized successfully");

    }

    public void publishCustomerTransactionToMQ(String data, String routingKey) throws IOException {
        if (channel == null) {
            LOGGER.error("CustomerTransactionEventPublisher Channel is null. There is a problem creating a connection to RabbitMQ. Please check configuration.");
            return;
        }
        // Delivery mode 2 marks the message persistent, so a durable queue keeps it across a
        // broker restart; the timestamp records the publish time.
        AMQP.BasicProperties props = new AMQP.BasicProperties.Builder()
                .contentType("application/json")
                .deliveryMode(2) // Persistent
                .timestamp(new Date())
                .build();
        channel.basicPublish(EXCHANGE_NAME, routingKey, props, data.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() {
        try {
            // The channel is closed before its connection, each in its own try, so a failure
            // closing the channel still lets the connection close.
            if (channel != null && channel.isOpen()) {
                channel.close();
            }
        } catch (IOException | TimeoutException e) {
            LOGGER.error("Error closing channel", e);
        }
        try {
            if (connection != null && connection.isOpen()) {
                connection.close();
            }
        } catch (IOException e) {
            LOGGER.error("Error closing connection", e);
        }
        LOGGER.info("CustomerTransactionEventPublisher closed successfully");
    }
}
