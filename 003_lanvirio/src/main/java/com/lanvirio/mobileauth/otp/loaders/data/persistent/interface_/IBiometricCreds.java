/*
 * Describes rows of public.biometric_creds: credential data stored per customer and user, with a
 * device type, a GUID and a LocalDateTime creation time. customer_id, user_id, credential_data and
 * device_type are required, and the database generates id. The guid column carries a named unique
 * constraint, so two rows cannot share one GUID value. Setter and getter pairs expose the columns,
 * and from and into are declared for exchanging values between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(
        name = "biometric_creds",
        schema = "public",
        uniqueConstraints =
            @UniqueConstraint(
                name = "biometric_creds_guid_key",
                columnNames = { "guid" }
            )
)
public interface IBiometricCreds extends Serializable {

	public void setId(Long Id);
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setGuid(UUID Guid);
	// guid has no @NotNull or nullable = false, so the mapping accepts a row with no GUID set.
	@Column(name = "guid")
	public UUID getGuid();

	public void setCustomerId(Long CustomerId);
	@NotNull
	@Column(name = "customer_id", nullable = false, precision = 64)
	public Long getCustomerId();

	public void setUserId(Long UserId);
	@NotNull
	@Column(name = "user_id", nullable = false, precision = 64)
	public Long getUserId();

	public void setCredentialData(String CredentialData);
	// No @Size or length is declared, so this mapping puts no limit on the size of the stored
	// credential text.
	@NotNull
	@Column(name = "credential_data", nullable = false)
	public String getCredentialData();

	public void setCreatedDttm(LocalDateTime CreatedDttm);
	// Uses LocalDateTime, which has no zone, unlike the Timestamp columns of the other tables.
	@Column(name = "created_dttm", precision = 6)
	public LocalDateTime getCreatedDttm();

	public void setDeviceType(String DeviceType);
	@NotNull
	@Column(name = "device_type", nullable = false)
	public String getDeviceType();

	public void from(IBiometricCreds from);
	public <E extends IBiometricCreds> E into(E into);
}
