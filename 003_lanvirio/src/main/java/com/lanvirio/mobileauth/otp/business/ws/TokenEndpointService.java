/*
 * Implements the OAuth token endpoint at /token/accesstoken. It reads grant_type and code from the
 * request parameters and looks up the stored OidcClientSessionToken rows for that code. From the
 * first row it returns its access token and id token as a Bearer JSON response. An empty parameter
 * map, an unknown code or any exception all give the same 400 body from the message bundle.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 *	The class contains the OIDC token endpoint service.
 *
 */

@RequestMapping("/token")
@ResponseBody
public class TokenEndpointService {

	private static final Logger LOGGER = LogManager.getLogger(TokenEndpointService.class);

	@Autowired
	private AuthenticationHandler authenticationHandler;
	
	@Autowired
	private OidcAuthenticationHandler oidcAuthenticationHandler;
	
	@Autowired
	private ObjectMapper objectMapper;

    /**
     * This API exchanges an auth code for the access token and id token stored in the client session.
     * @param request This takes in the OAuth access token request with grant_type and code parameters. 
     * 
     * @return The token response as JSON, or a bad request response if the auth code is missing or unknown.
     */
	@PostMapping(value = "/accesstoken", produces = "application/json")
	public ResponseEntity<String> processTokenInformation(HttpServletRequest request, HttpServletResponse response) {
		try {
			LOGGER.debug("Processing OAuth access token request.");
			String jsonString;

			// The map holds every request parameter, each as an array of values; m collects the
			// JSON fields of the response.
			Map<String, String[]> map =request.getParameterMap();
			Map<String,Object> m = new HashMap<String,Object>();
			// Only a request with no parameters at all takes this branch; a request that has some
			// parameters but lacks grant_type or code goes on and fails below.
			if(map.isEmpty()){
				LOGGER.debug("OAuth access token request does not contain state and code");
				return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body(Messages.getMessage("error.bad.request.message"));
			}
			else {
				// If either parameter is absent, map.get returns null, and indexing it throws a
				// NullPointerException. The catch block turns this into the same 400 response.
				// grant_type is only logged; the code lookup alone decides the outcome.
				String grantType=map.get("grant_type")[0];
				String code=map.get("code")[0];
				LOGGER.debug("OAuth Access Token endpoint is requested with grant type:{}",grantType);

				// The returned list may hold several session rows for one code; only the first is
				// used.
				List<OidcClientSessionToken> tokenObj = oidcAuthenticationHandler.getTokenObjFromAuthCode(code);
				if (tokenObj.isEmpty()) {
					LOGGER.debug("Requested auth_code is not present in client session table");
					return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body(Messages.getMessage("error.bad.request.message"));	
				}
				else {

					LOGGER.debug("access_token found for the requested auth_code");
					m.put("access_token",tokenObj.get(0).getAccessToken());
					m.put("token_type","Bearer");
					// The lifetime and scope are fixed values. expires_in is written as the string
					// "3600", not a number, so it serialises with quotes.
					m.put("expires_in","3600");
					m.put("scope", "openid");
					m.put("id_token",tokenObj.get(0).getIdToken());

					jsonString= objectMapper.writeValueAsString(m);
					LOGGER.debug("OAuth access token response created");
					return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).body(jsonString);
				}
			}
		} 
		catch (Exception e) {
			// Any Exception, including JSON serialisation failures, ends as a 400 with the generic
			// bad-request message rather than a 500.
			LOGGER.error("Error while processing oauth access token endpoint", e);
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON)
					.body(Messages.getMessage("error.bad.request.message"));
		}
	}

	

	
}
