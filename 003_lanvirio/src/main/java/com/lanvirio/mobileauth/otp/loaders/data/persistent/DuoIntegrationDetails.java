/*
 * Maps one row of public.duo_integration_details, which holds an integration key, a secret key and
 * an API host name for a customer id. The constructors, from and into move all four properties
 * between IDuoIntegrationDetails instances. from writes into this object, and into writes this
 * object into a target that it then returns.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IDuoIntegrationDetails;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "duo_integration_details", schema = "public")
public class DuoIntegrationDetails implements IDuoIntegrationDetails {

	private static final long serialVersionUID = 1L;

	private String      integrationKey;
	private String      secretKey;
	private String      apiHostname;
	private Long        customerId;

	public DuoIntegrationDetails() {}

	public DuoIntegrationDetails(IDuoIntegrationDetails value) {
		this.integrationKey = value.getIntegrationKey();
		this.secretKey = value.getSecretKey();
		this.apiHostname = value.getApiHostname();
		this.customerId = value.getCustomerId();
	}

	/**
	 * Arguments follow the field order, and the three String parameters come first, so swapping
	 * two of them still compiles.
	 */
	public DuoIntegrationDetails(
		String      integrationKey,
		String      secretKey,
		String      apiHostname,
		Long        customerId
	) {
		this.integrationKey = integrationKey;
		this.secretKey = secretKey;
		this.apiHostname = apiHostname;
		this.customerId = customerId;
	}

	@Column(name = "integration_key", nullable = false)
	@NotNull
	@Override
	public String getIntegrationKey() {
		return this.integrationKey;
	}

	@Override
	public void setIntegrationKey(String integrationKey) {
		this.integrationKey = integrationKey;
	}

	@Column(name = "secret_key", nullable = false)
	@NotNull
	@Override
	public String getSecretKey() {
		return this.secretKey;
	}

	@Override
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	@Column(name = "api_hostname", nullable = false)
	@NotNull
	@Override
	public String getApiHostname() {
		return this.apiHostname;
	}

	@Override
	public void setApiHostname(String apiHostname) {
		this.apiHostname = apiHostname;
	}

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	/**
	 * Prints the four fields in declaration order, comma-separated inside parentheses, secretKey
	 * included.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("DuoIntegrationDetails (");

		sb.append(integrationKey);
		sb.append(", ").append(secretKey);
		sb.append(", ").append(apiHostname);
		sb.append(", ").append(customerId);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Replaces all four properties with the source's values, null ones included.
	 */
	@Override
	public void from(IDuoIntegrationDetails from) {
		setIntegrationKey(from.getIntegrationKey());
		setSecretKey(from.getSecretKey());
		setApiHostname(from.getApiHostname());
		setCustomerId(from.getCustomerId());
	}

	@Override
	public <E extends IDuoIntegrationDetails> E into(E into) {
		into.from(this);
		return into;
	}
}
