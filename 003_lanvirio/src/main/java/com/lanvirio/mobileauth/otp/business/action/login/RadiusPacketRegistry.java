/*
 * Keeps per-user RADIUS datagram data in a cache-backed registry so that a later step of the login
 * can pick up the packet an earlier step stored. Values are stored wrapped in a map keyed by this
 * JVM's server identifier, and reads unwrap that map, rejecting entries written under any other
 * identifier. Every static method goes through the instance captured by the most recent
 * constructor call, so a registry must be constructed before any of them is used.
 */
package com.lanvirio.mobileauth.otp.business.action.login;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.tinyradius.RadiusDatagramEssentials;

public class RadiusPacketRegistry extends ApplicationRegistry implements Serializable {
	private static final Logger LOGGER = LogManager.getLogger(RadiusPacketRegistry.class.getName());

	// Identifies this server instance; entries stored under another identifier are rejected
	private final static String serverIdentifier = UUID.randomUUID().toString();

	/**
	 * Set by every constructor call, so the last registry built wins; until one is built this is
	 * null.
	 */
	private static RadiusPacketRegistry STATIC_INSTANCE;

	public RadiusPacketRegistry(final AppCacheManager cacheManager, final String cacheName, final int expiry) {
		super(cacheManager, cacheName, expiry);
		STATIC_INSTANCE = this;
	}

	public synchronized static RadiusPacketRegistry getInstance() {
		return STATIC_INSTANCE;
	}

	public static RadiusDatagramEssentials getRadiusDatagramEssentials(final EndUserKey endUserKey) {
		LOGGER.trace("getRadiusDatagramEssentials endUserKey: {}", endUserKey);
		final Object registryValue = getInstance().get(endUserKey);
		final Object radiusPacket;
		// A map value means the entry was written by addRadiusDatagramEssentials; a missing key
		// gives null, which is not a map and so ends as a null return.
		if (registryValue instanceof Map<?, ?>) {
			// The identifier changes with each class load, so after a restart, entries written
			// earlier fail this lookup.
			radiusPacket = ((Map<?, ?>) registryValue).get(serverIdentifier);
			if (radiusPacket == null)
				throw new SystemException(SystemErrorCode.RADIUS_INCORRECT_SERVER_ID);
		} else {
			radiusPacket = registryValue;
		}
		return radiusPacket != null ? (RadiusDatagramEssentials) radiusPacket : null;
	}

	public static void addRadiusDatagramEssentials(final EndUserKey endUserKey,
			final RadiusDatagramEssentials radiusDatagramEssentials) {
		LOGGER.trace("addRadiusDatagramEssentials endUserKey: {}", endUserKey);
		// A fresh single-entry map is built each time, so a second add for the same user replaces
		// the whole value rather than merging into it.
		final Map<String, Object> registryValue = new HashMap<>();
		registryValue.put(serverIdentifier, radiusDatagramEssentials);
		getInstance().put(endUserKey, registryValue);
	}

	public static void removeRadiusDatagramEssentials(final EndUserKey endUserKey) {
		LOGGER.trace("removeRadiusDatagramEssentials endUserKey: {}", endUserKey);
		getInstance().evict(endUserKey);
	}
}
