/*
 * Maps one row of public.end_user_action_status, recording for a customer id and primary email
 * whether mobile authentication, remote wipe and remote unlock are enabled. The three flags are
 * nullable Booleans, so each can be true, false or unset. Instances come from the empty
 * constructor, a copy of another IEndUserActionStatus, or the five-argument constructor. from and
 * into copy the five properties between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEndUserActionStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "end_user_action_status", schema = "public")
public class EndUserActionStatus implements IEndUserActionStatus {

	private static final long serialVersionUID = 1L;

	private Long    customerId;
	private String  primaryEmail;
	/**
	 * No constructor gives these flags a default, so an instance built with the empty constructor
	 * holds null for all three. A test such as if (getMobileAuthEnabled()) throws
	 * NullPointerException until a flag is set, while Boolean.TRUE.equals(...) treats null as
	 * false.
	 */
	private Boolean mobileAuthEnabled;
	private Boolean remoteWipeEnabled;
	private Boolean remoteUnlockEnabled;
	public EndUserActionStatus() {}

	/**
	 * A null value throws NullPointerException at the first getter call; null flags in the source
	 * stay null here.
	 */
	public EndUserActionStatus(IEndUserActionStatus value) {
		this.customerId = value.getCustomerId();
		this.primaryEmail = value.getPrimaryEmail();
		this.mobileAuthEnabled = value.getMobileAuthEnabled();
		this.remoteWipeEnabled = value.getRemoteWipeEnabled();
		this.remoteUnlockEnabled = value.getRemoteUnlockEnabled();
	}

	public EndUserActionStatus(
		Long    customerId,
		String  primaryEmail,
		Boolean mobileAuthEnabled,
		Boolean remoteWipeEnabled,
		Boolean remoteUnlockEnabled
	) {
		this.customerId = customerId;
		this.primaryEmail = primaryEmail;
		this.mobileAuthEnabled = mobileAuthEnabled;
		this.remoteWipeEnabled = remoteWipeEnabled;
		this.remoteUnlockEnabled = remoteUnlockEnabled;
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

	@Column(name = "primary_email")
	@Override
	public String getPrimaryEmail() {
		return this.primaryEmail;
	}

	@Override
	public void setPrimaryEmail(String primaryEmail) {
		this.primaryEmail = primaryEmail;
	}

	@Column(name = "mobile_auth_enabled")
	@Override
	public Boolean getMobileAuthEnabled() {
		return this.mobileAuthEnabled;
	}

	@Override
	public void setMobileAuthEnabled(Boolean mobileAuthEnabled) {
		this.mobileAuthEnabled = mobileAuthEnabled;
	}

	@Column(name = "remote_wipe_enabled")
	@Override
	public Boolean getRemoteWipeEnabled() {
		return this.remoteWipeEnabled;
	}

	@Override
	public void setRemoteWipeEnabled(Boolean remoteWipeEnabled) {
		this.remoteWipeEnabled = remoteWipeEnabled;
	}

	@Column(name = "remote_unlock_enabled")
	@Override
	public Boolean getRemoteUnlockEnabled() {
		return this.remoteUnlockEnabled;
	}

	@Override
	public void setRemoteUnlockEnabled(Boolean remoteUnlockEnabled) {
		this.remoteUnlockEnabled = remoteUnlockEnabled;
	}

	/**
	 * Prints the five fields in declaration order inside "EndUserActionStatus (...)", with unset
	 * flags shown as null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("EndUserActionStatus (");

		sb.append(customerId);
		sb.append(", ").append(primaryEmail);
		sb.append(", ").append(mobileAuthEnabled);
		sb.append(", ").append(remoteWipeEnabled);
		sb.append(", ").append(remoteUnlockEnabled);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Overwrites all five properties, so a null flag in the source clears a flag that was set
	 * here.
	 */
	@Override
	public void from(IEndUserActionStatus from) {
		setCustomerId(from.getCustomerId());
		setPrimaryEmail(from.getPrimaryEmail());
		setMobileAuthEnabled(from.getMobileAuthEnabled());
		setRemoteWipeEnabled(from.getRemoteWipeEnabled());
		setRemoteUnlockEnabled(from.getRemoteUnlockEnabled());
	}

	/**
	 * Copies this object onto into through into.from(this) and returns into, so the call can be
	 * chained or assigned.
	 */
	@Override
	public <E extends IEndUserActionStatus> E into(E into) {
		into.from(this);
		return into;
	}
}
