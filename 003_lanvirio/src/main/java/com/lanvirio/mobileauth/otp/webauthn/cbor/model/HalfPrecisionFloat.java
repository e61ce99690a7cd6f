/*
 * Holds a float value tagged with the IEEE 754 half-precision CBOR special type.
 */
package com.lanvirio.mobileauth.otp.webauthn.cbor.model;

public class HalfPrecisionFloat extends AbstractFloat {

    public HalfPrecisionFloat(final float value) {
        super(SpecialType.IEEE_754_HALF_PRECISION_FLOAT, value);
    }
}
