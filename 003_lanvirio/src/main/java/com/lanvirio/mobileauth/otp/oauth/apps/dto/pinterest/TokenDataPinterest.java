/*
 * Holds a Pinterest token response: the scope list, access and refresh tokens with their expiry
 * values, and the response and token types. It has getters only, so its fields can be filled only
 * through reflection.
 */
package com.lanvirio.mobileauth.otp.oauth.apps.dto.pinterest;

import java.util.List;

public class TokenDataPinterest {
	
	private List<String> scope;

	private String accessToken;
	
	private String refreshToken;
	
	private String responseType;
	
	private String expiresIn;
	
	private String refreshTokenExpiresIn;
	
	private String tokenType;
	
	public List<String> getScope() {
		return scope;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getResponseType() {
		return responseType;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public String getRefreshTokenExpiresIn() {
		return refreshTokenExpiresIn;
	}

	public String getTokenType() {
		return tokenType;
	}
	

}
