/*
 * Holds one row of public.customer_api_config: for one customer, an app's name, description,
 * secret, type, return and logout URLs, client id and token, algo value, subject settings, JWT
 * timeout and JWT request parameters. Instances are built from explicit values or from another
 * instance, and from and into copy all nineteen properties between any two ICustomerApiConfig
 * implementations through their getters and setters. No method validates or transforms a value,
 * and every field is a boxed type, so each one can be null in memory.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerApiConfig;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "customer_api_config", schema = "public")
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class CustomerApiConfig implements ICustomerApiConfig {

	private static final long serialVersionUID = 1223171529;

	// Stays null until a constructor or setId assigns it, because nothing in this class generates
	// it; getId declares it @NotNull and non-nullable, so a row without it is rejected.
	private Long id;
	private Long customerId;
	private String appName;
	private String appDescription;
	private String appSecret;
	private String appType;
	private Boolean isUserMapping;
	private String returnUrl;
	private String clientId;
	private String algo;
	private String clientToken;
	private String logoutUrl;
	private Boolean forceAuthn;
	private String subject;
	private Long customerAppId;
	private Long jwtTokenTimeout;
	private String subjectAttributeValue;
	private Boolean updateCustomerDuringSso;
	private String jwtRequestParameters;

	public CustomerApiConfig() {
	}

	// Reads the other instance's fields directly rather than through its getters. The copy is
	// independent afterwards: every value is an immutable Long, String or Boolean, so calling a
	// setter on one instance leaves the other unchanged. A null argument throws
	// NullPointerException at the first field read.
	public CustomerApiConfig(CustomerApiConfig value) {
		this.id = value.id;
		this.customerId = value.customerId;
		this.appName = value.appName;
		this.appDescription = value.appDescription;
		this.appSecret = value.appSecret;
		this.appType = value.appType;
		this.isUserMapping = value.isUserMapping;
		this.returnUrl = value.returnUrl;
		this.clientId = value.clientId;
		this.algo = value.algo;
		this.clientToken = value.clientToken;
		this.logoutUrl = value.logoutUrl;
		this.forceAuthn = value.forceAuthn;
		this.subject = value.subject;
		this.customerAppId = value.customerAppId;
		this.jwtTokenTimeout = value.jwtTokenTimeout;
		this.subjectAttributeValue = value.subjectAttributeValue;
		this.updateCustomerDuringSso=value.updateCustomerDuringSso;
		this.jwtRequestParameters=value.jwtRequestParameters;
	}

	// Arguments follow the order in which the fields are declared, with updateCustomerDuringSso
	// and jwtRequestParameters last. Reordering or adding a property must keep this list, the copy
	// constructor and from in step.
	public CustomerApiConfig(Long id, Long customerId, String appName, String appDescription, String appSecret,
			String appType, Boolean isUserMapping, String returnUrl, String clientId, String algo, String clientToken,
			String logoutUrl, Boolean forceAuthn, String subject, Long customerAppId, Long jwtTokenTimeout,
			String subjectAttributeValue,Boolean updateCustomerDuringSso,String jwtRequestParameters) {
		this.id = id;
		this.customerId = customerId;
		this.appName = appName;
		this.appDescription = appDescription;
		this.appSecret = appSecret;
		this.appType = appType;
		this.isUserMapping = isUserMapping;
		this.returnUrl = returnUrl;
		this.clientId = clientId;
		this.algo = algo;
		this.clientToken = clientToken;
		this.logoutUrl = logoutUrl;
		this.forceAuthn = forceAuthn;
		this.subject = subject;
		this.customerAppId = customerAppId;
		this.jwtTokenTimeout = jwtTokenTimeout;
		this.subjectAttributeValue = subjectAttributeValue;
		this.updateCustomerDuringSso=updateCustomerDuringSso;
		this.jwtRequestParameters=jwtRequestParameters;
	}

	// @NotNull is checked only when Bean Validation runs on the entity; nullable = false describes
	// the column in a schema generated from this mapping.
	@Override
	@NotNull
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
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
	@Column(name = "app_name")
	public String getAppName() {
		return this.appName;
	}

	@Override
	public void setAppName(String appName) {
		this.appName = appName;
	}

	@Override
	@Column(name = "app_description")
	public String getAppDescription() {
		return this.appDescription;
	}

	@Override
	public void setAppDescription(String appDescription) {
		this.appDescription = appDescription;
	}

	@Override
	@Column(name = "app_secret")
	public String getAppSecret() {
		return this.appSecret;
	}

	@Override
	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	@Override
	@Column(name = "app_type")
	public String getAppType() {
		return this.appType;
	}

	@Override
	public void setAppType(String appType) {
		this.appType = appType;
	}

	@Override
	@Column(name = "is_user_mapping")
	public Boolean getIsUserMapping() {
		return this.isUserMapping;
	}

	@Override
	public void setIsUserMapping(Boolean isUserMapping) {
		this.isUserMapping = isUserMapping;
	}

	@Override
	@Column(name = "return_url")
	public String getReturnUrl() {
		return this.returnUrl;
	}

	@Override
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	@Override
	@Column(name = "client_id")
	public String getClientId() {
		return this.clientId;
	}

	@Override
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	@Override
	@Column(name = "algo")
	public String getAlgo() {
		return this.algo;
	}

	@Override
	public void setAlgo(String algo) {
		this.algo = algo;
	}

	@Override
	@Column(name = "client_token")
	public String getClientToken() {
		return this.clientToken;
	}

	@Override
	public void setClientToken(String clientToken) {
		this.clientToken = clientToken;
	}

	@Override
	@Column(name = "logout_url")
	public String getLogoutUrl() {
		return this.logoutUrl;
	}

	@Override
	public void setLogoutUrl(String logoutUrl) {
		this.logoutUrl = logoutUrl;
	}

	@Override
	@Column(name = "force_authn")
	public Boolean getForceAuthn() {
		return this.forceAuthn;
	}

	@Override
	public void setForceAuthn(Boolean forceAuthn) {
		this.forceAuthn = forceAuthn;
	}

	@Override
	@Column(name = "subject")
	public String getSubject() {
		return this.subject;
	}

	@Override
	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	@Column(name = "customer_app_id", precision = 64)
	public Long getCustomerAppId() {
		return this.customerAppId;
	}

	@Override
	public void setCustomerAppId(Long customerAppId) {
		this.customerAppId = customerAppId;
	}

	@Override
	@Column(name = "jwt_token_timeout", precision = 64)
	public Long getJwtTokenTimeout() {
		return this.jwtTokenTimeout;
	}

	@Override
	public void setJwtTokenTimeout(Long jwtTokenTimeout) {
		this.jwtTokenTimeout = jwtTokenTimeout;
	}

	// The mapped column name is spelled subjectAttributeValue, in camel case rather than the
	// snake_case used by most columns here, and JwtRequestParameters below is spelled the same
	// way; the annotation and the table must keep the same spelling.
	@Override
	@Column(name = "subjectAttributeValue")
	public String getSubjectAttributeValue() {
		return this.subjectAttributeValue;
	}

	@Override
	public void setSubjectAttributeValue(String subjectAttributeValue) {
		this.subjectAttributeValue = subjectAttributeValue;
	}

	
	@Column(name = "update_customer_during_sso")
	public Boolean getUpdateCustomerDuringSso() {
		return this.updateCustomerDuringSso;
	}

	@Override
	public void setUpdateCustomerDuringSso(Boolean updateCustomerDuringSso) {
		this.updateCustomerDuringSso = updateCustomerDuringSso;
	}
	

	@Override
	@Column(name = "JwtRequestParameters")
	public String getJwtRequestParameters() {
		return this.jwtRequestParameters;
	}

	@Override
	public void setJwtRequestParameters(String jwtRequestParameters) {
		this.jwtRequestParameters = jwtRequestParameters;
	}
	
	// Calls every setter with the source's value, id included, so nulls in the source replace
	// values already held here; nothing is merged. For example, a source whose logoutUrl is null
	// clears this object's logoutUrl. A null source throws NullPointerException at from.getId().
	@Override
	public void from(ICustomerApiConfig from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setAppName(from.getAppName());
		setAppDescription(from.getAppDescription());
		setAppSecret(from.getAppSecret());
		setAppType(from.getAppType());
		setIsUserMapping(from.getIsUserMapping());
		setReturnUrl(from.getReturnUrl());
		setClientId(from.getClientId());
		setAlgo(from.getAlgo());
		setClientToken(from.getClientToken());
		setLogoutUrl(from.getLogoutUrl());
		setForceAuthn(from.getForceAuthn());
		setSubject(from.getSubject());
		setCustomerAppId(from.getCustomerAppId());
		setJwtTokenTimeout(from.getJwtTokenTimeout());
		setSubjectAttributeValue(from.getSubjectAttributeValue());
		setUpdateCustomerDuringSso(from.getUpdateCustomerDuringSso());
		setJwtRequestParameters(from.getJwtRequestParameters());
	}

	// Runs from in the opposite direction: the target pulls this object's values through its own
	// from and is then returned, so original.into(new CustomerApiConfig()) yields a filled copy in
	// one expression.
	@Override
	public <E extends ICustomerApiConfig> E into(E into) {
		into.from(this);
		return into;
	}
}
