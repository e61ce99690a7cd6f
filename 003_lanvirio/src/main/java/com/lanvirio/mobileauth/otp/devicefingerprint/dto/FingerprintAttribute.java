/*
 * Immutable holder for one fingerprint attribute's value, a flag for whether it is used, and its
 * risk priority string; the constructor sets all three once, and the getters return them
 * unchanged.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import lombok.Getter;

public class FingerprintAttribute {
    private final String value;
    @Getter
    private final Boolean isUsed;
    private final String riskPriority;

    public FingerprintAttribute(String value, Boolean isUsed, String riskPriority) {
        this.value = value;
        this.isUsed = isUsed;
        this.riskPriority = riskPriority;
    }

    public String getValue() {
        return value;
    }

    public Boolean isUsed() {
        return isUsed;
    }

    public String getRiskPriority() {
        return riskPriority;
    }
}
