/*
 * A serializable holder for a single location URI, with accessors and a toString that prints it.
 */
package com.lanvirio.mobileauth.otp.loaders.oauthprovider;

import java.io.Serializable;

/**
 * Holds the location URI of an OAuth2 response.
 * 
 *
 */

public class OAuth2Response implements Serializable{
	/**
	 * Null until setLocationUri is called.
	 */
	private String locationUri;
	
	@Override
	public String toString() {
		return "OAuth2Response [locationUri=" + locationUri + "]";
	}

	public String getLocationUri() {
		return locationUri;
	}

	public void setLocationUri(String locationUri) {
		this.locationUri = locationUri;
	}	
}
