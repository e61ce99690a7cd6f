/*
 * Serves the OIDC userinfo call at GET /protected/userinfo. It takes the access token from the
 * Authorization header and asks the OIDC handler for the stored session tokens that match it. It
 * then answers with a JSON claims set whose subject is the external end-user id of the first
 * match. A missing header gives 400 and no match gives 403. Any exception thrown on the way is
 * turned into a 400 response.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.nimbusds.jwt.JWTClaimsSet;

import java.security.KeyFactory;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * This is a protected service that returns the username belonging to an access token.
 * 
 */

@RequestMapping("/protected")
@ResponseBody
public class UserInfoService {

	private static final Logger LOGGER = LogManager.getLogger(UserInfoService.class);
	
	@Autowired
	private AuthenticationHandler authenticationHandler;
	
	@Autowired
	private OidcAuthenticationHandler oidcAuthenticationHandler;
	
	@Autowired
	private EndUserHandler userHandler;

    /**
     * This API is the OIDC userinfo endpoint, called with the access token in the Authorization header.
     * @param request The userinfo request carrying the Authorization header. 
     * 
     * @return The claims with the username as subject, or an error response if the token is missing or unknown.
     */
	@GetMapping(value = "/userinfo", produces = "application/json")
	public ResponseEntity<String> postAuthCodeAndState(HttpServletRequest request, HttpServletResponse response) {
		// The handler is injected by Spring, so each call to this method reads the same shared
		// handler instances.
		LOGGER.debug("USER INFO Service Open ID Connect");
		
		try {
			// Only a true or false for whether the header is present is logged, never the header
			// value itself.
			LOGGER.debug("UserInfoService Header Authorization present : "+StringUtils.isNotEmpty(request.getHeader("Authorization")));
			LOGGER.debug("UserInfoService Header : "+request.getHeader("Host"));
			String headerToken = request.getHeader("Authorization");
			// StringUtils.isEmpty is true for both a null and an empty header, so both return 400
			// before substring is reached.
			if(StringUtils.isEmpty(headerToken)){
				LOGGER.debug("UserInfoService. Access Token not recieved in header");
				return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body("Bad request, incorrect headers sent. Please contact administrator.");
			}
			
			// For "Bearer abc123", lastIndexOf(" ") is 6, so the substring starts at 7 and gives
			// "abc123". With no space, lastIndexOf returns -1, so the whole header is used. The
			// scheme word itself is never checked.
			String accessToken = headerToken.substring(headerToken.lastIndexOf(" ")+1);
			LOGGER.debug("UserInfoservice access token retrieved");
			
			//look up the session token for the access token
			List<OidcClientSessionToken> tokenObj = oidcAuthenticationHandler.getTokenObjFromAccessToken(accessToken);
			// An empty list means no session holds this token, and this is answered with 403
			// rather than 400.
			if(tokenObj.isEmpty()){
				LOGGER.debug("Access Token not found");
				return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.APPLICATION_JSON).body("Forbidden. Access Token requested is not present in the server or has expired. Please contact administrator.");
			}
			
			LOGGER.debug("UserInfoservice tokenObj externalEndUSerID is : "+tokenObj.get(0).getExternalEndUserId());
			
			// When several sessions match, only the first entry in the list decides the subject.
			String username=tokenObj.get(0).getExternalEndUserId();
			
			// Only the "sub" claim is set, so toString produces a JSON object with that single
			// member.
			JWTClaimsSet claimsSet = new JWTClaimsSet.Builder().subject(username).build();
		    
			KeyFactory.getInstance("RSA");
			
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).body(claimsSet.toString());
	
		}catch(Exception e) {
			// The exception message is put in front of the fixed text with no separator, and a
			// null message appears as "null".
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body(e.getMessage() + "Bad request. Please contact administrator.");
		}
		
	}
	
	/**
	 * Passes the string to the Commons Codec decoder and returns the decoded bytes.
	 */
	private static byte[] decodeBase64(String base64string) {
	    return Base64.decodeBase64(base64string);
    }
	
	/*
	 * 
	 * GETTERS AND SETTERS
	 */
	public AuthenticationHandler getAuthenticationHandler() {
		return authenticationHandler;
	}

	public void setAuthenticationHandler(AuthenticationHandler authenticationHandler) {
		this.authenticationHandler = authenticationHandler;
	}

	public OidcAuthenticationHandler getOidcAuthenticationHandler() {
		return oidcAuthenticationHandler;
	}

	public void setOidcAuthenticationHandler(OidcAuthenticationHandler oidcAuthenticationHandler) {
		this.oidcAuthenticationHandler = oidcAuthenticationHandler;
	}

	public EndUserHandler getUserHandler() {
		return userHandler;
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}
}
