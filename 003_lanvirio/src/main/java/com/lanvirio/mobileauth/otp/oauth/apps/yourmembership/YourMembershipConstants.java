/*
 * Shared names for the YourMembership flow, pulled in by static import.
 */
package com.lanvirio.mobileauth.otp.oauth.apps.yourmembership;

public interface YourMembershipConstants {
	/**
	 * Form field names, JSON reply keys, the AMS base URL, and the two profile path segments
	 * chosen by scope.
	 */
	public static final String AppID = "AppID",
			AppSecert = "AppSecert",
			GrantType = "GrantType",
			Code = "Code",
			ConsumerKey = "ConsumerKey",
			ConsumerSecret = "ConsumerSecret",
			AccessToken = "AccessToken",
			ClientID = "ClientID",
			MemberID = "MemberID",
			SessionId = "SessionId",
			AMS_ENDPOINT = "https://ws.yourmembership.com/Ams/",
			PROFILE_TYPE_BASIC = "BasicMemberProfile",
			PROFILE_TYPE_COMPLETE = "MemberProfile";
}
