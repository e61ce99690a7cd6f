package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * A new password an end user sets after signing in, for the user and customer named here.
 */
@Getter
@Setter
public class ChangePasswordRequest {
    private Long customerId;
    private String username;
    private String newPassword;
    private String confirmPassword;
}
