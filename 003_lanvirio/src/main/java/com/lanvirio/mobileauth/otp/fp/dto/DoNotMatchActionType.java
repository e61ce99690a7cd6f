package com.lanvirio.mobileauth.otp.fp.dto;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * Action types for the <i>Do not match action</i>, which describes what
 * happens when fresh attributes do not match previously stored attributes.
 *
 */
public enum DoNotMatchActionType {

	/**
	 * NONE is also the result for blank or unknown input.
	 */
	NONE("NONE", "No option selected"),
	ALLOW("ALLOW", "Allow even if attributes do not match"),
	CHALLENGE("CHALLENGE", "Challenge if attributes do not match"),
	DENY("DENY", "Deny if attributes do not match");

	private final String doNotMatchActionType;
	private final String description;
	private static final Map<String, DoNotMatchActionType> DoNotMatchTypeMap;

	static {
		// Filled once during class initialisation and only read afterwards.
		DoNotMatchTypeMap = new HashMap<>();
		for (final DoNotMatchActionType doNotMatchActionType : EnumSet.allOf(DoNotMatchActionType.class)) {
			DoNotMatchTypeMap.put(doNotMatchActionType.getDoNotMatchActionType(), doNotMatchActionType);
		}
	}

	DoNotMatchActionType(final String doNotMatchActionType, final String description) {
		this.doNotMatchActionType = doNotMatchActionType;
		this.description = description;
	}

	/**
	 * Map to return the specific doNotMatchActionType enum based on the
	 * actionType string
	 *
	 * @param doNotMatchType
	 * @return DoNotMatchActionType, or NONE if blank or unknown
	 */
	public static DoNotMatchActionType getDoNotMatchActionType(final String doNotMatchType) {
		// Input is upper-cased but not trimmed, so "allow" finds ALLOW while " ALLOW" passes the
		// blank check and falls to NONE. Keys must stay upper-case for any lookup to match.
		if (StringUtils.isNotBlank(doNotMatchType)) {
			final DoNotMatchActionType doNotMatchActionType = DoNotMatchTypeMap
				.get(StringUtils.upperCase(doNotMatchType));
			return doNotMatchActionType == null ? NONE : doNotMatchActionType;
		}
		return NONE;
	}

	/**
	 * @return the doNotMatchActionType
	 */
	public String getDoNotMatchActionType() {
		return this.doNotMatchActionType;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return this.description;
	}
}
