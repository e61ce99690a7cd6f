/*
 * Names the steps a forgot-phone session can be in: phone verification, choosing an option,
 * security questions, email OTP, waiting for input, and the final pass or fail results.
 */
package com.lanvirio.mobileauth.otp.forgotphone.session;

public enum ForgotPhoneState {
	UNINITIALIZED,

	
	VERIFY_PHONE_INITIALIZE,

	VERIFY_PHONE_WAIT_FOR_USER_INPUT,

	VERIFY_PHONE_NUMBER,

	PHONE_NUMBER_VERIFIED,
	
	SHOW_USER_OPTIONS_INITIALIZE,
	
	KBA_QUES_INITIALIZE,
	
	KBA_QUES_AUTHN,
	
	KBA_QUES_AUTHN_FAILED,
	
	KBA_QUES_AUTHN_PASSED,
	
	OTP_EMAIL_INITIALIZE,
	
	OTP_EMAIL_AUTHN,
	
	OTP_EMAIL_AUTHN_PASSED,
	
	OTP_EMAIL_FAILED,
	
	WAIT_FOR_USER_INPUT_KBA,
	
	WAIT_FOR_USER_INPUT_OTP,
	
	WAIT_FOR_USER_OPTION,
	
	AUTHN_PASSED,
	
	AUTHN_FAILED,
	
	
	

	

}
