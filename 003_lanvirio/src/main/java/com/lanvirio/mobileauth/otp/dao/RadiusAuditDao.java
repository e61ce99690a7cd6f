/*
 * Declares recording and reporting of RADIUS audit entries. It covers single add and update, a
 * batch insert and a map-based update for blocked attempts, filtered list and count queries that
 * take the report filter type, and an end-user lookup by IdP id and user id.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.RadiusAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Map;

import org.jooq.DSLContext;

public interface RadiusAuditDao {

    void setDslContext(DSLContext customerPortalContext);

    void addRadiusAudit(RadiusAudit radiusAudit) throws SystemException;

    void updateRadiusAudit(RadiusAudit radiusAudit) throws SystemException;

    List<RadiusAudit> getRadiusAuditForEndUser(RadiusAuditReport radiusAuditReport) throws BusinessException;

    /**
     * Declares the broad Exception rather than SystemException or BusinessException, so callers
     * must catch or rethrow any checked exception.
     */
    EndUser getRadiusEndUserDetails(Long idpId, String userId) throws Exception;

    void updateRadiusAuditBlockedAttempt(Map<String, RadiusAudit> mapUserIdAuditObject) throws SystemException;

    void insertBatchBlockRadiusAudit(List<RadiusAudit> blockedAttemptAuditTrails) throws  SystemException;

    List<RadiusAudit> fetchRadiusAuditForEndUserList(RadiusAuditReport radiusAuditReport);

    int getRadiusAuditCountForEndUser(RadiusAuditReport reportFilters);
}
