/*
 * Maps one row of public.plugins_free_trial_request_details, linking a customer_id and plugin_type
 * to an enable_free_trial flag. Only id is declared non-null. With no unique constraint, the same
 * customer and plugin type can appear in more than one row, and a lookup may return several.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "plugins_free_trial_request_details", schema = "public")
public interface IPluginsFreeTrialRequestDetails extends Serializable {

	public void setId(Long value);

	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setCustomerId(Long value);

	@Column(name = "customer_id",precision=64)
	public Long getCustomerId();

	public void setPluginType(String value);

	@Column(name = "plugin_type")
	public String getPluginType();

	public void setEnableFreeTrial(Boolean value);

	@Column(name = "enable_free_trial")
	public Boolean getEnableFreeTrial();

	public void from(IPluginsFreeTrialRequestDetails from);

	public <E extends IPluginsFreeTrialRequestDetails> E into(E into);
}
