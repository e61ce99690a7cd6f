/*
 * Declares the property contract for the public app_group table. Each row joins an app, a customer
 * app, a customer and a user group under a named group. Those four ids and both names are
 * required, while redirect_url, custom_app_name, image and open_in_multitab may be null. No
 * identity marker or generator is declared for id. from/into copy values between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
		name = "app_group",
		schema = "public"
)
public interface IAppGroup extends Serializable {

	public void setId(Long id);

	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setAppId(Long appId);

	@Column(name = "app_id", nullable = false, precision = 64)
	@NotNull
	public Long getAppId();

	public void setCustomerAppId(Long customerAppId);

	@Column(name = "customer_app_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerAppId();

	public void setCustomerId(Long customerId);

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setUserGroupId(Long userGroupId);

	/**
	 * Both user_group_id and user_group_name are required, so a row must carry both the id and the
	 * name of its user group.
	 */
	@Column(name = "user_group_id", nullable = false, precision = 64)
	@NotNull
	public Long getUserGroupId();

	public void setAppGroupName(String appGroupName);

	@Column(name = "app_group_name", nullable = false)
	@NotNull
	public String getAppGroupName();

	public void setRedirectUrl(String redirectUrl);

	@Column(name = "redirect_url")
	public String getRedirectUrl();

	public void setCustomAppName(String customAppName);

	@Column(name = "custom_app_name")
	public String getCustomAppName();

	public void setImage(String image);

	@Column(name = "image")
	public String getImage();

	public void setUserGroupName(String userGroupName);

	@Column(name = "user_group_name", nullable = false)
	@NotNull
	public String getUserGroupName();

	public void setOpenInMultitab(Boolean openInMultitab);

	/**
	 * This Boolean wrapper can be null as well as true or false, so a caller must choose a default
	 * before unboxing it.
	 */
	@Column(name = "open_in_multitab")
	public Boolean getOpenInMultitab();

	/**
	 * Meant to replace every property of this object with the values from the argument.
	 */
	public void from(IAppGroup from);

	/**
	 * Copies this object into the given target and returns that same target.
	 */
	public <E extends IAppGroup> E into(E into);
}
