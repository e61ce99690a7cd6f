/*
 * Declares storage for impersonation audit entries: creating one, updating its logout status or
 * last activity, and paging through entries for a customer.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ImpersonationAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface ImpersonationAuditDao {

    public void createImpersonationReport(ImpersonationAudit impersonationReport) throws SystemException;

    public void updateImpersonationLogoutStatus(ImpersonationAudit impersonationReport) throws SystemException;

    void updateImpersonationLastActivity(ImpersonationAudit impersonationReport) throws SystemException;

    /**
     * Page number and size are passed separately; getReportListCount, which declares no
     * SystemException, gives the total for the same customer.
     */
    List<ImpersonationAudit> getImpersonationReportListForAdmin(Long customerId,int pageNo, int pageSize) throws SystemException;
    Integer getReportListCount(Long customerId);
}
