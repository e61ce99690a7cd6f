/*
 * Holds one price row of public.plugin_sp_idp_price for a plan name, pairing no_of_sp with
 * sp_price and no_of_idp with idp_price. Only id and plan_name are required; the counts and prices
 * map to nullable columns, so any of those getters may return null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "plugin_sp_idp_price", schema = "public")
public interface IPluginSpIdpPrice extends Serializable {

	public void setId(Long value);

	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setPlanName(String value);

	@Column(name = "plan_name", nullable = false)
	@NotNull
	public String getPlanName();

	public void setNoOfSp(Integer value);

	/**
	 * The counts are Integer with precision 32, matching a 32-bit column. Unboxing a null count to
	 * int throws NullPointerException.
	 */
	@Column(name = "no_of_sp",precision=32)
	public Integer getNoOfSp();

	public void setSpPrice(BigDecimal value);

	@Column(name = "sp_price")
	public BigDecimal getSpPrice();

	public void setNoOfIdp(Integer value);

	@Column(name = "no_of_idp",precision=32)
	public Integer getNoOfIdp();

	public void setIdpPrice(BigDecimal value);

	@Column(name = "idp_price")
	public BigDecimal getIdpPrice();

	public void from(IPluginSpIdpPrice from);

	public <E extends IPluginSpIdpPrice> E into(E into);
}
