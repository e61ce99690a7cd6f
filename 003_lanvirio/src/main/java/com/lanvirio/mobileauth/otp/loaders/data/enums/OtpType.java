/*
 * Delivery channels for one-time passwords (email, SMS and IVR), each storing its name.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

public enum OtpType {

    EMAIL("EMAIL"),
    SMS("SMS"),
    IVR("IVR");

    private final String Otp;

    OtpType(String Otp) {
        this.Otp = Otp;
    }

}
