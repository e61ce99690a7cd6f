/*
 * Lists the outcome states an authentication attempt can end in, which each StatusCode reports
 * through getStatus.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.exception;

import java.io.Serializable;

public enum AuthnStatus implements Serializable {
    NONE,
    SUCCESS,
    ERROR,
    CONTINUE,
    IDP_INITIATED_LOGIN,
    FAILED,
    PASSWORD_EXPIRED,
    ACCOUNT_LOCKED_OUT,
    ACCOUNT_DISABLED,
    IDP_INITIATED_LOGOUT
}
