package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * This class maps 'public.rba_attributes' table.
 */
@Entity
@Table(name = "rba_attributes", schema = "public", uniqueConstraints = @UniqueConstraint(name = "rba_attributes_pkey", columnNames = "attr_id"))
public class RbaAttributes implements IRbaAttributes, Comparable<RbaAttributes> {
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key, auto-generated IDENTITY.
	 */
	private Long attrId;
	private String attrName;
	/**
	 * column for storing clientAttribute URL.
	 */
	private String attrUri;
	/**
	 * auth attribute dropdown values defining type of auth attribute - Network,
	 * IP, Location
	 */
	private String attrType;
	/**
	 * Category of the attribute : Risk_Attributes ; RBA_Features ; authn_attrbutes
	 */
	private String attrCategory;
	/**
	 * display value can be same as attr_value, but can be customized
	 */
	private String attrDisplayName;
	/**
	 * column for storing datatype of rba attribute.
	 */
	private String attrDatatype;
	/**
	 * column for checking whether attribute should be used for device fingerprint
	 */
	private Boolean isFingerprint;
	/**
	 * column for storing whether attribute should be used for session score
	 * calculation.
	 */
	private Boolean isSession;
	/**
	 * Whether this is a default attribute.
	 */
	private Boolean isDefault;
	/**
	 * Customer's unique Id.
	 */
	private Long customerId;

	public RbaAttributes() {
	}

	/**
	 * Accepts any IRbaAttributes implementation and reads it through its getters. attrId is copied
	 * as well, so the new object refers to the same row. References are shared, and a null
	 * argument throws NullPointerException.
	 */
	public RbaAttributes(IRbaAttributes value) {
		this.attrId = value.getAttrId();
		this.attrName = value.getAttrName();
		this.attrUri = value.getAttrUri();
		this.attrType = value.getAttrType();
		this.attrCategory = value.getAttrCategory();
		this.attrDisplayName = value.getAttrDisplayName();
		this.attrDatatype = value.getAttrDatatype();
		this.isFingerprint = value.getIsFingerprint();
		this.isSession = value.getIsSession();
		this.isDefault = value.getIsDefault();
		this.customerId = value.getCustomerId();
	}

	public RbaAttributes(Long attrId, String attrName, String attrUri, String attrType, String attrCategory,
			String attrDisplayName, String attrDatatype, Boolean isFingerprint, Boolean isSession, Boolean isDefault,
			Long customerId) {
		this.attrId = attrId;
		this.attrName = attrName;
		this.attrUri = attrUri;
		this.attrType = attrType;
		this.attrCategory = attrCategory;
		this.attrDisplayName = attrDisplayName;
		this.attrDatatype = attrDatatype;
		this.isFingerprint = isFingerprint;
		this.isSession = isSession;
		this.isDefault = isDefault;
		this.customerId = customerId;
	}

	/**
	 * Primary key, auto-generated IDENTITY.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "attr_id", nullable = false, precision = 64)
	public Long getAttrId() {
		// Stays null until the row is inserted; with IDENTITY the database assigns it at insert
		// time. Because @Id sits on the getter, the provider reads and writes state through these
		// getters and setters, so logic added to them runs on every load and save.
		return this.attrId;
	}

	@Override
	public void setAttrId(Long attrId) {
		this.attrId = attrId;
	}

	@Override
	@Column(name = "attr_name", nullable = false)
	@NotNull
	public String getAttrName() {
		// @NotNull is checked by bean validation before the write, and nullable = false adds NOT
		// NULL to the generated schema. A null name is rejected either way.
		return this.attrName;
	}

	@Override
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	/**
	 * column for storing clientAttribute URL.
	 */
	@Override
	@Column(name = "attr_uri")
	public String getAttrUri() {
		return this.attrUri;
	}

	@Override
	public void setAttrUri(String attrUri) {
		this.attrUri = attrUri;
	}

	/**
	 * auth attribute dropdown values defining type of auth attribute. - Network, IP,
	 * Location
	 */
	@Override
	@Column(name = "attr_type")
	public String getAttrType() {
		return this.attrType;
	}

	@Override
	public void setAttrType(String attrType) {
		this.attrType = attrType;
	}

	/**
	 * Category of the attribute : Risk_Attributes ; RBA_Features ; authn_attrbutes.
	 */
	@Override
	@Column(name = "attr_category")
	public String getAttrCategory() {
		return this.attrCategory;
	}

	@Override
	public void setAttrCategory(String attrCategory) {
		this.attrCategory = attrCategory;
	}

	/**
	 * display value can be same as attr_value, but can be customized.
	 */
	@Override
	@Column(name = "attr_display_name")
	public String getAttrDisplayName() {
		return this.attrDisplayName;
	}

	@Override
	public void setAttrDisplayName(String attrDisplayName) {
		this.attrDisplayName = attrDisplayName;
	}

	/**
	 * column for storing datatype of rba attribute.
	 */
	@Override
	@Column(name = "attr_datatype")
	public String getAttrDatatype() {
		return this.attrDatatype;
	}

	@Override
	public void setAttrDatatype(String attrDatatype) {
		this.attrDatatype = attrDatatype;
	}

	/**
	 * column for checking whether attribute should be used for device fingerprint.
	 */
	@Override
	@Column(name = "is_fingerprint")
	public Boolean getIsFingerprint() {
		return this.isFingerprint;
	}

	@Override
	public void setIsFingerprint(Boolean isFingerprint) {
		this.isFingerprint = isFingerprint;
	}

	/**
	 * column for storing whether to be used for session score calculation.
	 */
	@Override
	@Column(name = "is_session")
	public Boolean getIsSession() {
		return this.isSession;
	}

	@Override
	public void setIsSession(Boolean isSession) {
		this.isSession = isSession;
	}

	/**
	 * Whether this is a default attribute.
	 */
	@Override
	@Column(name = "is_default")
	public Boolean getIsDefault() {
		return this.isDefault;
	}

	@Override
	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * Customer's unique Id.
	 */
	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IRbaAttributes from) {
		// Copies every property, attrId included, so the receiver takes on the source's identity.
		// Nulls in the source overwrite existing values. A null source throws
		// NullPointerException.
		setAttrId(from.getAttrId());
		setAttrName(from.getAttrName());
		setAttrUri(from.getAttrUri());
		setAttrType(from.getAttrType());
		setAttrCategory(from.getAttrCategory());
		setAttrDisplayName(from.getAttrDisplayName());
		setAttrDatatype(from.getAttrDatatype());
		setIsFingerprint(from.getIsFingerprint());
		setIsSession(from.getIsSession());
		setIsDefault(from.getIsDefault());
		setCustomerId(from.getCustomerId());
	}

	@Override
	public <E extends IRbaAttributes> E into(E into) {
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// toString
	// -------------------------------------------------------------------------

	@Override
	public String toString() {
		// Prints values only, in declaration order and without names, so the position identifies
		// the field; nulls appear as "null".
		StringBuilder sb = new StringBuilder("RbaAttributes (");

		sb.append(attrId);
		sb.append(", ").append(attrName);
		sb.append(", ").append(attrUri);
		sb.append(", ").append(attrType);
		sb.append(", ").append(attrCategory);
		sb.append(", ").append(attrDisplayName);
		sb.append(", ").append(attrDatatype);
		sb.append(", ").append(isFingerprint);
		sb.append(", ").append(isSession);
		sb.append(", ").append(isDefault);
		sb.append(", ").append(customerId);

		sb.append(")");
		return sb.toString();
	}

	@Override
	public int compareTo(RbaAttributes o) {
		// Orders by display name only, case-sensitively by UTF-16 code unit, so "Zone" sorts
		// before "city". A null display name on either side throws NullPointerException. equals is
		// not overridden, so in a TreeSet or TreeMap two distinct attributes with the same display
		// name collapse into one entry.
		return this.attrDisplayName.compareTo(o.attrDisplayName);
	}
}
