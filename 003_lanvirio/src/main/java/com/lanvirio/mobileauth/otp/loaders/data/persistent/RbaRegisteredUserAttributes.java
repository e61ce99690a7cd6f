/*
 * Maps one row of the public.rba_registered_user_attributes table to a JPA entity. Each row has a
 * database-generated id, a profile id, an attribute id and a name/value pair. The mapping
 * annotations sit on the getters, so the persistence provider reads and writes state through these
 * accessors and not the fields. Values move between implementations of the interface in three
 * ways: the copy constructor, from(), which copies every property through the setters, and into(),
 * which passes this object to the target's from().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaRegisteredUserAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(
	name = "rba_registered_user_attributes",
	schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(columnNames = "id", name = "rba_registered_user_attributes_pkey")
	}
)
public class RbaRegisteredUserAttributes implements IRbaRegisteredUserAttributes {
    private static final long serialVersionUID = 1L;
	private Long id;
	private Long registeredUserProfileId;
	private Long attrId;
	private String attrName;
	private String attrValue;

    public RbaRegisteredUserAttributes() {
	}

    // Copies all five properties through the interface getters, so the source can be any
    // implementation; a null source fails on the first getter call.
    public RbaRegisteredUserAttributes(IRbaRegisteredUserAttributes value) {
		this.id = value.getId();
		this.registeredUserProfileId = value.getRegisteredUserProfileId();
		this.attrId = value.getAttrId();
		this.attrName = value.getAttrName();
		this.attrValue = value.getAttrValue();
	}

    public RbaRegisteredUserAttributes(
        Long id,
        Long registeredUserProfileId,
        Long attrId,
        String attrName,
        String attrValue
    ) {
		this.id = id;
		this.registeredUserProfileId = registeredUserProfileId;
		this.attrId = attrId;
		this.attrName = attrName;
		this.attrValue = attrValue;
	}

	// With IDENTITY the database assigns the id on insert, so a new instance holds null here until
	// it is persisted.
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

	@Column(name = "registered_user_profile_id", precision = 64)
	@Override
	public Long getRegisteredUserProfileId() {
		return this.registeredUserProfileId;
	}

	@Override
	public void setRegisteredUserProfileId(Long registeredUserProfileId) {
		this.registeredUserProfileId = registeredUserProfileId;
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

	@Column(name = "attr_value")
	@Override
	public String getAttrValue() {
		return this.attrValue;
	}

	@Override
	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}

	@Override
	public String toString() {
		// Prints the fields in declaration order and shows nulls as the text null, for example
		// RbaRegisteredUserAttributes (1, 7, null, os, android).
		StringBuilder sb = new StringBuilder("RbaRegisteredUserAttributes (");

		sb.append(id);
		sb.append(", ").append(registeredUserProfileId);
		sb.append(", ").append(attrId);
		sb.append(", ").append(attrName);
		sb.append(", ").append(attrValue);

		sb.append(")");
		return sb.toString();
	}

	// Overwrites every property of this object with the source's values, nulls included. The copy
	// goes through the setters, so any override of them still applies.
	@Override
	public void from(IRbaRegisteredUserAttributes from) {
		setId(from.getId());
		setRegisteredUserProfileId(from.getRegisteredUserProfileId());
		setAttrId(from.getAttrId());
		setAttrName(from.getAttrName());
		setAttrValue(from.getAttrValue());
	}

	// Returns the argument itself after that argument has copied this object's state, so a.into(b)
	// fills b from a and hands b back for chaining.
	@Override
	public <E extends IRbaRegisteredUserAttributes> E into(E into) {
		into.from(this);
		return into;
	}
}
