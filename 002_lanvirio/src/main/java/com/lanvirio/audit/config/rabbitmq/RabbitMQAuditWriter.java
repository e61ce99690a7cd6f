package com.lanvirio.audit.config.rabbitmq;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.dto.IAudit;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import lombok.Getter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Publishes audit records to RabbitMQ as JSON: to the auditing exchange (direct, durable), with
 * the auditing queue's name as routing key, or the update queue's for a record that updates an
 * earlier one. Both queues are declared durable and bound under their own names. Messages are
 * persistent and carry the record's type in the header "auditType".
 * <p>
 * The connection opens on the first record and again after a failure or a new configuration.
 */
public class RabbitMQAuditWriter {

    private static final Logger LOGGER = LogManager.getLogger(RabbitMQAuditWriter.class);

    private final ObjectMapper mapper = new ObjectMapper();

    @Getter
    private RabbitMQConfiguration mqConfig;

    private Connection connection;
    private Channel channel;

    public RabbitMQAuditWriter(RabbitMQConfiguration mqConfig) {
        this.mqConfig = mqConfig;
    }

    /** Takes a new configuration; the next record opens a connection with it. */
    public synchronized void setMqConfig(RabbitMQConfiguration mqConfig) {
        this.mqConfig = mqConfig;
        close();
    }

    public synchronized void write(IAudit audit) {
        try {
            byte[] body = mapper.writeValueAsBytes(audit);
            String routingKey = audit.isUpdate() ? mqConfig.getUpdateQueue() : mqConfig.getQueue();
            AMQP.BasicProperties properties = new AMQP.BasicProperties.Builder()
                    .contentType("application/json")
                    .contentEncoding(StandardCharsets.UTF_8.name())
                    .deliveryMode(2)
                    .headers(Map.of("auditType", audit.getAuditType().name()))
                    .build();
            channel().basicPublish(mqConfig.getExchange(), routingKey, properties, body);
            LOGGER.debug("Audit {} published to {}/{}", audit.getAuditType(), mqConfig.getExchange(), routingKey);
        } catch (Exception e) {
            close();
            throw new IllegalStateException("Could not publish the audit record to RabbitMQ", e);
        }
    }

    private Channel channel() throws Exception {
        if (channel != null && channel.isOpen()) {
            return channel;
        }
        close();
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(mqConfig.getHost());
        factory.setPort(Integer.parseInt(mqConfig.getPort()));
        factory.setUsername(mqConfig.getUsername());
        factory.setPassword(mqConfig.getPassword());
        if (Boolean.parseBoolean(mqConfig.getIsSslEnabled())) {
            factory.useSslProtocol();
        }
        connection = factory.newConnection("audit-writer");
        channel = connection.createChannel();
        channel.exchangeDeclare(mqConfig.getExchange(), BuiltinExchangeType.DIRECT, true);
        for (String queue : new String[]{mqConfig.getQueue(), mqConfig.getUpdateQueue()}) {
            channel.queueDeclare(queue, true, false, false, null);
            channel.queueBind(queue, mqConfig.getExchange(), queue);
        }
        return channel;
    }

    private void close() {
        try {
            if (connection != null && connection.isOpen()) {
                connection.close();
            }
        } catch (Exception e) {
            LOGGER.debug("Closing the audit connection failed", e);
        }
        connection = null;
        channel = null;
    }
}
