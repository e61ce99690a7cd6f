/*
 * Contract for every SMS gateway handler: fill a gateway URL and send the OTP for a phone number,
 * and report a display name and whether the gateway needs POST form values and authentication.
 */
package com.lanvirio.mobileauth.otp.sms;

import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;

import java.io.IOException;

public interface ISMSGatewayHandler {
    public String connectGateway(String requestURL, CustomerSmsPreferences smsGateway, String body, String phone,
            String otp) throws IOException;

    public String connectGateway(String requestURL, CustomerSmsPreferences smsGateway, String phone,
                                 GenerateOtpContext otpContext) throws IOException ;

    public String constructUrl(String requestURL, String phone);

    public String getGatewayName();

    public Boolean isPostFormValuesRequired();

    public Boolean isAuthenticationRequired();
}
