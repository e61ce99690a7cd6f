/*
 * Logs provisioning actions as rows of public.provisioning_transactions_audit. For one required
 * customer_id, each row holds the app name, action type, resource identifier and type, a status
 * with its description, and a creation time. The id is an identity column assigned by the database
 * at insert, so it stays null on a new object until the row is written. Apart from id and
 * customer_id every column is nullable, and status is free text, so readers must compare strings
 * and allow for null.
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
@Table(name = "provisioning_transactions_audit", schema = "public")
public interface IProvisioningTransactionsAudit extends Serializable {

	@Id 
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	public Long getId();

	public void setId(Long value);

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setCustomerId(Long value);

	@Column(name = "app_name")
	public String getAppName();

	public void setAppName(String value);

	@Column(name = "action_type")
	public String getActionType();

	public void setActionType(String value);

	@Column(name = "resource_identifier")
	public String getResourceIdentifier();

	public void setResourceIdentifier(String value);

	@Column(name = "status")
	public String getStatus();

	public void setStatus(String value);

	@Column(name = "status_description")
	public String getStatusDescription();

	public void setStatusDescription(String value);

	@Column(name = "created_dttm")
	public Timestamp getCreatedDttm();

	public void setCreatedDttm(Timestamp value);

	@Column(name = "resource_type")
	public String getResourceType();

	public void setResourceType(String value);

	public void from(IProvisioningTransactionsAudit from);

	public <E extends IProvisioningTransactionsAudit> E into(E into);
}
