/*
 * Signs a user in with Facebook through OAuth 2.0 and turns the result into a record the service
 * can keep. getCodeRequest builds the authorization URL the browser is sent to. getTokenFromCode
 * then exchanges the returned code for an access token and fetches the profile with that token. It
 * also tries to merge the user's friends list into the profile JSON before handing the result to
 * saveSocialAppUserData and to a flat map of user details. calculateLoc and getUserIdentifier read
 * the profile DTO and that map afterwards.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SocialAppUserData;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oauth.apps.dto.facebook.SocialProfileDataFacebook;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;
import com.nimbusds.oauth2.sdk.AuthorizationCode;
import com.nimbusds.oauth2.sdk.AuthorizationCodeGrant;
import com.nimbusds.oauth2.sdk.AuthorizationRequest;
import com.nimbusds.oauth2.sdk.ResponseType;
import com.nimbusds.oauth2.sdk.Scope;
import com.nimbusds.oauth2.sdk.TokenRequest;
import com.nimbusds.oauth2.sdk.auth.ClientSecretBasic;
import com.nimbusds.oauth2.sdk.auth.Secret;
import com.nimbusds.oauth2.sdk.http.HTTPRequest;
import com.nimbusds.oauth2.sdk.http.HTTPResponse;
import com.nimbusds.oauth2.sdk.id.ClientID;
import com.nimbusds.oauth2.sdk.id.State;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Represents the Facebook OAuth client implementation.
 *
 */
public class Facebook implements IOAuthClientApp {

    /** The constant LOGGER. */
    private static final Logger LOGGER = LogManager.getLogger(Facebook.class.getName());

    /** The constant AUTHORIZE_ENDPOINT. */
    private static final String AUTHORIZE_ENDPOINT = "https://www.facebook.com/dialog/oauth";

    /** The constant TOKEN_ENDPOINT. */
    private static final String TOKEN_ENDPOINT = "https://graph.facebook.com/v2.8/oauth/access_token";

    /** The constant GET_USER_INFO_ENDPOINT_ORIGNAL. */
    private static final String GET_USER_INFO_ENDPOINT_ORIGNAL = "https://graph.facebook.com/me/?fields=id,name,age_range,first_name,gender,last_name,link,locale,timezone,updated_time,verified,email,picture.width(135)&access_token=";

    /** The constant GET_USER_INFO_ENDPOINT. */
    private static final String GET_USER_INFO_ENDPOINT = "https://graph.facebook.com/me/?fields=id,about,age_range,birthday,cover,currency,devices,education,email,favorite_athletes,favorite_teams,first_name,gender,hometown,inspirational_people,interested_in,is_verified,languages,last_name,link,locale,location,meeting_for,middle_name,name,name_format,political,public_key,quotes,relationship_status,religion,sports,timezone,updated_time,verified,website,work,picture.width(135)&access_token=";

    /** The constant GET_USER_INFO_ENDPOINT_BASE. */
    private static final String GET_USER_INFO_ENDPOINT_BASE = "https://graph.facebook.com/v2.8/";

    /** The constant APP_PROVIDER_NAME. */
    private final String APP_PROVIDER_NAME = "facebook_oauth";

    /**
     * Gets the authorization redirect endpoint.
     *
     * @param clientId
     *            the unique client ID of the configured IDP.
     * @param scope
     *            the OAuth 2.0 scope values
     * @param redirectUri
     *            the redirect URI for the authorization response
     * @return the redirection URL of the configured Authorization Endpoint.
     */
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state,String loginHint) {

        // A URISyntaxException from either the fixed endpoint or the caller's redirectUri ends up
        // in the catch below and becomes OAUTH_REQUEST_GENERATE_ERROR.
        try {
            AuthorizationRequest.Builder authRequest = new AuthorizationRequest.Builder(
                    new ResponseType(ResponseType.Value.CODE), new ClientID(clientId))
                    .endpointURI(new URI(AUTHORIZE_ENDPOINT)).redirectionURI(new URI(redirectUri));

            // A blank scope or state adds no parameter, so the URL then carries only
            // response_type, client_id and redirect_uri.
            if (StringUtils.isNotBlank(scope)) {
                authRequest.scope(new Scope(scope));
            }
            if (StringUtils.isNotBlank(state)) {
                authRequest.state(new State(state));
            }
            String authorizationUri = authRequest.build().toURI().toString();
            LOGGER.debug("Facebook OAuth CODE request generated: {}", authorizationUri);

            // Only the client ID and the authorization URL are set; the token fields stay null
            // until getTokenFromCode runs.
            return new OAuth2ClientData(
                    clientId,
                    authorizationUri,
                    null,
                    null,
                    null);

        } catch (URISyntaxException e) {
            LOGGER.error("Exception occurred while generating the Facebook OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()), SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    /**
     * Gets the token using the code authorization code.
     *
     * @param clientId
     *            the unique client ID of the configured IDP.
     * @param clientSecret
     *            the client secret corresponding to the configured IDP.
     * @param redirectUri
     *            the redirect URI used in the authorization request.
     * @param code
     *            the authorization code received after the authorization request.
     * @return the token received using the client ID and authorization code.
     */
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) {

        try {
            // ClientSecretBasic sends the client ID and secret in an HTTP Basic header, and the
            // grant carries both the code and the redirect URI used in the authorization request.
            TokenRequest tokenRequest = new TokenRequest(new URI(TOKEN_ENDPOINT),
                    new ClientSecretBasic(new ClientID(clientId),
                            new Secret(clientSecret)),
                    new AuthorizationCodeGrant(new AuthorizationCode(code), new URI(redirectUri)));

            HTTPRequest httpRequest = tokenRequest.toHTTPRequest();

            // Network failures surface here as IOException, which the outer catch turns into
            // INVALID_OAUTH_CLIENT_REQUEST.
            HTTPResponse response = httpRequest.send();

            // The token response is read as a flat string map, so only its top-level values such
            // as access_token and token_type are picked out.
            HashMap<String, String> map = new Gson().<HashMap<String, String>>fromJson(response.getContent(), new TypeToken<HashMap<String, String>>() {
            }.getType());

            OAuth2ClientData data = new OAuth2ClientData(
                    clientId,
                    null,
                    null,
                    map.get("access_token"),
                    map.get("token_type"));

            LOGGER.debug("Facebook OAuth verifying ID_TOKEN.");
            // The access token is appended as the access_token query parameter, which ends the
            // field list in the URL.
            String getUserInfoEndpoint = GET_USER_INFO_ENDPOINT + map.get("access_token");
            String userinfoResponse;

            //getting user info call
            try{
                // Any Throwable from the request for the long field list leads to a second request
                // that asks for the shorter field list. A failure of that second call is not
                // caught here and goes to the outer handler.
                userinfoResponse = Http5Utils.sendGetRequest(getUserInfoEndpoint);
            } catch (Throwable t) {
                LOGGER.debug("First endpoint call failed, calling backup endpoint");
                getUserInfoEndpoint = GET_USER_INFO_ENDPOINT_ORIGNAL + map.get("access_token");
                userinfoResponse = Http5Utils.sendGetRequest(getUserInfoEndpoint);
            }

            SocialProfileDataFacebook socialdatafromfacebook = new Gson().fromJson(userinfoResponse, SocialProfileDataFacebook.class);

            LOGGER.debug("name : {}",socialdatafromfacebook.getName());
            LOGGER.debug("social data from facebook : {}",socialdatafromfacebook.toString());


            //getting friends of the users call
            String userinfoResponseFriends;
            String getUserInfoEndpointFriends;

            try {
                // The friends list comes from the versioned base URL using the profile ID that was
                // just parsed, so socialdatafromfacebook must already be filled.
                getUserInfoEndpointFriends = GET_USER_INFO_ENDPOINT_BASE + socialdatafromfacebook.getId() + "/friends?access_token=" + map.get("access_token");
                userinfoResponseFriends = Http5Utils.sendGetRequest(getUserInfoEndpointFriends);
                Integer startingBracesIndex = userinfoResponseFriends.indexOf("{");
                // The friends JSON's opening brace is swapped for a comma so its members can be
                // spliced into the profile object. For example, friends text {"data":[]} becomes
                // ,"data":[]}.
                userinfoResponseFriends = new StringBuilder(userinfoResponseFriends).replace(startingBracesIndex, startingBracesIndex + 1, ",").toString();
                LOGGER.debug("userinfoResponseFriends: {}",userinfoResponseFriends);
                Integer endingBracesIndex = userinfoResponse.lastIndexOf("}");
                // The profile's closing brace is replaced by the adjusted friends text. For
                // example, {"id":"1"} combined with ,"data":[]} gives {"id":"1","data":[]}.
                // userinfoResponse changes only at this last step, so an earlier failure leaves it
                // untouched.
                userinfoResponse = new StringBuilder(userinfoResponse).replace(endingBracesIndex, endingBracesIndex + 1, userinfoResponseFriends).toString();
            } catch(Throwable t) {
                LOGGER.debug("There was an error in fetching friends");
                Integer endingBracesIndex = userinfoResponse.lastIndexOf("}");
                // Instead of friends, an error_message entry is written in place of the profile's
                // final brace.
                userinfoResponse = new StringBuilder(userinfoResponse).replace(endingBracesIndex, endingBracesIndex + 1, "\"error_message\":\"Error in fetching friends\"}").toString();
            }

            LOGGER.debug("userinfoResponse: {}",userinfoResponse);

            SocialAppUserData socialAppUserData;
            // The merged JSON text is stored, not the parsed DTO. The DTO is still used for the
            // individual fields.
            socialAppUserData = saveSocialAppUserData(userinfoResponse, socialdatafromfacebook, data, tokenCode);

            HashMap<String,String> userDetailsMap = new HashMap<>();
            userDetailsMap.put("firstName",socialdatafromfacebook.getFirst_name());
            if(StringUtils.isNotBlank(socialdatafromfacebook.getEmail())) {
                userDetailsMap.put("email",socialdatafromfacebook.getEmail());
            }
            userDetailsMap.put("lastName",socialdatafromfacebook.getLast_name());
            // The username joins first and last name with an underscore; for example, Ann and Lee
            // give Ann_Lee.
            userDetailsMap.put("username",socialdatafromfacebook.getFirst_name() + "_" + socialdatafromfacebook.getLast_name());
            // The picture URL is read through the nested picture and data objects of the DTO.
            userDetailsMap.put("profilePic",socialdatafromfacebook.getPicture().getData().getUrl());
            userDetailsMap.put("profileUrl",socialdatafromfacebook.getLink());
            userDetailsMap.put("gender",socialdatafromfacebook.getGender());
            userDetailsMap.put("userid",socialdatafromfacebook.getId());
            userDetailsMap.put("appName","Facebook");
            // This is computed the same way as the location saved in socialAppUserData, so the two
            // values match.
            userDetailsMap.put("location", calculateLoc(socialdatafromfacebook));

            LOGGER.debug("social data from save :{}",socialAppUserData.toString());
            // The flag, the saved record and the detail map are all set on the same object that
            // already carries the token.
            data.setIsUserDataAvailable(Boolean.TRUE);
            data.setSocialAppUserData(socialAppUserData);
            data.setRequestData(userDetailsMap);

            LOGGER.debug("socialappuserdata: {}",data.getSocialAppUserData().toString());
            return data;

        } catch (JsonSyntaxException | SystemException | URISyntaxException | IOException e) {
            LOGGER.error("An error occurred while getting the Facebook OAuth TOKEN.", e);
            // The exception message and the keys error and error_description are passed to
            // extractErrorMessageFromJsonResponse, and its result is appended to the new message.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError,
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    /**
     * Save social app user data.
     *
     * @param userinfoResponse
     *            the userinfo response
     * @param socialdatafromfacebook
     *            the socialdatafromfacebook
     * @param data
     *            the data
     * @return the social app user data
     */
    public SocialAppUserData saveSocialAppUserData(String userinfoResponse, SocialProfileDataFacebook socialdatafromfacebook, OAuth2ClientData data, String tokenCode) {
        // Builds the record in memory and returns it; nothing in this method writes it to a store.
        try{
            SocialAppUserData socialAppUserData = new SocialAppUserData();
            // The token held by data is encrypted with tokenCode before it is stored, so the same
            // tokenCode is needed to read it back.
            String accessToken = EncryptionUtils.encrypt(data.getToken(), tokenCode);
            socialAppUserData.setAppUserid(socialdatafromfacebook.getId());
            // The display name joins first and last name with a space, unlike the underscore form
            // used for username.
            socialAppUserData.setAppUsername(socialdatafromfacebook.getFirst_name() + " " +socialdatafromfacebook.getLast_name());
            // The e-mail is set only when it is not blank; otherwise the record's e-mail stays
            // unset.
            if(StringUtils.isNotBlank(socialdatafromfacebook.getEmail())) {
                socialAppUserData.setAppUserEmail(socialdatafromfacebook.getEmail());
            }
            socialAppUserData.setAccessToken(accessToken);
            socialAppUserData.setIdentityProvider("Facebook");
            socialAppUserData.setGender(socialdatafromfacebook.getGender());
            socialAppUserData.setUserInfo(userinfoResponse);
            socialAppUserData.setLocation(calculateLoc(socialdatafromfacebook));
            LOGGER.debug("APP users data {}, {}", socialdatafromfacebook.getEmail(), socialAppUserData.toString());
            return socialAppUserData;
        } catch (BusinessException | SystemException e) {
            LOGGER.debug("Error in inserting Social app user data  in SocialAppUserData table");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code.",
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    /**
     * Calculate loc string.
     *
     * @param socialdatafromfacebook
     *            the socialdatafromfacebook
     * @return the string
     */
    public String calculateLoc (SocialProfileDataFacebook socialdatafromfacebook) {
        StringBuilder loc = new StringBuilder();
        // A location is built only when a city is present. For example, city Oslo, blank region
        // and country Norway give "Oslo, Norway", while a missing city gives an empty string even
        // if region or country are set.
        if (socialdatafromfacebook.getAddress() != null && StringUtils.isNotBlank(socialdatafromfacebook.getAddress().getCity())) {
            loc.append(socialdatafromfacebook.getAddress().getCity());
            if (StringUtils.isNotBlank(socialdatafromfacebook.getAddress().getRegion())) {
                loc.append(", ").append(socialdatafromfacebook.getAddress().getRegion());
            }
            if (StringUtils.isNotBlank(socialdatafromfacebook.getAddress().getCountry())) {
                loc.append(", ").append(socialdatafromfacebook.getAddress().getCountry());
            }
            return loc.toString();

        } else {
            return "";
        }
    }

    /**
     * Returns the e-mail of the OAuth Client, or its Facebook ID when no e-mail is present.
     *
     * @param requestData
     *            the request response attributes
     * @return the e-mail or the Facebook ID of the authenticated OAuth Client.
     */
    public String getUserIdentifier(Map<String,String> requestData) {
        // Falls back to the profile ID when the e-mail is blank. For example, {email: "", userid:
        // "42"} yields "42", since getTokenFromCode puts an e-mail into the map only when it is
        // not blank.
        return StringUtils.isNotBlank(requestData.get("email")) ? requestData.get("email") : requestData.get("userid");
    }

    /**
     * Gets the application provider name.
     *
     * @return the app provider name
     */
    @Override
    public String getAppProviderName() {
        return APP_PROVIDER_NAME;
    }

}
