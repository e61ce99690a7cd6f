/*
 * Events fired at IdpSessionContext's state machine to change IdpState.
 */
package com.lanvirio.mobileauth.otp.idp.session;

public enum IdpTrigger {
    INITIALIZE_REQUEST, GENERATE_RESPONSE, DELETE_SESSION_CONTEXT
}
