/*
 * Implements the same OAuth2 authorization-code client for another provider, but its token step
 * collects much more. After exchanging the code, it fetches the user's profile, retrying with a
 * shorter field list if the first call fails. It then splices the friends list into the raw
 * profile JSON text and builds a SocialAppUserData record holding the encrypted token and that
 * text. Finally it fills a flat map of user details as request data. getUserIdentifier reads that
 * map, preferring email and falling back to userid.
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

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.client.request.OAuthClientRequest;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;

public class Facebook implements IOAuthClientApp {

	private static final Logger LOGGER = LogManager.getLogger(Facebook.class.getName());
	private static final String AUTHORIZE_ENDPOINT = "https://www.facebook.com/dialog/oauth";
	private static final String TOKEN_ENDPOINT = "https://graph.facebook.com/v2.8/oauth/access_token";
	/**
	 * Fallback field list, used only when the request with the longer list throws; like the
	 * primary list it ends in access_token= so the token can be appended directly.
	 */
	private static final String GET_USER_INFO_ENDPOINT_ORIGNAL= "https://graph.facebook.com/me/?fields=id,name,age_range,first_name,gender,last_name,link,locale,timezone,updated_time,verified,email,picture.width(135)&access_token=";
	/**
	 * Primary field list, tried first; the access token is concatenated right after the trailing
	 * access_token=.
	 */
	private static final String GET_USER_INFO_ENDPOINT = "https://graph.facebook.com/me/?fields=id,about,age_range,birthday,cover,currency,devices,education,email,favorite_athletes,favorite_teams,first_name,gender,hometown,inspirational_people,interested_in,is_verified,languages,last_name,link,locale,location,meeting_for,middle_name,name,name_format,political,public_key,quotes,relationship_status,religion,sports,timezone,updated_time,verified,website,work,picture.width(135)&access_token=";
	/**
	 * Versioned base URL for the friends request, which is built as base + user id +
	 * "/friends?access_token=" + token.
	 */
	private static final String GET_USER_INFO_ENDPOINT_BASE = "https://graph.facebook.com/v2.8/";
	private final String APP_PROVIDER_NAME = "facebook_oauth";

	/*
	 * Function to generate CODE request
	 */
	public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret,
			String state, String loginHint) {
		try {
			OAuthClientRequest request = null;
			// The URL carries client id, response_type=code, scope, redirect URI and state;
			// clientSecret and loginHint are not used here.
			request = OAuthClientRequest.authorizationLocation(AUTHORIZE_ENDPOINT).setClientId(clientId)
					.setResponseType("code").setScope(scope).setRedirectURI(redirectUri)
					.setState(state).buildQueryMessage();
			String authUrl = request.getLocationUri();

			LOGGER.debug("Facebook OAuth CODE request generated: {}", request.getLocationUri());
			OAuth2ClientData data = new OAuth2ClientData(clientId, request.getLocationUri(), null, null, null);
			return data;

		} catch (OAuthSystemException e) {
			LOGGER.error("Exception occurred while generating the Facebook OAuth Request. ");
			throw new SystemException(
					Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
					SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
		}

	}

	/*
	 * Function to generate TOKEN from CODE
	 */
	public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) {

		try {
			OAuthClientRequest request = null;
			// The token request is built as a query message and sent as a plain GET, so client id,
			// secret, redirect URI and code all travel in the URL's query string.
			request = OAuthClientRequest.tokenLocation(TOKEN_ENDPOINT).setClientId(clientId)
					.setClientSecret(clientSecret).setRedirectURI(redirectUri).setCode(code)
					.buildQueryMessage();
			String response = Http5Utils.sendGetRequest(request.getLocationUri());
			HashMap<String, String> map = (HashMap<String, String>) new Gson().fromJson(response,
					new TypeToken<HashMap<String, String>>() {
					}.getType());
			OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, map.get("access_token"),
					map.get("token_type"));

			LOGGER.debug("Facebook OAuth verifying ID_TOKEN.");
			String getUserInfoEndpoint = GET_USER_INFO_ENDPOINT + map.get("access_token");
			String userinfoResponse;
			// Any Throwable from the first profile call triggers exactly one retry with the
			// shorter field list; if the retry also fails, its exception propagates out of this
			// method.
			try {
				userinfoResponse = Http5Utils.sendGetRequest(getUserInfoEndpoint);
			}
			catch (Throwable t) {
				LOGGER.debug("First endpoint call failed, calling backup endpoint");
				getUserInfoEndpoint = GET_USER_INFO_ENDPOINT_ORIGNAL + map.get("access_token");
				userinfoResponse = Http5Utils.sendGetRequest(getUserInfoEndpoint);
			}
			// The profile is parsed once into a typed object for field access, while the raw text
			// is kept so it can be extended and stored as-is.
			SocialProfileDataFacebook socialdatafromfacebook = new Gson().fromJson(userinfoResponse, SocialProfileDataFacebook.class);
			LOGGER.debug("name ", socialdatafromfacebook.getName());
			LOGGER.debug("social data from facebook ", socialdatafromfacebook.toString());

			//Fetch friends list and add it to userinfoResponse
			try {
				String getUserInfoEndpointFriends = GET_USER_INFO_ENDPOINT_BASE + socialdatafromfacebook.getId() + "/friends?access_token=" + map.get("access_token");
				String userinfoResponseFriends = Http5Utils.sendGetRequest(getUserInfoEndpointFriends);
				// Merges two JSON objects as text by turning the friends response's first "{" into
				// "," and then putting that text in place of the profile's last "}". Example:
				// {"id":"1"} and {"data":[]} become {"id":"1","data":[]}. Friends keys therefore
				// land at the top level beside the profile keys.
				Integer startingBracesIndex = userinfoResponseFriends.indexOf("{");
				userinfoResponseFriends = new StringBuilder(userinfoResponseFriends).replace(startingBracesIndex, startingBracesIndex+1, ",").toString();
				LOGGER.debug("userinfoResponseFriends: {}", userinfoResponseFriends);
				Integer endingBracesIndex = userinfoResponse.lastIndexOf("}");
				userinfoResponse = new StringBuilder(userinfoResponse).replace(endingBracesIndex, endingBracesIndex+1, userinfoResponseFriends).toString();
			}
			catch (Throwable t) {
				LOGGER.debug("There was an error in fetching friends");
				Integer endingBracesIndex = userinfoResponse.lastIndexOf("}");
				userinfoResponse = new StringBuilder(userinfoResponse).replace(endingBracesIndex, endingBracesIndex+1, "\"error_message\":\"Error in fetching friends\"}").toString();
			}
			LOGGER.debug("userinfoResponse: {}", userinfoResponse);

			// The spliced text, not the parsed object, is what is kept as the stored user info.
			SocialAppUserData socialAppUserData = saveSocialAppUserData(userinfoResponse, socialdatafromfacebook, data, tokenCode);
			HashMap<String, String> userDetailsMap = new HashMap<String, String>();
			userDetailsMap.put("firstName", socialdatafromfacebook.getFirst_name());
			// email is only added when non-blank, which is what makes getUserIdentifier fall back
			// to userid.
			if (StringUtils.isNotBlank(socialdatafromfacebook.getEmail()))
				userDetailsMap.put("email", socialdatafromfacebook.getEmail());
			userDetailsMap.put("lastName", socialdatafromfacebook.getLast_name());
			// Built from first and last name joined by an underscore, e.g. "Ann" and "Lee" give
			// "Ann_Lee".
			userDetailsMap.put("username",
					socialdatafromfacebook.getFirst_name() + "_" + socialdatafromfacebook.getLast_name());
			// The picture URL is read from the nested picture.data object of the profile.
			userDetailsMap.put("profilePic", socialdatafromfacebook.getPicture().getData().getUrl());
			userDetailsMap.put("profileUrl", socialdatafromfacebook.getLink());
			userDetailsMap.put("gender", socialdatafromfacebook.getGender());
			userDetailsMap.put("userid", socialdatafromfacebook.getId());
			userDetailsMap.put("appName", "Facebook");
			userDetailsMap.put("location", calculateLoc(socialdatafromfacebook));

			LOGGER.debug("social data from save ", socialAppUserData.toString());
			// Marks the result as carrying social user data, alongside the record and the details
			// map set below.
			data.setIsUserDataAvailable(true);
			data.setSocialAppUserData(socialAppUserData);
			data.setRequestData(userDetailsMap);
			LOGGER.debug("socialappuserdata", data.getSocialAppUserData().toString());
			return data;

		} catch (JsonSyntaxException | SystemException | OAuthSystemException e) {
			LOGGER.error("An error occurred while getting the Facebook OAuth TOKEN.", e);
			String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
			throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code."
					+ actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
	}

	/**
	 * Builds the SocialAppUserData record in memory and returns it; nothing in this method writes
	 * it to storage. The access token is stored only in the form returned by
	 * EncryptionUtils.encrypt, which is given tokenCode as its second argument. Email is set only
	 * when non-blank. Business or system errors from building the record become one
	 * SystemException.
	 */
	public SocialAppUserData saveSocialAppUserData(String userinfoResponse, SocialProfileDataFacebook socialdatafromfacebook, OAuth2ClientData data, String tokenCode) {
		try {
			SocialAppUserData socialAppUserData = new SocialAppUserData();
			String accessToken = EncryptionUtils.encrypt(data.getToken(), tokenCode);
			socialAppUserData.setAppUserid(socialdatafromfacebook.getId());
			socialAppUserData.setAppUsername(socialdatafromfacebook.getFirst_name()
					+ " "
					+ socialdatafromfacebook.getLast_name());
			if (StringUtils.isNotBlank(socialdatafromfacebook.getEmail()))
				socialAppUserData.setAppUserEmail(socialdatafromfacebook.getEmail());
			socialAppUserData.setAccessToken(accessToken);
			socialAppUserData.setIdentityProvider("Facebook");
			socialAppUserData.setGender(socialdatafromfacebook.getGender());
			socialAppUserData.setUserInfo(userinfoResponse);
			socialAppUserData.setLocation(calculateLoc(socialdatafromfacebook));
			LOGGER.debug("APP users data ", socialAppUserData.getAccessToken(),
					socialdatafromfacebook.getEmail(), socialAppUserData.toString());
			return socialAppUserData;
		} catch (BusinessException | SystemException e) {
			LOGGER.debug("Error in inserting Social app user data  in SocialAppUserData table");
			throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code.",
					SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
	}


	/**
	 * A city is required: region and country are appended only after a non-blank city, each
	 * prefixed by ", ". For example, "Oslo" with country "Norway" and no region gives "Oslo,
	 * Norway". No address or a blank city yields "" even when region or country is set.
	 */
	public String calculateLoc(SocialProfileDataFacebook socialdatafromfacebook){
		StringBuilder loc = new StringBuilder();
		if (socialdatafromfacebook.getAddress() != null) {
			if (StringUtils.isNotBlank(socialdatafromfacebook.getAddress().getCity())) {
				loc.append(socialdatafromfacebook.getAddress().getCity());
				if (StringUtils.isNotBlank(socialdatafromfacebook.getAddress().getRegion()))
					loc.append( ", " + socialdatafromfacebook.getAddress().getRegion());
				if (StringUtils.isNotBlank(socialdatafromfacebook.getAddress().getCountry()))
					loc.append( ", " + socialdatafromfacebook.getAddress().getCountry());
				return loc.toString();
			}
		}
		return "";
	}

	/*
	 * Function to get User Identifier
	 */
	public String getUserIdentifier(Map<String, String> requestData) {
		// Email is preferred as the identifier when non-blank; otherwise the provider's user id
		// from the details map is used.
		if (StringUtils.isNotBlank(requestData.get("email"))){
			return requestData.get("email");
		}
		return requestData.get("userid");
	}

	/*
	 * Function to get Application name
	 */
	public String getAppProviderName() {
		return APP_PROVIDER_NAME;
	}
}
