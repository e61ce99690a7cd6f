package com.lanvirio.mobileauth.otp.webauthn.cbor.model;

/**
 * A CBOR floating-point value (RFC 8949 section 3.3) with the width it is tagged with.
 */
public abstract class AbstractFloat {

    private final SpecialType specialType;
    private final float value;

    protected AbstractFloat(SpecialType specialType, float value) {
        this.specialType = specialType;
        this.value = value;
    }

    public SpecialType getSpecialType() {
        return specialType;
    }

    public float getValue() {
        return value;
    }
}
