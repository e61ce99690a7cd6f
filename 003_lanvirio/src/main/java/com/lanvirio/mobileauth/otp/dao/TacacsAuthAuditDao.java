/*
 * Declares storage for TACACS authorization audit records: a DSLContext setter, an insert that may
 * throw SystemException, and a report query with a matching count. Both take a
 * TacacsAuthAuditReport and may throw BusinessException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAuthAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAuthAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.jooq.DSLContext;

public interface TacacsAuthAuditDao {
    void setDslContext(DSLContext create);
    void addTacacsAuthAudit(TacacsAuthAudit tacacsAuthAudit) throws SystemException;
    List<TacacsAuthAudit> getTacacsAuthAuditForEndUser(TacacsAuthAuditReport tacacsAuthAuditReport) throws BusinessException;
    int getTacacsAuthorizationCountForEndUser(TacacsAuthAuditReport tacacsAuthAuditReport) throws BusinessException;
}
