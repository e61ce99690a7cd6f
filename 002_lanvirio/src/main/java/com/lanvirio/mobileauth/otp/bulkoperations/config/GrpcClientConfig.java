package com.lanvirio.mobileauth.otp.bulkoperations.config;

import com.lanvirio.reporting.grpc.ReportDataGrpcServiceGrpc;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.netty.shaded.io.grpc.netty.NegotiationType;

import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * gRPC Client Configuration — Bulk Operations Service → Reporting Service.
 *
 * Creates:
 * <ul>
 *   <li>A single long-lived {@link ManagedChannel} (shared across all gRPC calls)</li>
 *   <li>A blocking stub bound to that channel, ready for synchronous calls</li>
 * </ul>
 */
@Configuration
@Slf4j
public class GrpcClientConfig {

    @Value("${grpc.client.reporting.host:localhost}")
    private String reportingHost;

    @Value("${grpc.client.reporting.port:9091}")
    private int reportingPort;

    /**
     * Any NegotiationType constant name is accepted, in any case. A blank value means plaintext.
     */
    @Value("${grpc.client.reporting.negotiation-type:plaintext}")
    private String negotiationTypeProperty;

    /**
     * The default 52428800 bytes is 50 MiB (50 × 1024 × 1024). It caps the size of responses from
     * the Reporting Service.
     */
    @Value("${grpc.client.reporting.max-inbound-message-size:52428800}")
    private int maxInboundMessageSize;

    /**
     * Kept so shutdown closes the same channel the bean returned. It stays null if the bean was
     * never created.
     */
    private ManagedChannel reportingChannel;

    /**
     * The single shared channel to the Reporting Service.
     * gRPC channels are expensive to create and meant to be long-lived — reuse across calls.
     */
    @Bean
    public ManagedChannel reportingChannel() {
        NegotiationType negotiationType = parseNegotiationType(negotiationTypeProperty);

        log.info("Creating gRPC channel to Reporting Service at {}:{} using negotiation type: {}",
                reportingHost, reportingPort, negotiationType);

        ManagedChannelBuilder<?> builder = ManagedChannelBuilder
                .forAddress(reportingHost, reportingPort)
                .maxInboundMessageSize(maxInboundMessageSize);

        // Only TLS turns on transport security; every other type, including PLAINTEXT_UPGRADE,
        // uses plaintext.
        if (NegotiationType.TLS.equals(negotiationType)) {
            builder.useTransportSecurity();
        } else {
            builder.usePlaintext();
        }

        reportingChannel = builder.build();
        return reportingChannel;
    }

    /**
     * Parses the configured negotiation type.
     * Null or blank values fall back to plaintext; unknown values are rejected.
     */
    private NegotiationType parseNegotiationType(String raw) {
        if (StringUtils.isBlank(raw)) {
            return NegotiationType.PLAINTEXT;
        }
        // An unknown name makes valueOf throw IllegalArgumentException, which fails bean creation
        // at startup.
        return NegotiationType.valueOf(raw.trim().toUpperCase());
    }

    /**
     * Blocking stub for {@code ReportDataGrpcService}.
     */
    @Bean
    public ReportDataGrpcServiceGrpc.ReportDataGrpcServiceBlockingStub reportDataBlockingStub(
            ManagedChannel reportingChannel) {

        log.info("Creating ReportDataGrpcService blocking stub");
        return ReportDataGrpcServiceGrpc.newBlockingStub(reportingChannel);
    }

    /**
     * Graceful shutdown — waits briefly for in-flight calls before closing the channel.
     * Spring calls this on application context close.
     */
    @PreDestroy
    public void shutdown() {
        if (reportingChannel != null && !reportingChannel.isShutdown()) {
            log.info("Shutting down gRPC channel to Reporting Service");
            try {
                // The result of awaitTermination is not checked. If calls outlast the 5 seconds,
                // the method returns without calling shutdownNow; only an interrupt forces it.
                reportingChannel.shutdown().awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                log.error("gRPC channel shutdown interrupted", e);
                reportingChannel.shutdownNow();
                // Restores the interrupt flag cleared by the caught exception, so the
                // shutting-down thread still sees it.
                Thread.currentThread().interrupt();
            }
        }
    }
}
