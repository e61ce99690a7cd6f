/*
 * Maps a row of public.idp_user_onboarding to a mutable JPA entity tracking one activation mail.
 * It records the customer, when the mail was sent, when the link expires, the key sent, whether
 * registration finished, and the username. The constructors, from and into copy all six values the
 * same way as the other entities in this package.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpUserOnboarding;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
    name = "idp_user_onboarding",
    schema = "public"
)
public class IdpUserOnboarding implements IIdpUserOnboarding {
	private static final long serialVersionUID = 1L;
	private Long customerId;
	private Timestamp activationMailSentTimestamp;
	private Timestamp activationLinkExpiryTimestamp;
	private String keySent;
	private Boolean registered;
	private String username;

	/**
	 * No-argument constructor for the persistence provider; every field starts null.
	 */
	public IdpUserOnboarding() {}

	/**
	 * Copies all six fields from value; a null value throws NullPointerException at the first
	 * getter.
	 */
	public IdpUserOnboarding(IIdpUserOnboarding value) {
		this.customerId = value.getCustomerId();
		this.activationMailSentTimestamp = value.getActivationMailSentTimestamp();
		this.activationLinkExpiryTimestamp = value.getActivationLinkExpiryTimestamp();
		this.keySent = value.getKeySent();
		this.registered = value.getRegistered();
		this.username = value.getUsername();
	}

	public IdpUserOnboarding(
		Long customerId,
		Timestamp activationMailSentTimestamp,
		Timestamp activationLinkExpiryTimestamp,
		String keySent,
		Boolean registered,
		String username
	) {
		this.customerId = customerId;
		this.activationMailSentTimestamp = activationMailSentTimestamp;
		this.activationLinkExpiryTimestamp = activationLinkExpiryTimestamp;
		this.keySent = keySent;
		this.registered = registered;
		this.username = username;
	}

	@Override
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	@Column(name = "activation_mail_sent_timestamp", nullable = false, precision = 6)
	@NotNull
	public Timestamp getActivationMailSentTimestamp() {
		return this.activationMailSentTimestamp;
	}

	@Override
	public void setActivationMailSentTimestamp(Timestamp activationMailSentTimestamp) {
		this.activationMailSentTimestamp = activationMailSentTimestamp;
	}

	/**
	 * The expiry is stored as given; nothing here checks that it falls after
	 * activationMailSentTimestamp.
	 */
	@Override
	@Column(name = "activation_link_expiry_timestamp", nullable = false, precision = 6)
	@NotNull
	public Timestamp getActivationLinkExpiryTimestamp() {
		return this.activationLinkExpiryTimestamp;
	}

	@Override
	public void setActivationLinkExpiryTimestamp(Timestamp activationLinkExpiryTimestamp) {
		this.activationLinkExpiryTimestamp = activationLinkExpiryTimestamp;
	}

	@Override
	@Column(name = "key_sent")
	public String getKeySent() {
		return this.keySent;
	}

	@Override
	public void setKeySent(String keySent) {
		this.keySent = keySent;
	}

	@Override
	@Column(name = "registered", nullable = false)
	public Boolean getRegistered() {
		return this.registered;
	}

	@Override
	public void setRegistered(Boolean registered) {
		this.registered = registered;
	}

	@Override
	@Column(name = "username", nullable = false)
	@NotNull
	public String getUsername() {
		return this.username;
	}

	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Prints customerId, both timestamps, registered and username in that order, and keySent is
	 * not part of the output; for example, IdpUserOnboarding (4, t1, t2, false, user1).
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("IdpUserOnboarding (");

		sb.append(customerId);
		sb.append(", ").append(activationMailSentTimestamp);
		sb.append(", ").append(activationLinkExpiryTimestamp);
		sb.append(", ").append(registered);
		sb.append(", ").append(username);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Replaces all six fields, keySent included, with from's values through the setters.
	 */
	@Override
	public void from(IIdpUserOnboarding from) {
		setCustomerId(from.getCustomerId());
		setActivationMailSentTimestamp(from.getActivationMailSentTimestamp());
		setActivationLinkExpiryTimestamp(from.getActivationLinkExpiryTimestamp());
		setKeySent(from.getKeySent());
		setRegistered(from.getRegistered());
		setUsername(from.getUsername());
	}

	/**
	 * Runs the target's from with this object and returns that same target.
	 */
	@Override
	public <E extends IIdpUserOnboarding> E into(E into) {
		into.from(this);
		return into;
	}
}
