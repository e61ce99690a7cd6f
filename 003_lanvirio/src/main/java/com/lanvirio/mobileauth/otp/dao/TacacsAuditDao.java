package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.jooq.DSLContext;

/**
 * Declares storage for TACACS audit records: a DSLContext setter, an insert, a report query with a
 * matching count, and an end-user lookup by customer id and username.
 */
public interface TacacsAuditDao {
    void setDslContext(DSLContext create);
    void addTacacsAudit(TacacsAudit tacacsAudit) throws SystemException;

    List<TacacsAudit> getTacacsAuditForEndUser(TacacsAuditReport tacacsAuditReport) throws BusinessException;
    int getTacacsAuthenticationCountForEndUser(TacacsAuditReport tacacsAuditReport) throws BusinessException;
    /**
     * Declares plain Exception, so callers must catch or rethrow any checked exception, not only
     * the BusinessException the report methods declare.
     */
    EndUser getTacacsEndUserDetails(Long customerId,String username) throws Exception;
}
