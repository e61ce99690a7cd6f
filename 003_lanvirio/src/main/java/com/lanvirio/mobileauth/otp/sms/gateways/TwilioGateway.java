/*
 * Sends an SMS to Twilio as form-encoded name-value pairs. It always adds a Basic auth header
 * built from the stored user name and password, and the configured auth type is only logged. The
 * message and phone are adjusted, then turned into name-value pairs by convertJSONToArray, which
 * is inherited from CustomPostGateway. The pairs are posted with Http5Utils, and the constants
 * answer the interface's capability getters.
 */
package com.lanvirio.mobileauth.otp.sms.gateways;

import com.lanvirio.mobileauth.otp.data.session.CustomerSmsPreferencesWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.sms.ISMSGatewayHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;

public class TwilioGateway extends CustomPostGateway implements ISMSGatewayHandler{

    private static final Logger LOGGER = LogManager.getLogger(TwilioGateway.class.getName());

    private static final String gatewayName = "Twilio Gateway";
    private static final Boolean isPostFormValuesRequired = true;
    private static final Boolean isAuthenticationRequired = true;
    private static final String defaultContentType = "application/x-www-form-urlencoded";


    @Override
    public String connectGateway(String twilioUrl, CustomerSmsPreferences smsPreferences, String message,
                                 String phone,String otp) throws IOException {
        String authType = smsPreferences.getAuthType() != null ? smsPreferences.getAuthType() : "NoAuth";
        LOGGER.info("Connect to gateway for AuthType: {}", authType);

        HashMap<String, String> header = new HashMap<>();
        // The customer's configured content type is ignored; this gateway always posts
        // form-urlencoded.
        String contentType = defaultContentType;


        String authUserName = smsPreferences.getAuthUserName();
        String authPassword = smsPreferences.getAuthPassword();
        String auth = authUserName + ":" + authPassword;
        // Same encoding as HTTP Basic auth: "user:password" as ISO-8859-1 bytes, then Base64.
        byte[] encodedAuth = Base64.encodeBase64(auth.getBytes(StandardCharsets.ISO_8859_1));
        String authHeader = "Basic " + new String(encodedAuth);
        header.put("Authorization", authHeader);


        // Created up front so that, if conversion throws JSONException, this freshly built wrapper
        // is what gets posted.
        CustomerSmsPreferencesWrapper customerSmsPreferencesWrapper = new CustomerSmsPreferencesWrapper();
        try {
            // Plus signs in the message become spaces, and the phone is prefixed with "+", so
            // "15551234" is sent as "+15551234".
            message = message.replace("+", " ");
            phone = "+" + phone;
            customerSmsPreferencesWrapper = convertJSONToArray(smsPreferences, message, phone,otp);
        } catch (JSONException exc) {
            LOGGER.debug("Exception found in creating NewValueParams for smsGateway {}", TwilioGateway.class.getName());
        }
        return Http5Utils.sendPostKeyValuePairRequest(twilioUrl, customerSmsPreferencesWrapper.getPostParamsNameValuePair(), ContentType.parse(contentType), header);
    }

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
