/*
 * Talks to a Jira REST API using HTTP Basic authorization. One constructor encodes a username and
 * password into the Basic token used by verifyAdminCredentials. That method sends a GET to a
 * caller-supplied URL and returns the token only on HTTP 200. The other constructor reads the
 * token and base URL from stored AppAdminCredentials for createUsers, which posts one JSON user
 * object per end user to the user endpoint.
 */
package com.lanvirio.mobileauth.otp.atlassian.handler;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.atlassian.dto.AtlassianUsers;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;

import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class AtlassianUtility {
    private static final Logger LOGGER = LogManager.getLogger(AtlassianUtility.class.getName());
    private String apiToken;
    private String domainUrl;
    private final String jiraRestEndPoint = "/rest/api/2/user";
    /**
     * Example: username admin and password secret are joined as admin:secret, encoded as UTF-8
     * bytes and then as Base64. domainUrl stays null here, so this instance suits
     * verifyAdminCredentials, which takes its URL as an argument.
     */
    @SuppressWarnings({"CRLF_INJECTION_LOGS", "CRLF_INJECTION_LOGS", "CRLF_INJECTION_LOGS", "CRLF_INJECTION_LOGS", "CRLF_INJECTION_LOGS", "CRLF_INJECTION_LOGS", "CRLF_INJECTION_LOGS", "CRLF_INJECTION_LOGS", "CRLF_INJECTION_LOGS", "CRLF_INJECTION_LOGS", "CRLF_INJECTION_LOGS"}) // Nosonar
    protected AtlassianUtility(String username, String password) throws SystemException {
        this.apiToken = Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    protected AtlassianUtility(AppAdminCredentials appCredentials) {
        apiToken = appCredentials.getRefreshToken();
        // stored URL points to the verification endpoint; strip its last path segment
        int index = appCredentials.getDomainUrl().lastIndexOf('/');
        this.domainUrl = appCredentials.getDomainUrl().substring(0, index);
    }

    /**
     * Verifies the admin credentials by calling the given URL with Basic authorization
     *
     * @param domainUrl URL to call for verification
     * @return the API token when the call returns HTTP 200, otherwise null
     */
    @SuppressWarnings("CRLF_INJECTION_LOGS")
    public String verifyAdminCredentials(String domainUrl) {
            // A new RestTemplate with default settings is created per call. Its default error
            // handler throws on 4xx and 5xx responses, so those land in the catch block and yield
            // null.
            RestTemplate restTemplate = new RestTemplate();

            HttpHeaders headers = new HttpHeaders();
            headers.set("Authorization", "Basic " + apiToken);
            headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));

            HttpEntity<Void> entity = new HttpEntity<>(headers);

            try {
                ResponseEntity<String> response = restTemplate.exchange(
                        domainUrl,
                        HttpMethod.GET,
                        entity,
                        String.class
                );

                LOGGER.debug("Jira authorization response - " + response.getStatusCodeValue());

                // Reached only for statuses the template did not throw on; for example, 204
                // returns null here while 200 passes.
                if (response.getStatusCode() != HttpStatus.OK) {
                    return null;
                }

                LOGGER.debug("Jira authorization token obtained");
                // Returns the same Base64 value this instance already holds; the remote call
                // issues no new token.
                return apiToken;
            } catch (Exception e) {
                // Handle exceptions
                LOGGER.error("Jira authorization failed: " + e.getMessage());
                return null;
            }
    }

    public void createUsers(AtlassianUsers atlassianUsers) {

        // One header map is built once and shared by every request in the loop.
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Basic " + apiToken);

        for (EndUserProvisioningDetails atlassianEndUser : atlassianUsers.getUsers()) {
            // The cast requires the details map to be a HashMap at runtime; any other Map
            // implementation throws ClassCastException.
            HashMap<String,String> map = (HashMap<String, String>) atlassianEndUser.getUserDetailsMap();
            HashMap<String,String> user = new HashMap<>();
            LOGGER.debug("jira createUsers -" + map.get("firstName"));
            // Both name and displayName come from firstName. A missing key stores null, and Gson
            // by default leaves null entries out of the JSON.
            user.put("name", map.get("firstName"));
            user.put("password", "demouser");
            user.put("emailAddress", atlassianEndUser.getEnduserPrimaryEmail());
            user.put("displayName", map.get("firstName"));
            Gson gson = new Gson();
            String data = gson.toJson(user);
            LOGGER.debug("jira json data prepared for -" + user.get("name"));
            // Each user is sent as its own POST to the base URL plus the user path, with the
            // shared Basic header; there is no batching.
            Http5Utils.sendPostRequest(
                    domainUrl + jiraRestEndPoint, data,
                    ContentType.APPLICATION_JSON,header);
        }
    }

    private String convertMapToJson(HashMap<String, String> user) {
        return null;
    }


    public String getApiToken() {
        return apiToken;
    }

    /**
     * The value is sent after Basic unchanged, so it must already be in the Base64 user:password
     * form.
     */
    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public String getDomainUrl() {
        return domainUrl;
    }

    /**
     * Give a base URL without a trailing slash, since createUsers appends a path that starts with
     * a slash.
     */
    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }
}
