/*
 * Queues an SMS through the SMSCountry HTTP gateway with a single POST. The main connectGateway
 * resolves the auth type and content type from the customer's SMS preferences, adding a Basic auth
 * header only for "BasicAuth". It then fills the customer's POST body template with the message,
 * phone and OTP, and posts it. The context-based overload only unpacks the template text and OTP
 * and delegates to the main method. The three constants are fixed answers for the interface's
 * capability getters.
 */
package com.lanvirio.mobileauth.otp.sms.gateways;

import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.sms.ISMSGatewayHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SmsCountryGateway implements ISMSGatewayHandler{

    private static final Logger LOGGER = LogManager.getLogger(SmsCountryGateway.class.getName());

    private static final String gatewayName = "SMSCountry Gateway";
    private static final Boolean isPostFormValuesRequired = true;
    private static final Boolean isAuthenticationRequired = true;

    @Override
    public String connectGateway(String url, CustomerSmsPreferences smsPreferences, String message,
                                 String phone, String otp) throws IOException {
        // A null auth type falls back to "NoAuth". The equals check below is exact and
        // case-sensitive, so only the literal "BasicAuth" produces an Authorization header.
        String authType = smsPreferences.getAuthType() != null ? smsPreferences.getAuthType() : "NoAuth";
        LOGGER.info("Connect to gateway for AuthType: {}", authType);

        HashMap<String, String> header = new HashMap<>();
        boolean isBasicAuth = authType.equals("BasicAuth");
        // With no configured content type, the body is sent as form-urlencoded. A configured value
        // must be parseable by ContentType.parse.
        String contentType = smsPreferences.getContentType() != null ? smsPreferences.getContentType() : "application/x-www-form-urlencoded";

        if(isBasicAuth) {
            String authUserName = smsPreferences.getAuthUserName();
            String authPassword = smsPreferences.getAuthPassword();
            String auth = authUserName + ":" + authPassword;
            // The credentials are joined as "user:password" and encoded as ISO-8859-1 bytes before
            // Base64, which gives the standard HTTP Basic header value.
            byte[] encodedAuth = Base64.encodeBase64(auth.getBytes(StandardCharsets.ISO_8859_1));
            String authHeader = "Basic " + new String(encodedAuth);
            header.put("Authorization", authHeader);
        }
        // A leading plus is stripped only for the body, so "+15551234" is substituted as
        // "15551234".
        String data = convertKeysToJSON(smsPreferences, message,phone.replace("+",""),otp);
        return Http5Utils.sendPostRequest(url, data, ContentType.parse(contentType), header,true);
    }

    @Override
    public String connectGateway(String smsGatewayUrl, CustomerSmsPreferences customerSmsPreferences, String phone, GenerateOtpContext generateOtpContext) throws IOException {
        return connectGateway(smsGatewayUrl,customerSmsPreferences,generateOtpContext.getSmsTemplate().getSmsText(),phone,generateOtpContext.getOtpToken().getOtp());
    }

    /**
     * The OTP goes into the message first, and only then is the finished message placed into the
     * template. For example, the template {"to":"##phone##","text":"##message##"} with message
     * "Code ##otp##" and OTP 4821 becomes {"to":"15551234","text":"Code 4821"}.
     */
    public String convertKeysToJSON(CustomerSmsPreferences customerSmsPreferences, String message, String phone, String otp) {
        message = StringUtils.replace(message, "##otp##", otp);
        return customerSmsPreferences.getPostParams().replace("##message##", message).replace("##phone##",phone);
    }

    @Override
    public String constructUrl(String url, String phone){
        String sendUrl = url.replace("##phone##", phone);
        LOGGER.info("URL After Replacement: {}", sendUrl);
        return sendUrl;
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
