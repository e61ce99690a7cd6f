/*
 * Holds a float value tagged with the IEEE 754 single-precision CBOR special type.
 */
package com.lanvirio.mobileauth.otp.webauthn.cbor.model;

public class SinglePrecisionFloat extends AbstractFloat {

    public SinglePrecisionFloat(final float value) {
        super(SpecialType.IEEE_754_SINGLE_PRECISION_FLOAT, value);
    }
}
