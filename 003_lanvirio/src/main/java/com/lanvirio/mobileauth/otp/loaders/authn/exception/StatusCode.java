/*
 * Contract shared by the status enums and DynamicStatusCode; the default getDescription resolves
 * the reason code as a message key through Messages.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.exception;

import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.io.Serializable;

public interface StatusCode extends Serializable {

    String getCode();

    AuthnStatus getStatus();

    String getReasonCode();

    default String getDescription() {
        return Messages.getMessage(getReasonCode());
    }

    int getHttpStatusCode();
}
