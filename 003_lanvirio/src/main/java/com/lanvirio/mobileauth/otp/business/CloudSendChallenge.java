/*
 * Sends one SMS through a cloud notification API by building a JSON request for a customer and
 * signing it with a timestamped SHA-512 hash. The customer comes from the argument or, when that
 * is null, from the current web session, with 1 as the last fallback. The customer's cloud key and
 * API key are read from the customer options, and both must be present before anything is sent.
 * The raw response text of the POST is returned to the caller.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.math.BigInteger;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ActionContext;
import org.apache.struts2.ServletActionContext;
import org.json.JSONObject;

/**
 * This Handler is responsible to send a challenge (SMS) using Cloud SMS Gateway
 */
public class CloudSendChallenge {

    private static final Logger LOGGER = LogManager.getLogger(CloudSendChallenge.class.getName());

    /**
     * Holds the options of the customer from the most recent send and is overwritten on every
     * call.
     */
    private HashMap<String, String> customerOptionsMap;

    /**
     * This method is responsible for sending SMS over the cloud Gateway
     *
     * @param message
     * @param phone_number
     * @param customerID
     * @return
     */
    public String sendSMSChallengeToMOCloud(String message, String phone_number, Long customerID) {
        LOGGER.debug("sendChallengeToMOCloud");

        // A null customer falls back to the session customer, which itself falls back to 1.
        if (customerID == null) {
            customerID = getCurrentCustomerIdFromSession();
        }
        customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(customerID);

        String cloudAPI = PropertiesRegistry.getProperty("notify.api.url");
        String customerKey = customerOptionsMap.get(CustomerOptionType.CLOUD_CUSTOMER_KEY.name());
        String apiKey = customerOptionsMap.get(CustomerOptionType.CLOUD_CUSTOMER_API_KEY.name());

        // Thrown before the try block, so this business error reaches the caller unwrapped instead
        // of becoming a send error.
        if (StringUtils.isBlank(customerKey) || StringUtils.isBlank(apiKey)) {
            throw new BusinessException(BusinessErrorCode.CLOUD_LANVIRIO_GATEWAY_NOT_CONFIGURED);
        }

        Boolean reportingEnabled = Boolean.parseBoolean(PropertiesRegistry.getProperty("notify.reporting.enabled"));
        HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerID);
        // The number is normalised with the customer's default country code, or "+1" when that
        // option is absent.
        phone_number = Utility.processPhoneNumber(phone_number, customerOptions.getOrDefault(CustomerOptionType.DEFAULT_COUNTRY_CODE.toString(), "+1"));
        try {
            JSONObject mainJsonObject = new JSONObject();
            JSONObject subJsonObject = new JSONObject();

            // The outer object marks an SMS-only send; the nested sms object repeats the customer
            // key next to the number, text and reporting flag.
            mainJsonObject.put("customerKey", customerKey);
            mainJsonObject.put("sendEmail", false);
            mainJsonObject.put("sendSMS", true);

            subJsonObject.put("customerKey", customerKey);
            subJsonObject.put("phoneNumber", phone_number);
            subJsonObject.put("message", message);
            subJsonObject.put("reportingEnabled", reportingEnabled);
            mainJsonObject.put("sms", subJsonObject);

            long currentTimeInMili = System.currentTimeMillis();
            // The signature input is the customer key, then the millisecond timestamp, then the
            // API key, and the same timestamp value is reused for the Timestamp header.
            String stringToHash = customerKey + currentTimeInMili + apiKey;

            byte[] messageDigest = Utility.getHashByte(stringToHash, "SHA-512");
            // Signum 1 makes the digest a positive number, and toString(16) drops leading zero
            // digits; the loop pads with zeros to at least 32 characters, so a value printing as
            // "abc" would become 29 zeros followed by "abc".
            BigInteger no = new BigInteger(1, messageDigest);

            String hashValue = no.toString(16);
            while (hashValue.length() < 32) {
                hashValue = "0" + hashValue;
            }

            HashMap< String, String > map = new HashMap<String, String>();

            map.put("Customer-Key", customerKey);
            map.put("Timestamp", String.valueOf(currentTimeInMili));
            map.put("Authorization", hashValue);

            String response = Http5Utils.sendPostRequest(cloudAPI, mainJsonObject.toString(), ContentType.APPLICATION_JSON, map);
            LOGGER.debug("SMS API response: " + response);

            return response;
        } catch (Throwable e) {
            throw new SystemException("Exception during SMS sending", e, SystemErrorCode.SEND_SMS_ERROR);
        }

    }

    /**
     * This Method is responsible to fetch current login Customer details
     * @return
     */
    public Long getCurrentCustomerIdFromSession() {
        // Returns 1 when there is no action context, no request or session, or no customerId
        // attribute in the session.
        Long customerId = 1L;
        if (ActionContext.getContext() != null) {
            if (getHttpServletRequest() != null && getHttpServletRequest().getSession() != null) {
                // getSession() creates a session if none exists, and the attribute must hold a
                // Long or the cast throws ClassCastException.
                customerId = (Long) getHttpServletRequest().getSession().getAttribute("customerId");
            }
        }

        if (customerId == null) {
            return 1L;
        }
        return customerId;
    }

    /**
     * Reads the request bound to the current Struts action context.
     */
    public HttpServletRequest getHttpServletRequest() {
        return ServletActionContext.getRequest();
    }
}
