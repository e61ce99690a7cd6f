package com.lanvirio.mobileauth.otp.securityCodes.data;

import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * A security code an end user entered: whose (customer and email), the code itself, and the
 * authentication session it answers.
 */
@Getter
@ToString(exclude = "securityToken")
@AllArgsConstructor
public class SecurityCodesToken {
    private final Long customerId;
    private final String subject;
    private final String securityToken;
    private final AuthnSessionToken authnSessionToken;
}
