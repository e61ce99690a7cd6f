/*
 * Carries the old, new and confirmation passwords. The class does no matching or validation
 * itself, and Lombok supplies accessors, a builder and constructors.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ChangePasswordRequest {
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

}
