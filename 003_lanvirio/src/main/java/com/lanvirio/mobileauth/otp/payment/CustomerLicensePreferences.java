/*
 * Plain mutable holder for a customer's license choice: units and prices for transactions, time
 * and users, plus a total price, a description, a country and a username. Nothing is computed
 * here, so totalPrice is whatever the caller sets and is not derived from the unit prices.
 */
package com.lanvirio.mobileauth.otp.payment;

import java.math.BigDecimal;

/**
 * There is no equals or hashCode override, so two instances with equal fields are unequal under
 * equals.
 */
public class CustomerLicensePreferences {

	private Long customerId;
	private String username;
	private String country;
	/**
	 * Unit counts and prices are boxed types, so each stays null until set, and toString prints
	 * null for them.
	 */
	private Long transactionUnits;
	private Long timeUnits;
	private Long userUnits;
	/**
	 * BigDecimal keeps prices exact; compare prices with compareTo, since equals also compares
	 * scale, so 2.0 and 2.00 are unequal.
	 */
	private BigDecimal transactionPrice;
	private BigDecimal timePrice;
	private BigDecimal userPrice;
	private BigDecimal totalPrice;
	private String description;

	@Override
	public String toString() {
		// The text lists every field except description.
		return "CustomerLicensePreferences [customerId=" + customerId + ", username=" + username + ", country="
				+ country + ", transactionUnits=" + transactionUnits + ", timeUnits=" + timeUnits + ", userUnits="
				+ userUnits + ", transactionPrice=" + transactionPrice + ", timePrice=" + timePrice + ", userPrice="
				+ userPrice + ", totalPrice=" + totalPrice + "]";
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Long getTransactionUnits() {
		return transactionUnits;
	}

	public void setTransactionUnits(Long transactionUnits) {
		this.transactionUnits = transactionUnits;
	}

	public Long getTimeUnits() {
		return timeUnits;
	}

	public void setTimeUnits(Long timeUnits) {
		this.timeUnits = timeUnits;
	}

	public Long getUserUnits() {
		return userUnits;
	}

	public void setUserUnits(Long userUnits) {
		this.userUnits = userUnits;
	}

	public BigDecimal getTransactionPrice() {
		return transactionPrice;
	}

	public void setTransactionPrice(BigDecimal transactionPrice) {
		this.transactionPrice = transactionPrice;
	}

	public BigDecimal getTimePrice() {
		return timePrice;
	}

	public void setTimePrice(BigDecimal timePrice) {
		this.timePrice = timePrice;
	}

	public BigDecimal getUserPrice() {
		return userPrice;
	}

	public void setUserPrice(BigDecimal userPrice) {
		this.userPrice = userPrice;
	}

	public BigDecimal getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}
}
