/*
 * Serializable holder for a payment request's email, amount and the citrusNumber, citrusCVV and
 * citrusExpiry strings, with plain accessors and no validation.
 */
package com.lanvirio.mobileauth.otp.payment.citrus;

import java.io.Serializable;

public class CitrusPaymentRequest implements Serializable {

	private String email;
	/**
	 * A boxed Double, so it can be null, and toString then prints "amount=null".
	 */
	private Double amount;
	private String citrusNumber;
	private String citrusCVV;
	private String citrusExpiry;

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(final Double amount) {
		this.amount = amount;
	}

	public String getCitrusNumber() {
		return citrusNumber;
	}

	public void setCitrusNumber(final String citrusNumber) {
		this.citrusNumber = citrusNumber;
	}

	public String getCitrusCVV() {
		return citrusCVV;
	}

	public void setCitrusCVV(final String citrusCVV) {
		this.citrusCVV = citrusCVV;
	}

	public String getCitrusExpiry() {
		return citrusExpiry;
	}

	public void setCitrusExpiry(final String citrusExpiry) {
		this.citrusExpiry = citrusExpiry;
	}

	/**
	 * Every field, citrusNumber and citrusCVV included, appears verbatim in the returned text, so
	 * anything that logs this object logs them too.
	 */
	@Override
	public String toString() {
		return "CitrusPaymentRequest [email=" + email + ", amount=" + amount + ", citrusNumber=" + citrusNumber
				+ ", citrusCVV=" + citrusCVV + ", citrusExpiry=" + citrusExpiry + "]";
	}
}
