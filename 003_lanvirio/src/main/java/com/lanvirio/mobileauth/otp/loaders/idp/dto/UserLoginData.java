/*
 * Holds one user's login summary for a company over a from-to time range, with the last successful
 * and last unsuccessful login timestamps. Fields are filled by the six-argument constructor or by
 * setters. The username doubles as the end user's email through a second getter and setter pair.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import java.sql.Timestamp;

public class UserLoginData {
	private String companyName;
	private String username;
	private Timestamp lastSuccessfulLogin;
	private Timestamp lastUnsuccessfulLogin;
	private Timestamp fromDate;
	private Timestamp toDate;

	/**
	 * The two login timestamps print under labels that differ from their field names.
	 */
	@Override
	public String toString() {
		return "UserLoginData [companyName=" + companyName + ", username=" + username + ", lastSuccessfulLoginDttm="
				+ lastSuccessfulLogin + ", lastUnsuccessfulLoginTry=" + lastUnsuccessfulLogin + ", fromDate=" + fromDate
				+ ", toDate=" + toDate + "]";
	}
	
	/**
	 * The parameters put two Timestamps before the email and two after it, so swapping arguments
	 * of the same type still compiles.
	 */
	public UserLoginData(String companyName, Timestamp fromDate, Timestamp toDate,String endUserEmail,Timestamp lastSuccessfulLoginDttm, Timestamp lastUnsuccessfulLoginTry) {
		this.companyName = companyName;
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.username = endUserEmail;
		this.lastSuccessfulLogin = lastSuccessfulLoginDttm;
		this.lastUnsuccessfulLogin = lastUnsuccessfulLoginTry;
	}

	/**
	 * Leaves every field null.
	 */
	public UserLoginData() {

	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}


	public Timestamp getFromDate() {
		return fromDate;
	}

	public void setFromDate(Timestamp fromDate) {
		this.fromDate = fromDate;
	}

	public Timestamp getToDate() {
		return toDate;
	}

	public void setToDate(Timestamp toDate) {
		this.toDate = toDate;
	}
	/**
	 * Alias for username: setEndUserEmail and setUsername overwrite the same field.
	 */
	public String getEndUserEmail() {
		return this.username;
	}

	public void setEndUserEmail(String endUserEmail) {
		this.username = endUserEmail;
	}

	public Timestamp getLastSuccessfulLogin() {
		return lastSuccessfulLogin;
	}

	public void setLastSuccessfulLogin(Timestamp lastSuccessfulLogin) {
		this.lastSuccessfulLogin = lastSuccessfulLogin;
	}

	public Timestamp getLastUnsuccessfulLogin() {
		return lastUnsuccessfulLogin;
	}

	public void setLastUnsuccessfulLogin(Timestamp lastUnsuccessfulLogin) {
		this.lastUnsuccessfulLogin = lastUnsuccessfulLogin;
	}
}
