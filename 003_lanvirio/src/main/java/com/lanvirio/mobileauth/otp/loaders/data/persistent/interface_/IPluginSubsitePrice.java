/*
 * Maps one row of public.plugin_subsite_price: a plan name, a subsite count and a price, with the
 * column mapping on each getter. plan_name must be set, since both @NotNull and nullable = false
 * require it, while no_of_subsites and price are nullable.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "plugin_subsite_price", schema = "public")
public interface IPluginSubsitePrice extends Serializable {

	public void setId(Long value);

	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setPlanName(String value);

	@Column(name = "plan_name", nullable = false)
	@NotNull
	public String getPlanName();

	public void setNoOfSubsites(Integer value);

	@Column(name = "no_of_subsites",precision=32)
	public Integer getNoOfSubsites();

	public void setPrice(BigDecimal value);

	@Column(name = "price")
	public BigDecimal getPrice();

	public void from(IPluginSubsitePrice from);

	public <E extends IPluginSubsitePrice> E into(E into);
}
