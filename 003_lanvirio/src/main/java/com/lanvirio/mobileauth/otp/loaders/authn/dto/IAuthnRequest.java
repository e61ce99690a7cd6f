/*
 * Lets an authentication request report which request type it is.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;

public interface IAuthnRequest {
    RequestType getRequestType();
}
