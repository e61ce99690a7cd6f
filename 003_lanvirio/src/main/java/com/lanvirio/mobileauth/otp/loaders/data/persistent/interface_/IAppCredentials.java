/*
 * Declares the property contract for the public app_credentials table. Each row ties an app,
 * customer and user to a login name, password, group, second-factor secret and two timestamps. The
 * only not-null rule is on id, and no @Id or generator is declared here, so key handling is left
 * to the implementing type. from/into copy values between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(
		name = "app_credentials",
		schema = "public"
)
public interface IAppCredentials extends Serializable {

	public void setId(Long id);

	/**
	 * Only a column mapping with nullable=false is declared for id. It has no identity marker, so
	 * no key generation is implied.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setAppId(Long appId);

	@Column(name = "app_id", precision = 64)
	public Long getAppId();

	public void setCustomerId(Long customerId);

	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId();

	public void setUserId(Long userId);

	/**
	 * The app, customer and user ids are plain nullable Long columns with no relationship mapping.
	 */
	@Column(name = "user_id", precision = 64)
	public Long getUserId();

	public void setAppName(String appName);

	@Column(name = "app_name")
	public String getAppName();

	public void setIsSharedAccount(Boolean isSharedAccount);

	/**
	 * This Boolean wrapper can be null. Code that treats it as a primitive boolean throws
	 * NullPointerException on null.
	 */
	@Column(name = "is_shared_account")
	public Boolean getIsSharedAccount();

	public void setUserName(String userName);

	@Column(name = "user_name")
	public String getUserName();

	public void setPassword(String password);

	@Column(name = "password")
	public String getPassword();

	public void setGroupId(Long groupId);

	/**
	 * group_id and group_name are stored side by side, so changing one leaves the other as it was.
	 */
	@Column(name = "group_id", precision = 64	)
	public Long getGroupId();

	public void setGroupName(String groupName);

	@Column(name = "group_name")
	public String getGroupName();

	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm);

	/**
	 * The two timestamps declare no precision, so fractional-second storage follows the provider's
	 * default.
	 */
	@Column(name = "last_updated_dttm")
	public Timestamp getLastUpdatedDttm();

	public void setLastSuccessfulLoginDttm(Timestamp lastSuccessfulLoginDttm);

	@Column(name = "last_successful_login_dttm")
	public Timestamp getLastSuccessfulLoginDttm();

	public void setSecondFactorSecret(String secondFactorSecret);

	@Column(name = "second_factor_secret")
	public String getSecondFactorSecret();

	public void setCustomAppName(String customAppName);

	@Column(name = "custom_app_name")
	public String getCustomAppName();

	public void setDomainName(String domainName);

	@Column(name = "domain_name")
	public String getDomainName();

	/**
	 * Meant to replace every property of this object with the values from the argument.
	 */
	public void from(IAppCredentials from);

	public <E extends IAppCredentials> E into(E into);
}
