/*
 * Takes the OTP from the request's User-Password attribute and ignores the digit count and
 * authentication type arguments.
 */
package com.lanvirio.mobileauth.otp.radius.vendor;

import com.lanvirio.mobileauth.otp.radius.IMschap;

import org.tinyradius.packet.AccessRequest;

public class OTPinUserPassword implements IMschap {

    @Override
    public String handleOTPforMSCHAP(AccessRequest accessRequest, Integer noOfOtpDigits, String authType) {
        return accessRequest.getUserPassword();
    }
}
