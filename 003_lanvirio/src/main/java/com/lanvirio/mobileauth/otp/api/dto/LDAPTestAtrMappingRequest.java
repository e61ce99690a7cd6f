/*
 * Holds a test identifier and username, with Lombok generating accessors, equals, hashCode and
 * toString.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LDAPTestAtrMappingRequest {
    private String testIdentifier;
    private String testUsername;
}
