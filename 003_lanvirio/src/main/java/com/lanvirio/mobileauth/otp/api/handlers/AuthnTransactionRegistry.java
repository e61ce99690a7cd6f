/*
 * Stores authentication transaction contexts and mobile registration requests in the cache region
 * supplied to the ApplicationRegistry superclass, keyed by transaction id. The static helpers all
 * reach the cache through the instance that was constructed most recently, so that construction
 * must happen before any helper is called.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationRequest;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthnTransactionRegistry extends ApplicationRegistry implements Serializable {

	private static final Logger LOGGER = LogManager.getLogger(AuthnTransactionRegistry.class.getName());

	/**
	 * Set by every constructor call, so with several instances the last one built wins; it stays
	 * null until one is built, and the static helpers would then fail with a NullPointerException.
	 */
	private static AuthnTransactionRegistry STATIC_INSTANCE;

	public AuthnTransactionRegistry(AppCacheManager cacheManager, String regionName, int cacheExpiryInMins) {
		super(cacheManager, regionName, cacheExpiryInMins);
		STATIC_INSTANCE = this;
	}

	public synchronized static AuthnTransactionRegistry getInstance() {
		return STATIC_INSTANCE;
	}

	public static AuthnTransactionContext getAuthRequest(String txid) {
		Object request = getInstance().get(txid);
		LOGGER.debug(new LogMessage("Fetch AuthRequest for txID {} returned {}", txid, request));
		return request == null ? null : (AuthnTransactionContext) request;
	}

	public static AuthnTransactionContext addAuthRequest(String txid, AuthnTransactionContext request) {
		LOGGER.debug(new LogMessage("Add AuthRequest {} for txID {}", request, txid));
		getInstance().put(txid, request);
		return request;
	}

	/**
	 * Reads the entry before evicting it, so the caller gets back the context that was cached, or
	 * null if none was.
	 */
	public static AuthnTransactionContext removeAuthRequest(String txid) {
		Object request = getInstance().get(txid);
		AuthnTransactionContext authnRequest = request == null ? null : (AuthnTransactionContext) request;
		LOGGER.debug(new LogMessage("Removing AuthRequest {} for txID {}", authnRequest, txid));
		getInstance().evict(txid);
		return authnRequest;
	}

	/**
	 * Shares the key space with the context overload, so a txid used here must not later be read
	 * with getAuthRequest, which casts to AuthnTransactionContext.
	 */
	public static MobileRegistrationRequest addAuthRequest(String txid, MobileRegistrationRequest request) {
		LOGGER.debug(new LogMessage("Add AuthRequest {} for txID {}", request, txid));
		getInstance().put(txid, request);
		return request;
	}

}
