/*
 * Maps one row of public.customer_device_fingerprint_config, which gives one device fingerprint
 * attribute a risk weight and a risk priority for one customer, together with an active flag,
 * creation and update timestamps, a UUID and an optional rba policy id. Instances are built from
 * explicit values or from another ICustomerDeviceFingerprintConfig, and from and into copy all ten
 * properties between implementations through getters and setters. No method here computes a value,
 * fills a timestamp or creates the uuid, so callers must set them before persisting.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerDeviceFingerprintConfig;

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
 * In a generated schema the uuid column must be unique across the table, in addition to the
 * database-generated id.
 */
@Entity
@Table(
	name = "customer_device_fingerprint_config",
	schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(name = "customer_device_fingerprint_config_uuid_key", columnNames = "uuid")
	}
)
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class CustomerDeviceFingerprintConfig implements ICustomerDeviceFingerprintConfig {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long deviceFingerprintAttributeId;
	private Long customerId;
	private Integer riskWeight;
	private String riskPriority;
	private Boolean isActiveForValidation;
	// The constructor and the setters keep the Timestamp objects they are given, and Timestamp is
	// mutable, so changing such an object later also changes the value held by this entity.
	private Timestamp createdAt;
	private Timestamp updatedAt;
	// Required and unique, and never generated in this class, so a caller must assign one, for
	// example from UUID.randomUUID(), before the row is inserted.
	private UUID uuid;
	private Long rbaPolicyId;

	public CustomerDeviceFingerprintConfig() {}

	public CustomerDeviceFingerprintConfig(ICustomerDeviceFingerprintConfig value) {
		this.id = value.getId();
		this.deviceFingerprintAttributeId = value.getDeviceFingerprintAttributeId();
		this.customerId = value.getCustomerId();
		this.riskWeight = value.getRiskWeight();
		this.riskPriority = value.getRiskPriority();
		this.isActiveForValidation = value.getIsActiveForValidation();
		this.createdAt = value.getCreatedAt();
		this.updatedAt = value.getUpdatedAt();
		this.uuid = value.getUuid();
		this.rbaPolicyId = value.getRbaPolicyId();
	}

	public CustomerDeviceFingerprintConfig(
		Long id,
		Long deviceFingerprintAttributeId,
		Long customerId,
		Integer riskWeight,
		String riskPriority,
		Boolean isActiveForValidation,
		Timestamp createdAt,
		Timestamp updatedAt,
		UUID uuid,
		Long rbaPolicyId
	) {
		this.id = id;
		this.deviceFingerprintAttributeId = deviceFingerprintAttributeId;
		this.customerId = customerId;
		this.riskWeight = riskWeight;
		this.riskPriority = riskPriority;
		this.isActiveForValidation = isActiveForValidation;
		this.createdAt = createdAt;
		this.updatedAt = updatedAt;
		this.uuid = uuid;
		this.rbaPolicyId = rbaPolicyId;
	}

	// IDENTITY leaves id assignment to the database on insert, so the id of a new instance stays
	// null until then.
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@NotNull
	@Column(name = "device_fingerprint_attribute_id", nullable = false, precision = 64)
	public Long getDeviceFingerprintAttributeId() {
		return this.deviceFingerprintAttributeId;
	}

	@Override
	public void setDeviceFingerprintAttributeId(Long deviceFingerprintAttributeId) {
		this.deviceFingerprintAttributeId = deviceFingerprintAttributeId;
	}

	@NotNull
	@Column(name = "customer_id", nullable = false, precision = 64)
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@NotNull
	@Column(name = "risk_weight", nullable = false, precision = 32)
	public Integer getRiskWeight() {
		return this.riskWeight;
	}

	@Override
	public void setRiskWeight(Integer riskWeight) {
		this.riskWeight = riskWeight;
	}

	// The 100-character limit appears twice, once as @Size for validation and once as the column
	// length for a generated schema, so both must change together.
	@NotNull
	@Size(max = 100)
	@Column(name = "risk_priority", nullable = false, length = 100)
	public String getRiskPriority() {
		return this.riskPriority;
	}

	@Override
	public void setRiskPriority(String riskPriority) {
		this.riskPriority = riskPriority;
	}

	// Unlike the other non-nullable columns, this one has no @NotNull, so a null value passes bean
	// validation and is rejected only by the column itself.
	@Column(name = "is_active_for_validation", nullable = false)
	public Boolean getIsActiveForValidation() {
		return this.isActiveForValidation;
	}

	@Override
	public void setIsActiveForValidation(Boolean isActiveForValidation) {
		this.isActiveForValidation = isActiveForValidation;
	}

	@Column(name = "created_at", precision = 6)
	public Timestamp getCreatedAt() {
		return this.createdAt;
	}

	@Override
	public void setCreatedAt(Timestamp createdAt) {
		this.createdAt = createdAt;
	}

	@Column(name = "updated_at", precision = 6)
	public Timestamp getUpdatedAt() {
		return this.updatedAt;
	}

	@Override
	public void setUpdatedAt(Timestamp updatedAt) {
		this.updatedAt = updatedAt;
	}

	@NotNull
	@Column(name = "uuid", nullable = false)
	public UUID getUuid() {
		return this.uuid;
	}

	@Override
	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	// Unlike the other id columns, this one is nullable, so a row need not refer to an rba policy.
	@Column(name = "rba_policy_id", precision = 64)
	public Long getRbaPolicyId() {
		return this.rbaPolicyId;
	}

	@Override
	public void setRbaPolicyId(Long rbaPolicyId) {
		this.rbaPolicyId = rbaPolicyId;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("CustomerDeviceFingerprintConfig (");

		sb.append(id);
		sb.append(", ").append(deviceFingerprintAttributeId);
		sb.append(", ").append(customerId);
		sb.append(", ").append(riskWeight);
		sb.append(", ").append(riskPriority);
		sb.append(", ").append(isActiveForValidation);
		sb.append(", ").append(createdAt);
		sb.append(", ").append(updatedAt);
		sb.append(", ").append(uuid);
		sb.append(", ").append(rbaPolicyId);

		sb.append(")");
		return sb.toString();
	}

	// Overwrites all ten properties, including id, uuid and both timestamps, so the target takes
	// on the source's identity and uuid, and nulls in the source replace existing values.
	@Override
	public void from(ICustomerDeviceFingerprintConfig from) {
		setId(from.getId());
		setDeviceFingerprintAttributeId(from.getDeviceFingerprintAttributeId());
		setCustomerId(from.getCustomerId());
		setRiskWeight(from.getRiskWeight());
		setRiskPriority(from.getRiskPriority());
		setIsActiveForValidation(from.getIsActiveForValidation());
		setCreatedAt(from.getCreatedAt());
		setUpdatedAt(from.getUpdatedAt());
		setUuid(from.getUuid());
		setRbaPolicyId(from.getRbaPolicyId());
	}

	// Returns the same object it was given once it has been filled, so new
	// CustomerDeviceFingerprintConfig() can be filled and used in one expression.
	@Override
	public <E extends ICustomerDeviceFingerprintConfig> E into(E into) {
		into.from(this);
		return into;
	}
}
