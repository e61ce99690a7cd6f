/*
 * Holds rows of public.provisioning_resource_linking, each tying an external_id and a
 * resource_type to a stored id under one customer and app, together with a creation time and an
 * application name. The row's id comes from the database, while the caller fills the link columns
 * through the setters before the entity is persisted.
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

/**
 * Maps an external_id to a lanvirio_id for one customer and app. Both customer_id and app_id are
 * required and validated.
 */
@Entity
@Table(name = "provisioning_resource_linking", schema = "public")
public interface IProvisioningResourceLinking extends Serializable {

	public void setId(Long value);

	/**
	 * With IDENTITY the database assigns id at insert, so getId() returns null on a new object
	 * until its row has been written.
	 */
	@Id 
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setCustomerId(Long value);

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setAppId(Long value);

	@Column(name = "app_id", nullable = false, precision = 64)
	@NotNull
	public Long getAppId();

	public void setExternalId(String value);

	/**
	 * external_id and resource_type are nullable and not unique, so a lookup by external id alone
	 * can match several rows. Adding customer_id and app_id to the lookup narrows it to one
	 * customer and app.
	 */
	@Column(name = "external_id")
	public String getExternalId();

	public void setResourceType(String value);

	@Column(name = "resource_type")
	public String getResourceType();

	public void setLanvirioId(String value);

	@Column(name = "lanvirio_id")
	public String getLanvirioId();

	public void setCreatedDttm(Timestamp value);

	@Column(name = "created_dttm", precision = 6)
	public Timestamp getCreatedDttm();

	public void setApplicationName(String value);

	@Column(name = "application_name")
	public String getApplicationName();

	public void from(IProvisioningResourceLinking from);

	public <E extends IProvisioningResourceLinking> E into(E into);
}
