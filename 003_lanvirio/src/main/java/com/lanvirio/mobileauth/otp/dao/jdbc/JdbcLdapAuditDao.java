/*
 * Writes one audit row per LDAP request into LDAP_AUDIT through a jOOQ DSLContext and returns the
 * id the database generated for that row. The creation time comes from the application's clock at
 * the moment of the call, not from the LdapAudit object.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.LdapAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LdapAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLdapAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.sql.Timestamp;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

public class JdbcLdapAuditDao implements LdapAuditDao {

	private static final Logger LOGGER = LogManager.getLogger(JdbcLdapAuditDao.class.getName());

	/**
	 * Null until setDslContext is called, so createLdapAudit must not run before injection.
	 */
	private DSLContext dslContext = null;

	@Override
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	@Override
	public Long createLdapAudit(LdapAudit ldapAudit) {
		LOGGER.debug("JdbcLdapAuditDao createLdapAudit");

		try {

			// The timestamp is the current time in milliseconds on the application side, so it
			// reflects that machine's clock rather than the database's.
			Date date = new Date();
			Timestamp currentTimestamp = new Timestamp(date.getTime());

			// Fields are copied from the LdapAudit as given and not checked here, so nulls reach
			// the database, where the column constraints decide. RETURNING fetches the generated
			// ID in the same round trip as the insert.
			Record ldapAuditRecord = dslContext.insertInto(JooqLdapAudit.LDAP_AUDIT)
					.set(JooqLdapAudit.LDAP_AUDIT.CUSTOMER_ID, ldapAudit.getCustomerId())
					.set(JooqLdapAudit.LDAP_AUDIT.END_USER_EMAIL, ldapAudit.getEndUserEmail())
					.set(JooqLdapAudit.LDAP_AUDIT.APPLICATION_NAME, ldapAudit.getApplicationName())
					.set(JooqLdapAudit.LDAP_AUDIT.REQUEST_TYPE, ldapAudit.getRequestType())
					.set(JooqLdapAudit.LDAP_AUDIT.REQUEST_STATUS, ldapAudit.getRequestStatus())
					.set(JooqLdapAudit.LDAP_AUDIT.REQUEST_ERROR_CODE, ldapAudit.getRequestErrorCode())
					.set(JooqLdapAudit.LDAP_AUDIT.APP_TYPE, ldapAudit.getAppType())
					.set(JooqLdapAudit.LDAP_AUDIT.REPORT_CREATION_DTTM, currentTimestamp)
					.returning(JooqLdapAudit.LDAP_AUDIT.ID).fetchOne();
			// The ID column value is cast to Long and handed back as the key of the new audit row.
			return (Long) ldapAuditRecord.getValue(JooqLdapAudit.LDAP_AUDIT.ID);

		} catch (DataAccessException e) {
			// The failure is logged, then rethrown with the customer id in the message and
			// SQL_EXCEPTION_ERROR as the code.
			LOGGER.error("Exception occurred during createLdapAudit", e);
			throw new SystemException("Exception during createLdapAudit for customer: " + ldapAudit.getCustomerId(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}
}
