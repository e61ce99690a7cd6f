/*
 * Mutable holder of a customer id, username, password and domain URL, with Lombok accessors and
 * no-argument constructor.
 */
package com.lanvirio.mobileauth.otp.atlassian.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class AtlassianCredentialRequest {
    private Long customerId;
    private String username;
    private String password;
    private String domainUrl;
}
