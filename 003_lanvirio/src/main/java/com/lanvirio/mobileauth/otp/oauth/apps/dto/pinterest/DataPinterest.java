package com.lanvirio.mobileauth.otp.oauth.apps.dto.pinterest;

/**
 * Has no setters and no constructor, so the fields stay null unless set by reflection.
 */
public class DataPinterest {

	private String websiteUrl;

	private String accountType;

	private String userName;
	
	private String profileImage;
	
	/**
	 * @return the website_url
	 */
	public String getWebsiteUrl() {
		return websiteUrl;
	}

	/**
	 * @return the account_type
	 */
	public String getAccountType() {
		return accountType;
	}

	/**
	 * @return the profile_image
	 */
	public String getProfileImage() {
		
		return profileImage;
	}

	/**
	 * @return the username
	 */
	public String getUserName() {
		return userName;
	}
	
}
