/*
 * Kinds of request that the OTP and authentication flows handle, plus a mapping from registration
 * type names to request types.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public enum RequestType implements Serializable {
    GENERATE_OTP,VALIDATE_OTP,CUSTOMER_ACTION,STATUS_CHECK,ADMIN_ACTION,VALIDATE_SOFT_TOKEN,MOBILE_REGISTRATION,MOBILE_UNLOCK,MOBILE_PIN_WIPE,VOICE_REGISTRATION,CHALLENGE,VALIDATE,REGISTER,
    GOOGLE_AUTHENTICATOR,MICROSOFT_AUTHENTICATOR,AUTHY_AUTHENTICATOR;

    /**
     * Compares ignoring case, so "mobile authentication" gives MOBILE_REGISTRATION; any other
     * text, including null, gives null.
     */
    public static RequestType getRequestTypeForRegistration(String requestType) {

        if (StringUtils.equalsIgnoreCase("MOBILE AUTHENTICATION",requestType)) {
            return RequestType.MOBILE_REGISTRATION;
        }
        if (StringUtils.equalsIgnoreCase("VOICE AUTHENTICATION",requestType)) {
            return RequestType.VOICE_REGISTRATION;
        }

        return null;

    }

}
