/*
 * Handles Title Tool SSO in two directions. generateJWTUrl signs the hook-adjusted attributes into
 * a JWT and appends it to the return URL as stk, alongside sso=true. getResponse takes an stk
 * token, validates it through JWTUtils and, when it is valid, unpacks selected claims into a
 * status/data JSON document.
 */
package com.lanvirio.mobileauth.otp.jwt.apps;

import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.mobileauth.otp.jwt.IJwtApp;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.oauth.apps.Google;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jwt.proc.BadJWTException;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purpose of this class is to handle SSO with Title Tool
 */
public class TitleTool implements IJwtApp {

    private static final Logger LOGGER = LogManager.getLogger(Google.class.getName());
    private final String appName = "TitleTool";


    private static boolean validateToken(String stkToken) {
        return JWTUtils.validateToken(stkToken, null);
    }

    /**
     * Returns {"status":"OK","data":{"User":{...}}} for a valid token, or only {"status":"ERROR"}.
     * The payload is decoded only after validation passes.
     */
    public static JSONObject getResponse(String stkToken) throws JSONException, JOSEException, BadJWTException {
        // validate stk
        boolean valid = validateToken(stkToken);
        LOGGER.debug("Title Tool getResponse stkToken Validation - " + valid);

        JSONObject response = new JSONObject();
        if (valid) {
            JSONObject userDetailsJson = new JSONObject();
            // Only the payload segment is decoded; the header is not parsed. optString turns any
            // missing claim into an empty string, so every listed key is always present in User.
            String[] arr = StringUtils.split(stkToken, ".");
            String payload = new String(Base64.decodeBase64(arr[1]));
            JSONObject payloadJsonObject = new JSONObject(payload);
            userDetailsJson.put("email", payloadJsonObject.optString("email"));
            userDetailsJson.put("first_name", payloadJsonObject.optString("first_name"));
            userDetailsJson.put("last_name", payloadJsonObject.optString("last_name"));
            userDetailsJson.put("3_party_uuid", payloadJsonObject.optString("3_party_uuid"));
            userDetailsJson.put("address", payloadJsonObject.optString("address"));
            userDetailsJson.put("address_2", payloadJsonObject.optString("address_2"));
            userDetailsJson.put("city", payloadJsonObject.optString("city"));
            userDetailsJson.put("state", payloadJsonObject.optString("state"));
            userDetailsJson.put("zip", payloadJsonObject.optString("zip"));
            userDetailsJson.put("company_name", payloadJsonObject.optString("company_name"));
            // The original token is echoed back unchanged under stk.
            userDetailsJson.put("stk", stkToken);

            JSONObject data = new JSONObject();
            data.put("User", userDetailsJson);

            // prepare response
            response.put("status", "OK");
            response.put("data", data);
        } else {
            // stk token is invalid
            response.put("status", "ERROR");
        }
        LOGGER.debug("Title Tool getResponse Response - " + response.toString());
        return response;
    }

    @Override
    public String generateJWTUrl(IdentityBrokerSessionContext context, Map<String, String[]> responseAttributes,
                                 String subject, String key, String audience) throws Exception {
        return generateJWTUrl(context.getCustomerApiConfig(), responseAttributes, subject, key, audience, context.getState(context.getCustomerApiConfig().getClientId()));
    }

    @Override
    public String generateJWTUrl(CustomerApiConfig customerApiConfig, Map<String, String[]> responseAttributes,
                                 String subject, String key, String returnUrl, String state) throws Exception {
        // The hook runs before signing so its changes reach the token. The return URL also serves
        // as the signed audience, and the timeout is converted from minutes to milliseconds.
        responseAttributes = executeHook(customerApiConfig, responseAttributes);
        Long jwtTokenTimeout = TimeUnit.MINUTES.toMillis(customerApiConfig.getJwtTokenTimeout());
        String jwt = JWTUtils.createAndSignJWTToken(customerApiConfig.getClientId(), returnUrl, subject,
                responseAttributes, key, customerApiConfig.getAlgo(), jwtTokenTimeout);
        if (returnUrl.contains("?")) {
            returnUrl += "&sso=true&stk=" + jwt;
        }else {
            returnUrl += "?sso=true&stk=" + jwt;
        }
        LOGGER.debug("Title Tool response url "+ returnUrl);
        return returnUrl;
    }

    @Override
    public String getAppName() {
        return appName;
    }

}
