/*
 * Buffers RADIUS audit records in two concurrent maps and writes them to the database when run.
 * Callers fill the maps through the getters. Each run first drains the accounting map into a batch
 * update, then drains the blocked-attempt map into a blocked-attempt update, each from a snapshot
 * copy. A failure in the first write is logged and does not stop the second.
 */
package com.lanvirio.mobileauth.otp.audit;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcRadiusAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAudit;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HourlyAuditOperations implements Runnable {

    private static final Logger LOGGER = LogManager.getLogger(HourlyAuditOperations.class.getName());


    /**
     * Accounting records waiting for the next flush. The caller chooses the key, and a later put
     * with the same key replaces the earlier record.
     */
    private final ConcurrentHashMap<String, RadiusAudit> radiusAuditHashMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, RadiusAudit> radiusAuditBlockedRequestHashMap = new ConcurrentHashMap<>();
    private final JdbcRadiusAuditDao radiusAuditDao;
    private RadiusAudit radiusAudit;

    public HourlyAuditOperations() {
        this.radiusAuditDao = ComponentAccessor.getComponent(JdbcRadiusAuditDao.class);
    }

    @Override
    public void run() {
        LOGGER.info("HourlyAuditOperations called with radiusAudits: {} and radiusBlockedAudits: {}",
                radiusAuditHashMap.size(),
                radiusAuditBlockedRequestHashMap.size());

        Map<String, RadiusAudit> radiusAuditRequests = new HashMap<>();

        // The map is copied and then cleared under its monitor, so the DAO call below works on a
        // private snapshot rather than the live map.
        synchronized (radiusAuditHashMap) {
            if (!radiusAuditHashMap.isEmpty()) {
                radiusAuditRequests = new HashMap<>(radiusAuditHashMap);
                radiusAuditHashMap.clear();
            }
        }

        try {
            if (!radiusAuditRequests.isEmpty()) {
                LOGGER.debug("HourlyAuditOperations -> radius audit adding InterimUpdates count: {}",
                        radiusAuditRequests.size());
                radiusAuditDao.updateBatchRadiusAudit(radiusAuditRequests);
            }
        } catch (Exception e) {
            LOGGER.error("An error occurred while auditing HourlyAuditOperations to audit table.", e);
        }

        // This reset is needed so that an empty blocked map leads to no write, instead of sending
        // the accounting snapshot to the blocked-attempt update.
        radiusAuditRequests = new HashMap<>();

        synchronized (radiusAuditBlockedRequestHashMap) {
            if (!radiusAuditBlockedRequestHashMap.isEmpty()) {
                radiusAuditRequests = new HashMap<>(radiusAuditBlockedRequestHashMap);
                radiusAuditBlockedRequestHashMap.clear();
            }
        }

        try {
            if (!radiusAuditRequests.isEmpty()) {
                LOGGER.debug("HourlyAuditOperations -> radius audit adding Blocked entries: {}",
                        radiusAuditRequests.size());
                radiusAuditDao.updateRadiusAuditBlockedAttempt(radiusAuditRequests);
            }
        } catch (Exception e) {
            LOGGER.error("An error occurred while auditing HourlyAuditOperations to audit table.", e);
        }
    }

    public RadiusAudit getRadiusAudit() {
        return radiusAudit;
    }

    public void setRadiusAudit(RadiusAudit radiusAudit) {
        this.radiusAudit = radiusAudit;
    }

    /**
     * Returns the live map itself, so callers add entries that the next run will drain.
     */
    public ConcurrentHashMap<String, RadiusAudit> getRadiusAuditBlockedRequestHashMap() {
        return radiusAuditBlockedRequestHashMap;
    }

    public ConcurrentHashMap<String, RadiusAudit> getRadiusAuditHashMap() {
        return radiusAuditHashMap;
    }
}
