/*
 * Holds one row of public.pricing_details as a mutable JPA entity with seven values, each read and
 * written through a getter and setter pair. The @Column mappings sit on the getters rather than on
 * the fields. The copy constructor, from and into all carry the same seven properties between this
 * class and any other IPricingDetails. toString lists them in field order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPricingDetails;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "pricing_details", schema = "public")
public class PricingDetails implements IPricingDetails {

	private static final long   serialVersionUID = 1L;
	private String 				country;
	private Long   				customerId;
	private Long   				unit;
	private BigDecimal 			price;
	private String 				licenseType;
	private Long   				pricingId;
	private Boolean   			systemDefault;

	public PricingDetails() {}

	/**
	 * Copies the seven properties from any IPricingDetails implementation by reference, and value
	 * must not be null. Sharing the BigDecimal price is harmless because BigDecimal is immutable.
	 */
	public PricingDetails(IPricingDetails value) {
		this.country = value.getCountry();
		this.customerId = value.getCustomerId();
		this.unit = value.getUnit();
		this.price = value.getPrice();
		this.licenseType = value.getLicenseType();
		this.pricingId = value.getPricingId();
		this.systemDefault = value.getSystemDefault();
	}

	public PricingDetails(
		String country,
		Long   customerId,
		Long   unit,
		BigDecimal price,
		String licenseType,
		Long   pricingId,
		Boolean systemDefault
	) {
		this.country = country;
		this.customerId = customerId;
		this.unit = unit;
		this.price = price;
		this.licenseType = licenseType;
		this.pricingId = pricingId;
		this.systemDefault = systemDefault;
	}

	@Override
	@Column(name = "country")
	public String getCountry() {
		return this.country;
	}

	@Override
	public void setCountry(String country) {
		this.country = country;
	}

	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	@Column(name = "unit", precision = 64)
	public Long getUnit() {
		return this.unit;
	}

	@Override
	public void setUnit(Long unit) {
		this.unit = unit;
	}

	@Override
	@Column(name = "price")
	public BigDecimal getPrice() {
		return this.price;
	}

	@Override
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	
	@Override
	@Column(name = "license_type")
	public String getLicenseType() {
		return this.licenseType;
	}

	@Override
	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	/**
	 * nullable = false only shapes the column definition, and setPricingId itself still accepts
	 * null.
	 */
	@Override
	@Column(name = "pricing_id", nullable = false, precision = 64)
	public Long getPricingId() {
		return this.pricingId;
	}

	@Override
	public void setPricingId(Long pricingId) {
		this.pricingId = pricingId;
	}

	@Override
	@Column(name = "system_default")
	public Boolean getSystemDefault() {
		return this.systemDefault;
	}

	@Override
	public void setSystemDefault(Boolean systemDefault) {
		this.systemDefault = systemDefault;
	}
	
	
	/**
	 * Appends each field in declaration order, separated by ", ". A null field prints as "null",
	 * as StringBuilder.append(Object) does, so country "IN", customerId 5 and all else null give
	 * "PricingDetails (IN, 5, null, null, null, null, null)".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("PricingDetails (");

		sb.append(country);
		sb.append(", ").append(customerId);
		sb.append(", ").append(unit);
		sb.append(", ").append(price);
		sb.append(", ").append(licenseType);
		sb.append(", ").append(pricingId);
		sb.append(", ").append(systemDefault);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Overwrites all seven properties through the setters, nulls from the source included, so it
	 * replaces values rather than merging them.
	 */
	@Override
	public void from(IPricingDetails from) {
		setCountry(from.getCountry());
		setCustomerId(from.getCustomerId());
		setUnit(from.getUnit());
		setPrice(from.getPrice());
		setLicenseType(from.getLicenseType());
		setPricingId(from.getPricingId());
		setSystemDefault(from.getSystemDefault());
	}

	/**
	 * Delegates to into.from(this), so the target's own copy logic decides what is taken, and
	 * returns that same target so calls can be chained.
	 */
	@Override
	public <E extends IPricingDetails> E into(E into) {
		into.from(this);
		return into;
	}
}
