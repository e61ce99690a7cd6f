/*
 * Maps one row of public.provisioning_transactions_audit to a JPA entity recording a customer id,
 * an application name, an action type, a resource identifier and type, a status with its
 * description, and a creation timestamp. As in the other entities here, the annotations on the
 * getters make the provider use property access through getter and setter pairs. The
 * seven-argument constructor builds a new audit row without an id or timestamp. from and into copy
 * values between any implementations of IProvisioningTransactionsAudit, and the copy constructor
 * duplicates another instance of this class.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IProvisioningTransactionsAudit;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * This class is a POJO for 'provisioning_transactions_audit' table to access/modify it.
 * It implements IProvisioningTransactionsAudit interface.
 */
@Entity
@Table(name = "provisioning_transactions_audit", schema = "public")
public class ProvisioningTransactionsAudit implements IProvisioningTransactionsAudit {

	private static final long                   serialVersionUID = 1L;
	/**
	 * Null until the identity column assigns a key on insert.
	 */
	private              Long                            id;
	private              Long                   customerId;
	private              String                 appName;
	private              String                 actionType;
	private              String                 resourceIdentifier;
	private              String                 status;
	private              String                 statusDescription;
	/**
	 * The field is named created, but it is exposed as the CreatedDttm property and mapped to the
	 * created_dttm column through those accessors.
	 */
	private              Timestamp created;
	private              String resourceType;

	public ProvisioningTransactionsAudit() {}

	/**
	 * Reads the fields of another ProvisioningTransactionsAudit directly, so only this class is
	 * accepted as a source, unlike from, which takes any interface implementation; a null argument
	 * throws NullPointerException.
	 */
	public ProvisioningTransactionsAudit(ProvisioningTransactionsAudit value) {
		this.id = value.id;
		this.customerId = value.customerId;
		this.appName = value.appName;
		this.actionType = value.actionType;
		this.resourceIdentifier = value.resourceIdentifier;
		this.status = value.status;
		this.statusDescription = value.statusDescription;
		this.created = value.created;
		this.resourceType = value.resourceType;
	}

	public ProvisioningTransactionsAudit(
			Long           id,
			Long                  customerId,
			String                appName,
			String                actionType,
			String                resourceIdentifier,
			String                status,
			String                statusDescription,
			Timestamp created,
			String resourceType
	) {
		this.id = id;
		this.customerId = customerId;
		this.appName = appName;
		this.actionType = actionType;
		this.resourceIdentifier = resourceIdentifier;
		this.status = status;
		this.statusDescription = statusDescription;
		this.created = created;
		this.resourceType = resourceType;
	}

	/**
	 * Leaves id and created null, so a row built this way gets its key from the identity column,
	 * and its timestamp stays null unless set before it is saved.
	 */
	public ProvisioningTransactionsAudit(Long customerId, String appName, String actionType, String resourceIdentifier, String status, String statusDescription, String resourceType){
		this.customerId = customerId;
		this.appName = appName;
		this.actionType = actionType;
		this.resourceIdentifier = resourceIdentifier;
		this.status = status;
		this.statusDescription = statusDescription;
		this.resourceType = resourceType;
	}

	/**
	 * IDENTITY generation means the database produces the key during the insert, and the provider
	 * stores it back through setId.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false,precision = 64)
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "app_name")
	@Override
	public String getAppName() {
		return this.appName;
	}

	@Override
	public void setAppName(String appName) {
		this.appName = appName;
	}

	@Column(name = "action_type")
	@Override
	public String getActionType() {
		return this.actionType;
	}

	@Override
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	@Column(name = "resource_identifier")
	@Override
	public String getResourceIdentifier() {
		return this.resourceIdentifier;
	}

	@Override
	public void setResourceIdentifier(String resourceIdentifier) {
		this.resourceIdentifier = resourceIdentifier;
	}

	@Column(name = "status")
	@Override
	public String getStatus() {
		return this.status;
	}

	@Override
	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "status_description")
	@Override
	public String getStatusDescription() {
		return this.statusDescription;
	}

	@Override
	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}

	/**
	 * Because property access goes through this getter, the column is bound to the property name
	 * CreatedDttm, not to the field name created.
	 */
	@Column(name = "created_dttm", precision = 6)
	@Override
	public Timestamp getCreatedDttm() {
		return this.created;
	}

	@Override
	public void setCreatedDttm(Timestamp created) {
		this.created = created;
	}

	@Column(name = "resource_type")
	@Override
	public String getResourceType() {
		return this.resourceType;
	}

	@Override
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	/**
	 * Prints the nine fields in declaration order, with nulls shown as "null"; for example id 7,
	 * customerId 12 and status "OK", with every other field null, give
	 * "ProvisioningTransactionsAudit (7, 12, null, null, null, OK, null, null, null)".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("ProvisioningTransactionsAudit (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(appName);
		sb.append(", ").append(actionType);
		sb.append(", ").append(resourceIdentifier);
		sb.append(", ").append(status);
		sb.append(", ").append(statusDescription);
		sb.append(", ").append(created);
		sb.append(", ").append(resourceType);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Copies all nine values through the setters, id included, so this object takes on the
	 * source's identity; a null argument throws NullPointerException.
	 */
	@Override
	public void from(IProvisioningTransactionsAudit from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setAppName(from.getAppName());
		setActionType(from.getActionType());
		setResourceIdentifier(from.getResourceIdentifier());
		setStatus(from.getStatus());
		setStatusDescription(from.getStatusDescription());
		setCreatedDttm(from.getCreatedDttm());
		setResourceType(from.getResourceType());
	}

	/**
	 * Delegates to the target's from with this object and returns that same target, so the caller
	 * gets back the instance it passed in.
	 */
	@Override
	public <E extends IProvisioningTransactionsAudit> E into(E into) {
		into.from(this);
		return into;
	}
}
