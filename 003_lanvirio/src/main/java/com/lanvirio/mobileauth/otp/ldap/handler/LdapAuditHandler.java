/*
 * Turns an LDAP authentication audit record into an OTP-validation audit entry and passes it to
 * the audit operations handler. createLdapAudit builds the entry with validateOtpAudit, stamps the
 * LDAP outcome onto it with updateValidateStatus, then hands it to auditOperationsHandler. Any
 * exception on that path is logged and swallowed, so the caller never sees a failure. The handler
 * is injected through a setter and must be set before createLdapAudit runs.
 */
package com.lanvirio.mobileauth.otp.ldap.handler;

import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.dao.LdapAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LdapAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;

import lombok.Getter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LdapAuditHandler {
	private static final Logger LOGGER = LogManager.getLogger(LdapAuditHandler.class.getName());
	@Getter
	private LdapAuditDao ldapAuditDao;
	private AuditOperationsHandler auditOperationsHandler;

	public void createLdapAudit(LdapAudit ldapAudit) {

		try {
			ValidateOtpAudit validateOtpAudit = validateOtpAudit(ldapAudit);
			// The entry's validation result copies the status and error code from the LDAP record.
			updateValidateStatus(validateOtpAudit, ldapAudit.getRequestStatus(), ldapAudit.getRequestErrorCode());
			auditOperationsHandler.addValidateOtpAudit(validateOtpAudit);
		}

		catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * A single UTC timestamp fills both the creation and last-update times, and each call draws a
	 * new request UUID. requestStatus is always "SUCCESS" here whatever the LDAP result was,
	 * because that result is written separately by updateValidateStatus.
	 */
	public ValidateOtpAudit validateOtpAudit(LdapAudit ldapAudit) {
		LOGGER.debug("validateOtpAudit in LdapAuditHandler : Customer Id: " + ldapAudit.getCustomerId() + " Username : "
                + ldapAudit.getEndUserEmail());

		ValidateOtpAudit audit = new ValidateOtpAudit();
		Timestamp currentTimestamp = Utility.getCurrentTimestampInUTC();
		audit.setCustomerId(ldapAudit.getCustomerId());
		audit.setEndUserEmail(ldapAudit.getEndUserEmail());
		// The email is also stored as the external user id.
		audit.setExternalEndUserId(ldapAudit.getEndUserEmail());
		audit.setRequestType(ldapAudit.getRequestType());
		// The current status starts out as the request type.
		audit.setCurrentStatus(ldapAudit.getRequestType());
		audit.setRequestCreationDttm(currentTimestamp);
		audit.setRequestStatus("SUCCESS");
		audit.setLastUpdatedDttm(currentTimestamp);
		audit.setPreferredDeliveryType(AuthenticationType.LDAP_AUTHENTICATION.getType());
		audit.setCompanyName(ldapAudit.getApplicationName());
		audit.setRequestUuid(TransactionalUUID.getUUIDAsString());
		// The caller's source IP goes into the first spare field.
		audit.setAdditionalField1(ldapAudit.getSourceIp());

		LOGGER.debug("validateOtpAudit: " + audit);
		return audit;
	}

	/**
	 * status must be non-null because equals is called on it. Only the exact, case-sensitive
	 * "SUCCESS" sets otpValidated to true, so "success" sets it to false. A fresh timestamp is
	 * taken, so the validated and last-updated times can be later than the creation time.
	 */
	public void updateValidateStatus(ValidateOtpAudit validateOtpAudit, String status, String reason) {
		LOGGER.debug("updateValidateStatus in AuthenticationHandler : Status: " + status + " Reason : " + reason);
		Timestamp currentTimestamp = Utility.getCurrentTimestampInUTC();
		validateOtpAudit.setValidatedOtpDttm(currentTimestamp);
		validateOtpAudit.setValidatedOtpStatus(status);
		validateOtpAudit.setValidatedOtpErrorCode(reason);

		if (status.equals("SUCCESS"))
			validateOtpAudit.setOtpValidated(Boolean.TRUE);
		else
			validateOtpAudit.setOtpValidated(Boolean.FALSE);

		validateOtpAudit.setLastUpdatedDttm(currentTimestamp);
	}

	public void setLdapAuditDao(LdapAuditDao ldapAuditDao) {
		this.ldapAuditDao = ldapAuditDao;
	}

	public void setAuditOperationsHandler(AuditOperationsHandler auditOperationsHandler) {
		this.auditOperationsHandler = auditOperationsHandler;
	}

}
