/*
 * Ties a Spring-managed gRPC Server bean to the servlet container lifecycle. On context start it
 * looks up the Server in the web application context and starts it. On context shutdown it stops
 * that same instance and blocks until it terminates. The grpcServer field carries the instance
 * between the two callbacks, so shutdown acts only if startup assigned a bean.
 */
package com.lanvirio.mobileauth.otp.workflows;

import io.grpc.Server;

import java.io.IOException;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

@WebListener
public class GrpcServerContextListener implements ServletContextListener {
    private static final Logger LOGGER = LogManager.getLogger(GrpcServerContextListener.class.getName());


    /**
     * Stays null when no Spring web context was found or getBean failed, which makes
     * contextDestroyed do nothing.
     */
    private Server grpcServer;

    @Override
    public void contextInitialized(ServletContextEvent sce) {
        //Grpc server start manually
        WebApplicationContext context = WebApplicationContextUtils
                .getWebApplicationContext(sce.getServletContext());
        try {
            // When no Spring web context is registered on this servlet context, the server is not
            // started and no error is raised.
            if (context != null) {
                // Start the gRPC server
                grpcServer = context.getBean(Server.class);
                grpcServer.start();
                LOGGER.info("------Initializing gRPC Server------");
            }
        } catch (IOException e) {
            // Server.start declares IOException, but the listener callback cannot throw checked
            // exceptions, so the error is wrapped unchecked.
            throw new RuntimeException("Failed to start gRPC server", e);
        }
    }

    @Override
    public void contextDestroyed(ServletContextEvent sce) {
        if (grpcServer != null) {
            // Stop the gRPC server
            grpcServer.shutdown();
            try {
                // Waits with no timeout, so container shutdown is held until the calls still in
                // flight after shutdown() have finished.
                grpcServer.awaitTermination();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the container thread still sees the interruption.
                // The stop message below is still logged.
                Thread.currentThread().interrupt();
            }
            LOGGER.info("gRPC server stopped");
        }
    }
}
