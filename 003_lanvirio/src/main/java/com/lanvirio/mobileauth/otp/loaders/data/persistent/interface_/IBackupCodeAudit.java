/*
 * Describes rows of public.backup_code_audit, entries about backup codes. Each entry records the
 * customer, company, customer email and area of interest, the code and hostname involved, the
 * request type and code type, and a status with its message. Unlike backup_code, it has only a
 * creation timestamp and no last-update column. Only id and customer_id are required. Setter and
 * getter pairs expose the columns, and from and into are declared for exchanging values.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
        name = "backup_code_audit",
        schema = "public"
)
public interface IBackupCodeAudit extends Serializable {

	public void setId(Long Id);
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	public Long getId();

	public void setCustomerId(Long CustomerId);
	@NotNull
	@Column(name = "customer_id", nullable = false, precision = 64)
	public Long getCustomerId();

	public void setCompany(String Company);
	@Column(name = "company")
	public String getCompany();

	public void setCustomerEmail(String CustomerEmail);
	@Column(name = "customer_email")
	public String getCustomerEmail();

	public void setAreaOfInterest(String AreaOfInterest);
	@Column(name = "area_of_interest")
	public String getAreaOfInterest();

	public void setCode(String Code);
	/**
	 * No length limit is declared here, unlike the 255-character code column of backup_code.
	 */
	@Column(name = "code")
	public String getCode();

	public void setHostname(String Hostname);
	@Column(name = "hostname")
	public String getHostname();

	public void setRequestType(String RequestType);
	@Column(name = "request_type")
	public String getRequestType();

	public void setStatus(String Status);
	/**
	 * status and status_message are free text, and no set of allowed values is declared.
	 */
	@Column(name = "status")
	public String getStatus();

	public void setStatusMessage(String StatusMessage);
	@Column(name = "status_message")
	public String getStatusMessage();

	public void setCreatedDttm(Timestamp CreatedDttm);
	@Column(name = "created_dttm")
	public Timestamp getCreatedDttm();

	public void setCodeType(String CodeType);
	@Column(name = "code_type")
	public String getCodeType();

	public void from(IBackupCodeAudit from);
	public <E extends IBackupCodeAudit> E into(E into);
}
