/*
 * Wraps the HTTP calls the application makes to Salesforce. The OAuth methods read the client id,
 * secret, endpoints and redirect URI from the client-secrets JSON loaded by the one-argument
 * constructor. The user methods instead take the instance URL, access token, user id and field map
 * from each SalesforceAPIRequestWrapper and send them as JSON through Http5Utils. A shared
 * ObjectMapper parses and writes all JSON. JSON and file-read failures surface as
 * IllegalStateException or IllegalArgumentException; only patchUser turns failures into a status
 * code.
 */
package com.lanvirio.mobileauth.otp.salesforce.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceAPIRequestWrapper;
import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceAuthzStatus;
import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceUserResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls to a Salesforce org: the OAuth 2.0 web-server flow for the admin's consent, and the REST API
 * (sobjects/User) to create, read, edit, deactivate users and set their passwords.
 * The client secrets file is JSON: {"web": {"client_id", "client_secret", "redirect_uris": [...], "auth_uri", "token_uri"}}.
 */
public class SalesforceUtility {

    private static final Logger LOGGER = LogManager.getLogger(SalesforceUtility.class.getName());
    /**
     * Every REST call (create, query, patch, password) goes under this versioned data path.
     */
    private static final String API_PATH = "/services/data/v58.0";
    private static final String USER_PATH = API_PATH + "/sobjects/User";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Set only by the file constructor; the OAuth methods need it, while the user methods never
     * read it.
     */
    private JsonNode clientSecrets;

    public SalesforceUtility() {
    }

    public SalesforceUtility(String clientSecretsLocation) {
        // path returns a missing node rather than null when "web" is absent, so later lookups give
        // empty strings instead of throwing.
        this.clientSecrets = readJson(readText(clientSecretsLocation)).path("web");
    }

    /**
     * Values are form-encoded, so a client id "a b" appears as "a+b"; the auth_uri itself is used
     * as written.
     */
    public String getAuthorizationUrl() {
        return clientSecrets.path("auth_uri").asText() + "?response_type=code"
                + "&client_id=" + encode(clientSecrets.path("client_id").asText())
                + "&redirect_uri=" + encode(redirectUri());
    }

    /** The token endpoint's JSON answer (access_token, refresh_token, instance_url). */
    public String exchangeAuthorizationCodeForToken(String code) {
        // The redirect_uri sent here comes from the same redirectUri() as the authorization URL,
        // keeping the two identical as the token exchange expects.
        ArrayList<NameValuePair> form = clientForm("authorization_code");
        form.add(new BasicNameValuePair("code", code));
        form.add(new BasicNameValuePair("redirect_uri", redirectUri()));
        return Http5Utils.sendPostKeyValuePairRequest(clientSecrets.path("token_uri").asText(), form,
                ContentType.APPLICATION_FORM_URLENCODED, new HashMap<String, String>());
    }

    public JSONObject exchangeRefreshTokenForAccessToken(String refreshToken) {
        ArrayList<NameValuePair> form = clientForm("refresh_token");
        form.add(new BasicNameValuePair("refresh_token", refreshToken));
        // Unlike the code exchange, this parses the body; a non-JSON answer becomes an
        // IllegalStateException.
        String body = Http5Utils.sendPostKeyValuePairRequest(clientSecrets.path("token_uri").asText(), form,
                ContentType.APPLICATION_FORM_URLENCODED, new HashMap<String, String>());
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new IllegalStateException("Invalid token response from Salesforce", e);
        }
    }

    public SalesforceUserResponse createUser(SalesforceAPIRequestWrapper request) {
        SalesforceUserResponse response = new SalesforceUserResponse();
        String body = Http5Utils.sendPostRequest(request.getSalesforceInstanceUrl() + USER_PATH,
                writeJson(request.getUserData()), ContentType.APPLICATION_JSON, headers(request));
        LOGGER.debug("Salesforce create user response: {}", body);
        JsonNode result = readJson(body);
        // Success needs both a true success flag and a non-null id; anything else takes the error
        // branch.
        if (result.path("success").asBoolean() && result.hasNonNull("id")) {
            response.setStatus(SalesforceAuthzStatus.SUCCESS);
            response.setUserAccountId(result.path("id").asText());
        } else {
            // errors come back as a JSON array of {message, errorCode}
            JsonNode error = result.isArray() ? result.path(0) : result.path("errors").path(0);
            response.setStatus(SalesforceAuthzStatus.ERROR);
            // Falls back to the whole body when no message is present. For
            // [{"message":"Duplicate","errorCode":"DUP"}] the first array element gives message
            // "Duplicate" and code "DUP".
            response.setMessage(error.path("message").asText(body));
            // Prefers errorCode, then statusCode; with neither, the code is an empty string.
            response.setErrorCode(error.has("errorCode") ? error.path("errorCode").asText() : error.path("statusCode").asText());
        }
        return response;
    }

    public StatusCode editUser(SalesforceAPIRequestWrapper request) {
        return patchUser(request, writeJson(request.getUserData()));
    }

    public void deactivateUser(SalesforceAPIRequestWrapper request) {
        // Sends {"IsActive":false}; the resulting status is dropped, so callers learn nothing of
        // failure.
        patchUser(request, writeJson(java.util.Collections.singletonMap("IsActive", false)));
    }

    public void resetPassword(SalesforceAPIRequestWrapper request) {
        // Posts {"NewPassword": ...} to the user's password sub-resource; the answer is only
        // logged at debug level.
        String body = Http5Utils.sendPostRequest(request.getSalesforceInstanceUrl() + USER_PATH + "/"
                        + request.getUserAccountId() + "/password",
                writeJson(java.util.Collections.singletonMap("NewPassword", request.getPassword())), ContentType.APPLICATION_JSON,
                headers(request));
        LOGGER.debug("Salesforce reset password response: {}", body);
    }

    /** The users of the org, as the records array of a SOQL query. */
    public String getUser(SalesforceAPIRequestWrapper request) {
        String query = "SELECT Id, Username, FirstName, LastName, Email, IsActive FROM User";
        // The SOQL text is form-encoded into the q parameter; the result is the records array as
        // JSON text, or "[]" when the answer has none.
        String body = Http5Utils.sendGetRequestWithHeaders(request.getSalesforceInstanceUrl() + API_PATH + "/query?q="
                + encode(query), headers(request));
        JsonNode records = readJson(body).path("records");
        return records.isArray() ? records.toString() : "[]";
    }

    /**
     * Fills the User fields the request does not set from the JSON file of default values
     * ({"userData": {field: value}, "userRequest": {username, firstName, lastName, phone}}).
     */
    public SalesforceAPIRequestWrapper readDefaultValuesFromJson(SalesforceAPIRequestWrapper request, String fileLocation) {
        JsonNode defaults = readJson(readText(fileLocation));
        // When the request already has a map, that same map is filled in place and set back.
        HashMap<String, String> userData = request.getUserData() == null ? new HashMap<>() : request.getUserData();
        // putIfAbsent lets request values win: request {"LastName":"Ng"} with defaults
        // {"LastName":"X","Alias":"y"} yields LastName "Ng" and Alias "y".
        defaults.path("userData").fields().forEachRemaining(field -> userData.putIfAbsent(field.getKey(), field.getValue().asText()));
        request.setUserData(userData);
        // Default userRequest applies only when the request has none and the file defines one.
        if (request.getUserRequest() == null && defaults.has("userRequest")) {
            try {
                request.setUserRequest(MAPPER.treeToValue(defaults.path("userRequest"), SalesforceAPIRequestWrapper.UserRequest.class));
            } catch (IOException e) {
                // A userRequest the mapper cannot bind, such as one with unknown fields under
                // default ObjectMapper settings, fails here.
                throw new IllegalArgumentException("Invalid userRequest in " + fileLocation, e);
            }
        }
        return request;
    }

    private StatusCode patchUser(SalesforceAPIRequestWrapper request, String fields) {
        try {
            String body = Http5Utils.sendPatchRequest(request.getSalesforceInstanceUrl() + USER_PATH + "/"
                    + request.getUserAccountId(), fields, ContentType.APPLICATION_JSON, headers(request));
            LOGGER.debug("Salesforce update user response: {}", body);
            // a successful PATCH answers 204 with no body; errors come back as a JSON array
            return body == null || !body.trim().startsWith("[") ? StatusCode.SUCCESS : StatusCode.FAILED;
        } catch (RuntimeException e) {
            LOGGER.error("Salesforce update user failed: {}", e.getMessage(), e);
            return StatusCode.FAILED;
        }
    }

    private static JsonNode readJson(String text) {
        try {
            // A null body is read as an empty object, so later path lookups find nothing instead
            // of failing.
            return MAPPER.readTree(text == null ? "{}" : text);
        } catch (IOException e) {
            throw new IllegalStateException("Invalid JSON from Salesforce: " + text, e);
        }
    }

    private static String writeJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Both grant types share these three fields; callers append the grant-specific ones.
     */
    private ArrayList<NameValuePair> clientForm(String grantType) {
        ArrayList<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("grant_type", grantType));
        form.add(new BasicNameValuePair("client_id", clientSecrets.path("client_id").asText()));
        form.add(new BasicNameValuePair("client_secret", clientSecrets.path("client_secret").asText()));
        return form;
    }

    private String redirectUri() {
        // Only the first listed redirect URI is ever used.
        return clientSecrets.path("redirect_uris").path(0).asText();
    }

    private static HashMap<String, String> headers(SalesforceAPIRequestWrapper request) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + request.getAccessToken());
        return headers;
    }

    private static String encode(String value) {
        // Standard form encoding in UTF-8, spaces becoming "+".
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** A file on disk, or else a classpath resource. */
    private static String readText(String location) {
        try {
            File file = new File(location);
            // A real file path wins; otherwise the same string is tried as a classpath resource,
            // and a missing one throws IllegalStateException.
            if (file.isFile()) {
                return IOUtils.toString(file.toURI(), StandardCharsets.UTF_8);
            }
            try (InputStream in = SalesforceUtility.class.getClassLoader().getResourceAsStream(location)) {
                if (in == null) {
                    throw new IllegalStateException("Missing file " + location);
                }
                return IOUtils.toString(in, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + location, e);
        }
    }
}
