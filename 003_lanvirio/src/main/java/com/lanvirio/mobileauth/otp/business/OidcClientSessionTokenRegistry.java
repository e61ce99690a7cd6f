/*
 * Keeps short-lived OIDC grant data in one inherited cache, each kind under its own key shape.
 * Client id joined to secret holds tokens, and the authorization code or access token holds
 * Base64-encoded response attributes. The code plus "code_challenge" holds PKCE challenges, and
 * underscore-joined client, customer and user ids, optionally with a token key, hold auth times.
 * All methods are static and use the instance set by the last constructor call. Response
 * attributes are first stored under a code and then moved to the access token by
 * replaceAuthCodeByAccessToken.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuthCodeChallenge;

import java.io.Serializable;
import java.util.Base64;
import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Ephemeral store for OIDC grant artifacts keyed by authorization code and
 * access token.
 */
public class OidcClientSessionTokenRegistry extends ApplicationRegistry implements Serializable {

	private static final Logger LOGGER = LogManager.getLogger(OidcClientSessionTokenRegistry.class.getName());

	private static OidcClientSessionTokenRegistry instance;

	public OidcClientSessionTokenRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
		super(cacheManager, cacheName, expiry);
		// Every construction overwrites the static reference, so getInstance returns the most
		// recently built registry, and null before any is built.
		instance = this;
	}


	public static synchronized OidcClientSessionTokenRegistry getInstance() {
		return instance;
	}

	public static void addAccessTokenForClient(String clientId, String clientSecret, String accessOrIdToken) {
		// The key is a plain concatenation with no separator, so id "ab" with secret "c" and id
		// "a" with secret "bc" both give the key "abc".
		getInstance().put(clientId.concat(clientSecret), accessOrIdToken);
	}

	public static String getAccessTokenForClient(String clientId, String clientSecret) {
		Object accessOrIDToken = getInstance().get(clientId.concat(clientSecret));
		return accessOrIDToken == null ? null : accessOrIDToken.toString();
	}

	public static String addResponseAttributesByCode(String authcode, String responseAttributes) {
		// Stores the Base64 form but returns the caller's unencoded input;
		// getResponseAttributesByCode decodes it back.
		getInstance().put(authcode, new String(Base64.getEncoder().encode(responseAttributes.getBytes())));
		return responseAttributes;
	}

	public static String getResponseAttributesByCode(String authcode) {
		Object responseAttributes = getInstance().get(authcode);
		return responseAttributes == null ? null : new String(Base64.getDecoder().decode((String) responseAttributes));
	}

	public static String updateResponseAttributesByCode(String authcode, String responseAttributes) {
		return addResponseAttributesByCode(authcode, responseAttributes);
	}

	public static void replaceAuthCodeByAccessToken(String authcode, String accessToken) {
		// Reads through the decoding getter so the later add re-encodes the same text; when
		// nothing is found, the code entry stays and no access-token entry is made.
		String responseAttributes = getResponseAttributesByCode(authcode);
		if(null == responseAttributes) {
			LOGGER.info("No responseAttributes found.");
		} else {
			getInstance().evict(authcode);
			addResponseAttributesByCode(accessToken, responseAttributes);
		}
	}

	public static void deleteResponseAttributesByAccessToken(String accessToken) {
		getInstance().evict(accessToken);
	}

	public static void addCodeChallengeAndMethodByCode(String authcode, OAuthCodeChallenge oAuthCodeChallenge) {
		long currentTimestamp = Calendar.getInstance().getTimeInMillis();
		// The expiry is set on the challenge object itself, e.g. now = 1,000,000 ms gives
		// 1,060,000; getCodeChallengeByCode returns the object without comparing it.
		long expTimestamp = currentTimestamp + 60000; // 1 minute expiry
		oAuthCodeChallenge.setExpiry(expTimestamp);
		getInstance().put(authcode.concat("code_challenge"), oAuthCodeChallenge);
	}

	public static OAuthCodeChallenge getCodeChallengeByCode(String authcode) {
		if (StringUtils.isBlank(authcode)) {
			// Null or blank codes map to "", so the lookup key becomes just "code_challenge" and
			// concat never runs on null.
			authcode = "";
		}
		return (OAuthCodeChallenge) getInstance().get(authcode.concat("code_challenge"));
	}

	public static void deleteCodeChallengeByCode(String authcode) {
		// Unlike the getter, this has no blank guard, so a null code throws NullPointerException.
		getInstance().evict(authcode.concat("code_challenge"));
	}
	
    public static void addAuthTimeInCache(String prefix, Long authTime) {
        getInstance().put(prefix, authTime);
    }
	    
	/**
	 * Issue new auth time in seconds.
	 * 
	 * Steps:
	 * 	1. If tokenKey is present and its auth time is cached (reauth flow): return the cached value.
	 * 	2. If tokenKey is present but not cached: add a new entry for it.
	 * 	3. Clear the previous auth time for the user and add the new one.
	 * @param sToken the session token
	 * @return auth_time
	 */
	public static Long issueNewAuthTime(OidcClientSessionToken sToken) {
		String tokenKey = sToken.getTokenKey();
		// Converts milliseconds to whole seconds, e.g. an issue time of 1,700,000,123,456 ms gives
		// 1,700,000,123.
		long newAuthTime = sToken.getIssTimestamp().getTime() / 1000;
		if (StringUtils.isNotBlank(tokenKey)) {
		    String prefix = buildAuthTimePrefix(sToken, true);
			//get from cache	
			Long cachedAuthTime = getAuthTimeInCache(sToken, true);
			// On the reauth path an existing per-token time wins, and the user-level entry is left
			// as it was.
			if (cachedAuthTime != null) {
				return cachedAuthTime;
			}
			addAuthTimeInCache(prefix, newAuthTime);
		} 
		
		String prefix = buildAuthTimePrefix(sToken, false);
		// The evicted key is the same string as the prefix just built, e.g. "app_7_bob" for client
		// "app", customer 7, user "bob"; "app_7_bob_k1" for token key "k1" survives.
		evictAuthTimeFromCache(sToken.getClientId(), sToken.getCustomerId(), sToken.getExternalEndUserId());
		addAuthTimeInCache(prefix, newAuthTime);
		return newAuthTime;

	}

    public static Long getAuthTimeInCache(OidcClientSessionToken sToken, Boolean includeTokenKey) {
    	String prefix = buildAuthTimePrefix(sToken, includeTokenKey);
        return (Long) getInstance().get(prefix);
    }
    
    //builds client_id_customerId_username_tokenKey
    public static String buildAuthTimePrefix(OidcClientSessionToken sToken, Boolean includeTokenKey) {
        StringBuilder builder = new StringBuilder();
        String username = sToken.getExternalEndUserId();

        // A null flag counts as false, and a blank token key falls through to the three-part key;
        // null parts are appended as the text "null".
        if (Boolean.TRUE.equals(includeTokenKey) && StringUtils.isNotBlank(sToken.getTokenKey())) {
            builder.append(sToken.getClientId())
                .append("_")
                .append(sToken.getCustomerId())
                .append("_")
                .append(username)
                .append("_")
                .append(sToken.getTokenKey());
            return builder.toString();
        }

        builder.append(sToken.getClientId())
            .append("_")
            .append(sToken.getCustomerId())
            .append("_")
            .append(username);
        return builder.toString();
    }
    
	/**
	 * If found in cache, returns tokenKey, else returns an empty string. This is used to decide whether to set auth_time(initial_login) or not.
	 * @return the tokenKey or an empty string
	 */
    public static String getTokenKeyForCachedAuthTime(String clientId, Long customerId, String username, String tokenKey) {
    	StringBuilder prefixBuilder = new StringBuilder();
    	prefixBuilder.append(clientId)
			.append("_")
			.append(customerId)
			.append("_")
			.append(username)
			.append("_")
			.append(tokenKey);
    	// Uses the same key as buildAuthTimePrefix with includeTokenKey true, except that a blank
    	// tokenKey is still appended after the trailing underscore.
    	Long cachedAuthTime = (Long) getInstance().get(prefixBuilder.toString());
		if (cachedAuthTime != null) {
			return tokenKey;
		}
	
		return "";
	}
    
	public static void evictAuthTimeFromCache(String clientId, Long customerId, String username) {
		StringBuilder prefixBuilder = new StringBuilder();
		prefixBuilder.append(clientId).append("_").append(customerId).append("_").append(username);

		// Only the user-level key is removed; per-token entries with the extra suffix stay.
		getInstance().evict(prefixBuilder.toString());
		
	}
}
