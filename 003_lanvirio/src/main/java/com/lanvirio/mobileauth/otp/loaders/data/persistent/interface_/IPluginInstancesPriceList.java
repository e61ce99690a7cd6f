/*
 * Maps one row of public.plugin_instances_price_list, with each column mapping on its getter. No
 * column is marked as an identifier or as non-null, so every value, including no_of_instances and
 * price, may read back as null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "plugin_instances_price_list", schema = "public")
public interface IPluginInstancesPriceList extends Serializable {

	public void setPluginType(String value);

	@Column(name = "plugin_type")
	public String getPluginType();

	public void setNoOfInstances(Integer value);

	@Column(name = "no_of_instances",precision=32)
	public Integer getNoOfInstances();

	public void setPrice(BigDecimal value);

	@Column(name = "price")
	public BigDecimal getPrice();

	public void setDiscount(BigDecimal value);

	@Column(name = "discount")
	public BigDecimal getDiscount();

	public void setDiscountIncrements(BigDecimal value);

	@Column(name = "discount_increments")
	public BigDecimal getDiscountIncrements();

	public void setPlanName(String value);

	@Column(name = "plan_name")
	public String getPlanName();

	/**
	 * into is generic in E, so the call returns the argument's concrete subtype without a cast.
	 */
	public void from(IPluginInstancesPriceList from);

	public <E extends IPluginInstancesPriceList> E into(E into);
	
}
