/*
 * Holds one nullable Boolean for second-factor authentication, with Lombok accessors.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import lombok.Data;

@Data
public class EnableMfaAdminDTO {
    Boolean secondFactorAuth;
}
