/*
 * Kinds of response, as plain serializable constants with no data or behaviour; several names
 * match RequestType constants.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import java.io.Serializable;

public enum  ResponseType implements Serializable {
    GENERATE,VALIDATE,AUTH_STATUS,CHALLENGE,REGISTER_MOBILE,AUTH_INFO,GOOGLE_AUTHENTICATOR,MICROSOFT_AUTHENTICATOR,AUTHY_AUTHENTICATOR,YUBIKEY_TOKEN,REGISTER_AUTH_TYPE,NOTIFICATION
}
