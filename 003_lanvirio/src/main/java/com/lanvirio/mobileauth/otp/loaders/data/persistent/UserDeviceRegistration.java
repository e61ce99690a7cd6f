/*
 * Maps one row of the public.user_device_registration table to a mutable bean whose JPA and Bean
 * Validation annotations sit on the getters. Rows are keyed by a database-assigned numeric id and
 * must also be unique by uuid. Values move between any two IUserDeviceRegistration implementations
 * in three ways: the copy constructor, from(), which pulls every field from a source through this
 * object's setters, and into(), which hands this object to a target's from(). toString renders all
 * sixteen fields in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserDeviceRegistration;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Names the unique constraint on uuid for the schema, so a second row that repeats an existing
 * uuid is refused even though id is the key.
 */
@Entity
@Table(name = "user_device_registration", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "user_device_registration_uuid_key", columnNames = { "uuid" }) })
public class UserDeviceRegistration implements IUserDeviceRegistration {

	private static final long serialVersionUID = 1L;

	// Null on instances built with the no-arg constructor; with IDENTITY generation on getId, the
	// value comes from the database when the row is inserted.
	private Long id;
	private Long customerId;
	private Long endUserId;
	private String endUserEmail;
	private String deviceUsername;
	private String macAddress;
	private String deviceId;
	private String registeredProfileName;
	private Timestamp createdAt;
	private Timestamp updatedAt;
	private UUID uuid;
	private String registrationType;
	private String status;
	// Boxed, so null is possible in memory; the column is mapped non-nullable, but unlike uuid or
	// status it carries no @NotNull check.
	private Boolean markForDeletion;
	private String osType;
	private String agentVersion;

	public UserDeviceRegistration() {
	}

	// Copies all sixteen properties in field order and stores the returned references as they are,
	// so Timestamp and UUID objects are shared with the source rather than cloned; a null value
	// throws NullPointerException on the first getter.
	public UserDeviceRegistration(IUserDeviceRegistration value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.endUserId = value.getEndUserId();
		this.endUserEmail = value.getEndUserEmail();
		this.deviceUsername = value.getDeviceUsername();
		this.macAddress = value.getMacAddress();
		this.deviceId = value.getDeviceId();
		this.registeredProfileName = value.getRegisteredProfileName();
		this.createdAt = value.getCreatedAt();
		this.updatedAt = value.getUpdatedAt();
		this.uuid = value.getUuid();
		this.registrationType = value.getRegistrationType();
		this.status = value.getStatus();
		this.markForDeletion = value.getMarkForDeletion();
		this.osType = value.getOsType();
		this.agentVersion = value.getAgentVersion();
	}

	// All-args constructor in column order; it does no checking, so @NotNull and @Size limits only
	// apply when a validator or the persistence provider processes the object.
	public UserDeviceRegistration(Long id, Long customerId, Long endUserId, String endUserEmail, String deviceUsername,
			String macAddress, String deviceId, String registeredProfileName, Timestamp createdAt, Timestamp updatedAt,
			UUID uuid, String registrationType, String status, Boolean markForDeletion, String osType,
			String agentVersion) {
		this.id = id;
		this.customerId = customerId;
		this.endUserId = endUserId;
		this.endUserEmail = endUserEmail;
		this.deviceUsername = deviceUsername;
		this.macAddress = macAddress;
		this.deviceId = deviceId;
		this.registeredProfileName = registeredProfileName;
		this.createdAt = createdAt;
		this.updatedAt = updatedAt;
		this.uuid = uuid;
		this.registrationType = registrationType;
		this.status = status;
		this.markForDeletion = markForDeletion;
		this.osType = osType;
		this.agentVersion = agentVersion;
	}

	// Because @Id sits on the getter, JPA uses property access for this entity: the mapping
	// annotations must stay on getters, and the provider calls the setters when it loads rows.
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

	@Column(name = "end_user_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getEndUserId() {
		return this.endUserId;
	}

	@Override
	public void setEndUserId(Long endUserId) {
		this.endUserId = endUserId;
	}

	@Column(name = "end_user_email", length = 255)
	@Size(max = 255)
	@Override
	public String getEndUserEmail() {
		return this.endUserEmail;
	}

	@Override
	public void setEndUserEmail(String endUserEmail) {
		this.endUserEmail = endUserEmail;
	}

	@Column(name = "device_username", length = 255)
	@Size(max = 255)
	@Override
	public String getDeviceUsername() {
		return this.deviceUsername;
	}

	@Override
	public void setDeviceUsername(String deviceUsername) {
		this.deviceUsername = deviceUsername;
	}

	// Required text column: nullable=false and @NotNull both apply, and @Size caps it at 255
	// characters to match the column length.
	@Column(name = "mac_address", nullable = false, length = 255)
	@NotNull
	@Size(max = 255)
	@Override
	public String getMacAddress() {
		return this.macAddress;
	}

	@Override
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	@Column(name = "device_id", length = 255)
	@Size(max = 255)
	@Override
	public String getDeviceId() {
		return this.deviceId;
	}

	@Override
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	@Column(name = "registered_profile_name", length = 255)
	@Size(max = 255)
	@Override
	public String getRegisteredProfileName() {
		return this.registeredProfileName;
	}

	@Override
	public void setRegisteredProfileName(String registeredProfileName) {
		this.registeredProfileName = registeredProfileName;
	}

	@Column(name = "created_at", precision = 6)
	@Override
	public Timestamp getCreatedAt() {
		return this.createdAt;
	}

	@Override
	public void setCreatedAt(Timestamp createdAt) {
		this.createdAt = createdAt;
	}

	@Column(name = "updated_at", precision = 6)
	@Override
	public Timestamp getUpdatedAt() {
		return this.updatedAt;
	}

	@Override
	public void setUpdatedAt(Timestamp updatedAt) {
		this.updatedAt = updatedAt;
	}

	// Required, but nothing in this class generates it, so callers must supply a uuid before
	// persisting; the class-level unique constraint covers this column.
	@Column(name = "uuid", nullable = false)
	@NotNull
	@Override
	public UUID getUuid() {
		return this.uuid;
	}

	@Override
	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	@Column(name = "registration_type", length = 50)
	@Size(max = 50)
	@Override
	public String getRegistrationType() {
		return this.registrationType;
	}

	@Override
	public void setRegistrationType(String registrationType) {
		this.registrationType = registrationType;
	}

	// Status and registrationType allow at most 50 characters, fewer than the 255 used by the
	// other text columns; only status is required.
	@Column(name = "status", nullable = false, length = 50)
	@NotNull
	@Size(max = 50)
	@Override
	public String getStatus() {
		return this.status;
	}

	@Override
	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "mark_for_deletion", nullable = false)
	@Override
	public Boolean getMarkForDeletion() {
		return this.markForDeletion;
	}

	@Override
	public void setMarkForDeletion(Boolean markForDeletion) {
		this.markForDeletion = markForDeletion;
	}

	@Column(name = "os_type", length = 255)
	@Size(max = 255)
	@Override
	public String getOsType() {
		return this.osType;
	}

	@Override
	public void setOsType(String osType) {
		this.osType = osType;
	}

	@Column(name = "agent_version", length = 255)
	@Size(max = 255)
	@Override
	public String getAgentVersion() {
		return this.agentVersion;
	}

	@Override
	public void setAgentVersion(String agentVersion) {
		this.agentVersion = agentVersion;
	}

	// StringBuilder.append prints null fields as the text null, so each field keeps its slot; a
	// fresh no-arg instance prints as UserDeviceRegistration (null, null, ...) with sixteen
	// entries.
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("UserDeviceRegistration (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(endUserId);
		sb.append(", ").append(endUserEmail);
		sb.append(", ").append(deviceUsername);
		sb.append(", ").append(macAddress);
		sb.append(", ").append(deviceId);
		sb.append(", ").append(registeredProfileName);
		sb.append(", ").append(createdAt);
		sb.append(", ").append(updatedAt);
		sb.append(", ").append(uuid);
		sb.append(", ").append(registrationType);
		sb.append(", ").append(status);
		sb.append(", ").append(markForDeletion);
		sb.append(", ").append(osType);
		sb.append(", ").append(agentVersion);

		sb.append(")");
		return sb.toString();
	}

	@Override
	public void from(IUserDeviceRegistration from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setEndUserId(from.getEndUserId());
		setEndUserEmail(from.getEndUserEmail());
		setDeviceUsername(from.getDeviceUsername());
		setMacAddress(from.getMacAddress());
		setDeviceId(from.getDeviceId());
		setRegisteredProfileName(from.getRegisteredProfileName());
		setCreatedAt(from.getCreatedAt());
		setUpdatedAt(from.getUpdatedAt());
		setUuid(from.getUuid());
		setRegistrationType(from.getRegistrationType());
		setStatus(from.getStatus());
		setMarkForDeletion(from.getMarkForDeletion());
		setOsType(from.getOsType());
		setAgentVersion(from.getAgentVersion());
	}

	@Override
	public <E extends IUserDeviceRegistration> E into(E into) {
		into.from(this);
		return into;
	}
}
