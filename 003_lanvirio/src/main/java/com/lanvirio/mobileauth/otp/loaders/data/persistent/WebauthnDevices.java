/*
 * A JPA entity that maps one row of the public webauthn_devices table onto ten properties. Every
 * mapping annotation sits on a getter, and the @Id is on a getter too, so the provider reads and
 * writes state through the getter/setter pairs rather than the fields directly. There are two ways
 * to copy. The copy constructor and from() pull all ten values out of any IWebauthnDevices, while
 * into() pushes this object's values into a target by calling the target's own from(). Every copy
 * path includes id, so a copy carries the same primary key as its source.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IWebauthnDevices;

import java.time.LocalDateTime;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * The uuid column has a named unique constraint, so no two rows may share a non-null uuid wherever
 * the schema enforces it. The ascending index on id is declared separately from the primary key.
 */
@Entity
@Table(
	name = "webauthn_devices",
	schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(name = "end_user_webauthn_devices_uuid_key", columnNames = {"uuid"})
	},
	indexes = {
		@Index(name = "end_user_webauthn_devices_id", columnList = "id ASC")
	}
)
public class WebauthnDevices implements IWebauthnDevices {

	private static final long serialVersionUID = 1L;

	private Long          id;
	private Long          userId;
	private Long          customerId;
	private String        rpid;
	private String        credentialId;
	private String        credentialData;
	private LocalDateTime createdDttm;
	private String        deviceType;
	private String        deviceName;
	private UUID          uuid;

	// The persistence provider uses this no-argument constructor to build instances when loading
	// rows. Every property starts as null and is then filled through the setters.
	public WebauthnDevices() {}

	// Copies all ten values from another implementation, including id. No null check is made, so a
	// null argument throws NullPointerException at the first getter call. The String, UUID and
	// LocalDateTime values are immutable types, so sharing them with the source is harmless.
	public WebauthnDevices(IWebauthnDevices value) {
		this.id = value.getId();
		this.userId = value.getUserId();
		this.customerId = value.getCustomerId();
		this.rpid = value.getRpid();
		this.credentialId = value.getCredentialId();
		this.credentialData = value.getCredentialData();
		this.createdDttm = value.getCreatedDttm();
		this.deviceType = value.getDeviceType();
		this.deviceName = value.getDeviceName();
		this.uuid = value.getUuid();
	}

	// The parameters follow field declaration order. userId and customerId are both Long, and
	// several String arguments sit next to each other, so swapping two of them compiles without
	// complaint and silently stores the wrong values.
	public WebauthnDevices(
			Long id,
			Long userId,
			Long customerId,
			String rpid,
			String credentialId,
			String credentialData,
			LocalDateTime createdDttm,
			String deviceType,
			String deviceName,
			UUID uuid
	) {
		this.id = id;
		this.userId = userId;
		this.customerId = customerId;
		this.rpid = rpid;
		this.credentialId = credentialId;
		this.credentialData = credentialData;
		this.createdDttm = createdDttm;
		this.deviceType = deviceType;
		this.deviceName = deviceName;
		this.uuid = uuid;
	}

	// The database identity column generates id. Leave it null for a new row; the provider fills
	// it in after the insert.
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	// The rule is enforced twice: nullable=false governs the column definition, and @NotNull fails
	// bean validation before the write when validation runs. Every other @NotNull column in this
	// class follows the same pattern.
	@Override
	@Column(name = "user_id", nullable = false, precision = 64)
	@NotNull
	public Long getUserId() {
		return this.userId;
	}

	@Override
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	@Column(name = "rpid", nullable = false)
	@NotNull
	public String getRpid() {
		return this.rpid;
	}

	@Override
	public void setRpid(String rpid) {
		this.rpid = rpid;
	}

	@Override
	@Column(name = "credential_id", nullable = false)
	@NotNull
	public String getCredentialId() {
		return this.credentialId;
	}

	@Override
	public void setCredentialId(String credentialId) {
		this.credentialId = credentialId;
	}

	@Override
	@Column(name = "credential_data", nullable = false)
	@NotNull
	public String getCredentialData() {
		return this.credentialData;
	}

	@Override
	public void setCredentialData(String credentialData) {
		this.credentialData = credentialData;
	}

	// createdDttm and uuid are the only columns here without a not-null rule. Nothing in this
	// class sets them, so they stay null unless a caller assigns them. precision 6 keeps
	// fractional seconds to six digits.
	@Override
	@Column(name = "created_dttm", precision = 6)
	public LocalDateTime getCreatedDttm() {
		return this.createdDttm;
	}

	@Override
	public void setCreatedDttm(LocalDateTime createdDttm) {
		this.createdDttm = createdDttm;
	}

	@Override
	@Column(name = "device_type", nullable = false)
	@NotNull
	public String getDeviceType() {
		return this.deviceType;
	}

	@Override
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	@Override
	@Column(name = "device_name", nullable = false)
	@NotNull
	public String getDeviceName() {
		return this.deviceName;
	}

	@Override
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	// The column may be null, but any non-null value must be unique because of the table
	// constraint above.
	@Override
	@Column(name = "uuid")
	public UUID getUuid() {
		return this.uuid;
	}

	@Override
	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	// Prints the values comma-separated in field order, and null values appear as the text null.
	// For example, a new unsaved device with only userId 12 and customerId 3 set prints as
	// "WebauthnDevices (null, 12, 3, null, ...)".
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("WebauthnDevices (");

		sb.append(id);
		sb.append(", ").append(userId);
		sb.append(", ").append(customerId);
		sb.append(", ").append(rpid);
		sb.append(", ").append(credentialId);
		sb.append(", ").append(credentialData);
		sb.append(", ").append(createdDttm);
		sb.append(", ").append(deviceType);
		sb.append(", ").append(deviceName);
		sb.append(", ").append(uuid);

		sb.append(")");
		return sb.toString();
	}

	// Goes through the setters rather than the fields, so any subclass override of a setter also
	// runs during a copy. The source's id is copied too, so the target ends up with the source's
	// primary key.
	@Override
	public void from(IWebauthnDevices from) {
		setId(from.getId());
		setUserId(from.getUserId());
		setCustomerId(from.getCustomerId());
		setRpid(from.getRpid());
		setCredentialId(from.getCredentialId());
		setCredentialData(from.getCredentialData());
		setCreatedDttm(from.getCreatedDttm());
		setDeviceType(from.getDeviceType());
		setDeviceName(from.getDeviceName());
		setUuid(from.getUuid());
	}

	// Double dispatch: the target's own from() decides how the copy happens. The same target is
	// returned so calls can be chained, and a null target throws NullPointerException.
	@Override
	public <E extends IWebauthnDevices> E into(E into) {
		into.from(this);
		return into;
	}
}
