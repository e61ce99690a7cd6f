/*
 * Declares a single method that pulls an OTP from an MS-CHAP access request, given the OTP length
 * and second-factor type.
 */
package com.lanvirio.mobileauth.otp.radius;

import org.tinyradius.packet.AccessRequest;

public interface IMschap {
    String handleOTPforMSCHAP(AccessRequest accessRequest, Integer noOfOtpDigits, String secondFactorAuthType);
}
