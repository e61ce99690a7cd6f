/*
 * Runs the audit path end to end inside a Spring context. Wiring builds the RabbitMQ writer and an
 * AuditManager over it. HookService's @Auditing methods fill AuditManager.getStore() while they
 * run, and that store's contents must arrive as an admin audit record. start() opens its own
 * RabbitMQ connection and declares and purges the queue, so records from earlier runs cannot reach
 * the assertions. next() then polls that queue for one record per check. The tests share the
 * static context, channel and queue, so a record one test leaves unread could be picked up by
 * another.
 */
package com.lanvirio.audit.config.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.config.rabbitmq.RabbitMQAuditWriter;
import com.lanvirio.audit.config.rabbitmq.RabbitMQConfiguration;
import com.lanvirio.mobileauth.otp.api.dto.AdminAuditResponse;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.GetResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;

/**
 * Audited calls go through AuditManager to the RabbitMQ server on this machine (settings
 * rabbitmq.*, here their defaults: localhost:5672, exchange mo-cloud-auditing-logs, queue
 * lanvirio-cloud) and are read back as the application reads admin audits.
 */
class AuditManagerTest {

    /** An admin action as the application's handlers write one. */
    public static class HookService {
        /**
         * The event name comes back as the record's audit key.
         */
        @Auditing(event = "hook.create")
        public String addHook(Long customerId, String hookName) {
            // The store is filled during the call. These values come back as the record's customer
            // id and its actor and target identifiers.
            AuditManager.getStore().setCustomerId(customerId)
                    .setActor("admin@example.com", "CUSTOMER_SUPER_ADMIN", "Ada Admin")
                    .setTarget(hookName, "INLINE_HOOK", "PRE_LOGIN");
            // The audit value is read back in JSON form, with its quotes: "hook pre-login added".
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue("hook " + hookName + " added");
            return hookName;
        }

        @Auditing(event = "hook.delete")
        public void deleteHook(Long customerId, String hookName) {
            AuditManager.getStore().setCustomerId(customerId).setTarget(hookName, "INLINE_HOOK", hookName);
            // Throwing after the store is filled still produces a record, with status FAILED and
            // this message as its reason. The exception also reaches the caller, which
            // assertThrows checks.
            throw new IllegalStateException("hook " + hookName + " does not exist");
        }

        @Auditing(event = "hook.read")
        public void readHook() {
            // A cancelled audit must write nothing. The second test relies on this to leave
            // exactly one record in the queue.
            AuditManager.getStore().cancelAudit();
        }
    }

    @Configuration
    @EnableAspectJAutoProxy
    static class Wiring {
        /**
         * The configurer is static because it post-processes bean definitions and must exist
         * before other beans are built. With no property source registered, the rabbitmq.*
         * placeholders fall back to their defaults.
         */
        @Bean
        static PropertySourcesPlaceholderConfigurer placeholders() {
            return new PropertySourcesPlaceholderConfigurer();
        }

        @Bean
        RabbitMQConfiguration rabbitMQConfiguration() {
            return new RabbitMQConfiguration();
        }

        @Bean
        RabbitMQAuditWriter rabbitMQAuditWriter(RabbitMQConfiguration configuration) {
            return new RabbitMQAuditWriter(configuration);
        }

        @Bean
        AuditManager auditManager(RabbitMQAuditWriter writer) {
            return new AuditManager(writer);
        }

        @Bean
        HookService hookService() {
            return new HookService();
        }
    }

    /**
     * These static fields are set once in start() and shared by both tests.
     */
    private static AnnotationConfigApplicationContext context;
    private static Connection connection;
    private static Channel channel;
    private static String queue;

    @BeforeAll
    static void start() throws Exception {
        context = new AnnotationConfigApplicationContext(Wiring.class);
        RabbitMQConfiguration configuration = context.getBean(RabbitMQConfiguration.class);
        assertEquals("mo-cloud-auditing-logs", configuration.getExchange());
        queue = configuration.getQueue();
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(configuration.getHost());
        // The configuration holds the port as a String, so it is parsed here.
        factory.setPort(Integer.parseInt(configuration.getPort()));
        connection = factory.newConnection();
        channel = connection.createChannel();
        // The queue is declared durable, non-exclusive and not auto-deleted. The purge then
        // empties it so the first basicGet sees only records from this run.
        channel.queueDeclare(queue, true, false, false, null);
        channel.queuePurge(queue);
    }

    @AfterAll
    static void stop() throws Exception {
        // Closing the connection also closes the channel made from it.
        connection.close();
        context.close();
    }

    private static AdminAuditResponse next() throws Exception {
        GetResponse response = null;
        // Polls up to 50 times, sleeping 100 ms after each empty get. The record therefore has
        // about 5 seconds to arrive before the assertion fails.
        for (int i = 0; i < 50 && response == null; i++) {
            // With autoAck true, each get removes the message, so a record is read only once.
            response = channel.basicGet(queue, true);
            if (response == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull(response, "no audit record in " + queue);
        // The writer marks admin records with the auditType header ADMIN. The body is then read as
        // the application reads admin audits.
        assertEquals("ADMIN", response.getProps().getHeaders().get("auditType").toString());
        return new ObjectMapper().readValue(response.getBody(), AdminAuditResponse.class);
    }

    @Test
    void anAuditedActionIsWrittenAndReadBack() throws Exception {
        HookService service = context.getBean(HookService.class);
        assertEquals("pre-login", service.addHook(42L, "pre-login"));

        AdminAuditResponse record = next();
        assertEquals("hook.create", record.getAuditKey());
        // the reader keeps the value in its JSON form
        assertEquals("\"hook pre-login added\"", record.getAuditValue());
        assertEquals(42L, record.getAudit().getCustomerId());
        assertEquals("admin@example.com", record.getAudit().getActor().getIdentifier());
        assertEquals("pre-login", record.getAudit().getTarget().getIdentifier());
        assertEquals(AuditStatus.SUCCESS.getStatus(), record.getAudit().getStatus());
        assertNotNull(record.getAudit().getLogId());
    }

    @Test
    void aFailedActionIsRecordedAsFailedAndACancelledOneNotAtAll() throws Exception {
        HookService service = context.getBean(HookService.class);
        // readHook runs first. Because it is cancelled, the delete record is the only one
        // expected, and the final basicGet must find the queue empty.
        service.readHook();
        assertThrows(IllegalStateException.class, () -> service.deleteHook(7L, "gone"));

        AdminAuditResponse record = next();
        assertEquals("hook.delete", record.getAuditKey());
        assertEquals("FAILED", record.getAudit().getStatus());
        assertEquals("hook gone does not exist", record.getAudit().getReason());
        assertNull(channel.basicGet(queue, true), "the cancelled read left a record");
    }
}
