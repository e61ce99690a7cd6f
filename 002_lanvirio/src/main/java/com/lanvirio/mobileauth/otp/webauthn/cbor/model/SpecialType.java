package com.lanvirio.mobileauth.otp.webauthn.cbor.model;

/**
 * The CBOR major type 7 float widths (RFC 8949 section 3.3), with their additional-information values.
 */
public enum SpecialType {
    IEEE_754_HALF_PRECISION_FLOAT(25),
    IEEE_754_SINGLE_PRECISION_FLOAT(26);

    private final int additionalInformation;

    SpecialType(int additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public int getAdditionalInformation() {
        return additionalInformation;
    }
}
