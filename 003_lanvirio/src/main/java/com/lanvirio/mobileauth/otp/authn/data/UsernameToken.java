package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.List;

/**
 * The username serves as both subject and credential, and no separate secret is held.
 */
public class UsernameToken implements AuthnToken, Serializable {

	private Long customerId;

	private String username;

    private AuthnSessionToken authnSessionToken;

	public UsernameToken(Long customerId, String username, AuthnSessionToken authnSessionToken) {
		super();
		// Goes through the public setter, so an overriding setCustomerId in a subclass runs during
		// construction.
		this.setCustomerId(customerId);
		this.username = username;
        this.authnSessionToken = authnSessionToken;
	}

	/**
     * @return the username
     */
    public String getCredentials() {
        // Returns the username itself, the same value as getSubject.
        return username;
    }

    @Override
    public String getSubject() {
        return username;
    }

    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @param authnSessionToken the authnSessionToken to set
     */
    public void setAuthnSessionToken(AuthnSessionToken authnSessionToken) {
        this.authnSessionToken = authnSessionToken;
    }

    /**
     * @return the authnSessionToken
     */
    public AuthnSessionToken getAuthnSessionToken() {
        return authnSessionToken;
    }

	/**
	 * @param token set the token
	 */
	public void setToken(String token) {
		
	}

	/**
	 * Discards the answers, and setToken above likewise ignores its argument.
	 */
	@Override
	public void setQuestions(List<KbaQuestionAnswer> questionAnswers) {
		
		
	}

	/**
	 * @return customer Id
	 */
	public Long getCustomerId() {
		return customerId;
	}

	/**
	 * @param customerId customer Id
	 */
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

}
