/*
 * Holds one row of the public.impersonation_audit table as a JPA entity whose mapping is read from
 * the annotated getters. Values can enter in four ways: the no-argument constructor followed by
 * setters, the thirteen-value constructor, the copy constructor, or from(). from() pulls every
 * value the IImpersonationAudit methods used here expose, and into() runs the same copy in the
 * other direction onto any implementation. The two email fields and the role lie outside those
 * interface calls, so only the copy constructor and their own setters carry them.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IImpersonationAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "impersonation_audit", schema = "public")
public class ImpersonationAudit implements IImpersonationAudit {

	private static final long serialVersionUID = 194432928;

	private Long customerId;
	private String sessionId;
	private String impersonatedUser;
	private String impersonatedBy;
	private String reasonOfImpersonation;
	private String ipAddress;
	private Timestamp loginDttm;
	private Timestamp logoutDttm;
	private Boolean sessionTimedOut;
	private Long id;
	private String impersonationStatus;
	private String additionalInfo;
	private UUID correlationId;
	private String impersonatedUserEmail;
	private String impersonatedByEmail;
	private String impersonatedByRole;

	public ImpersonationAudit() {}

	/**
	 * Copies every field of another instance, including the email and role fields that from()
	 * leaves alone. The Timestamp references are shared, so changing a Timestamp's time through
	 * one object is seen through the other.
	 */
	public ImpersonationAudit(ImpersonationAudit value) {
		this.customerId = value.customerId;
		this.sessionId = value.sessionId;
		this.impersonatedUser = value.impersonatedUser;
		this.impersonatedBy = value.impersonatedBy;
		this.reasonOfImpersonation = value.reasonOfImpersonation;
		this.ipAddress = value.ipAddress;
		this.loginDttm = value.loginDttm;
		this.logoutDttm = value.logoutDttm;
		this.sessionTimedOut = value.sessionTimedOut;
		this.id = value.id;
		this.impersonationStatus = value.impersonationStatus;
		this.additionalInfo = value.additionalInfo;
		this.impersonatedByEmail = value.impersonatedByEmail;
		this.impersonatedUserEmail = value.impersonatedUserEmail;
		this.correlationId = value.getCorrelationId();
		this.impersonatedByRole = value.impersonatedByRole;
	}

	/**
	 * Sets the thirteen interface values in one call. The two email fields and the role stay null,
	 * so callers who need them must use the setters afterwards.
	 */
	public ImpersonationAudit(
		Long customerId,
		String sessionId,
		String impersonatedUser,
		String impersonatedBy,
		String reasonOfImpersonation,
		String ipAddress,
		Timestamp loginDttm,
		Timestamp logoutDttm,
		Boolean sessionTimedOut,
		Long id,
		String impersonationStatus,
		String additionalInfo,
		UUID correlationId
	) {
		this.customerId = customerId;
		this.sessionId = sessionId;
		this.impersonatedUser = impersonatedUser;
		this.impersonatedBy = impersonatedBy;
		this.reasonOfImpersonation = reasonOfImpersonation;
		this.ipAddress = ipAddress;
		this.loginDttm = loginDttm;
		this.logoutDttm = logoutDttm;
		this.sessionTimedOut = sessionTimedOut;
		this.id = id;
		this.impersonationStatus = impersonationStatus;
		this.additionalInfo = additionalInfo;
		this.correlationId = correlationId;
	}

	@NotNull
	@Column(name = "customer_id", nullable = false, precision = 64)
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "session_id")
	@Override
	public String getSessionId() {
		return this.sessionId;
	}

	@Override
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Column(name = "impersonated_user")
	@Override
	public String getImpersonatedUser() {
		return this.impersonatedUser;
	}

	@Override
	public void setImpersonatedUser(String impersonatedUser) {
		this.impersonatedUser = impersonatedUser;
	}

	@Column(name = "impersonated_by")
	@Override
	public String getImpersonatedBy() {
		return this.impersonatedBy;
	}

	@Override
	public void setImpersonatedBy(String impersonatedBy) {
		this.impersonatedBy = impersonatedBy;
	}

	@Column(name = "reason_of_impersonation")
	@Override
	public String getReasonOfImpersonation() {
		return this.reasonOfImpersonation;
	}

	@Override
	public void setReasonOfImpersonation(String reasonOfImpersonation) {
		this.reasonOfImpersonation = reasonOfImpersonation;
	}

	@Column(name = "ip_address")
	@Override
	public String getIpAddress() {
		return this.ipAddress;
	}

	@Override
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	@Column(name = "login_dttm")
	@Override
	public Timestamp getLoginDttm() {
		return this.loginDttm;
	}

	@Override
	public void setLoginDttm(Timestamp loginDttm) {
		this.loginDttm = loginDttm;
	}

	@Column(name = "logout_dttm")
	@Override
	public Timestamp getLogoutDttm() {
		return this.logoutDttm;
	}

	@Override
	public void setLogoutDttm(Timestamp logoutDttm) {
		this.logoutDttm = logoutDttm;
	}

	@Column(name = "session_timed_out")
	@Override
	public Boolean getSessionTimedOut() {
		return this.sessionTimedOut;
	}

	@Override
	public void setSessionTimedOut(Boolean sessionTimedOut) {
		this.sessionTimedOut = sessionTimedOut;
	}

	/**
	 * Same rule as customer_id. Nothing in this class generates the id, so the caller must set it
	 * before a validated save.
	 */
	@NotNull
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "correlation_id")
	@Override
	public UUID getCorrelationId() {
		return this.correlationId;
	}

	@Override
	public void setCorrelationId(UUID correlationId) {
		this.correlationId = correlationId;
	}

	@Column(name = "impersonation_status")
	@Override
	public String getImpersonationStatus() {
		return this.impersonationStatus;
	}

	@Override
	public void setImpersonationStatus(String impersonationStatus) {
		this.impersonationStatus = impersonationStatus;
	}

	@Column(name = "additional_info")
	@Override
	public String getAdditionalInfo() {
		return this.additionalInfo;
	}

	@Override
	public void setAdditionalInfo(String additionalInfo) { this.additionalInfo = additionalInfo;
	}

	public String getImpersonatedUserEmail() {
		return impersonatedUserEmail;
	}

	public void setImpersonatedUserEmail(String impersonatedUserEmail) {
		this.impersonatedUserEmail = impersonatedUserEmail;
	}

	public String getImpersonatedByEmail() {
		return impersonatedByEmail;
	}

	public void setImpersonatedByEmail(String impersonatedByEmail) {
		this.impersonatedByEmail = impersonatedByEmail;
	}

	public String getImpersonatedByRole() {
		return impersonatedByRole;
	}

	public void setImpersonatedByRole(String impersonatedByRole) {
		this.impersonatedByRole = impersonatedByRole;
	}

	/**
	 * Copies each interface value through its setter, id included. impersonatedUserEmail,
	 * impersonatedByEmail and impersonatedByRole keep whatever this object already held.
	 */
	@Override
	public void from(IImpersonationAudit from) {
		setCustomerId(from.getCustomerId());
		setSessionId(from.getSessionId());
		setImpersonatedUser(from.getImpersonatedUser());
		setImpersonatedBy(from.getImpersonatedBy());
		setReasonOfImpersonation(from.getReasonOfImpersonation());
		setIpAddress(from.getIpAddress());
		setLoginDttm(from.getLoginDttm());
		setLogoutDttm(from.getLogoutDttm());
		setSessionTimedOut(from.getSessionTimedOut());
		setId(from.getId());
		setImpersonationStatus(from.getImpersonationStatus());
		setAdditionalInfo(from.getAdditionalInfo());
		setCorrelationId(from.getCorrelationId());
	}

	/**
	 * Fills the given object by calling its from() with this one and hands that same object back.
	 * For example, a.into(new ImpersonationAudit()) returns a fresh entity with a's thirteen
	 * interface values and null emails and role.
	 */
	@Override
	public <E extends IImpersonationAudit> E into(E into) {
		into.from(this);
		return into;
	}
}
