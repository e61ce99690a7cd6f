/*
 * Lists the events that move a forgot-phone session from one step to the next.
 */
package com.lanvirio.mobileauth.otp.forgotphone.session;

public enum ForgotPhoneTrigger {
	INITIALIZE,
	
	INITIALIZE_USER_OPTIONS,
	
	GENERATE_PAGE_FOR_USER_INPUT,
	
	AUTHENTICATE,
	
	INIT_NEXT_STATE,
	
	UPDATE_STATUS;
}
