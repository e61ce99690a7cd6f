/*
 * States reported for mobile registration and validation; WindowsMobileAuthenticationHandler
 * checks SUCCESS and reports ERROR.
 */
package com.lanvirio.mobileauth.otp.mobile;

import java.io.Serializable;

public enum RegistrationStatus implements Serializable {

	VERIFY_USER,

	INITIATE_REGISTRATION,

	VERIFY_SHARED_KEY,

	FAILED,

	ERROR,

	SUCCESS,

	UNLOCK_IN_PROGRESS,

	WIPE_IN_PROGRESS,

	VALIDATION_IN_PROGRESS

}
