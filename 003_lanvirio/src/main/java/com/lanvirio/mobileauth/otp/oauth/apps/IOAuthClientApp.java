package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientRequest;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public interface IOAuthClientApp {

    Logger LOGGER = LogManager.getLogger(Google.class.getName());

    String responseErrorKey = "error";

    String responseErrorDescKey = "error_description";

    /**
     * This method takes the App details and generates a Request
     * in form of a OAuth2ClientData which has the URL for user authentication
     */
    OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret,
                                    String state, String loginHint);

    /**
     * This method takes a code and generates a User Data(access_token) from the client App. Based on the
     * information, after a Code request is generated and the user logs in and generates a CODE. The
     * implementation of this method takes the CODE and extracts User data(access_token)
     *
     * @param tokenCode used to encrypt the access token
     */
    OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code,
                                      String tokenCode);

    default OAuth2ClientData getTokenFromCode(final ExternalIdpConfiguration config, final OAuth2ClientRequest oAuth2ClientRequest, final String tokenKey) {
        LOGGER.debug("An error occurred while getting the Google OAuth TOKEN. No implementation Found.");
        throw new UnsupportedOperationException("An error occurred while getting the OAuth TOKEN. No implementation Found.");
    }

    String getUserIdentifier(Map<String, String> requestData);

    /**
     * This method provides the APP provider name for the defined client App
     */
    String getAppProviderName();

    /**
     * This method extracts an actual error message from a json error response
     */
    default String extractErrorMessageFromJsonResponse(String errorMessage, String errorKey, String errorDescKey) {

        StringBuilder actualError = new StringBuilder();
        if (StringUtils.isNotBlank(errorMessage) && StringUtils.startsWith(errorMessage, "{")
                && StringUtils.endsWith(errorMessage, "}")) {
            final HashMap<String, Object> map = new Gson().fromJson(errorMessage,
                    new TypeToken<HashMap<String, Object>>() {
                    }.getType());
            if (map.containsKey(errorKey)) {
                Object errorValue = map.get(errorKey);
                if (errorValue instanceof String) {
                    actualError.append("<br><b>Error: </b> " + errorValue.toString());
                } else if (errorValue instanceof Map<?, ?>) {
                    Map<String, Object> errorMap = (Map<String, Object>) errorValue;
                    for (Map.Entry<?, ?> pair : errorMap.entrySet()) {
                        actualError.append("<br><b>Error." + (String) pair.getKey() + ": </b>"
                                + pair.getValue().toString());
                    }
                }
            }

            actualError.append(map.containsKey(errorDescKey)
                    ? "<br><b>Error Description: </b> " + map.get(errorDescKey).toString()
                    : "");
            actualError.append(map.containsKey("error_message")
                    ? "<br><b>Error Description: </b> " + map.get("error_message").toString()
                    : "");
            actualError.append(
                    map.containsKey("message") ? "<br><b>Error Description: </b> " + map.get("message").toString()
                            : "");
            actualError.append(map.containsKey("errorSummary")
                    ? "<br><b>Error Summary : </b> " + map.get("errorSummary").toString()
                    : "");
        }
        return actualError.toString();
    }
}
