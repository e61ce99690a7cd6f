/*
 * Declares audit and reporting storage for IdpApplicationsAudit records. Most report queries take
 * an SsoReport and come as a count method paired with a list method over the same SsoReport, which
 * fits paged display. Every method except getDetailedImpersonationReport declares SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUsageData;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SsoReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.sql.Timestamp;
import java.util.List;

public interface IdpApplicationsAuditDao {

    Long addSSOStatusReportForPassThroughApps(IdpApplicationsAudit applicationsAudit) throws SystemException;

    int generateSSOReportCount(SsoReport request) throws SystemException;

    List<IdpApplicationsAudit> generateSSOreport(SsoReport request) throws SystemException;

    Integer getTotalAuditsForCustomer(Long customerId) throws SystemException;

    List<IdpApplicationsAudit> generateSSOreportFetchList(SsoReport request) throws SystemException;

    List<ActiveUsageData> getDistinctEndUsersForCustomer(Long customerId) throws SystemException;

    void updateSSOStatusReportForPassThroughApps(IdpApplicationsAudit storedSAMLRequest) throws SystemException;

    int getAuthenticationRecordsCount(SsoReport paramSSO) throws SystemException;

    List<ActiveUsageData> generateActiveUsageReport(SsoReport paramSSO) throws SystemException;

    List<ActiveUsageData> getActiveUsageEmails(SsoReport paramSSO) throws SystemException;

    Integer getActiveUsageEmailsCount(SsoReport paramSSO) throws SystemException;

    void addSLOStatusReport(IdpApplicationsAudit applicationsAudit) throws SystemException;

    /**
     * This is the only query here that takes a Timestamp range with explicit offset and pageSize
     * instead of an SsoReport. It also declares no checked exception.
     */
    List<IdpApplicationsAudit> getDetailedImpersonationReport(Long customerId, String usernameToImpersonate, Timestamp fromDate, Timestamp toDate, Integer offset, Integer pageSize);
}
