/*
 * Reads, adds, updates and deletes per-customer authorization configurations, each keyed by
 * customer id and UUID, by passing calls through to AuthorizationConfigDao. It also turns one
 * configuration into HTTP header entries for an outgoing request. The DAO arrives through the
 * Lombok setter and must be set before any method is called.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.dao.AuthorizationConfigDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthorizationConfig;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Setter;
import lombok.extern.log4j.Log4j2;

import org.apache.commons.lang3.StringUtils;

@Log4j2
public class AuthorizationConfigHandler {
	/**
	 * Lombok generates the setter used for injection.
	 */
	@Setter
	AuthorizationConfigDao authorizationConfigDao;

	//    To fetch authorizationConfig
	public AuthorizationConfig fetchAuthorizationConfig(final Long customerId, final UUID uuid) {
		log.debug("fetchAuthorizationConfig customerId:{} uuid:{}", customerId, uuid);
		return authorizationConfigDao.fetchAuthorizationConfig(customerId, uuid);
	}

	//    To delete authorizationConfig
	public int deleteAuthorizationConfig(Long customerId, UUID uuid) {
		log.debug("deleteAuthorizationConfig customerId:{} uuid:{}", customerId, uuid);
		return authorizationConfigDao.deleteAuthorizationConfig(customerId, uuid);
	}

	//    To add authorizationConfig
	public AuthorizationConfig addAuthorizationConfig(AuthorizationConfig authorizationConfig) {
		log.debug("addAuthorizationConfig authorizationConfig{}", authorizationConfig );
		return authorizationConfigDao.addAuthorizationConfig(authorizationConfig);
	}

	//    To update authorizationConfig
	public int updateAuthorizationConfig(Long customerId,UUID uuid,AuthorizationConfig authorizationConfig) {
		log.debug("updateAuthorizationConfig customerId:{} uuid:{} authorizationConfig:{}", customerId, uuid, authorizationConfig );
		return authorizationConfigDao.updateAuthorizationConfig(customerId,uuid,authorizationConfig);
	}

    //    To get Header details from authorization config entity.
	public Map<String, String> getAuthenticationHeader(AuthorizationConfig authorizationConfig) {
		// The map holds at most one entry.
		Map<String, String> authHeader = new HashMap<>();
		String authorization = "Authorization";
		// The type is lowercased first, so "BASIC" or "Bearer_Token" match; a type matching no
		// case leaves the map empty.
		switch (StringUtils.lowerCase(authorizationConfig.getAuthorizationType())) {
			case "basic":
				// Builds the Authorization value from the client id and secret through
				// Utility.getBasicHeaderValue.
				authHeader.put(authorization, Utility.getBasicHeaderValue(authorizationConfig.getClientId(), authorizationConfig.getClientSecret()));
				break;
			case "header":
				// The token type becomes the header name and the client secret is used as its raw
				// value. Example: tokenType "X-Api-Key" gives {"X-Api-Key": secret}.
				authHeader.put(authorizationConfig.getTokenType(), authorizationConfig.getClientSecret());
				break;
			case "bearer_token":
				// The Authorization value is built from the client secret alone.
				authHeader.put(authorization, Utility.getBearerHeader(authorizationConfig.getClientSecret()));
				break;
		}
		return authHeader;
	}
}
