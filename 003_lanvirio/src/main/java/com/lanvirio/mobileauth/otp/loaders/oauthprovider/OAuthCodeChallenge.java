/*
 * Stores a code challenge, its method and an expiry, and normalizes method names as they are set.
 */
package com.lanvirio.mobileauth.otp.loaders.oauthprovider;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is used for storing an OAuth Code Challenge.
 * 
 *
 */
public class OAuthCodeChallenge implements Serializable {
	private String codeChallenge; // PKCE data
	private String method; // Algorithm of the code challenge
	private long expiry; // Expiry time of the code challenge
	
	/**
	 * Routes the method through setMethod so that construction applies the same normalization; a
	 * blank method leaves the field null.
	 */
	public OAuthCodeChallenge(String codeChallenge, String method, long expiry) {
		this.codeChallenge = codeChallenge;
		this.expiry = expiry;
		this.setMethod(method);
	}

	public String getCodeChallenge() {
		return codeChallenge;
	}

	public void setCodeChallenge(String codeChallenge) {
		this.codeChallenge = codeChallenge;
	}

	public String getMethod() {
		return method;
	}

	/**
	 * Maps "S256", "S-256" and "SHA-256" to "SHA-256" and keeps any other non-blank value as
	 * given, case included, so "s256" stays "s256". A blank argument returns early and leaves the
	 * current method unchanged.
	 */
	public void setMethod(String method) {
		Map<String, String> map = new HashMap<String, String>() {
			{
				put("S256", "SHA-256");
				put("S-256", "SHA-256");
				put("SHA-256", "SHA-256");
			}
		};
		if (StringUtils.isBlank(method))
			return;
		if (map.containsKey(method))
			this.method = map.get(method);
		else
			this.method = method;
	}

	public long getExpiry() {
		return expiry;
	}

	public void setExpiry(long expiry) {
		this.expiry = expiry;
	}
	
	/**
	 * Checks only the challenge text; the method and expiry do not count.
	 */
	public boolean isNotEmpty() {
		return StringUtils.isNotBlank(this.getCodeChallenge());
	}
	
	@Override
	public String toString() {
		return "OAuth2Request [code challenge=" + codeChallenge + ", Method=" + method + ", Expiry=" + expiry + "]";
	}

}
