/*
 * Maps one row of public.idp_user_onboarding, the activation mail state for a username under a
 * customer: when the mail was sent, when its link expires, the key sent, and the registered flag.
 * Column annotations sit on the getters, so the provider uses property access through the setters.
 * The from and into methods take another instance of this type, either as a source or as a
 * returned generic target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * This interface class literally represents a row in the idp_user_onboarding
 * table
 */

@Entity
@Table(name = "idp_user_onboarding", schema = "public")
public interface IIdpUserOnboarding extends Serializable {

	public void setCustomerId(Long val);

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setActivationMailSentTimestamp(Timestamp val);

	@Column(name = "activation_mail_sent_timestamp", nullable = false, precision = 6)
	@NotNull
	public Timestamp getActivationMailSentTimestamp();

	public void setActivationLinkExpiryTimestamp(Timestamp val);

	@Column(name = "activation_link_expiry_timestamp", nullable = false, precision = 6)
	@NotNull
	public Timestamp getActivationLinkExpiryTimestamp();

	public void setKeySent(String val);

	@Column(name = "key_sent")
	public String getKeySent();

	public void setRegistered(Boolean val);

	/**
	 * registered is not nullable in the column mapping, so a new row must set it to true or false
	 * before insert.
	 */
	@Column(name = "registered", nullable = false)
	public Boolean getRegistered();

	public void setUsername(String val);

	@Column(name = "username", nullable = false)
	@NotNull
	public String getUsername();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	public void from(IIdpUserOnboarding from);

	public <E extends IIdpUserOnboarding> E into(E into);
}
