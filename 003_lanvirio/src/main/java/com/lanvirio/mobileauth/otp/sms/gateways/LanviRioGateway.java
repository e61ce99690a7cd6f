/*
 * Extends the custom GET gateway and inherits all of its URL filling, encoding, header handling
 * and sending; only the name and the two flags it reports are its own.
 */
package com.lanvirio.mobileauth.otp.sms.gateways;

import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.sms.ISMSGatewayHandler;

import java.io.IOException;

public class LanviRioGateway extends CustomGetGateway implements ISMSGatewayHandler {

    /*
     * Default Sms Gateway: sends like the custom GET gateway, but requires no
     * authentication.
     */
    private static final String gatewayName = "lanviRio Default Gateway";
    private static final Boolean isPostFormValuesRequired = false;
    private static final Boolean isAuthenticationRequired = false;

    /**
     * Both connectGateway overrides only delegate to the parent, so their behaviour is exactly the
     * parent's.
     */
    @Override
    public String connectGateway(String requestURL, CustomerSmsPreferences smsPreferences, String body, String phone,
                                 String otp)
            throws IOException {
        return super.connectGateway(requestURL, smsPreferences, body, phone, otp);
    }

    @Override
    public String connectGateway(String requestURL, CustomerSmsPreferences smsPreferences, String phone, GenerateOtpContext otpContext)
            throws IOException {
        return super.connectGateway(requestURL, smsPreferences, phone, otpContext);
    }

    /**
     * These getters must be overridden because static fields are hidden, not overridden; without
     * the overrides the parent's getters would keep returning the parent's own name and flags.
     */
    @Override
    public String getGatewayName() {
        return gatewayName;
    }

    @Override
    public Boolean isPostFormValuesRequired() {
        return isPostFormValuesRequired;
    }

    @Override
    public Boolean isAuthenticationRequired() {
        return isAuthenticationRequired;
    }

}
