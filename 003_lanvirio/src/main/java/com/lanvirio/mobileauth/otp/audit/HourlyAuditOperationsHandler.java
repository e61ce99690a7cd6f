/*
 * Gathers RADIUS accounting and blocked-attempt audits into one shared HourlyAuditOperations
 * buffer. The buffer is flushed every hour and also whenever one of its maps reaches a configured
 * size. Both executors and the correlation handler must be set before postConstruct schedules the
 * hourly task. destroy shuts both executors down.
 */
package com.lanvirio.mobileauth.otp.audit;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAudit;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;

public class HourlyAuditOperationsHandler implements DisposableBean {

    private static final Logger LOGGER = LogManager.getLogger(HourlyAuditOperationsHandler.class.getName());

    /**
     * Read once when the class loads. A missing or non-numeric property makes parseInt throw, and
     * class initialization then fails.
     */
    private static final int HASH_MAP_SIZE = Integer.parseInt(PropertiesRegistry.getProperty("radius.accounting.map.max.count"));

    @Setter
    private ExecutorService auditExecutorService;
    @Setter
    private ScheduledExecutorService scheduledExecutorService;
    @Setter
    private CorrelationIdHandler correlationIdHandler;

    /**
     * One buffer instance is shared by the scheduled task and the size-triggered flushes below.
     */
    private final HourlyAuditOperations thread = new HourlyAuditOperations();

    @PostConstruct
    void postConstruct() {
        try {
            //schedule task at every 1 hour.
            long scheduleRatePerHour = 1;
            // With an initial delay of 0, the first flush runs right after startup and then every
            // hour. The scheduler only hands the buffer to auditExecutorService, and a rejection
            // there is logged.
            scheduledExecutorService.scheduleAtFixedRate(() -> {
                try {
                    auditExecutorService.execute(thread);
                } catch (Exception e) {
                    LOGGER.error("An error occurred while scheduling the HourlyAuditOperationsHandler Audit Executor service.", e);
                }
            }, 0, scheduleRatePerHour, TimeUnit.HOURS);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    public void updateRadiusAccountingAudit(RadiusAudit radiusAudit) {
        LOGGER.debug("Submitting Radius Accounting Hourly Audit of type {} to Executor Service.", radiusAudit);
        // The record is keyed by session ID, so a newer update for the same session replaces the
        // older one before the flush.
        radiusAudit.setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());
        thread.getRadiusAuditHashMap().put(radiusAudit.getSessionId(), radiusAudit);

        if (thread.getRadiusAuditHashMap().size() >= HASH_MAP_SIZE) {
            LOGGER.debug("updateRadiusAccountingAudit -> getRadiusAuditHashMap size: {}", thread.getRadiusAuditHashMap().size());
            // The size-triggered flush runs synchronously on the caller's thread and does not go
            // through the executor. For example, with a limit of 500, the put that brings the map
            // to 500 keys drains it here.
            thread.run();
        }
    }

    public void updateRadiusBlockedAudit(RadiusAudit radiusAudit) {
        // For example, customer 7, user bob and status X give the key 7:bob:X, so repeated
        // attempts with the same triple keep only the latest record.
        final String key = radiusAudit.getCustomerId() + ":" + radiusAudit.getUserName() + ":" + radiusAudit.getStatus();
        LOGGER.debug("Submitting Radius Blocked Hourly Audit of type {} to Executor Service.", radiusAudit);
        radiusAudit.setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());
        thread.getRadiusAuditBlockedRequestHashMap().put(key, radiusAudit);

        if (thread.getRadiusAuditBlockedRequestHashMap().size() >= HASH_MAP_SIZE) {
            LOGGER.debug("updateRadiusBlockedAudit -> getRadiusAuditBlockedRequestHashMap size: {}", thread.getRadiusAuditBlockedRequestHashMap().size());
            thread.run();
        }

    }

    @Override
    public void destroy() throws Exception {
        LOGGER.trace("destroy");
        LOGGER.info("Shutting down auditExecutorService");
        Utility.shutdownAndAwaitTermination(auditExecutorService);
        Utility.shutdownAndAwaitTermination(scheduledExecutorService);
    }

}
