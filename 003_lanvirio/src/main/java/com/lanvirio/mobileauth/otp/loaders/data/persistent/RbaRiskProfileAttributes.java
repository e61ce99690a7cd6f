/*
 * Maps one row of the public.rba_risk_profile_attributes table to a JPA entity. Each row is keyed
 * by a database-generated profile_attribute_id and links a profile id and an attribute id to a
 * name and an integer weight. It also carries a display name that has no mapping annotation. None
 * of the copy paths or toString touch that display name. The annotations are on the getters, so
 * the persistence provider uses the accessors. Copying runs through the constructors, from() and
 * into().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaRiskProfileAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(
	name = "rba_risk_profile_attributes",
	schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(columnNames = "profile_attribute_id", name = "rba_risk_profile_attributes_pkey")
	}
)
public class RbaRiskProfileAttributes implements IRbaRiskProfileAttributes {
    private static final long serialVersionUID = 1L;
	private Long profileAttributeId;
	private Long profileId;
	private Long attrId;
	private String attrName;
	private Integer attrWeight;
    // This is set only through its own setter. The copy constructor, from(), into() and toString
    // all leave it out, so a copied instance holds null here.
    private String attrDisplayName;

    public RbaRiskProfileAttributes() {
	}

    // Builds only a name and weight pair; profileAttributeId, profileId and attrId all stay null
    // until set or assigned.
    public RbaRiskProfileAttributes(String attrName, Integer attrWeight) {
		this.attrName = attrName;
		this.attrWeight = attrWeight;
	}

	// Copies five properties through the interface getters; the display name is not part of this
	// copy.
	public RbaRiskProfileAttributes(IRbaRiskProfileAttributes value) {
		this.profileAttributeId = value.getProfileAttributeId();
		this.profileId = value.getProfileId();
		this.attrId = value.getAttrId();
		this.attrName = value.getAttrName();
		this.attrWeight = value.getAttrWeight();
	}

    public RbaRiskProfileAttributes(
        Long profileAttributeId,
        Long profileId,
        Long attrId,
        String attrName,
        Integer attrWeight
    ) {
		this.profileAttributeId = profileAttributeId;
		this.profileId = profileId;
		this.attrId = attrId;
		this.attrName = attrName;
		this.attrWeight = attrWeight;
	}

	// The database assigns this key on insert, so it stays null on a new or name-and-weight
	// instance until persisted.
	@Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "profile_attribute_id", nullable = false, precision = 64)
	@Override
	public Long getProfileAttributeId() {
		return this.profileAttributeId;
	}

	@Override
	public void setProfileAttributeId(Long profileAttributeId) {
		this.profileAttributeId = profileAttributeId;
	}

	@Column(name = "profile_id", precision = 64)
	@Override
	public Long getProfileId() {
		return this.profileId;
	}

	@Override
	public void setProfileId(Long profileId) {
		this.profileId = profileId;
	}

	@Column(name = "attr_id", precision = 64)
	@Override
	public Long getAttrId() {
		return this.attrId;
	}

	@Override
	public void setAttrId(Long attrId) {
		this.attrId = attrId;
	}

	@Column(name = "attr_name")
	@Override
	public String getAttrName() {
		return this.attrName;
	}

	@Override
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	// Integer wrapper, so a missing weight reads as null, not 0; callers doing arithmetic on it
	// must handle that.
	@Column(name = "attr_weight", precision = 32)
	@Override
	public Integer getAttrWeight() {
		return this.attrWeight;
	}

	@Override
	public void setAttrWeight(Integer attrWeight) {
		this.attrWeight = attrWeight;
	}

    public String getAttrDisplayName() {
        return this.attrDisplayName;
    }

    public void setAttrDisplayName(String attrDisplayName) {
        this.attrDisplayName = attrDisplayName;
    }

    @Override
    public String toString() {
		// Prints the five mapped fields in order without the display name, for example
		// RbaRiskProfileAttributes (12, 3, 5, device, 40).
		StringBuilder sb = new StringBuilder("RbaRiskProfileAttributes (");

		sb.append(profileAttributeId);
		sb.append(", ").append(profileId);
		sb.append(", ").append(attrId);
		sb.append(", ").append(attrName);
		sb.append(", ").append(attrWeight);

		sb.append(")");
		return sb.toString();
	}

	// Overwrites the five mapped properties through the setters and leaves this object's display
	// name as it was.
	@Override
	public void from(IRbaRiskProfileAttributes from) {
		setProfileAttributeId(from.getProfileAttributeId());
		setProfileId(from.getProfileId());
		setAttrId(from.getAttrId());
		setAttrName(from.getAttrName());
		setAttrWeight(from.getAttrWeight());
	}

	// Has the target copy this object through its own from() and returns the target. The target's
	// display name is left unchanged.
	@Override
	public <E extends IRbaRiskProfileAttributes> E into(E into) {
		into.from(this);
		return into;
	}
}
