package com.lanvirio.audit.config.rabbitmq;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.beans.factory.annotation.Value;

/**
 * Where audit records go: the RabbitMQ server and the auditing exchange and queues (settings
 * rabbitmq.* and rabbitmq.auditing.*). New records are routed to the auditing queue, updates of
 * earlier records to the update queue. Port and SSL flag are kept as text, as the application
 * hands them over.
 */
@Getter
@Setter
@ToString
public class RabbitMQConfiguration {

    @Value("${rabbitmq.host:localhost}")
    private String host;

    @Value("${rabbitmq.port:5672}")
    private String port;

    @Value("${rabbitmq.username:guest}")
    private String username;

    @ToString.Exclude
    @Value("${rabbitmq.password:guest}")
    private String password;

    @Value("${rabbitmq.usessl:false}")
    private String isSslEnabled;

    @Value("${rabbitmq.auditing.exchange:mo-cloud-auditing-logs}")
    private String exchange;

    @Value("${rabbitmq.auditing.queue:lanvirio-cloud}")
    private String queue;

    @Value("${rabbitmq.auditing.update.queue:lanvirio-cloud-update}")
    private String updateQueue;
}
