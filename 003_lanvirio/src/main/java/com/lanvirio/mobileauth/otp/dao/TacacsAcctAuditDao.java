/*
 * Declares storage for TACACS accounting audit records: a DSLContext setter, an insert, and a
 * report query with a matching count, both taking a TacacsAcctAuditReport.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAcctAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAcctAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public interface TacacsAcctAuditDao {
    void setDslContext(DSLContext create);

    void addTacacsAcctAudit(TacacsAcctAudit tacacsAcctAudit) throws SystemException;

    /**
     * jOOQ's DataAccessException is a runtime exception, so this throws clause documents it
     * without forcing callers to catch it.
     */
    List<TacacsAcctAudit> getTacacsAcctAuditForEndUser(TacacsAcctAuditReport tacacsAcctAuditReport) throws DataAccessException;

    int getTacacsAccountingCountForEndUser(TacacsAcctAuditReport tacacsAcctAuditReport) throws DataAccessException;

}
