/*
 * Result holder for an MFA check, with Lombok-generated accessors. It holds whether MFA is
 * required, the action to take, the configured and enabled second-factor methods, an
 * authentication wrapper, a message and an error flag with its text.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.loaders.data.dto.User2FAMethods;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class MfaCheckResult {
    private boolean mfaRequired = false;
    private String actionResult;
    private List<User2FAMethods> configured2FAMethods;
    private List<User2FAMethods> enabled2FAMethods;
    private AuthenticationWrapper authenticationWrapper;
    private String message;
    private boolean error = false;
    private String errorMessage;

    /**
     * True only when MFA is required and actionResult is not null, empty or whitespace.
     */
    public boolean requiresMfaAction() {
        return mfaRequired && StringUtils.isNotBlank(actionResult);
    }
}
