/*
 * Maps one row of public.idp_customer_applications_config, the per-end-user settings for a
 * customer application: whether it is configured or hidden, whether it is a user app, and its
 * display position. Annotations on the getters make a JPA provider use property access through the
 * setters. id is the only column declared not nullable. The from and into methods take another
 * instance of this type, either as a source or as a returned generic target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * This interface class literally represents a row in the
 * idp_customer_applications_config table
 */

@Entity
@Table(name = "idp_customer_applications_config", schema = "public")
public interface IIdpCustomerApplicationsConfig extends Serializable {

	public void setId(Long val);

	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setCustomerId(Long val);

	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId();

	public void setEndUserId(Long val);

	@Column(name = "end_user_id", precision = 64)
	public Long getEndUserId();

	public void setEndUserPrimaryEmail(String val);

	@Column(name = "end_user_primary_email")
	public String getEndUserPrimaryEmail();

	public void setApplicationId(Long val);

	@Column(name = "application_id", precision = 64)
	public Long getApplicationId();

	public void setApplicationName(String val);

	@Column(name = "application_name")
	public String getApplicationName();

	public void setIsConfigured(Boolean val);

	@Column(name = "is_configured")
	public Boolean getIsConfigured();

	public void setIsHidden(Boolean val);

	@Column(name = "is_hidden")
	public Boolean getIsHidden();

	public void setPosition(Integer val);

	/**
	 * position is an Integer wrapper, so a row may carry no position at all, and code that sorts
	 * by it must handle null before unboxing.
	 */
	@Column(name = "position", precision = 32)
	public Integer getPosition();

	public void setIsUserApp(Boolean val);

	@Column(name = "is_user_app")
	public Boolean getIsUserApp();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	public void from(IIdpCustomerApplicationsConfig from);

	public <E extends IIdpCustomerApplicationsConfig> E into(E into);
}
