/*
 * Pulls the OTP out of the MS-CHAP2-Response attribute of a RADIUS access request, or returns null
 * when the attribute is absent or too short. The expected OTP length is first adjusted from the
 * authentication type, then that many characters are cut from the response data after its two
 * leading bytes.
 */
package com.lanvirio.mobileauth.otp.radius.vendor;

import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.radius.IMschap;
import com.lanvirio.mobileauth.otp.radius.RadiusService;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.tinyradius.packet.AccessRequest;

public class OTPinMSCHAPResponse implements IMschap {

    /**
     * The logger is registered under the RadiusService name, so these messages appear in that
     * service's log category.
     */
    private static final Logger LOGGER = LogManager.getLogger(RadiusService.class.getName());

    @Override
    public String handleOTPforMSCHAP(AccessRequest accessRequest, Integer noOfOtpDigits, String authType) {
        String otp = null;
        // Microsoft vendor id 311, MS-CHAP2-Response attribute 25
        if (accessRequest.getAttribute(311, 25) != null) {
            // Any authentication type other than email, SMS or both, including a null type, forces
            // six digits and replaces the count the caller passed in.
            if (!StringUtils.equals(authType, AuthenticationType.EMAIL.getType()) && !StringUtils.equals(authType, AuthenticationType.SMS.getType()) && !StringUtils.equals(authType, AuthenticationType.SMS_AND_EMAIL.getType())) {
                noOfOtpDigits = 6;
            } else if (StringUtils.equals(authType, AuthenticationType.HARDWARE_TOKEN.getType())) {
                noOfOtpDigits = 44;
            }
                LOGGER.debug("noOfOtpDigits : {}",noOfOtpDigits);
                // the OTP starts after the first two bytes of the response data
                String responseData = new String(accessRequest.getAttribute(311,25).getAttributeData());
                // This guard keeps substring in bounds. For example, with six digits the data
                // needs at least 8 characters, and then indices 2 to 7 become the OTP.
                if (responseData.length() >= noOfOtpDigits + 2) {
                    otp = responseData.substring(2,noOfOtpDigits+2);
                } else {
                    LOGGER.debug("MS-CHAP2-Response data length {} is shorter than expected", responseData.length());
                }
        }
        return otp;
    }
}
