/*
 * Lombok generates accessors, toString, a no-argument constructor, an all-field constructor and a
 * builder for these request fields.
 */
package com.lanvirio.mobileauth.otp.loaders.oauthprovider;

import java.io.Serializable;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Holds the parameters of an OAuth2 authorization request.
 * 
 *
 */
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class OAuth2Request implements Serializable {

	private String clientId;
	private String redirectUri;
	private String nonce;
	/**
	 * Because this is a Set, a repeated scope is kept only once.
	 */
	private Set<String> scopes;
	private String subject;
	private OAuthCodeChallenge oauthCodeChallenge; // This is PKCE data
	/**
	 * Being a Boolean, this may be null as well as true or false.
	 */
	private Boolean forceAuthn;

}
