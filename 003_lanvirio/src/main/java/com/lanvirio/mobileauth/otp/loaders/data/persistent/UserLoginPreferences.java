/*
 * Holds one row of the user_login_preferences table: a customer id with two integer settings, an
 * attempt count and a time to disable. Its column mappings sit on the getters. Values move between
 * implementations of the shared interface either through the copying constructor or through from,
 * which into calls on its target, so both paths copy the same three fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserLoginPreferences;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "user_login_preferences", schema = "public")
public class UserLoginPreferences implements IUserLoginPreferences {

	private static final long	serialVersionUID	= 1L;

	private Long                customerId;
	private Integer             noOfAttempts;
	private Integer             timeToDisable;

	public UserLoginPreferences() {}

	/**
	 * Reads through the interface getters, so any implementation can be the source; a null
	 * argument throws NullPointerException.
	 */
	public UserLoginPreferences(IUserLoginPreferences value) {
		this.customerId = value.getCustomerId();
		this.noOfAttempts = value.getNoOfAttempts();
		this.timeToDisable = value.getTimeToDisable();
	}

	public UserLoginPreferences(
		Long customerId,
		Integer noOfAttempts,
		Integer timeToDisable
	) {
		this.customerId = customerId;
		this.noOfAttempts = noOfAttempts;
		this.timeToDisable = timeToDisable;
	}

	/**
	 * The customer id is the only field required to be non-null, by both the column definition and
	 * bean validation; the two integer settings may stay null.
	 */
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
	@Column(name = "no_of_attempts", precision = 32)
	public Integer getNoOfAttempts() {
		return this.noOfAttempts;
	}

	@Override
	public void setNoOfAttempts(Integer noOfAttempts) {
		this.noOfAttempts = noOfAttempts;
	}

	@Override
	@Column(name = "time_to_disable", precision = 32)
	public Integer getTimeToDisable() {
		return this.timeToDisable;
	}

	@Override
	public void setTimeToDisable(Integer timeToDisable) {
		this.timeToDisable = timeToDisable;
	}

	/**
	 * Lists the three fields in declaration order, and StringBuilder prints a null as null, so
	 * customer 5 with no attempt count and a time of 30 gives UserLoginPreferences (5, null, 30).
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("UserLoginPreferences (");

		sb.append(customerId);
		sb.append(", ").append(noOfAttempts);
		sb.append(", ").append(timeToDisable);

		sb.append(")");
		return sb.toString();
	}

	@Override
	public void from(IUserLoginPreferences from) {
		setCustomerId(from.getCustomerId());
		setNoOfAttempts(from.getNoOfAttempts());
		setTimeToDisable(from.getTimeToDisable());
	}

	/**
	 * Fills the given object from this one and returns that same instance, typed as the caller's
	 * own subtype, so the call can be chained.
	 */
	@Override
	public <E extends IUserLoginPreferences> E into(E into) {
		into.from(this);
		return into;
	}
}
