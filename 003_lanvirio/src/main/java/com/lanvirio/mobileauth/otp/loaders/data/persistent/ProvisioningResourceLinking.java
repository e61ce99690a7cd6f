/*
 * Maps one row of public.provisioning_resource_linking to a JPA entity holding a customer id, an
 * app id, an external id, a resource type, a lanvirio id, a creation timestamp and an application
 * name. The mapping annotations sit on the getters, so the persistence provider reads and writes
 * state through each getter and setter pair rather than the fields, and renaming a getter changes
 * the mapped property. Data moves between implementations of IProvisioningResourceLinking in three
 * ways: the copy constructor, from, which overwrites this object through its setters, and into,
 * which passes this object to another instance's from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IProvisioningResourceLinking;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * This class is a POJO for 'provisioning_resource_linking' table to access/modify it.
 * It implements IProvisioningResourceLinking interface.
 */

@Entity
@Table(name = "provisioning_resource_linking", schema = "public")
public class ProvisioningResourceLinking implements IProvisioningResourceLinking {

	private static final long                   serialVersionUID = 1L;
	/**
	 * Stays null until the database's identity column assigns a value on insert, so objects built
	 * with the six-argument constructor start without an id.
	 */
	private              Long                   id;
	private              Long   customerId;
	private              Long   appId;
	private              String externalId;
	private              String resourceType;
	private              String lanvirioId;
	private              Timestamp  createdDttm;
	private              String applicationName;

	public ProvisioningResourceLinking() {}

	/**
	 * Reads every value through the interface getters, so any implementation can be the source; a
	 * null argument throws NullPointerException.
	 */
	public ProvisioningResourceLinking(IProvisioningResourceLinking value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.appId = value.getAppId();
		this.externalId = value.getExternalId();
		this.resourceType = value.getResourceType();
		this.lanvirioId = value.getLanvirioId();
		this.createdDttm = value.getCreatedDttm();
		this.applicationName = value.getApplicationName();
	}

	public ProvisioningResourceLinking(
			Long  id,
			Long  customerId,
			Long  appId,
			String externalId,
			String resourceType,
			String lanvirioId,
			Timestamp createdDttm,
			String applicationName
	) {
		this.id = id;
		this.customerId = customerId;
		this.appId = appId;
		this.externalId = externalId;
		this.resourceType = resourceType;
		this.lanvirioId = lanvirioId;
		this.createdDttm = createdDttm;
		this.applicationName = applicationName;
	}

	/**
	 * Suits building a new row: id is left null for the identity column to fill on insert, and
	 * createdDttm stays null unless set later.
	 */
	public ProvisioningResourceLinking(Long customerId, Long appId, String externalId, String resourceType, String lanvirioId, String applicationName) {
		this.customerId = customerId;
		this.appId = appId;
		this.externalId = externalId;
		this.resourceType = resourceType;
		this.lanvirioId = lanvirioId;
		this.applicationName = applicationName;
	}

	/**
	 * With IDENTITY generation the database produces the key during the insert, and the provider
	 * writes it back through setId.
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

	@Column(name = "app_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getAppId() {
		return this.appId;
	}

	@Override
	public void setAppId(Long appId) {
		this.appId = appId;
	}

	@Column(name = "external_id")
	@Override
	public String getExternalId() {
		return this.externalId;
	}

	@Override
	public void setExternalId(String externalId) {
		this.externalId = externalId;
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

	@Column(name = "lanvirio_id")
	@Override
	public String getLanvirioId() {
		return this.lanvirioId;
	}

	@Override
	public void setLanvirioId(String lanvirioId) {
		this.lanvirioId = lanvirioId;
	}

	@Column(name = "created_dttm", precision = 6)
	@Override
	public Timestamp getCreatedDttm() {
		return this.createdDttm;
	}

	@Override
	public void setCreatedDttm(Timestamp createdDttm) {
		this.createdDttm = createdDttm;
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

	/**
	 * Appends each field in declaration order, and StringBuilder prints nulls as "null"; for
	 * example id 5, customerId 12, appId 3, externalId "ext", resourceType "user", lanvirioId
	 * "abc", no timestamp and applicationName "app" give "ProvisioningResourceLinking (5, 12, 3,
	 * ext, user, abc, null, app)".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("ProvisioningResourceLinking (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(appId);
		sb.append(", ").append(externalId);
		sb.append(", ").append(resourceType);
		sb.append(", ").append(lanvirioId);
		sb.append(", ").append(createdDttm);
		sb.append(", ").append(applicationName);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Overwrites all eight values, id included, so afterwards this object carries the source's
	 * identity; a null argument throws NullPointerException.
	 */
	@Override
	public void from(IProvisioningResourceLinking from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setAppId(from.getAppId());
		setExternalId(from.getExternalId());
		setResourceType(from.getResourceType());
		setLanvirioId(from.getLanvirioId());
		setCreatedDttm(from.getCreatedDttm());
		setApplicationName(from.getApplicationName());
	}

	/**
	 * Calls the target's from with this object, so the target's implementation decides what is
	 * copied, and returns the same target so the call can be chained or assigned.
	 */
	@Override
	public <E extends IProvisioningResourceLinking> E into(E into) {
		into.from(this);
		return into;
	}
}
