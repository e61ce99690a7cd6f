/*
 * Two license states, each carrying an identical string exposed by a Lombok getter.
 */
package com.lanvirio.mobileauth.otp.license.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public enum LicenseStatus {
    EXPIRED("EXPIRED"),
    ACTIVE("ACTIVE");

    @Getter
    private final String value;
}
