/*
 * Mutable bean of four strings (customer id, administrator email, code and state) with getters,
 * setters and a no-argument constructor.
 */
package com.lanvirio.mobileauth.otp.googleapps.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class GoogleAppsCredentialRequest {
    private String customerId;
    private String administratorEmail;
    private String code;
    private String state;
}
