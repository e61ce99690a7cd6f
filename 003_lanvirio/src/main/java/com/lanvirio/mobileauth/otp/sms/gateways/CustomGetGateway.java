/*
 * Sends an OTP SMS to a gateway reached by HTTP GET, with every value carried in the URL. The
 * context-based connectGateway fills the placeholders ##message##, ##phone##, ##otp##,
 * ##transaction## and ##UserName## in the configured URL. It then hands the finished URL to the
 * other overload, which adds any configured headers and sends the request.
 */
package com.lanvirio.mobileauth.otp.sms.gateways;

import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.sms.ISMSGatewayHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomGetGateway implements ISMSGatewayHandler {
    private static final Logger LOGGER = LogManager.getLogger(CustomGetGateway.class.getName());
    private static final String gatewayName = "Custom Gateway (GET Method)";
    private static final Boolean isPostFormValuesRequired = false;
    private static final Boolean isAuthenticationRequired = true;

    /*
     * connectGateway sends a GET request to the given gateway URL, adding the
     * headers configured in the Sms preferences when there are any
     */
    @Override
    public String connectGateway(String requestURL, CustomerSmsPreferences smsPreferences, String body, String phone,
                                 String otp)
            throws IOException {
        // body, phone and otp go unused here because the URL passed in already contains them.
        HashMap<String, String> header = Utility.constructHeader(smsPreferences);

        if (!header.isEmpty()) {
            return Http5Utils.sendGetRequestWithHeaders(requestURL,header);
        } else {
            return Http5Utils.sendGetRequest(requestURL);
        }

    }

    @Override
    public String connectGateway(String requestURL, CustomerSmsPreferences smsPreferences, String phone, GenerateOtpContext otpContext)
            throws IOException {
        String transactionName = otpContext.getGenerateOtpAudit().getTransactionDetails();
        String firstName = otpContext.getChallengeRequest().getFName();
        String otp = otpContext.getOtpToken().getOtp();
        String text = otpContext.getSmsTemplate().getSmsText();

        // Only spaces and CRLF line breaks are encoded by hand, e.g. "Your code\r\nis X" becomes
        // "Your+code%0ais+X"; every other character goes into the URL unchanged.
        text = StringUtils.replace(text, " ", "+");
        text = StringUtils.replace(text, "\r\n", "%0a");
        if(!StringUtils.isBlank(transactionName)) {
            // Names longer than 35 characters have each occurrence of their text from index 32
            // onward replaced by "...", so a 40-character name usually ends up as 32 characters
            // plus "...", 35 in all.
            transactionName = transactionName.length() > 35 ? transactionName.replace(transactionName.substring(32), "...") : transactionName;
            transactionName = encodeQueryValue(transactionName);
        }
        if(!StringUtils.isBlank(firstName)) {
            // The same for first names over 20 characters: the text from index 18 becomes "..", so
            // a 25-character name ends up 20 long.
            firstName = firstName.length() > 20 ? firstName.replace(firstName.substring(18), "..") : firstName;
            firstName = encodeQueryValue(firstName);
        }
        // Phone, transaction name and first name are form-encoded; the OTP is inserted as it is.
        String encodedPhone = encodeQueryValue(phone);

        // The message goes in first, so placeholders inside the template text, such as ##otp##,
        // are filled by the replacements that follow.
        requestURL = StringUtils.replace(requestURL, "##message##", text);
        LOGGER.info("\nURL Before Replacement: "+requestURL);
        String sendUrl;
        // The four branches differ only in whether the transaction and first-name placeholders get
        // an empty string, when the value is blank, or the encoded value.
        if(StringUtils.isBlank(transactionName)) {
            if(StringUtils.isBlank(firstName))
                sendUrl = requestURL.replace("##phone##",encodedPhone).replace("##otp##",otp).replace("##transaction##","").replace("##UserName##","")
                        .replaceAll(" "," ");
            else
                sendUrl = requestURL.replace("##phone##",encodedPhone).replace("##otp##",otp).replace("##transaction##","").replace("##UserName##",firstName)
                        .replaceAll(" "," ");
        } else {
            if(StringUtils.isBlank(firstName))
                sendUrl = requestURL.replace("##phone##",encodedPhone).replace("##otp##",otp).replace("##transaction##",transactionName).replace("##UserName##","")
                        .replaceAll(" "," ");
            else
                sendUrl = requestURL.replace("##phone##",encodedPhone).replace("##otp##",otp).replace("##transaction##",transactionName).replace("##UserName##",firstName)
                        .replaceAll(" "," ");
        }
        return connectGateway(sendUrl, smsPreferences, text, phone, otp);
    }

    /*
     * constructUrl replaces the phone placeholder in the gateway URL with the
     * Customer phone number
     */
    @Override
    public String constructUrl(String requestURL, String phone) {
        String sendUrl = requestURL.replace("##phone##", encodeQueryValue(phone));
        LOGGER.info("URL After Replacement: " + sendUrl);
        return sendUrl;
    }

    /**
     * Form encoding turns a space into "+" and "+" into "%2B"; every Java platform must support
     * UTF-8, so the catch only converts the checked exception.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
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
