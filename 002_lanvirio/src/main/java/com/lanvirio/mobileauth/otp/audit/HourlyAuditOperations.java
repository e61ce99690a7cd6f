/*
 * Collects RADIUS audit records in four concurrent maps and, on each run, drains them to two
 * destinations: the interim-update and blocked maps go to the database through the JDBC DAO, and
 * the two traffic maps are turned into audit DTOs and published through an AuditManager built on
 * the RabbitMQ writer. Callers fill the maps through the getters. Each drain copies and clears one
 * map while holding that map's monitor, so records added later wait for the next run. Each of the
 * four drains has its own try/catch, so a failing write does not stop the rest. A map is cleared
 * before its write, so records from a failed write are not sent again by a later run.
 */
package com.lanvirio.mobileauth.otp.audit;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.rabbitmq.RabbitMQAuditWriter;
import com.lanvirio.audit.dto.Audit;
import com.lanvirio.audit.dto.AuditStore;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcRadiusAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAudit;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HourlyAuditOperations implements Runnable {

    private static final Logger LOGGER = LogManager.getLogger(HourlyAuditOperations.class.getName());

    /**
     * Interim-update records; the handler keys them by session id, so a newer update for a session
     * replaces the older one until the next drain.
     */
    private final ConcurrentHashMap<String, RadiusAudit> radiusAuditHashMap = new ConcurrentHashMap<>();
    /**
     * Blocked-attempt records keyed by customerId:userName:status, written with the
     * blocked-attempt DAO update.
     */
    private final ConcurrentHashMap<String, RadiusAudit> radiusAuditBlockedRequestHashMap = new ConcurrentHashMap<>();
    /**
     * The traffic maps hold the same record objects as the two maps above, but they are published
     * to RabbitMQ instead of written to the DAO.
     */
    private final ConcurrentHashMap<String, RadiusAudit> radiusTrafficAuditHashMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, RadiusAudit> radiusTrafficAuditBlockedRequestHashMap = new ConcurrentHashMap<>();
    /**
     * Both components are resolved once, when the instance is constructed, so they must be
     * available by then.
     */
    private final JdbcRadiusAuditDao radiusAuditDao = ComponentAccessor.getComponent(JdbcRadiusAuditDao.class);
    private final CorrelationIdHandler correlationIdHandler = ComponentAccessor.getComponent(CorrelationIdHandler.class);
    private RadiusAudit radiusAudit;

    @Override
    public void run() {

        // Sizes are read before any lock is taken, so they can differ from the counts actually
        // drained.
        LOGGER.info("HourlyAuditOperations called with radiusAudits: {}, radiusBlockedAudits: {}, radiusTrafficAudits: {}, radiusTrafficBlockedAudit: {}",
                radiusAuditHashMap.size(), radiusAuditBlockedRequestHashMap.size(), radiusTrafficAuditHashMap.size(), radiusTrafficAuditBlockedRequestHashMap.size());

        // Starts empty, so an empty source map leads to no DAO call.
        Map<String,RadiusAudit> radiusAuditRequests = new HashMap<>();

        synchronized (radiusAuditHashMap) {

            if (!radiusAuditHashMap.isEmpty()) {

                radiusAuditRequests = new HashMap<>(radiusAuditHashMap);
                radiusAuditHashMap.clear();
            }
        }

        try {

            if (!radiusAuditRequests.isEmpty()) {

                LOGGER.debug("HourlyAuditOperations -> radius audit adding InterimUpdates count: {}", radiusAuditRequests.size());

                radiusAuditDao.updateBatchRadiusAudit(radiusAuditRequests);
            }

        } catch (Exception e) {

            LOGGER.error("An error occurred while auditing HourlyAuditOperations to audit table.", e);
        }

        // Reset so that the blocked drain can never resend the interim entries already written.
        radiusAuditRequests = new HashMap<>();

        synchronized (radiusAuditBlockedRequestHashMap) {

            if (!radiusAuditBlockedRequestHashMap.isEmpty()) {

                radiusAuditRequests = new HashMap<>(radiusAuditBlockedRequestHashMap);
                radiusAuditBlockedRequestHashMap.clear();
            }
        }

        try {

            if (!radiusAuditRequests.isEmpty()) {

                LOGGER.debug("HourlyAuditOperations -> radius audit adding Blocked entries: {}", radiusAuditRequests.size());

                radiusAuditDao.updateRadiusAuditBlockedAttempt(radiusAuditRequests);
            }

        } catch (Exception e) {

            LOGGER.error("An error occurred while auditing HourlyAuditOperations to audit table.", e);
        }

        // Interim traffic records are published under the event
        // "radius.accounting.audit.generate", and blocked ones under "radius.audit.generate".
        drainAndPublishRadiusTrafficAudits(radiusTrafficAuditHashMap, "radius traffic audit adding InterimUpdates", "radius.accounting.audit.generate");
        drainAndPublishRadiusTrafficAudits(radiusTrafficAuditBlockedRequestHashMap, "radius traffic audit adding Blocked entries", "radius.audit.generate");
    }

    private void drainAndPublishRadiusTrafficAudits(ConcurrentHashMap<String,RadiusAudit> sourceMap, String logLabel, String auditEvent) {

        LOGGER.debug("Draining and publishing the radius traffic audits to rabbitmq....");

        Map<String,RadiusAudit> radiusAuditRequests = new HashMap<>();

        synchronized (sourceMap) {

            if (sourceMap.isEmpty()) {

                LOGGER.debug("No Hourly {} to send. ", logLabel);
                return;
            }

            radiusAuditRequests = new HashMap<>(sourceMap);
            sourceMap.clear();
        }

        try {

            LOGGER.debug("HourlyAuditOperations -> {} count: {}", logLabel, radiusAuditRequests.size());

            RabbitMQAuditWriter rabbitMQAuditWriter = StaticContextHolder.getBean(RabbitMQAuditWriter.class);
            // The constructed instance is not kept; it is created only for its constructor, and
            // the static writeAudits below does the sending.
            new AuditManager(rabbitMQAuditWriter);

            // The try encloses the whole loop, so one record that throws stops the publishing of
            // every record after it in this batch.
            for (RadiusAudit radiusAudit : radiusAuditRequests.values()) {

                // The status has dashes turned into underscores and is upper-cased, so "a-b"
                // becomes "A_B". A status with no matching AuditStatus constant throws
                // IllegalArgumentException, and a null status throws NullPointerException at
                // toUpperCase.
                AuditStatus auditStatus = AuditStatus.valueOf(StringUtils.replace(radiusAudit.getStatus(), "-", "_").toUpperCase());
                String message = radiusAudit.getMessage();

                Audit audit = new Audit();
                audit.setAuditStatus(auditStatus, message);
                audit.setCustomerId(radiusAudit.getCustomerId());
                // The id comes from the context of the thread running the drain, not from the id
                // the handler stored on the record; String.valueOf turns a null id into "null".
                audit.setCorrelationId(String.valueOf(correlationIdHandler.getCorrelationIdFromContext()));

                AuditStore auditStore = new AuditStore(auditEvent);
                auditStore.setCustomerId(radiusAudit.getCustomerId());
                auditStore.setStatus(auditStatus);
                auditStore.setDisplayMessage(message);
                // The record's message serves as both the display message and the reason.
                auditStore.setReason(message);
                auditStore.setUserName(radiusAudit.getUserName());
                auditStore.setRequestType(radiusAudit.getRequestType());
                auditStore.setRequestCode(radiusAudit.getRequestCode());
                auditStore.setSourceIp(radiusAudit.getSourceIp());
                auditStore.setFramedIp(radiusAudit.getFramedIp());
                auditStore.setLastUpdatedDttm(radiusAudit.getLastUpdatedDttm());
                auditStore.setRadiusResponse(radiusAudit.getRadiusResponse());
                auditStore.setRadiusRequestAttrs(radiusAudit.getRadiusRequestAttrs());

                com.lanvirio.audit.dto.RadiusAudit radiusTrafficAudit = new com.lanvirio.audit.dto.RadiusAudit(audit, auditStore);
                // respondedAt is the time of publishing, not the time of the original request.
                radiusTrafficAudit.setRespondedAt(Utility.getCurrentTimestampInUTC());

                AuditManager.writeAudits(radiusTrafficAudit);
            }

        } catch (Exception e) {

            LOGGER.error("An error occurred while auditing HourlyAuditOperations to radius traffic audit table.", e);
        }
    }

    public HourlyAuditOperations() {}

    public RadiusAudit getRadiusAudit() {
        return radiusAudit;
    }

    public void setRadiusAudit(RadiusAudit radiusAudit) {
        this.radiusAudit = radiusAudit;
    }

    /**
     * Each getter returns the live map rather than a copy, so callers' puts land directly in the
     * buffers that run() drains.
     */
    public ConcurrentHashMap<String, RadiusAudit> getRadiusAuditBlockedRequestHashMap() {
        return radiusAuditBlockedRequestHashMap;
    }

    public ConcurrentHashMap<String, RadiusAudit> getRadiusAuditHashMap() {
        return radiusAuditHashMap;
    }

    public ConcurrentHashMap<String, RadiusAudit> getRadiusTrafficAuditHashMap() {
        return radiusTrafficAuditHashMap;
    }

    public ConcurrentHashMap<String, RadiusAudit> getRadiusTrafficAuditBlockedRequestHashMap() {
        return radiusTrafficAuditBlockedRequestHashMap;
    }
}
