/*
 * The status values a MobileAppResponse can carry for a mobile app request.
 */
package com.lanvirio.mobileauth.otp.idp.sso.mobileapp;

public enum MobileAppRequestStatus {
	SUCCESS, ERROR, FAILED, USER_NOT_FOUND, USER_REGISTERED, USER_NOT_REGISTERED,USER_FOUND_VERIFY_MOBILE
}
