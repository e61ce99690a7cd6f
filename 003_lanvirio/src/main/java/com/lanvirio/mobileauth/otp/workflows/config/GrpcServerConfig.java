/*
 * Builds the gRPC server as a Spring bean on the port named by grpc.server.port. It registers
 * reflection, health checking and the injected MoasGrpcService. The server is only constructed
 * here; nothing in this class starts or stops it.
 */
package com.lanvirio.mobileauth.otp.workflows.config;

import com.lanvirio.mobileauth.otp.workflows.MoasGrpcService;

import io.grpc.Server;
import io.grpc.health.v1.HealthCheckResponse;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.protobuf.services.HealthStatusManager;
import io.grpc.protobuf.services.ProtoReflectionService;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@RequiredArgsConstructor
public class GrpcServerConfig {

    private final MoasGrpcService moasGrpcService;

    /**
     * Injected from configuration; if the property is missing, the placeholder cannot be resolved
     * and the context fails to start.
     */
    @Value("${grpc.server.port}")
    private int grpcPort;

    @Bean
    public Server grpcServer() {

        final NettyServerBuilder serverBuilder = NettyServerBuilder.forPort(grpcPort)
                .addService(ProtoReflectionService.newInstance());

        HealthStatusManager health = new HealthStatusManager();
        // Health is set to SERVING once, when the bean is built, and this class never changes it.
        health.setStatus("", HealthCheckResponse.ServingStatus.SERVING);
        serverBuilder.addService(health.getHealthService());


        serverBuilder.addService(moasGrpcService);

        return serverBuilder.build();
    }

}
