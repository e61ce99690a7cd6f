/*
 * Result of a WebAuthn credential check: a validity flag plus optional device details.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.WebauthnDevices;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Builder
@Setter
@Getter

@ToString
@EqualsAndHashCode
public class WebauthnValidateCredentialsResponse {
    WebauthnDevices webAuthnDeviceConfigurationResponse; //Can be null (we don't get this info always)
    Boolean isValidCredential;

    /**
     * Fallback result marking the credential invalid with no device details, so callers get a
     * non-null negative answer.
     */
    public static WebauthnValidateCredentialsResponse getDefaultWebauthnValidateCredentialsResponse() {
        return WebauthnValidateCredentialsResponse.builder()
            .webAuthnDeviceConfigurationResponse(null)
            .isValidCredential(false)
            .build();
    }
}
