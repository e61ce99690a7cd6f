/*
 * Names each column a report can carry and pairs it with the header label returned by
 * getDisplayName. Callers that need the label must use that getter, since name() gives the
 * constant, such as S_NO, not 'S No.'.
 */
package com.lanvirio.mobileauth.otp.business.enums;

public enum ReportColumn {

	COMPANY_NAME("Company Name"),

	CREATION_DATE("Creation Date"),

	CUSTOMER_EMAIL("Customer Email"),

	DEVICE_LIMIT("Device Limit"),

	EMAIL("Email"),

	FIRST_NAME("First Name"),

	GROUPS("Groups"),

	GUID("GUID"),

	LAST_LOGGED_IN_DTTM("Last Logged in Dttm"),

	LAST_MODIFIED_DATE("Last Modified Date"),

	LAST_NAME("Last Name"),

	LAST_VERIFIED_DATE("Last Verified Date"),

	NAME("Name"),

	PASSWORD_EXPIRY_DATE("Password Expiry Date"),

	PHONE("Phone"),

	SECOND_FACTOR_TYPE("Second Factor Type"),

	S_NO("S No."),

	SOURCE_IDENTIFIER("Source Identifier"),

	SOURCE_TYPE("Source Type"),

	USER_ACTIVATION_STATUS("User Activation Status"),

	USERNAME("Username"),
	
	USER_ROLE("User Role");

	/**
	 * Fixed per-constant label text.
	 */
	private final String displayName;

	ReportColumn(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

}
