/*
 * Maps one row of the public.rba_risk_profile table to a JPA entity. Each row is keyed by a
 * database-generated profile_id and holds a required profile name, a customer id and a default
 * flag. The mapping annotations are on the getters, so the persistence provider uses these
 * accessors. State copies between implementations of the interface through the copy constructor,
 * from() and into().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaRiskProfile;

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
	name = "rba_risk_profile",
	schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(columnNames = "profile_id", name = "rba_risk_profile_pkey")
	}
)
public class RbaRiskProfile implements IRbaRiskProfile {
    private static final long serialVersionUID = 1L;
	private Long profileId;
	private String profileName;
	private Long customerId;
	private Boolean isDefault;

    public RbaRiskProfile() {
	}

    // Copies the four properties through the interface getters, so any implementation can serve as
    // the source.
    public RbaRiskProfile(IRbaRiskProfile value) {
		this.profileId = value.getProfileId();
		this.profileName = value.getProfileName();
		this.customerId = value.getCustomerId();
		this.isDefault = value.getIsDefault();
	}

    public RbaRiskProfile(
        Long profileId,
        String profileName,
        Long customerId,
        Boolean isDefault
    ) {
		this.profileId = profileId;
		this.profileName = profileName;
		this.customerId = customerId;
		this.isDefault = isDefault;
	}

	// The profile_id column is the key here, and the database assigns it on insert; it is null
	// before then.
	@Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "profile_id", nullable = false, precision = 64)
	@Override
	public Long getProfileId() {
		return this.profileId;
	}

	@Override
	public void setProfileId(Long profileId) {
		this.profileId = profileId;
	}

	// The name is required at two levels: nullable=false sets the column rule, and @NotNull lets a
	// bean validator reject a null name before the row is written.
	@Column(name = "profile_name", nullable = false)
	@NotNull
	@Override
	public String getProfileName() {
		return this.profileName;
	}

	@Override
	public void setProfileName(String profileName) {
		this.profileName = profileName;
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

	// A Boolean wrapper, so the flag can be true, false or null when the column holds no value.
	@Column(name = "is_default")
	@Override
	public Boolean getIsDefault() {
		return this.isDefault;
	}

	@Override
	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("RbaRiskProfile (");

		sb.append(profileId);
		sb.append(", ").append(profileName);
		sb.append(", ").append(customerId);
		sb.append(", ").append(isDefault);

		sb.append(")");
		return sb.toString();
	}

	// Overwrites all four properties through the setters. A null name from the source is accepted
	// here and only fails when validation or the database checks it.
	@Override
	public void from(IRbaRiskProfile from) {
		setProfileId(from.getProfileId());
		setProfileName(from.getProfileName());
		setCustomerId(from.getCustomerId());
		setIsDefault(from.getIsDefault());
	}

	@Override
	public <E extends IRbaRiskProfile> E into(E into) {
		into.from(this);
		return into;
	}
}
