/*
 * Sends an OTP SMS to a gateway reached by HTTP POST, with the body built from a JSON template of
 * parameters stored in the customer's SMS preferences. connectGateway first runs
 * convertJSONToArray, which fills the template's placeholder values and stores the name-value
 * pairs in the instance's wrapper. decideAndSendSms then reads those pairs back and posts them as
 * a JSON object or as form fields, depending on the content type. Because the pairs pass through
 * that shared field, the two steps must run in that order on the same instance.
 */
package com.lanvirio.mobileauth.otp.sms.gateways;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.data.session.CustomerSmsPreferencesWrapper;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.sms.ISMSGatewayHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomPostGateway implements ISMSGatewayHandler {
    private static final Logger LOGGER = LogManager.getLogger(CustomPostGateway.class.getName());
    private static final String gatewayName = "Custom Gateway (POST Method)";
    private static final Boolean isPostFormValuesRequired = true;
    private static final Boolean isAuthenticationRequired = true;
    /**
     * Holds the parameters from the latest convertJSONToArray call; it belongs to the instance,
     * not to one request, and decideAndSendSms sends whatever it holds.
     */
    private CustomerSmsPreferencesWrapper customerSmsPreferencesWrapper = new CustomerSmsPreferencesWrapper();

    @Override
    public String connectGateway(String requestURL, CustomerSmsPreferences smsPreferences, String body, String phone,
                                 String otp) throws IOException {
        // With no configured content type, the parameters are posted as form fields.
        String contentType = (smsPreferences.getContentType() != null) ? smsPreferences.getContentType()
                : "application/x-www-form-urlencoded";
        HashMap<String, String> header = Utility.constructHeader(smsPreferences);

        try {
            // A template that fails to parse is only logged at debug level, and the send still
            // goes ahead with whatever parameters the wrapper held before.
            convertJSONToArray(smsPreferences, body, phone, otp);
        } catch (JSONException e) {
            LOGGER.debug("Exception found in creating NewValueParams for smsGateway {}",
                    CustomPostGateway.class.getName());
        }

        return decideAndSendSms(requestURL, contentType, header);

    }

    public String decideAndSendSms(String requestURL, String contentType, HashMap header) {
        // A substring test, so "application/json; charset=UTF-8" also selects a JSON body; any
        // other type posts name-value pairs, and an empty header map is passed on as null.
        boolean isJsonStringRequired = contentType.contains("application/json");

        if (isJsonStringRequired) {
            String data = convertArrayListToJsonString(customerSmsPreferencesWrapper.getPostParamsNameValuePair());
            if (!header.isEmpty()) {
                return Http5Utils.sendPostRequest(requestURL, data, ContentType.parse(contentType), header);
            } else {
                return Http5Utils.sendPostRequest(requestURL, data, ContentType.parse(contentType), null);
            }
        }
        if (!header.isEmpty()) {
            return Http5Utils.sendPostKeyValuePairRequest(requestURL,
                    customerSmsPreferencesWrapper.getPostParamsNameValuePair(), ContentType.parse(contentType), header);
        }
        return Http5Utils.sendPostKeyValuePairRequest(requestURL, customerSmsPreferencesWrapper.getPostParamsNameValuePair(),
                ContentType.parse(contentType), null);
    }

    public String convertArrayListToJsonString(ArrayList<NameValuePair> data) {

        try {
            JSONObject jsonObject = new JSONObject();

            // Pairs with the same name overwrite each other, so the last one wins; on a JSON error
            // the method logs and returns null, which decideAndSendSms passes on as the data.
            for (NameValuePair pair : data) {
                jsonObject.put(pair.getName(), pair.getValue());
            }

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error("Error occurred while converting to JSON in convertArrayToJsonString()");
        }
        return null;
    }

    @Override
    public String connectGateway(String requestURL, CustomerSmsPreferences smsPreferences, String phone,
                                 GenerateOtpContext otpContext)
            throws IOException {
        // Only the template text and the OTP come from the context; no transaction name or first
        // name is filled in, unlike the GET gateway.
        return connectGateway(requestURL, smsPreferences, otpContext.getSmsTemplate().getSmsText(), phone,
                otpContext.getOtpToken().getOtp());
    }

    /*
     * convertJSONToArray parses the json string stores in Sms Gateway
     * Configuration and creates nameValuePair Array list accordingly.
     * It also replaces the placeholder to actual values.
     */
    public CustomerSmsPreferencesWrapper convertJSONToArray(CustomerSmsPreferences customerSmsPreferences, String message, String phone,
            String otp)
            throws JSONException {
        // A preference whose method is GET leaves the wrapper untouched, so it keeps its earlier
        // parameters.
        if (customerSmsPreferences.getMethod().equals("GET")) return customerSmsPreferencesWrapper;
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        // The stored params are wrapped in brackets, parsed as a JSON array and its first element
        // taken, so the setting is expected to hold one JSON object.
        final Object jsonObject = new JSONArray("[" + customerSmsPreferences.getPostParams() + "]").get(0);
        // Because Gson parses into a HashMap, the posted parameters follow the map's iteration
        // order, not the order in the template.
        final HashMap<String, String> map = (HashMap<String, String>) new Gson().fromJson(jsonObject.toString(),
                HashMap.class);

        // Only values that are exactly a placeholder get substituted. Example:
        // {"to":"##phone##","text":"##message##","from":"OTP"} with phone 15550001111, message
        // "Code ##otp##" and OTP 482913 yields to=15550001111, text=Code 482913, from=OTP; a value
        // such as "Hi ##otp##" is sent literally.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().equals("##message##")) {
                message = StringUtils.replace(message, "##otp##", otp);
                params.add(new BasicNameValuePair(entry.getKey(), message));
            } else if (entry.getValue().equals("##phone##")) {
                params.add(new BasicNameValuePair(entry.getKey(), phone));
            } else {
                params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        customerSmsPreferencesWrapper.setPostParamsNameValuePair(params);
        return customerSmsPreferencesWrapper;
    }

    /*
     * constructUrl replaces the phone placeholder in the gateway URL with the
     * Customer phone number
     */
    @Override
    public String constructUrl(String requestURL, String phone) {
        String sendUrl = requestURL.replace("##phone##", encodeQueryValue(phone));
        LOGGER.info("URL After Replacement: {}", sendUrl);
        return sendUrl;
    }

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

    public CustomerSmsPreferencesWrapper getCustomerSmsPreferencesWrapper() {
        return customerSmsPreferencesWrapper;
    }

    public void setCustomerSmsPreferencesWrapper(CustomerSmsPreferencesWrapper customerSmsPreferencesWrapper) {
        this.customerSmsPreferencesWrapper = customerSmsPreferencesWrapper;
    }
}
