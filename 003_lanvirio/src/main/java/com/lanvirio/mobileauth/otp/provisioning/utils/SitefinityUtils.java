package com.lanvirio.mobileauth.otp.provisioning.utils;

import com.lanvirio.mobileauth.otp.business.OidcClientSessionTokenRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.provisioning.dto.SitefinityPreferences;
import com.lanvirio.mobileauth.otp.provisioning.dto.SitefinityRole;
import com.lanvirio.mobileauth.otp.provisioning.dto.SitefinityUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.ParseException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method here changes prefs.getHeaders() in place. Later requests reuse whatever
 * Authorization and Cookie values that map holds.
 */
public class SitefinityUtils {

    private static final Logger LOGGER = LogManager.getLogger(SitefinityUtils.class.getName());

    /**
     * Sitefinity API uses OIDC token based authentication. i.e you first need to send a POST request to token endpoint
     * along with client_id, client_secret & grant_type to receive access token.
     * This method is responsible for doing so and adding the 'Authorization' header in the @prefs.getHeaders() hashmap.
     * When checkRegistry is set, the Registry is checked first for an existing token.
     *
     * @param prefs Used to get the config details like in-Headers,token endpoint,client id
     * @param checkRegistry checks registry if an access token is present
     */
    public static void addAuthorizationHeader(SitefinityPreferences prefs, Boolean checkRegistry) {
        try {

            String token = null;
            // The registry is keyed by client ID and secret together.
            if (checkRegistry) {
                LOGGER.debug("Checking Registry for existing access token");
                token = OidcClientSessionTokenRegistry.getAccessTokenForClient(prefs.getClientId(), prefs.getClientSecret());
            }

            if (token == null) {
                LOGGER.debug("No Token found in registry or checkRegistry is false so fetching token from Sitefinity.");

                JSONObject jsonData = new JSONObject(Http5Utils.
                        sendPostKeyValuePairRequest(prefs.getTokenEndPoint(), prefs.toNameValuePair(), ContentType.parse("application/x-www-form-urlencoded"), prefs.getHeaders()));

                token = jsonData.getString("access_token");
                // Cached so that later calls with checkRegistry set skip the token endpoint.
                OidcClientSessionTokenRegistry.addAccessTokenForClient(prefs.getClientId(), prefs.getClientSecret(), token);
            }

           // Replaces any earlier Authorization value. On a JSONException this line is not
           // reached, and the map keeps its previous header.
           prefs.getHeaders().put("Authorization", "Bearer " + token);

        } catch (JSONException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /*
    Collects the Set-Cookie headers from the auth cookies endpoint and stores them as the 'Cookie' header,
    replacing any value already present.*/
    public static void addAuthCookieHeaders(SitefinityPreferences prefs) {
        try (CloseableHttpResponse response = Http5Utils.sendGetRequestAndGetAuthCookieHeaders(prefs.getAuthCookiesEndpoint(), prefs.getHeaders())) {
            Header[] headers1 = response.getHeaders("Set-Cookie");
            // Every Set-Cookie value is followed by a comma, so "a=1" and "b=2" become "a=1,b=2,".
            // With no Set-Cookie headers, Cookie becomes an empty string.
            StringBuilder cookieToSet = new StringBuilder();
            for (Header header : headers1) {
                cookieToSet.append(header.getValue()).append(",");
            }
            prefs.getHeaders().put("Cookie", cookieToSet.toString());
        } catch (IOException | ParseException e) {
            // On failure the existing Cookie header is left as it was.
            LOGGER.error(e.getMessage(), e);
        }
    }

    /*
     If a 403 error is encountered, fetches a new access token and new auth cookies
     and updates the prefs accordingly so the caller can retry.
     */
    public static void refreshTokenAndGenerateNewCookies(SitefinityPreferences prefs, SystemException e) throws JSONException {
        // Only a 403 triggers a refresh. Any other code leaves prefs unchanged, so the caller's
        // retry reuses the same headers. The registry is bypassed so that a new token is fetched
        // rather than the cached one. The token comes first so the cookie request carries the new
        // bearer token.
        if (e.getHttpErrorCode() != null && e.getHttpErrorCode().equals(403)) {
            SitefinityUtils.addAuthorizationHeader(prefs, Boolean.FALSE);
            SitefinityUtils.addAuthCookieHeaders(prefs);
        }
    }

    /**
     * Returns only the roles that were found, in input order, so the list can be shorter than
     * roleNames. Each role gets one retry after a SystemException. A second SystemException
     * escapes forEach and stops the remaining roles. JSON or I/O errors are logged, and the loop
     * moves on.
     */
    public static ArrayList<SitefinityRole> fetchRole(SitefinityPreferences prefs, List<String> roleNames) {

        ArrayList<SitefinityRole> roles = new ArrayList<SitefinityRole>();

        //For each role search if it exists and store in arraylist of Sitefinity role
        roleNames.forEach(roleName -> {
            try {
                try {
                    callSitefinitySearchRoleEndpoint(prefs, roles, roleName);
                } catch (SystemException e) {
                    refreshTokenAndGenerateNewCookies(prefs, e);
                    //Now call method again for single retry
                    callSitefinitySearchRoleEndpoint(prefs, roles, roleName);
                }
            } catch (JSONException | IOException e) {
                LOGGER.error(e.getMessage(), e);
            }
        });

        return roles;
    }

    private static void callSitefinitySearchRoleEndpoint(SitefinityPreferences prefs, ArrayList<SitefinityRole> roles, String roleName) throws JSONException, IOException {
        JSONObject jsonData;
        JSONArray items;
        jsonData = new JSONObject(Http5Utils.sendGetRequestWithHeaders(prefs.getSearchRoleEndpoint(roleName), prefs.getHeaders()));
        items = jsonData.getJSONArray("Items");
        // An empty Items array means no such role. Only the first match is kept.
        if (items.length() != 0) {
            roles.add(SitefinityRole.jsonToSitefinityRole(items.getJSONObject(0).toString()));
        }
    }

    /**
     * Follows the same retry rule as fetchRole, with one lookup per detail by primary email.
     */
    public static ArrayList<SitefinityUser> fetchUserDetails(SitefinityPreferences prefs, List<EndUserProvisioningDetails> details) {
        ArrayList<SitefinityUser> users = new ArrayList<SitefinityUser>();

        details.forEach(detail -> {
            try {
                try {
                    callSitefinitySearchUserEndpoint(prefs, users, detail);
                } catch (SystemException e) {
                    refreshTokenAndGenerateNewCookies(prefs, e);
                    //Now call method again for single retry
                    callSitefinitySearchUserEndpoint(prefs, users, detail);
                }
            } catch (JSONException | IOException e) {
                LOGGER.error(e.getMessage(), e);
            }
        });

        return users;
    }

    private static void callSitefinitySearchUserEndpoint(SitefinityPreferences prefs, ArrayList<SitefinityUser> users, EndUserProvisioningDetails detail) throws JSONException, IOException {
        JSONObject obj = new JSONObject(Http5Utils.sendGetRequestWithHeaders(prefs.getSearchUserEndpoint(detail.getEnduserPrimaryEmail()), prefs.getHeaders()));
        // An empty Items array makes get(0) throw JSONException. The caller logs it, and that user
        // is left out.
        users.add(SitefinityUser.jsonToSitefinityUser(obj.getJSONArray("Items").get(0).toString()));
    }

    /**
     * Returns every item the search matches for roleName, not only the role just created.
     */
    private static JSONArray createRole(String roleName, SitefinityPreferences prefs) throws JSONException {

        SitefinityRole role = new SitefinityRole(roleName);

        //First create Role
        Http5Utils.sendPutRequest(prefs.getCreateRoleEndpoint(), role.toJson().toString(), ContentType.parse("application/json"), prefs.getHeaders());

        //Then search for that role and return the matching items
        JSONObject jsonData = new JSONObject(Http5Utils.sendGetRequestWithHeaders(prefs.getSearchRoleEndpoint(roleName), prefs.getHeaders()));
        return jsonData.getJSONArray("Items");
    }
}
