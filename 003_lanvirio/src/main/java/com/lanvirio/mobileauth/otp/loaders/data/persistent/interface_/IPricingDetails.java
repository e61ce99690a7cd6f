/*
 * Maps one row of public.pricing_details, with each column mapping on its getter. pricing_id is
 * the only column declared non-null, and it has no @NotNull, so a missing value is caught by the
 * database rather than by bean validation. unit is a Long while price is a BigDecimal, which keeps
 * price arithmetic exact in decimal.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "pricing_details", schema = "public")
public interface IPricingDetails extends Serializable {

	public void setCountry(String value);

	@Column(name = "country")
	public String getCountry();

	public void setCustomerId(Long value);

	@Column(name = "customer_id",precision=64)
	public Long getCustomerId();

	public void setUnit(Long value);

	@Column(name = "unit",precision=64)
	public Long getUnit();

	public void setPrice(BigDecimal value);

	@Column(name = "price")
	public BigDecimal getPrice();

	public void setLicenseType(String value);

	@Column(name = "license_type")
	public String getLicenseType();

	public void setPricingId(Long value);

	@Column(name = "pricing_id", nullable = false, precision = 64)
	public Long getPricingId();

	public void setSystemDefault(Boolean value);

	@Column(name = "system_default")
	public Boolean getSystemDefault();

	public void from(IPricingDetails from);

	public <E extends IPricingDetails> E into(E into);
}
