/*
 * Holds one row of the public.display_token_details table as a mutable JPA entity, with its column
 * mappings placed on the getters. There are three ways to build one: an empty constructor for the
 * persistence provider, a copy constructor that reads every property of another
 * IDisplayTokenDetails, and an all-fields constructor. from copies another instance's properties
 * into this one through the setters. into runs the same copy the other way, onto a target the
 * caller supplies, and returns that target. toString renders every field except the secret key.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IDisplayTokenDetails;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "display_token_details", schema = "public")
public class DisplayTokenDetails implements IDisplayTokenDetails {

	private static final long serialVersionUID = 1L;

	/**
	 * Every property uses a boxed type, so each one can be null to match a NULL column; unboxing a
	 * null tokenOffset or tokenCounter into an int throws NullPointerException.
	 */
	private Long      id;
	private Long      customerId;
	private String    tokenSerialNumber;
	private String    tokenSecretKey;
	private Timestamp creationDttm;
	private Timestamp lastUpdatedDttm;
	private Integer   tokenOffset;
	private Integer   tokenCounter;
	private String    tokenType;

	public DisplayTokenDetails() {}

	/**
	 * Copies the nine properties in declaration order; a null value throws NullPointerException at
	 * the first getter call.
	 */
	public DisplayTokenDetails(IDisplayTokenDetails value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.tokenSerialNumber = value.getTokenSerialNumber();
		this.tokenSecretKey = value.getTokenSecretKey();
		this.creationDttm = value.getCreationDttm();
		this.lastUpdatedDttm = value.getLastUpdatedDttm();
		this.tokenOffset = value.getTokenOffset();
		this.tokenCounter = value.getTokenCounter();
		this.tokenType = value.getTokenType();
	}

	public DisplayTokenDetails(
		Long      id,
		Long      customerId,
		String    tokenSerialNumber,
		String    tokenSecretKey,
		Timestamp creationDttm,
		Timestamp lastUpdatedDttm,
		Integer   tokenOffset,
		Integer   tokenCounter,
		String    tokenType
	) {
		this.id = id;
		this.customerId = customerId;
		this.tokenSerialNumber = tokenSerialNumber;
		this.tokenSecretKey = tokenSecretKey;
		this.creationDttm = creationDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
		this.tokenOffset = tokenOffset;
		this.tokenCounter = tokenCounter;
		this.tokenType = tokenType;
	}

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

	@Column(name = "token_serial_number")
	@Override
	public String getTokenSerialNumber() {
		return this.tokenSerialNumber;
	}

	@Override
	public void setTokenSerialNumber(String tokenSerialNumber) {
		this.tokenSerialNumber = tokenSerialNumber;
	}

	@Column(name = "token_secret_key")
	@Override
	public String getTokenSecretKey() {
		return this.tokenSecretKey;
	}

	@Override
	public void setTokenSecretKey(String tokenSecretKey) {
		this.tokenSecretKey = tokenSecretKey;
	}

	@Column(name = "creation_dttm", precision = 6)
	@Override
	public Timestamp getCreationDttm() {
		return this.creationDttm;
	}

	@Override
	public void setCreationDttm(Timestamp creationDttm) {
		this.creationDttm = creationDttm;
	}

	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	@Column(name = "token_offset", precision = 32)
	@Override
	public Integer getTokenOffset() {
		return this.tokenOffset;
	}

	@Override
	public void setTokenOffset(Integer tokenOffset) {
		this.tokenOffset = tokenOffset;
	}

	@Column(name = "token_counter", precision = 32)
	@Override
	public Integer getTokenCounter() {
		return this.tokenCounter;
	}

	@Override
	public void setTokenCounter(Integer tokenCounter) {
		this.tokenCounter = tokenCounter;
	}

	@Column(name = "token_type")
	@Override
	public String getTokenType() {
		return this.tokenType;
	}

	@Override
	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}

	/**
	 * tokenSecretKey is left out, so the key's value never appears in this string; fields are
	 * comma-separated inside parentheses, and a null prints as the text null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("DisplayTokenDetails (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(tokenSerialNumber);
		sb.append(", ").append(creationDttm);
		sb.append(", ").append(lastUpdatedDttm);
		sb.append(", ").append(tokenOffset);
		sb.append(", ").append(tokenCounter);
		sb.append(", ").append(tokenType);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Overwrites every property of this instance, id included, with the source's values, nulls
	 * included, so a source with unset fields clears those fields here.
	 */
	@Override
	public void from(IDisplayTokenDetails from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setTokenSerialNumber(from.getTokenSerialNumber());
		setTokenSecretKey(from.getTokenSecretKey());
		setCreationDttm(from.getCreationDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setTokenOffset(from.getTokenOffset());
		setTokenCounter(from.getTokenCounter());
		setTokenType(from.getTokenType());
	}

	/**
	 * Works as the reverse of from: into.from(this) copies this object's nine properties onto the
	 * target, and the same target is returned. For example, src.into(new DisplayTokenDetails())
	 * yields a filled copy in one expression, and E keeps the caller's concrete type.
	 */
	@Override
	public <E extends IDisplayTokenDetails> E into(E into) {
		into.from(this);
		return into;
	}
}
