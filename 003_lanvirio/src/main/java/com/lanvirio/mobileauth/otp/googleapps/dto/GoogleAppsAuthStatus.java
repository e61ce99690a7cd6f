/*
 * Outcome of a Google Apps authorization attempt, held in the status field of the credential and
 * users responses.
 */
package com.lanvirio.mobileauth.otp.googleapps.dto;

public enum GoogleAppsAuthStatus {
	
	SUCCESS,
	
	ERROR,
	
	REQUIRES_AUTHZ;

}
