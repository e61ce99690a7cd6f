/*
 * Maps one row of public.ldap_audit. Each row records, for a customer, an end user's email, the
 * application and its type, the request's type, status and error code, a creation time and the
 * source IP. The database generates the id on insert, and the id is also listed in a unique
 * constraint named ldap_audit_pkey. Values move between ILdapAudit implementations field by field
 * through the copy constructor, from() and into(), and toString prints all ten in declaration
 * order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILdapAudit;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * uniqueConstraints only feeds schema generation from these annotations; the provider does not
 * check it when objects are saved.
 */
@Entity
@Table(
	name = "ldap_audit",
	schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(name = "ldap_audit_pkey", columnNames = { "id" })
	}
)
public class LdapAudit implements ILdapAudit {

	private static final long serialVersionUID = 1L;

	// Every column in the mapping is nullable except id, which stays null until the row is
	// inserted.
	private Long id;
	private Long customerId;
	private String endUserEmail;
	private String applicationName;
	private String requestType;
	private String requestStatus;
	private String requestErrorCode;
	private String appType;
	private Timestamp reportCreationDttm;
	private String sourceIp;

	public LdapAudit() {}

	// Reads all ten values through the interface getters, so a copy can be made from any
	// ILdapAudit, not only from this class.
	public LdapAudit(ILdapAudit value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.endUserEmail = value.getEndUserEmail();
		this.applicationName = value.getApplicationName();
		this.requestType = value.getRequestType();
		this.requestStatus = value.getRequestStatus();
		this.requestErrorCode = value.getRequestErrorCode();
		this.appType = value.getAppType();
		this.reportCreationDttm = value.getReportCreationDttm();
		this.sourceIp = value.getSourceIp();
	}

	// Parameters follow field order. id is normally null for an audit row not yet inserted, since
	// the database fills it.
	public LdapAudit(
		Long id,
		Long customerId,
		String endUserEmail,
		String applicationName,
		String requestType,
		String requestStatus,
		String requestErrorCode,
		String appType,
		Timestamp reportCreationDttm,
		String sourceIp
	) {
		this.id = id;
		this.customerId = customerId;
		this.endUserEmail = endUserEmail;
		this.applicationName = applicationName;
		this.requestType = requestType;
		this.requestStatus = requestStatus;
		this.requestErrorCode = requestErrorCode;
		this.appType = appType;
		this.reportCreationDttm = reportCreationDttm;
		this.sourceIp = sourceIp;
	}

	// With IDENTITY the key comes from the database column on insert, so getId() returns null
	// until the row has been inserted.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "end_user_email")
	@Override
	public String getEndUserEmail() {
		return this.endUserEmail;
	}

	@Override
	public void setEndUserEmail(String endUserEmail) {
		this.endUserEmail = endUserEmail;
	}

	@Column(name = "application_name")
	@Override
	public String getApplicationName() {
		return this.applicationName;
	}

	@Override
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	@Column(name = "request_type")
	@Override
	public String getRequestType() {
		return this.requestType;
	}

	@Override
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	@Column(name = "request_status")
	@Override
	public String getRequestStatus() {
		return this.requestStatus;
	}

	@Override
	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}

	@Column(name = "request_error_code")
	@Override
	public String getRequestErrorCode() {
		return this.requestErrorCode;
	}

	@Override
	public void setRequestErrorCode(String requestErrorCode) {
		this.requestErrorCode = requestErrorCode;
	}

	@Column(name = "app_type")
	@Override
	public String getAppType() {
		return this.appType;
	}

	@Override
	public void setAppType(String appType) {
		this.appType = appType;
	}

	@Column(name = "report_creation_dttm", precision = 6)
	@Override
	public Timestamp getReportCreationDttm() {
		return this.reportCreationDttm;
	}

	@Override
	public void setReportCreationDttm(Timestamp reportCreationDttm) {
		this.reportCreationDttm = reportCreationDttm;
	}

	@Column(name = "source_ip")
	@Override
	public String getSourceIp() {
		return this.sourceIp;
	}

	@Override
	public void setSourceIp(String sourceIp) {
		this.sourceIp = sourceIp;
	}

	// For a new row that has not been saved yet, the output begins LdapAudit (null, because the id
	// is only known after insert.
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("LdapAudit (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(endUserEmail);
		sb.append(", ").append(applicationName);
		sb.append(", ").append(requestType);
		sb.append(", ").append(requestStatus);
		sb.append(", ").append(requestErrorCode);
		sb.append(", ").append(appType);
		sb.append(", ").append(reportCreationDttm);
		sb.append(", ").append(sourceIp);

		sb.append(")");
		return sb.toString();
	}

	// Copies all ten values, id included, through the setters and replaces whatever this object
	// held.
	@Override
	public void from(ILdapAudit from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setEndUserEmail(from.getEndUserEmail());
		setApplicationName(from.getApplicationName());
		setRequestType(from.getRequestType());
		setRequestStatus(from.getRequestStatus());
		setRequestErrorCode(from.getRequestErrorCode());
		setAppType(from.getAppType());
		setReportCreationDttm(from.getReportCreationDttm());
		setSourceIp(from.getSourceIp());
	}

	// Runs the target's from() with this object and returns the target. For example, a.into(new
	// LdapAudit()) gives a separate entity holding a's ten values.
	@Override
	public <E extends ILdapAudit> E into(E into) {
		into.from(this);
		return into;
	}
}
