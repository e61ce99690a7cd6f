/*
 * Spring bean that owns a single HourlyAuditOperations instance and feeds it RADIUS audit records.
 * postConstruct schedules an hourly task that hands the instance to the audit executor for a
 * drain. The two update methods add each record to a database map and a traffic map. When either
 * map reaches the configured count, the calling thread runs a full drain itself. destroy shuts
 * down both executors.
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
     * Read once when the class loads; a missing or non-numeric property makes Integer.parseInt
     * throw NumberFormatException, and class initialization fails.
     */
    private static final int HASH_MAP_SIZE = Integer.parseInt(PropertiesRegistry.getProperty("radius.accounting.map.max.count"));

    /**
     * postConstruct uses both executors, so they must be injected before it runs.
     */
    @Setter
    private ExecutorService auditExecutorService;
    @Setter
    private ScheduledExecutorService scheduledExecutorService;
    @Setter
    private CorrelationIdHandler correlationIdHandler;
    /**
     * One shared instance, so the scheduled runs and the size-triggered runs drain the same four
     * maps.
     */
    private final HourlyAuditOperations thread = new HourlyAuditOperations();

    @PostConstruct
    void postConstruct(){

        try {

            long scheduleRatePerHour = 1;

            // The initial delay is 0, so the first drain runs at startup and then once an hour.
            // The task only submits the drain to auditExecutorService, and it catches its own
            // exceptions, because a scheduled task that throws gets no further runs.
            scheduledExecutorService.scheduleAtFixedRate(() -> {

                try {

                    auditExecutorService.execute(thread);

                } catch (Exception e1) {

                    LOGGER.error("An error occurred while scheduling the HourlyAuditOperationsHandler Audit Executor service.", e1);
                }

            }, 0, scheduleRatePerHour, TimeUnit.HOURS);

        } catch (Exception e) {

            LOGGER.error(e.getMessage(), e);
        }
    }

    public void updateRadiusAccountingAudit(RadiusAudit radiusAudit) {

        LOGGER.debug("Submitting Radius Accounting and Radius Traffic Accounting Hourly Audit of type {} to Executor Service.", radiusAudit);
        radiusAudit.setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());

        //Keyed by session id, so only the latest update of a session is kept until the next flush.
        thread.getRadiusAuditHashMap().put(radiusAudit.getSessionId(), radiusAudit);
        thread.getRadiusTrafficAuditHashMap().put(radiusAudit.getSessionId(), radiusAudit);

        // For example, with a max count of 1000, the update that brings either map to 1000 entries
        // runs the drain synchronously on the caller's thread, and that drain empties all four
        // maps.
        if (thread.getRadiusAuditHashMap().size() >= HASH_MAP_SIZE  || thread.getRadiusTrafficAuditHashMap().size() >= HASH_MAP_SIZE) {

            LOGGER.debug("updateRadiusAccountingAudit -> getRadiusAuditHashMap size: {} and getRadiusTrafficAuditHashMap size: {}", thread.getRadiusAuditHashMap().size(), thread.getRadiusTrafficAuditHashMap().size());
            thread.run();
        }
    }

    public void updateRadiusBlockedAudit(RadiusAudit radiusAudit) {

        // For example, customer 7, user "u1" and status "FAILED" give the key "7:u1:FAILED", so
        // repeated attempts with the same combination keep only the latest record.
        String key = radiusAudit.getCustomerId() + ":" + radiusAudit.getUserName() + ":" + radiusAudit.getStatus();
        LOGGER.debug("Submitting Radius Blocked Hourly Audit of type {} to Executor Service.", radiusAudit);
        radiusAudit.setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());

        thread.getRadiusAuditBlockedRequestHashMap().put(key, radiusAudit);
        thread.getRadiusTrafficAuditBlockedRequestHashMap().put(key, radiusAudit);

        if (thread.getRadiusAuditBlockedRequestHashMap().size() >= HASH_MAP_SIZE  || thread.getRadiusTrafficAuditBlockedRequestHashMap().size() >= HASH_MAP_SIZE) {

            LOGGER.debug("updateRadiusBlockedAudit -> getRadiusAuditBlockedRequestHashMap size: {} ans getRadiusTrafficAuditBlockedRequestHashMap size: {}", thread.getRadiusAuditBlockedRequestHashMap().size(), thread.getRadiusTrafficAuditBlockedRequestHashMap().size());
            thread.run();
        }
    }

    public void destroy()throws Exception{

        LOGGER.trace("destroy");
        LOGGER.info("Shutting down auditExecutorService");
        Utility.shutdownAndAwaitTermination(auditExecutorService);
        Utility.shutdownAndAwaitTermination(scheduledExecutorService);
    }
}
